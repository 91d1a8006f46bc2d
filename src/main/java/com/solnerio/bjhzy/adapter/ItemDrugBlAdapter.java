/*
 * Binds draggable rows of reorder prescriptions, each listing its herbs as wrapping text labels in
 * a FlexboxLayout. In a row with herbs, mItemHealHint becomes clickable. The click packs the
 * patient, dosage form, brand, current doctor's id and herb list into a Bundle and starts
 * DialecticalActivity with it. handleRecycle rebuilds the labels on every bind, using getTextView
 * for each herb.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.DialecticalActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ItemDrugBlAdapter extends BaseItemDraggableAdapter<OrderDetailBean.ReOrderPrescriptionInfo, BaseViewHolder> {

    public ItemDrugBlAdapter(List<OrderDetailBean.ReOrderPrescriptionInfo> data) {
        super(R.layout.item_drug_bl, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.ReOrderPrescriptionInfo item) {
        // Rows with no medicines get their herb views cleared and no click handler.
        // getOrdermedicines must not be null.
        if (item.getOrdermedicines().size() > 0) {
            handleRecycle(helper, item.getOrdermedicines());
            helper.getView(R.id.mItemHealHint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPrescriptionMessage(item.getPatientId(), item);
                }
            });
        } else {
            handleRecycle(helper, item.getOrdermedicines());
            // The listener is cleared so that a recycled view does not keep the handler from a
            // previously bound row.
            helper.getView(R.id.mItemHealHint).setOnClickListener(null);
        }
    }

    /**
     * 携带处方信息打开辨证开方页面
     */
    private void getPrescriptionMessage(String patientId, OrderDetailBean.ReOrderPrescriptionInfo info) {
        LogUtils.e("病例药方：" + info.toString());
        Intent deintent = new Intent(mContext, DialecticalActivity.class);
        Bundle bundel = new Bundle();
        bundel.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "辨证开方");
        bundel.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 4);
        bundel.putString("PATIENT_ID", patientId);
        bundel.putString("EDIT_PRESCRIPTION_SHAPE_ID", info.getDosageformId());//剂型id
        bundel.putString("EDIT_BRAND_ID", info.getBrandid());//品牌id
        // getDoctor is dereferenced directly, so GlobalApplication must already hold a doctor.
        bundel.putString("doctor_id", GlobalApplication.getInstance().getDoctor().getDoctorId());//医生ID
        // The cast works only if getOrdermedicines returns an ArrayList; any other List type
        // throws ClassCastException here.
        bundel.putParcelableArrayList("BUNDLE_EXTRA_BINGLI_ORDERID", (ArrayList<Herbal>) info.getOrdermedicines());//处方药材信息数组
        // The whole Bundle travels as one extra, so the receiving activity reads this Bundle first
        // and then the keys inside it.
        deintent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundel);
        mContext.startActivity(deintent);
    }

    private void handleRecycle(BaseViewHolder helper, List<Herbal> item) {
        FlexboxLayout recyclerView = helper.getView(R.id.mItemDrugLay);
        recyclerView.setFlexDirection(FlexDirection.ROW);
        recyclerView.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setAlignItems(AlignItems.FLEX_START);
        // Views are cleared first because holders are reused; without this, labels from earlier
        // binds would pile up.
        recyclerView.removeAllViews();
        for (Herbal herbal : item) {
            // Example: medicinename Gancao, dosage 6 and unit g give "Gancao    6g", and with a
            // decoction name of boil-first they give "Gancao(boil-first)    6g".
            String name = TextUtils.isEmpty(herbal.getDecoctionname()) ?
                    herbal.getMedicinename() + "    " + herbal.getDosage() + herbal.getMedicineunit() :
                    herbal.getMedicinename() + "(" + herbal.getDecoctionname() + ")    " + herbal.getDosage() + herbal.getMedicineunit();
            recyclerView.addView(getTextView(name));
        }
    }

    private TextView getTextView(String text) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_title));
        // A size given without a unit is in scaled pixels, while the padding below is in raw
        // pixels: 40 on the right and 10 at the bottom.
        textView.setTextSize(15f);
        textView.setGravity(Gravity.START);
        textView.setPadding(0, 0, 40, 10);
        textView.setText(text);
        return textView;
    }
}
