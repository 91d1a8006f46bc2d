/*
 * Shows a patient's prescription records grouped under order headers. Header rows show the order's
 * purchase time and symptom and link to its inquiry page; content rows show the diagnosis, the
 * drugs in a wrapping flexbox and a purchase tip. From a content row, one button fetches the
 * prescription from the server and opens RecordDetailActivity with it. The other button caches the
 * brand and shape ids in data_cache and opens DialecticalActivity to prescribe again. The context
 * must be a RecordListActivity, because the network callback casts it to show its loading dialog.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.DialecticalActivity;
import com.solnerio.bjhzy.activity.RecordDetailActivity;
import com.solnerio.bjhzy.activity.RecordListActivity;
import com.solnerio.bjhzy.activity.WebViewActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.Record;
import com.solnerio.bjhzy.bean.RecordItem;
import com.solnerio.bjhzy.bean.RecordSection;
import com.solnerio.bjhzy.bean.ReusePrescription;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.List;

/**
 * 根据订单过滤的处方记录适配器
 */
public class RecordSectionAdapter extends BaseSectionQuickAdapter<RecordSection, BaseViewHolder> {

    private String mPatientId;

    /**
     * Kept for its order id, which the reuse path sends as ORDER_ID, while the record's own id
     * goes as BUNDLE_EXTRA_BINGLI_ORDERID.
     */
    private PatientBean mPatient;

    public RecordSectionAdapter(List<RecordSection> data, PatientBean patient) {
        // Headers use item_record_header and content rows use item_record_content, with the base
        // class choosing by each section's header flag; patient must not be null because it is
        // read at once.
        super(R.layout.item_record_content, R.layout.item_record_header, data);

        mPatientId = patient.getPatientId();
        mPatient = patient;


    }

    @Override
    protected void convertHead(BaseViewHolder helper, final RecordSection item) {
        // Header sections carry an order-level bean in t and content sections carry a prescription
        // bean; each bind method reads only its own kind.
        final Record.OrdermaintellinfoBean infoBean = item.t.getOrdermaintellinfoBean();
        helper.setText(R.id.mItemTime, TimeUtils.millis2String(infoBean.getBuytime()));
        helper.setText(R.id.mItemReadme, infoBean.getSymptom());
        helper.getView(R.id.mItemInquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                // The inquiry page URL is built from the order id, the current session id and the
                // fixed argument "2".
                intent.putExtra("H5_URL", UrlUtils.getPreliminaryDataDetailUrl(infoBean.getOrderid(), GlobalApplication.getInstance().getSessionId(),"2"));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecordSection item) {
        if (helper.getAdapterPosition() == mData.size()) {
            helper.setGone(R.id.mItemDivider, true);
        }
        final Record.InorderprescriptionlistBean.OrderprescriptioninfoBean infoBean = item.t.getOrderprescriptioninfo();
        helper.setText(R.id.mItemDialText, infoBean.getArguedisease() + "；" + infoBean.getDoctorconclusion());

        // 一组药材
        handleRecycle(helper, item);

        // Both click handlers capture infoBean and item, so a click acts on the record that was
        // bound when the listener was set; rebinding replaces the listener.
        helper.getView(R.id.mItemInquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPrescriptionMessage(infoBean.getId(), infoBean.getBrandid(), infoBean.getPrescriptionshapeid(),
                    infoBean.getOrderid(), item);
            }
        });

        helper.getView(R.id.mItemUseMedicineCase).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brand and shape ids reach DialecticalActivity through the shared data_cache
                // preferences rather than the intent, so they must be stored before it starts.
                SPUtils.getInstance("data_cache").put("EDIT_PRESCRIPTION_SHAPE_ID", infoBean.getPrescriptionshapeid());
                SPUtils.getInstance("data_cache").put("EDIT_BRAND_ID", infoBean.getBrandid());

