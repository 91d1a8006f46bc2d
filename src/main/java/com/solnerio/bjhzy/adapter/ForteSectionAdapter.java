/*
 * Binds a sectioned list of checkable tags for a flexbox RecyclerView. Header rows are styled by
 * section type, and item rows show a Forte name in a selected or unselected look. Rows come either
 * from a ready ForteSection list or from plain strings, which the two-argument constructor and
 * setNewStringData wrap as items. Unselected rows use the default black border unless
 * setNormalResId has supplied resources, which convert then passes to setStateWithNormalBg. In a
 * footer header, the trailing phone text becomes a link that opens one shared DialDialog.
 */
package com.solnerio.bjhzy.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Forte;
import com.solnerio.bjhzy.bean.ForteSection;
import com.solnerio.bjhzy.dialog.DialDialog;

import java.util.ArrayList;
import java.util.List;

public class ForteSectionAdapter extends BaseSectionQuickAdapter<ForteSection, BaseViewHolder> {

    /**
     * -1 means no custom unselected style. convert checks only mNormalBg for this value, so set
     * all three together through setNormalResId.
     */
    private int mNormalBg = -1;
    private int mNormalTextSize = -1;
    private int mNormalTextColor = -1;

    public ForteSectionAdapter(List<ForteSection> data) {
        super(R.layout.item_forte_checkable, R.layout.forte_section_header, data);
    }

    //data 为空时用字符串列表生成条目
    public ForteSectionAdapter(List<ForteSection> data, List<String> afreshForte) {
        super(R.layout.item_forte_checkable, R.layout.forte_section_header, data);
        // When data is null or empty, items are built from afreshForte into a new list, so the
        // caller's empty list is left untouched. afreshForte must not be null in that case; two
        // strings give two items.
        if (data == null || data.isEmpty()) {
            data = new ArrayList<>();
            for (String forte : afreshForte) {
                data.add(new ForteSection(new Forte(forte)));
            }
        }
        setNewData(data);
    }

    /**
     * Takes resource ids for a background drawable and a text color, plus a size in dp. They
     * affect only unselected rows.
     */
    public void setNormalResId(int NormalBg, int NormalTextSize, int NormalTextColor) {
        mNormalBg = NormalBg;
        mNormalTextSize = NormalTextSize;
        mNormalTextColor = NormalTextColor;
    }

    /**
     * Reuses the adapter's own list: it is cleared, refilled with one item per title in order, and
     * passed back to setNewData to refresh.
     */
    public void setNewStringData(List<String> forteTitles) {
        mData.clear();
        for (String title : forteTitles) {
            mData.add(new ForteSection(new Forte(title)));
        }
        setNewData(mData);
    }

    @Override
    protected void convertHead(final BaseViewHolder helper, ForteSection item) {
        TextView textView = helper.getView(R.id.tv_forte_section_header);

        // Type -1 is drawn red with a leading icon and a 6 dp gap, type 1 becomes the clickable
        // footer, and any other type is plain grey.
        if (item.getType() == -1) {
            textView.setTextColor(Color.parseColor("#D74326"));
            textView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.sj)
                    , null, null, null);
            textView.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
            textView.setText(item.header);
        } else if (item.getType() == 1) {
            setFooterStyle(textView, item.header);
        } else {
            textView.setTextColor(Color.parseColor("#C1C1C1"));
            textView.setText(item.header);
        }
    }

    private void setFooterStyle(TextView tv, String header) {
        String text = header;
        // The link runs from the first occurrence of 客服电话 to the end of the header, and the text
        // before it is grey. The header needs that phrase so that start is a valid index for both
        // spans.
        int start = text.indexOf("客服电话");
        int end = text.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The dialog is created on the first click and reused after that; the isShowing
                // check stops repeated taps from showing it again.
                if (mDialog == null) {
                    mDialog = new DialDialog(mContext);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#D74326"));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7F7F7F"));
        builder.setSpan(colorSpan, 0, start, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what passes taps on the TextView to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv.setText(builder);

    }

    /**
     * Created lazily by the footer link and shared by every footer row this adapter binds.
     */
    private DialDialog mDialog;

    @Override
    protected void convert(BaseViewHolder helper, ForteSection item) {
        // Routes taps on tv_forte to the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_forte);
        TextView textView = helper.getView(R.id.tv_forte);
        textView.setText(item.t.getName());
        if (mNormalBg != -1) {
            setStateWithNormalBg(textView, item.t.isChoose(), mNormalBg, mNormalTextSize, mNormalTextColor);
        } else {
            setState(textView, item.t.isChoose());
        }
        //设置左对齐
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        // Applies only under a FlexboxLayoutManager; with other layout managers the params are
        // left unchanged.
        if (lp instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) lp).setAlignSelf(AlignSelf.FLEX_START);
        }
    }

    /**
     * 设置背景样式，选中颜色不变
     */
    private void setStateWithNormalBg(TextView textView, boolean select, int NormalBg, int NormalTextSize, int NormalTextColor) {
        // Selected rows keep the same look as setState. Text size is set only on the unselected
        // branch.
        if (select) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_red));
        } else {
            textView.setTextColor(mContext.getResources().getColor(NormalTextColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, NormalTextSize);
            textView.setBackground(mContext.getResources().getDrawable(NormalBg));
        }

    }

    public void setState(TextView textView, boolean select) {
        if (select) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_red));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.text_color_title));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_black));
        }
    }

}
