/*
 * Renders prescription rows with patient name, sex and age, a colored state label, prescription
 * text, time and total price; row taps go to the child click listener. The label normally shows
 * the state name, but for the pending-payment state the handle state code chooses between
 * withdrawn, voided and still pending.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.PrescribingBean;

import java.util.List;

public class PrescriptionAdapter extends BaseQuickAdapter<PrescribingBean.ParametersBean.RowsBean, BaseViewHolder> {

    public PrescriptionAdapter(List<PrescribingBean.ParametersBean.RowsBean> data) {
        super(R.layout.item_prescirption, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescribingBean.ParametersBean.RowsBean item) {
        helper.addOnClickListener(R.id.mItemRoot);
        helper.setText(R.id.mItemName, item.getPatientname());
        // Sex and age joined by a middle dot, in the form sex · age.
        helper.setText(R.id.mItemDesc, item.getSex() + " · " + item.getAge());
        // Only the "待支付" state is refined by getHandlestate: 1 shows "已撤回" in the item's state
        // color, 2 shows "已作废" in the fixed color_C1C1C1, and any other value keeps "待支付".
        if (item.getStateName().equals("待支付")) {
            switch (item.getHandlestate()) {
                case 1:
                    helper.setText(R.id.mItemState, "已撤回");
                    helper.setTextColor(R.id.mItemState, mContext.getResources().getColor(item.getStateColor()));
                    break;
                case 2:
                    helper.setText(R.id.mItemState, "已作废");
                    helper.setTextColor(R.id.mItemState, mContext.getResources().getColor(R.color.color_C1C1C1));
                    break;
                default:
                    helper.setText(R.id.mItemState, "待支付");
                    helper.setTextColor(R.id.mItemState, mContext.getResources().getColor(item.getStateColor()));
                    break;
            }
        } else {
            helper.setText(R.id.mItemState, item.getStateName());
            // getStateColor is used as a color resource id and resolved through getColor.
            helper.setTextColor(R.id.mItemState, mContext.getResources().getColor(item.getStateColor()));
        }
        helper.setText(R.id.mItemPrescription, item.getVal());
        helper.setText(R.id.mItemTime, item.getTime());
        helper.setText(R.id.mItemPrice, item.getTotalprice());
    }
}