                getPrescriptionMessage(infoBean.getId());
            }
        });

        // Only paystate 2 shows the tip; setVisible hides the tip but keeps its space in the row.
        if(infoBean.getPaystate() == 2){
            helper.setVisible(R.id.tv_item_record_content_buy_tip, true);
        }else{
            helper.setVisible(R.id.tv_item_record_content_buy_tip, false);
        }
    }


    /**
     * **************************** FlexboxLayout处理 *************************************
     */

    /**
     * 处理Flex布局，创建药材项
     */
    private void handleRecycle(BaseViewHolder helper, RecordSection item) {
        // Direction, wrap and alignment are set again on each bind, so drug labels run left to
        // right and wrap onto new lines aligned at the top.
        FlexboxLayout flexboxLayout = helper.getView(R.id.mItemDrugLay);
        // 设置flexbox布局的方向，横向
        flexboxLayout.setFlexDirection(FlexDirection.ROW);
        // 设置是否换行
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        // 选项在交叉轴起点对齐
        flexboxLayout.setAlignItems(AlignItems.FLEX_START);

        // The view holder's flexbox is reused across binds, so its old children are cleared first
        // to keep drugs from a previous record out of this row.
        flexboxLayout.removeAllViews();
        List<Record.InorderprescriptionlistBean.OrdermedicineListBean> medicineListBeans = ((RecordItem) item.t).getOrdermedicineList();
        for (Record.InorderprescriptionlistBean.OrdermedicineListBean infoBean : medicineListBeans) {
            // With a decoction name the label reads name(decoction), then four spaces, then dosage
            // and unit; for example dosage 10 and unit g end in "    10g". Without a decoction
            // name the parentheses are left out.
            TextView tv = getTextView(TextUtils.isEmpty(infoBean.getDecoctionname())
                ? infoBean.getMedicinename() + "    " + infoBean.getDosage() + infoBean.getMedicineunit()
                : infoBean.getMedicinename() + "(" + infoBean.getDecoctionname() + ")    " + infoBean.getDosage() + infoBean.getMedicineunit());
            flexboxLayout.addView(tv);
        }
    }


    /**
     * 获取处方信息后打开处方详情
     */
    private void getPrescriptionMessage(String id, final String brandId, final String prescriptionshapeid,
                                        final String orderid, final RecordSection item) {
        // The prescription id is posted as JSON; brandId, prescriptionshapeid and item are
        // captured for use in the callback.
        Request request = Request.createPostJsonRequest(UrlUtils.getPrescriptionMessage(),
            UrlUtils.getPrescriptionMessageParams(id));
        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {
                // The network client toggles the loading dialog through this hook, which casts the
                // context to RecordListActivity.
                if(isShow){
                    ((RecordListActivity) mContext).showDialog();
                }else{
                    ((RecordListActivity) mContext).dismissDialog();
                }
            }

            @Override
            public void onSucceed(String bean) {
                try {
                    ReusePrescription m = new Gson().fromJson(bean, ReusePrescription.class);
                    // The detail screen opens only when the response parses and has non-empty
                    // parameters; otherwise the tap has no visible effect.
                    if (m != null && m.getParameters() != null && !(m.getParameters()).equals("")) {

                        Intent intent = new Intent();
                        intent.setClass(mContext, RecordDetailActivity.class);
                        // ORDER_ID and ID come from the bound item itself, while brand and shape
                        // ids come from the captured arguments; the prescription fetched goes along
                        // for prescribing it again.
                        intent.putExtra("ORDER_ID", ((RecordItem) item.t).getOrderprescriptioninfo().getAffiliatedordercode());
                        intent.putExtra("ID", ((RecordItem) item.t).getOrderprescriptioninfo().getId());
                        intent.putExtra("PATIENT_ID", mPatientId);
                        intent.putExtra("EDIT_BRAND_ID", brandId);
                        intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", prescriptionshapeid);
                        intent.putExtra("PRESCRIPTION_INFO", m);
                        mContext.startActivity(intent);
                    }
                } catch (Throwable throwable) {
                    ToastUtils.showShort(throwable.getMessage());
                }
            }
        });
    }

    /**
     * 历史病例方单（复用方单）
     */
    private void getPrescriptionMessage(String id) {
        LogUtils.e("病例药方：" + id);

        // Opens the prescribing screen in reuse mode with tag 4 and the signed-in doctor's id from
        // GlobalApplication, all packed in a Bundle under BUNDLE_EXTRA_ONLINE_PRESCRIBE.
        Intent intent = new Intent(mContext, DialecticalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "辨证开方");
        bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 4);
        bundle.putString("PATIENT_ID", mPatientId);
        bundle.putString("doctor_id", GlobalApplication.getInstance().getDoctor().getDoctorId());
        bundle.putString("ORDER_ID", mPatient.getOrderid());
        bundle.putString("BUNDLE_EXTRA_BINGLI_ORDERID", id);
        intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
        mContext.startActivity(intent);
    }

    /**
     * Builds one drug label: 15sp text in the title colour, start-aligned, with 40px right and
     * 10px bottom padding to space the items in the flexbox.
     */
    private TextView getTextView(String name) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_title));
        textView.setTextSize(15f);
        textView.setGravity(Gravity.START | Gravity.LEFT);
        textView.setPadding(0, 0, 40, 10);
        textView.setText(name);
        return textView;
    }

}
