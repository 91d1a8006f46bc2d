/*
 * Shows a sectioned list of skills. Item type 1 is a section header with a drawable beside its
 * text. Type 2 reuses the header layout as a footer, where the text from the customer-service
 * phone phrase to the end is a tappable span that opens a DialDialog. Type 3 is a skill chip
 * styled by its chosen flag, using either the default selected and unselected look or, after
 * setNormalResId, caller-supplied unselected resources. A single DialDialog is created on the
 * first footer tap and reused for later taps.
 */
package com.solnerio.bjhzy.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Forte;
import com.solnerio.bjhzy.bean.SkillMultiEntity;
import com.solnerio.bjhzy.dialog.DialDialog;

import java.util.List;

public class SkillMultiAdapter extends BaseMultiItemQuickAdapter<SkillMultiEntity, BaseViewHolder> {

    /**
     * -1 means no custom unselected style was given. Only mNormalBg is tested, so setNormalResId
     * must supply all three values together.
     */
    private int mNormalBg = -1;
    private int mNormalTextSize = -1;
    private int mNormalTextColor = -1;
    private DialDialog mDialog;

    public SkillMultiAdapter(List<SkillMultiEntity> data) {
        super(data);
        addItemType(1, R.layout.forte_section_header);
        addItemType(2, R.layout.forte_section_header);
        addItemType(3, R.layout.item_forte_checkable);
    }

    /**
     * Background and text color are resource ids, but text size is a plain dip number; for
     * example, 14 gives 14dp text. Rows already bound are not restyled until the adapter rebinds
     * them.
     */
    public void setNormalResId(int normalBg, int normalTextSize, int normalTextColor) {
        mNormalBg = normalBg;
        mNormalTextSize = normalTextSize;
        mNormalTextColor = normalTextColor;
    }

    @Override
    protected void convert(BaseViewHolder helper, SkillMultiEntity item) {
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 1:
                TextView tvHeader = helper.getView(R.id.tv_forte_section_header);
                // A drawable in the first slot sits at the start of the header text, 6dp from it.
                Drawable rightDrawable = mContext.getResources().getDrawable(R.mipmap.sj);
                tvHeader.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);
                tvHeader.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
                tvHeader.setText(item.getHeader());
                break;
            case 2:
                TextView tvFooter = helper.getView(R.id.tv_forte_section_header);
                setFooterStyle(tvFooter, item.getHeader());
                break;
            case 3:
                convertSkillContent(helper, item.getSkill());
                break;
        }
    }

    /**
     * The clickable span runs from the phrase's first occurrence to the end of the text, and the
     * part before it is grey. For example, in a 20-character footer whose phrase starts at index
     * 12, characters 12 to 19 are red, not underlined and tappable, while characters 0 to 11 are
     * grey.
     */
    private void setFooterStyle(TextView tv_footer, String strFooter) {
        int from = strFooter.indexOf("客服电话");
        int to = strFooter.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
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
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(strFooter);
        builder.setSpan(clickableSpan, from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_footer.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#7F7F7F")), 0, from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. Without it the footer
        // would only be colored.
        tv_footer.setMovementMethod(LinkMovementMethod.getInstance());
        tv_footer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tv_footer.setText(builder);
    }

    private void convertSkillContent(BaseViewHolder helper, Forte forte) {
        // Taps on the chip are reported through the adapter's child-click callback. This method
        // only paints the chip from its current chosen flag.
        helper.addOnClickListener(R.id.tv_forte);
        TextView textView = helper.getView(R.id.tv_forte);
        textView.setText(forte.getName());
        if (mNormalBg != -1) {//替换背景、文字大小、文字颜色
            setStateWithNormalBg(textView, forte.isChoose(), mNormalBg, mNormalTextSize, mNormalTextColor);
        } else {
            setState(textView, forte.isChoose());
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        // Inside a FlexboxLayoutManager, each chip aligns to the start of its line instead of
        // taking the line's cross size. With any other layout manager the params are left
        // unchanged.
        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
            flexboxLp.setAlignSelf(AlignItems.FLEX_START);
        }
    }

    /**
     * Selected chips get the same red border and primary color as setState. Text size is only set
     * in the unselected branch, so a chip that turns selected keeps the custom size.
     */
    private void setStateWithNormalBg(TextView textView, boolean select, int normalBg, int normalTextSize, int normalTextColor) {
        if (select) {
            textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_red));
        } else {
            textView.setTextColor(mContext.getResources().getColor(normalTextColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            textView.setBackground(mContext.getResources().getDrawable(normalBg));
        }
    }

    /**
     * Default look: selected uses colorPrimary on bg_border_red, unselected uses text_color_title
     * on bg_border_black. Text size is never changed here.
     */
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
