/*
 * Renders each herb as a one-line label made of name, weight and unit. The decoction method is
 * added in parentheses only for type id "yt1002" and only when it is set and is not the
 * placeholder "煎法". A shortage flag shows the "缺药" hint and switches the text colour.
 */
package com.solnerio.bjhzy.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Herbal;

import java.util.List;

public class DrugAdapter extends BaseQuickAdapter<Herbal, BaseViewHolder> {

    public DrugAdapter(List<Herbal> midata) {
        super(R.layout.item_drug_item, midata);
    }

    @Override
    protected void convert(BaseViewHolder helper, Herbal item) {
        String mDrugWeight = item.getHerbalWeight();
        String mDrugUnit = item.getHerbalUnit();
        String decoctionname = item.getDecoctionname();
        // For example, name "甘草", weight "6", unit "g" and method "先煎" under "yt1002" give "甘草
        // 6g(先煎)"; under any other type they give "甘草  6g".
        if (decoctionname.equals("煎法") || TextUtils.isEmpty(decoctionname)) {
            helper.setText(R.id.mItemText, item.getHerbalName() + "  " + mDrugWeight + mDrugUnit);
        } else {
            if(item.getTypeid() != null && item.getTypeid().equals("yt1002")){
                helper.setText(R.id.mItemText, item.getHerbalName() + "  " + mDrugWeight + mDrugUnit +"("+ decoctionname+")");
            }else{
                helper.setText(R.id.mItemText, item.getHerbalName() + "  " + mDrugWeight + mDrugUnit);
            }

        }
        // The hint's visibility and the text colour are set on both branches, so a recycled row
        // does not keep another herb's shortage look.
        helper.setText(R.id.mItemHint, "缺药");
        helper.setVisible(R.id.mItemHint, item.isShortage());
        if (item.isShortage()) {
            ((TextView) helper.getView(R.id.mItemText)).setTextColor(mContext.getResources().getColor(R.color.edit_drug_bg));
        } else {
            ((TextView) helper.getView(R.id.mItemText)).setTextColor(mContext.getResources().getColor(R.color.text_color_title));
        }
    }
}
