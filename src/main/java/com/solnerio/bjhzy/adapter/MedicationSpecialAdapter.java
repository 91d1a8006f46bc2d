/*
 * Shows special herbals in a read-only striped list, each row giving the name, the weight joined
 * to its unit, and the specification in parentheses.
 */
package com.solnerio.bjhzy.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Herbal;

import java.util.List;

/**
 *
 * 类描述：药房展示
 */
public class MedicationSpecialAdapter extends BaseQuickAdapter<Herbal, BaseViewHolder> {

    public MedicationSpecialAdapter(List<Herbal> data) {
        super(R.layout.item_medication_special, data);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, Herbal item) {
        // The position comes from indexOf, so equal items share the stripe of their first
        // occurrence; even positions get F2F6FF and odd ones FCFCFC.
        if (mData.indexOf(item) % 2 == 0) {
            //#F2F6FF
            helper.setBackgroundColor(R.id.ll_item_medication_special_container, mContext.getResources().getColor(R.color.color_F2F6FF));
        } else {
            //#FCFCFC
            helper.setBackgroundColor(R.id.ll_item_medication_special_container, mContext.getResources().getColor(R.color.color_FCFCFC));
        }
        helper.setText(R.id.tv_item_medication_special_name, item.getHerbalName());
        // Weight and unit are concatenated with no separator, so "10" and "g" show as "10g".
        helper.setText(R.id.tv_item_medication_special_unit, item.getHerbalWeight() + item.getHerbalUnit());
        helper.setText(R.id.tv_item_medication_special_guige, "(" + item.getSpecification() + ")");
    }
}
