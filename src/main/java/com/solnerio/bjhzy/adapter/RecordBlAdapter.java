/*
 * Binds each prescription entry of an order detail to an item_record_bl row showing a service
 * label with a purchase-state suffix, the purchase time, the patient name, the diagnosis text and
 * a nested list of drugs. Tapping tv_skip opens RecordDetailActivity with the entry's order code,
 * id, patient id, brand id and prescription shape id as extras. The same nested entry list decides
 * whether the service label is shown and also feeds the row's inner drug list.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.RecordDetailActivity;
import com.solnerio.bjhzy.bean.OrderDetailBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RecordBlAdapter extends BaseItemDraggableAdapter<OrderDetailBean.OrderprescriptioninfosBean, BaseViewHolder> {

  private boolean mIsShowCheck = false;

  public RecordBlAdapter(List<OrderDetailBean.OrderprescriptioninfosBean> data, boolean isShowCheck) {
    super(R.layout.item_record_bl, data);
    mIsShowCheck = isShowCheck;
  }

  @Override
  protected void convert(BaseViewHolder helper, OrderDetailBean.OrderprescriptioninfosBean item) {

    // The listener is replaced on every bind and captures item, so a recycled row opens the entry
    // it currently shows.
    helper.getView(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, RecordDetailActivity.class);
        intent.putExtra("ORDER_ID", item.getAffiliatedordercode());
        intent.putExtra("ID", item.getId());
        intent.putExtra("PATIENT_ID", item.getPatientid());
        intent.putExtra("EDIT_BRAND_ID", item.getBrandid());
        intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", item.getPrescriptionshapeid());
        mContext.startActivity(intent);
      }
    });

    // The service label is set only when the item has nested prescription entries; otherwise
    // tv_service is cleared.
    if (item.getReOrderprescriptioninfo() != null && item.getReOrderprescriptioninfo().size() > 0) {
      String type = "";
      // Paystate 2 picks one suffix and any other value picks the other; the suffix is appended to
      // whichever service name the switch chooses.
      if(item.getPaystate() == 2){
        type = "[已购药]";
      }else{
        type = "[待购药]";
      }
      // Types 1, 2 and any unlisted value share one label, as do 3 and 4; types 5 and 6 each have
      // their own label.
      switch (item.getServicetype()) {
        case "1":
          helper.setText(R.id.tv_service, "图文复诊" + type);
          break;
        case "2":
          helper.setText(R.id.tv_service, "图文复诊" + type);
          break;
        case "3":
          helper.setText(R.id.tv_service, "图文咨询" + type);
          break;
        case "4":
          helper.setText(R.id.tv_service, "图文咨询" + type);
          break;
        case "5":
          helper.setText(R.id.tv_service, "继续图文复诊" + type);
          break;
        case "6":
          helper.setText(R.id.tv_service, "二次图文复诊" + type);
          break;
        default:
          helper.setText(R.id.tv_service, "图文复诊" + type);
          break;
      }
    } else {
      helper.setText(R.id.tv_service, "");
    }
    // Buytime is read as epoch milliseconds and shown to the minute in the device's default
    // locale.
    helper.setText(R.id.tv_bl_time, TimeUtils.millis2String(item.getBuytime(),
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())));
    helper.setText(R.id.tv_bl_maintell, item.getHispatientname());
    helper.setText(R.id.tv_bbbz, item.getArguedisease() + "," + item.getDoctorconclusion());

    // A new LinearLayoutManager and ItemDrugBlAdapter are created on each bind, so the inner list
    // always matches the bound entry; load-more is off because the whole list is shown at once.
    RecyclerView mLvChildDrug = helper.getView(R.id.rv_drug);
    mLvChildDrug.setLayoutManager(new LinearLayoutManager(mContext));
    ItemDrugBlAdapter itemMoreDrugAdapter = new ItemDrugBlAdapter(item.getReOrderprescriptioninfo());
    itemMoreDrugAdapter.setEnableLoadMore(false);
    mLvChildDrug.setAdapter(itemMoreDrugAdapter);
  }
}
