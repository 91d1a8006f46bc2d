/*
 * Shows one order's medical record, read-only. It reads identifiers from the launching Intent,
 * posts an order-detail request keyed by the "ID" extra, parses the JSON reply with Gson and fills
 * the screen from the first prescription entry in that reply. That entry holds one, two or three
 * plans. Each plan index has its own set of views, herb list, adapter and RecyclerView, and the
 * plan count decides which sets are shown. The other extras are only kept so they can be forwarded
 * to DialecticalActivity when the operate button is clicked. View injection in onCreate must
 * finish before initView and initData touch any bound field.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.DrugAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.OrderDetailBean;
import com.solnerio.bjhzy.bean.ReusePrescription;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, whose showDialog and dismissDialog are driven by the network callback's
 * isShowDialog to show and hide a loading indicator while the detail request is in flight.
 */
public class RecordDetailActivity extends BaseActivity {



    /**
     * Header views: initView sets the title text and hides the operate button, and onViewClicked
     * handles taps on that button.
     */
    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_operate)
    private TextView mOperate;

    @BindView(R.id.mTvPatientInfo)
    private TextView mTvPatientInfo;
    @BindView(R.id.mTvZhenduanInfo)
    private TextView mTvZhenduanInfo;
    @BindView(R.id.mTvPrescribeVisible)
    private TextView mTvPrescribeVisible;
    /**
     * There is one special-advice row per plan: mRlOrderSpecial for plan 0, mRlOrderSpecial1 for
     * plan 1 and mRlOrderSpecial2 for plan 2. A row is hidden when its plan's advice is null or
     * empty.
     */
    @BindView(R.id.mRlOrderSpecial)
    private RelativeLayout mRlOrderSpecial;
    @BindView(R.id.mRlOrderSpecial1)
    private RelativeLayout mRlOrderSpecial1;
    @BindView(R.id.mTvOrderSpecial)
    private TextView mTvOrderSpecial;
    @BindView(R.id.mTvOrderSpecial1)
    private TextView mTvOrderSpecial1;
    @BindView(R.id.mRlOrderSpecial2)
    private RelativeLayout mRlOrderSpecial2;
    @BindView(R.id.mTvOrderSpecial2)
    private TextView mTvOrderSpecial2;
    @BindView(R.id.mTvOrderTaboo)
    private TextView mTvOrderTaboo;
    @BindView(R.id.mRlOrderTaboo)
    private RelativeLayout mRlOrderTaboo;
    @BindView(R.id.mOrderTime)
    private TextView mOrderTime;
    /**
     * Plan-name headers for plans 0, 1 and 2. This class only changes their visibility and never
     * sets their text.
     */
    @BindView(R.id.tv_order_kaifang_plan)
    private TextView mTvPlanName;
    @BindView(R.id.tv_order_kaifang_plan_two)
    private TextView mTvPlanNameTwo;
    @BindView(R.id.tv_order_kaifang_plan_three)
    private TextView mTvPlanNameThree;
    /**
     * Views for plan 0; the Two and Three sets below mirror them for plans 1 and 2. Plan 0's price
     * is a bare TextView. Plans 1 and 2 each have a wrapping LinearLayout, and that layout is what
     * gets shown or hidden for them.
     */
    @BindView(R.id.mTvShapeAndBrand)
    private TextView mTvShapeAndBrand;
    @BindView(R.id.mTvFrequency)
    private TextView mTvFrequency;
    @BindView(R.id.mTvDrugPrice)
    private TextView mTvDrugPrice;
    @BindView(R.id.mTvShapeAndBrand_two)
    private TextView mTvShapeAndBrandTwo;
    @BindView(R.id.mTvFrequency_two)
    private TextView mTvFrequencyTwo;
    @BindView(R.id.ll_DrugPriceTwo)
    private LinearLayout LLDrugPriceTwo;
    @BindView(R.id.mTvDrugPriceTwo)
    private TextView mTvDrugPriceTwo;
    @BindView(R.id.mTvShapeAndBrand_three)
    private TextView mTvShapeAndBrandThree;
    @BindView(R.id.mTvFrequency_three)
    private TextView mTvFrequencyThree;
    @BindView(R.id.ll_DrugPriceThree)
    private LinearLayout LLDrugPriceThree;
    @BindView(R.id.mTvDrugPriceThree)
    private TextView mTvDrugPriceThree;
    /**
     * Fee, enquiry price and total price are filled only when the prescription has exactly one
     * plan.
     */
    @BindView(R.id.mTvFee)
    private TextView mTvFee;
    @BindView(R.id.mTvEnquiryPrice)
    private TextView mTvEnquiryPrice;
    @BindView(R.id.mTvTotalPrice)
    private TextView mTvTotalPrice;
    @BindView(R.id.mRvDrug)
    private RecyclerView mDrugRv;
    @BindView(R.id.mRvDrug_two)
    private RecyclerView mDrugRvTwo;
    @BindView(R.id.mRvDrug_three)
    private RecyclerView mDrugRvThree;
    @BindView(R.id.mOrderSendWay)
    private View mOrderSendWay;

    @BindView(R.id.mTvPeisong)
    private TextView mTvPeisong;

    @BindView(R.id.mLlTakeMedicationTime)
    private LinearLayout mLlTakeMedicationTime;
    @BindView(R.id.mTvTakeTime)
    private TextView mTvTakeTime;
    @BindView(R.id.mLlSubstitute)
    private LinearLayout mLlSubstitute;
    @BindView(R.id.mTvSubstitute)
    private TextView mTvSubstitute;


    /**
     * Backing lists for the three herb grids, matching plan indexes 0, 1 and 2. Each list is
     * handed to its adapter at construction. initView only appends to these lists and nothing
     * clears them.
     */
    private List<Herbal> mHerbalList = new ArrayList<>();
    private List<Herbal> mHerbalListTwo = new ArrayList<>();
    private List<Herbal> mHerbalListThree = new ArrayList<>();
    private DrugAdapter mDrugAdapter;
    private DrugAdapter mDrugAdapterTwo;
    private DrugAdapter mDrugAdapterThree;

    /**
     * Order id from the "ID" extra. It is the only extra used to build the detail request.
     */
    private String mId;

    /**
     * These extras are not used to render the screen. The operate click passes them on unchanged
     * to DialecticalActivity.
     */
    private String mOrderId;
    private String mPatientId;
    private ReusePrescription mReuseBean;
    private String mPrescriptionShapeId;
    private String mBrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        // Binds the annotated fields and the click handler. initView and initData dereference
        // those fields, so this call must come before them. It follows setContentView, which
        // supplies the view hierarchy.
        ViewUtils.inject(this);


        initView();
        initData();
    }

    private void initView() {
        mTitle.setText("查看病历");
        // Hides the operate button that onViewClicked handles in its tv_operate case.
        mOperate.setVisibility(View.GONE);
    }

    private void initData() {
        // A missing extra leaves its field null, because getStringExtra and getParcelableExtra
        // both return null when the key is absent.
        mId = getIntent().getStringExtra("ID");
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        mPatientId = getIntent().getStringExtra("PATIENT_ID");
        mReuseBean = getIntent().getParcelableExtra("PRESCRIPTION_INFO");
        mPrescriptionShapeId = getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPE_ID");
        mBrandId = getIntent().getStringExtra("EDIT_BRAND_ID");
        // The request is sent before the adapters below are created. The response handler calls
        // setNewData on them, so it depends on the response arriving after initData has returned.
        requestData();
        // Each grid gets its own FlexboxLayoutManager because a RecyclerView LayoutManager can be
        // attached to only one RecyclerView at a time. Row direction with wrapping lays herbs out
        // left to right and starts a new line when a row is full. Stretch makes the items in a
        // line share that line's height.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.STRETCH);

        FlexboxLayoutManager managerTwo = new FlexboxLayoutManager(this);
        managerTwo.setFlexDirection(FlexDirection.ROW);
        managerTwo.setFlexWrap(FlexWrap.WRAP);
        managerTwo.setAlignItems(AlignItems.STRETCH);
        FlexboxLayoutManager managerThree = new FlexboxLayoutManager(this);
        managerThree.setFlexDirection(FlexDirection.ROW);
        managerThree.setFlexWrap(FlexWrap.WRAP);
        managerThree.setAlignItems(AlignItems.STRETCH);
        // Each adapter wraps the same list instance that initView later appends to, so the list
        // and the adapter data stay one object.
        mDrugAdapter = new DrugAdapter(mHerbalList);
        mDrugRv.setLayoutManager(manager);
        mDrugAdapterTwo = new DrugAdapter(mHerbalListTwo);
        mDrugRvTwo.setLayoutManager(managerTwo);
        mDrugAdapterThree = new DrugAdapter(mHerbalListThree);
        mDrugRvThree.setLayoutManager(managerThree);

        // Attaches each adapter to its RecyclerView. The grids stay empty until the detail
        // response fills the lists.
        mDrugAdapter.bindToRecyclerView(mDrugRv);
        mDrugAdapterTwo.bindToRecyclerView(mDrugRvTwo);
        mDrugAdapterThree.bindToRecyclerView(mDrugRvThree);
    }

    private void requestData() {
        // Posts a JSON body built from mId to the order-detail URL. The result arrives through the
        // callback below; an empty or null mId is sent as given.
        Request request = Request.createPostJsonRequest(UrlUtils.getOrderDetailUrl(), UrlUtils.getOrderDetailParams(mId));
        NetCallBack callBack = new NetCallBack(){
            @Override
            public void isShowDialog(boolean is) {
                // true shows the BaseActivity loading dialog and false dismisses it.
                if (is)
                    showDialog();
                else
                    dismissDialog();
            }

            @Override
            public void onSucceed(String response) {
                Gson gson = new Gson();
                // Gson returns null for an empty body. Malformed JSON throws from fromJson and
                // never reaches the null check below.
                OrderDetailBean orderDetailBean = gson.fromJson(response, OrderDetailBean.class);
                if (orderDetailBean == null) {
                    // When no bean is parsed, the raw response text is shown as a short toast and
                    // the screen stays unfilled.
                    ToastUtils.showShort(response);
                    return;
                }
                // Calls the overload that takes the bean, not the no-argument initView that set
                // the header.
                initView(orderDetailBean);
            }

        };
        FokHttpClient.sendRequest(request, callBack);
    }

    private void initView(OrderDetailBean bean) {
        //下单时间
        String timeStr = TimeUtils.millis2String(bean.getOrderinfo().getBuytime()) + " 开方";
        // buytime is in epoch milliseconds. TimeUtils.millis2String formats it with its default
        // pattern, then " 开方" is appended.
        mOrderTime.setText(timeStr);
        // Only the first prescription entry is read. An empty list throws
        // IndexOutOfBoundsException at get(0).
        List<OrderDetailBean.OrderprescriptioninfosBean> prescriptions = bean.getOrderprescriptioninfos();
        //患者 诊断
        OrderDetailBean.OrderprescriptioninfosBean infosBean = prescriptions.get(0);
        // Joins the name and the description with two spaces, so name "A" and description "B" give
        // "A  B". A null part prints as the text null.
        mTvPatientInfo.setText(infosBean.getHispatientname() + "  " + infosBean.getDesc());
        mTvZhenduanInfo.setText(infosBean.getConclusion());
        // This line runs before the plan-count check, so a prescription with no plans throws here.
        // With four or more plans, no branch below matches and this line is the only one that
        // fills plan views.
        mTvShapeAndBrand.setText(infosBean.getReOrderprescriptioninfo().get(0).getHealString());
        // The plan count picks one of three branches. Each branch shows the view sets for plans up
        // to that count and hides the rest, then fills price, form, dosage text, herb grid and
        // advice for each shown plan.
        if (infosBean.getReOrderprescriptioninfo().size() == 1) {
            mTvDrugPrice.setVisibility(View.VISIBLE);
            LLDrugPriceTwo.setVisibility(View.GONE);
            LLDrugPriceThree.setVisibility(View.GONE);
            mTvShapeAndBrand.setVisibility(View.VISIBLE);
            mTvShapeAndBrandTwo.setVisibility(View.GONE);
            mTvShapeAndBrandThree.setVisibility(View.GONE);
            mTvFrequency.setVisibility(View.VISIBLE);
            mTvFrequencyTwo.setVisibility(View.GONE);
            mTvFrequencyThree.setVisibility(View.GONE);
            mDrugRv.setVisibility(View.VISIBLE);
            mDrugRvTwo.setVisibility(View.GONE);
            mDrugRvThree.setVisibility(View.GONE);
            mTvPlanName.setVisibility(View.VISIBLE);
            mTvPlanNameTwo.setVisibility(View.GONE);
            mTvPlanNameThree.setVisibility(View.GONE);
            mTvDrugPrice.setVisibility(View.VISIBLE);
            LLDrugPriceTwo.setVisibility(View.GONE);
            LLDrugPriceThree.setVisibility(View.GONE);
            mTvDrugPrice.setText(infosBean.getReOrderprescriptioninfo().get(0).getPriceString());
            // The fee comes from plan 0's doctorprice with a yen prefix. Enquiry and total prices
            // come from the prescription entry, and only the total gets the prefix.
            mTvFee.setText("¥ " + infosBean.getReOrderprescriptioninfo().get(0).getDoctorprice());
            mTvEnquiryPrice.setText(infosBean.getEnquiryprice());
            mTvTotalPrice.setText("¥ " + infosBean.getTotalprice());
            //中药
            mTvShapeAndBrand.setText(infosBean.getReOrderprescriptioninfo().get(0).getHealString());
            // Builds "共 N 剂，每日 M 剂，每剂分 K 次服用". Each setForegroundColor styles the segment appended
            // just before it: numbers use colorPrimary and the words use color_434343. For
            // example, totaldosage 7, daydosage 1 and taketime 2 give "共 7 剂，每日 1 剂，每剂分 2 次服用".
            mTvFrequency.setText(new SpanUtils()
                    .append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .create());
            // Appends plan 0's herbs to the list the adapter already holds, then setNewData
            // refreshes the grid with that same list. Because nothing clears the list, a second
            // response delivered to the same activity would duplicate the herbs.
            mHerbalList.addAll(infosBean.getReOrderprescriptioninfo().get(0).getOrdermedicines());
            mDrugAdapter.setNewData(mHerbalList);
            // The single-plan branch reads the check text from the prescription entry. The
            // two-plan and three-plan branches read it from plan 0 instead.
            mTvPrescribeVisible.setText(infosBean.getCheckString());
            // TextUtils.isEmpty treats null and empty alike, so either one hides the advice row.
            // The text is set in both cases.
            mRlOrderSpecial.setVisibility(TextUtils.isEmpty(infosBean.getReOrderprescriptioninfo().get(0).getSpecialadvice()) ? View.GONE : View.VISIBLE);
            mTvOrderSpecial.setText(infosBean.getReOrderprescriptioninfo().get(0).getSpecialadvice());
            // The substitute-frying row follows isShowFry of the first plan only, even when there
            // are several plans.
            mLlSubstitute.setVisibility(infosBean.getReOrderprescriptioninfo().get(0).isShowFry() ? View.VISIBLE : View.GONE);
            mTvSubstitute.setText(infosBean.getReOrderprescriptioninfo().get(0).getGenerationfryString());
        } else if (infosBean.getReOrderprescriptioninfo().size() == 2) {
            // Two plans: the third plan's views are hidden. Fee, enquiry price, total price and
            // mRlOrderSpecial2 are not touched here, so they keep whatever the layout gives them.
            mTvDrugPrice.setVisibility(View.VISIBLE);
            LLDrugPriceTwo.setVisibility(View.VISIBLE);
            LLDrugPriceThree.setVisibility(View.GONE);
            mTvShapeAndBrand.setVisibility(View.VISIBLE);
            mTvShapeAndBrandTwo.setVisibility(View.VISIBLE);
            mTvShapeAndBrandThree.setVisibility(View.GONE);
            mTvFrequency.setVisibility(View.VISIBLE);
            mTvFrequencyTwo.setVisibility(View.VISIBLE);
            mTvFrequencyThree.setVisibility(View.GONE);
            mDrugRv.setVisibility(View.VISIBLE);
            mDrugRvTwo.setVisibility(View.VISIBLE);
            mDrugRvThree.setVisibility(View.GONE);
            mTvPlanName.setVisibility(View.VISIBLE);
            mTvPlanNameTwo.setVisibility(View.VISIBLE);
            mTvPlanNameThree.setVisibility(View.GONE);
            mTvDrugPrice.setVisibility(View.VISIBLE);
            LLDrugPriceTwo.setVisibility(View.VISIBLE);
            LLDrugPriceThree.setVisibility(View.GONE);
            mTvDrugPrice.setText(infosBean.getReOrderprescriptioninfo().get(0).getPriceString());
            mTvDrugPriceTwo.setText(infosBean.getReOrderprescriptioninfo().get(1).getPriceString());
            mTvShapeAndBrand.setText(infosBean.getReOrderprescriptioninfo().get(0).getHealString());
            mTvShapeAndBrandTwo.setText(infosBean.getReOrderprescriptioninfo().get(1).getHealString());
            // Same format as the single-plan case. It is built once per shown plan from that
            // plan's own dosage fields.
            mTvFrequency.setText(new SpanUtils()
                    .append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .create());
            mTvFrequencyTwo.setText(new SpanUtils()
                    .append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(1).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(1).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(1).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .create());
            // Each plan's herbs go to the list and adapter with the same index: plan 0 to the
            // first grid and plan 1 to the second.
            mHerbalList.addAll(infosBean.getReOrderprescriptioninfo().get(0).getOrdermedicines());
            mHerbalListTwo.addAll(infosBean.getReOrderprescriptioninfo().get(1).getOrdermedicines());
            mDrugAdapter.setNewData(mHerbalList);
            mDrugAdapterTwo.setNewData(mHerbalListTwo);
            mTvPrescribeVisible.setText(infosBean.getReOrderprescriptioninfo().get(0).getCheckString());
            mRlOrderSpecial.setVisibility(TextUtils.isEmpty(infosBean.getReOrderprescriptioninfo().get(0).getSpecialadvice()) ? View.GONE : View.VISIBLE);
            mTvOrderSpecial.setText(infosBean.getReOrderprescriptioninfo().get(0).getSpecialadvice());
            // Plan 1's advice row follows the same null-or-empty rule as plan 0's.
            mRlOrderSpecial1.setVisibility(TextUtils.isEmpty(infosBean.getReOrderprescriptioninfo().get(1).getSpecialadvice()) ? View.GONE : View.VISIBLE);
            mTvOrderSpecial1.setText(infosBean.getReOrderprescriptioninfo().get(1).getSpecialadvice());
            mLlSubstitute.setVisibility(infosBean.getReOrderprescriptioninfo().get(0).isShowFry() ? View.VISIBLE : View.GONE);
            mTvSubstitute.setText(infosBean.getReOrderprescriptioninfo().get(0).getGenerationfryString());
        } else if (infosBean.getReOrderprescriptioninfo().size() == 3) {
            // Three plans: every plan view set is shown. As with two plans, fee, enquiry price and
            // total price are left as the layout has them.
            mTvDrugPrice.setVisibility(View.VISIBLE);
            LLDrugPriceTwo.setVisibility(View.VISIBLE);
            LLDrugPriceThree.setVisibility(View.VISIBLE);
            mTvShapeAndBrand.setVisibility(View.VISIBLE);
            mTvShapeAndBrandTwo.setVisibility(View.VISIBLE);
            mTvShapeAndBrandThree.setVisibility(View.VISIBLE);
            mTvFrequency.setVisibility(View.VISIBLE);
            mTvFrequencyTwo.setVisibility(View.VISIBLE);
            mTvFrequencyThree.setVisibility(View.VISIBLE);
            mDrugRv.setVisibility(View.VISIBLE);
            mDrugRvTwo.setVisibility(View.VISIBLE);
            mDrugRvThree.setVisibility(View.VISIBLE);
            mTvPlanName.setVisibility(View.VISIBLE);
            mTvPlanNameTwo.setVisibility(View.VISIBLE);
            mTvPlanNameThree.setVisibility(View.VISIBLE);
            mTvDrugPrice.setVisibility(View.VISIBLE);
            LLDrugPriceTwo.setVisibility(View.VISIBLE);
            LLDrugPriceThree.setVisibility(View.VISIBLE);
            mTvDrugPrice.setText(infosBean.getReOrderprescriptioninfo().get(0).getPriceString());
            mTvDrugPriceTwo.setText(infosBean.getReOrderprescriptioninfo().get(1).getPriceString());
            mTvDrugPriceThree.setText(infosBean.getReOrderprescriptioninfo().get(2).getPriceString());
            mTvShapeAndBrand.setText(infosBean.getReOrderprescriptioninfo().get(0).getHealString());
            mTvShapeAndBrandTwo.setText(infosBean.getReOrderprescriptioninfo().get(1).getHealString());
            mTvShapeAndBrandThree.setText(infosBean.getReOrderprescriptioninfo().get(2).getHealString());
            mTvFrequency.setText(new SpanUtils()
                    .append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(0).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .create());
            mTvFrequencyTwo.setText(new SpanUtils()
                    .append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(1).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(1).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(1).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .create());
            // The third dosage line reads plan 2's totaldosage, daydosage and taketime in the same
            // format.
            mTvFrequencyThree.setText(new SpanUtils()
                    .append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(2).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(2).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .append(String.valueOf(infosBean.getReOrderprescriptioninfo().get(2).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                    .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343))
                    .create());
            // Plans 0, 1 and 2 fill the first, second and third grids in order, each list being
            // appended to before its adapter refresh.
            mHerbalList.addAll(infosBean.getReOrderprescriptioninfo().get(0).getOrdermedicines());
            mHerbalListTwo.addAll(infosBean.getReOrderprescriptioninfo().get(1).getOrdermedicines());
            mHerbalListThree.addAll(infosBean.getReOrderprescriptioninfo().get(2).getOrdermedicines());
            mDrugAdapter.setNewData(mHerbalList);
            mDrugAdapterTwo.setNewData(mHerbalListTwo);
            mDrugAdapterThree.setNewData(mHerbalListThree);
            mTvPrescribeVisible.setText(infosBean.getReOrderprescriptioninfo().get(0).getCheckString());
            mRlOrderSpecial.setVisibility(TextUtils.isEmpty(infosBean.getReOrderprescriptioninfo().get(0).getSpecialadvice()) ? View.GONE : View.VISIBLE);
            mTvOrderSpecial.setText(infosBean.getReOrderprescriptioninfo().get(0).getSpecialadvice());
            mRlOrderSpecial1.setVisibility(TextUtils.isEmpty(infosBean.getReOrderprescriptioninfo().get(1).getSpecialadvice()) ? View.GONE : View.VISIBLE);
            mTvOrderSpecial1.setText(infosBean.getReOrderprescriptioninfo().get(1).getSpecialadvice());
            // The third advice row is only ever touched in this branch, so fewer than three plans
            // never change its visibility.
            mRlOrderSpecial2.setVisibility(TextUtils.isEmpty(infosBean.getReOrderprescriptioninfo().get(2).getSpecialadvice()) ? View.GONE : View.VISIBLE);
            mTvOrderSpecial2.setText(infosBean.getReOrderprescriptioninfo().get(2).getSpecialadvice());
            mLlSubstitute.setVisibility(infosBean.getReOrderprescriptioninfo().get(0).isShowFry() ? View.VISIBLE : View.GONE);
            mTvSubstitute.setText(infosBean.getReOrderprescriptioninfo().get(0).getGenerationfryString());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through the overridden onBackPressed so the back icon gets the same fade
                // exit as the system back key.
                onBackPressed();
                break;
            case R.id.tv_operate: {
                // Packs the arguments into a nested Bundle under the single extra
                // BUNDLE_EXTRA_ONLINE_PRESCRIBE. The receiver must read that Bundle first and then
                // its keys.
                Intent intent = new Intent();
                intent.setClass(this, DialecticalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", getResources().getString(R.string.im_item_open));
                bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 0);
                bundle.putString("PATIENT_ID", mPatientId);
                // Needs the PRESCRIPTION_INFO extra at launch. Without it mReuseBean is null and
                // this call throws NullPointerException.
                bundle.putParcelable("PRESCRIPTION_INFO", mReuseBean.getParameters());
                bundle.putString("ORDER_ID", mOrderId);
                bundle.putString("EDIT_BRAND_ID", mBrandId);
                bundle.putString("EDIT_PRESCRIPTION_SHAPE_ID", mPrescriptionShapeId);
                intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
                startActivity(intent);
                // finish removes this screen from the back stack, so going back from
                // DialecticalActivity does not return here.
                finish();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. finish closes the activity, and
        // overridePendingTransition, called right after it, replaces the default exit animation
        // with the fade-in and fade-out pair.
        finish();
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

}
