/*
 * Shows contraindication choices as text chips styled red when checked and plain otherwise. In
 * single mode a tap is forwarded to the adapter's child click listener; otherwise each tap flips
 * the item's checked flag and its style in place. convert paints the current state without
 * changing it by calling the private toggle with isFirst true.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Contraindication;

import java.util.List;

/**
 * 用药禁忌选择适配
 */
public class MedicationAdviceAdapter extends BaseQuickAdapter<Contraindication, BaseViewHolder> {
    /**
     * Read in convert, so a change through setSingle affects only rows bound afterwards.
     */
    private boolean mIsSingle = false;

    public void setSingle(boolean single) {
        mIsSingle = single;
    }

    public MedicationAdviceAdapter(List<Contraindication> data) {
        super(R.layout.item_medication_advice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contraindication item) {
        final TextView itemText = helper.getView(R.id.mItemText);
        itemText.setText(item.getItemName());
        if (mIsSingle) {
            helper.addOnClickListener(R.id.mItemText);
        } else {
            itemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleState(itemText, helper, item);
                }
            });
        }
        toggleState(itemText, helper, item, true);
    }

    /**
     * Public form that flips the state, usable from a child click handler when single mode
     * forwards taps.
     */
    public void toggleState(TextView itemText, BaseViewHolder holder, Contraindication item) {
        toggleState(itemText, holder, item, false);
    }

    private void toggleState(TextView itemText, BaseViewHolder holder, Contraindication item, boolean isFirst) {
        if (isFirst) {
            if (item.isChecked()) {
                itemText.setTextColor(mContext.getResources().getColor(R.color.text_red));
                itemText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet_red));
            } else {
                itemText.setTextColor(mContext.getResources().getColor(R.color.text_color_text));
                itemText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
            }
        } else {
            // The style is the opposite of the current flag because the flag is flipped just
            // after; for example, a checked item gets the plain style and then becomes unchecked.
            // The item is then written back at the holder's adapter position.
            if (item.isChecked()) {
                itemText.setTextColor(mContext.getResources().getColor(R.color.text_color_text));
                itemText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
            } else {
                itemText.setTextColor(mContext.getResources().getColor(R.color.text_red));
                itemText.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet_red));
            }
            item.setChecked(!item.isChecked());
            mData.set(holder.getAdapterPosition(), item);
        }
    }

    private int mSelectedPos = -1;

}
