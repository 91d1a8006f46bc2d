/*
 * Loads one prescription order from the server by its id and shows its status, patient, fees and
 * up to three herbal prescriptions in parallel sets of views. It also offers copying the order
 * number, showing a payment QR code, sharing to WeChat, and recalling or voiding the prescription.
 * onCreate binds the views and reads mOrderId, and initData sends the detail request and sets up
 * three herb grids. A successful response is parsed into OrderDetailBean and handed to
 * initView(OrderDetailBean), which stores it and caches patient fields for the dialogs and the
 * recall path. A successful recall writes a local DB record from that stored bean, then posts the
 * herb list as a batch temp prescription, and only if that succeeds opens DialecticalActivity and
 * finishes this screen.
 */
package com.solnerio.bjhzy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.DrugAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.BatchTempPrescription;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.OrderDetailBean;
import com.solnerio.bjhzy.bean.RefreshEvent;
import com.solnerio.bjhzy.bean.ShareBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.OrderScanCodePayDialog;
import com.solnerio.bjhzy.dialog.OrderWeChatSendDialog;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UmengUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 处方详情
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Title bar text. It starts as "处方详情" in initView() and is then replaced with a status title
     * by the pay-state switch in initView(OrderDetailBean).
     */
    @BindView(R.id.tv_title)
    private
    TextView mTitle;

    /**
     * 订单编号
     */
    @BindView(R.id.mTvOrderNumber)
    private
    TextView mTvOrderNumber;
    /**
     * 订单状态图标和文字
     */
    @BindView(R.id.tv_order_state_content)
    private
    TextView mItemState;
    /**
     * Status icon. The pay-state switch picks its mipmap, and pay states 1, 4 and 5 share
     * icon_daizhifu.
     */
    @BindView(R.id.iv_order_state_icon)
    private ImageView mIvOrderState;
    /**
     * 支付，配送类型
     */
    @BindView(R.id.mOrderPayWay)
    private
    View mOrderPayWay;

    /**
     * Sending-status block. It is reset to GONE on each render and shown only for an unhandled
     * waiting-to-pay order (pay state 1, handlestate 0, servicetype not "5") or a sent order (pay
     * state 4).
     */
    @BindView(R.id.ll_order_detail_send_status)
    private
    LinearLayout mLlOrderSendStatus;

    /**
     * Delivery-method row. It is shown only for pay state 2, where mTvPeisong gets its text.
     */
    @BindView(R.id.mOrderSendWay)
    private
    View mOrderSendWay;
    /**
     * Hidden on every successful render and never filled here.
     */
    @BindView(R.id.mTvOrderDealNumber)
    private TextView mTvOrderDealNumber;
    /**
     * 开方时间
     */
    @BindView(R.id.mTvOrderTime)
    private
    TextView mTvOrderTime;

    /**
     * Payment-time row. It stays GONE when the order's paytime is 0 and otherwise shows the
     * formatted time.
     */
    @BindView(R.id.mTvPayTime)
    private
    TextView mTvPayTime;
    /**
     * Delivery text. A sendtype of exactly "1" gives "快递配送"; any other value gives "上门自取".
     */
    @BindView(R.id.mTvPeisong)
    private
    TextView mTvPeisong;
    /**
     * 患者信息
     */
    @BindView(R.id.mTvPatientInfo)
    private
    TextView mTvPatientInfo;
    /**
     * 初步诊断
     */
    @BindView(R.id.mTvZhenduanInfo)
    private
    TextView mTvZhenduanInfo;
    /**
     * 饮食禁忌
     */
    @BindView(R.id.mRlOrderTaboo)
    private
    RelativeLayout mRlOrderTaboo;
    /**
     * Taboo text. Its parent row mRlOrderTaboo is hidden when the taboo is null or empty.
     */
    @BindView(R.id.mTvOrderTaboo)
    private
    TextView mTvOrderTaboo;
    /**
     * 煎煮费
     */
    @BindView(R.id.mTvFee)
    private
    TextView mTvFee;
    /**
     * 总费用
     */
    @BindView(R.id.mTvTotalPrice)
    private
    TextView mTvTotalPrice;
    /**
     * 可见范围
     */
    @BindView(R.id.mTvPrescribeVisible)
    private
    TextView mTvPrescribeVisible;

    /**
     * 将要发送至患者手机
     */
    private UMWeb mShareContent;

    /**
     * Herb grid for the first prescription. initData gives it a wrapping row flexbox, so herbs
     * flow across several lines.
     */
    @BindView(R.id.mRvDrug)
    private
    RecyclerView mDrugRv;

    /**
     * Price of the first prescription, taken from getPriceString() of element 0.
     */
    @BindView(R.id.mTvDrugPrice)
    private
    TextView mTvDrugPrice;

    /**
     * Price row for the second prescription. It is visible only when the order has two or three
     * prescriptions.
     */
    @BindView(R.id.ll_DrugPriceTwo)
    private
    LinearLayout LLDrugPriceTwo;
    /**特殊说明*/
    @BindView(R.id.mRlOrderSpecial)
    private RelativeLayout mRlOrderSpecial;
    /**
     * Special advice of the first prescription. Its row mRlOrderSpecial collapses when the advice
     * is empty.
     */
    @BindView(R.id.mTvOrderSpecial)
    private TextView mTvOrderSpecial;

    /**
     * Price text of the second prescription, filled only in the two- and three-prescription
     * branches.
     */
    @BindView(R.id.mTvDrugPriceTwo)
    private
    TextView mTvDrugPriceTwo;

    /**
     * Price row for the third prescription, visible only in the three-prescription branch.
     */
    @BindView(R.id.ll_DrugPriceThree)
    private
    LinearLayout LLDrugPriceThree;

    /**
     * Price text of the third prescription.
     */
    @BindView(R.id.mTvDrugPriceThree)
    private
    TextView mTvDrugPriceThree;
    /**替代药*/
    @BindView(R.id.mLlSubstitute)
    private LinearLayout mLlSubstitute;
    /**
     * Substitute text. In every branch it comes from the first prescription, and the first
     * prescription's isShowFry() decides whether mLlSubstitute shows.
     */
    @BindView(R.id.mTvSubstitute)
    private TextView mTvSubstitute;

    /**
     * initView(OrderDetailBean) only toggles this view's visibility, together with the other
     * per-prescription views.
     */
    @BindView(R.id.tv_order_kaifang_plan)
    private
    TextView mTvPlanName;

    /**
     * 共xx剂，每日xx剂，每剂分xx次服用
     */
    @BindView(R.id.mTvFrequency)
    private
    TextView mTvFrequency;

    /**
     * 共xx剂，每日xx剂，每剂分xx次服用
     */
    @BindView(R.id.mTvFrequency_two)
    private
    TextView mTvFrequencyTwo;

    /**
     * Dosage line for the third prescription, built with the same span pattern as mTvFrequency.
     */
    @BindView(R.id.mTvFrequency_three)
    private
    TextView mTvFrequencyThree;

    /**
     * 用药须知时间
     */
    @BindView(R.id.mLlTakeMedicationTime)
    private
    LinearLayout mLlTakeMedicationTime;
    /**
     * Medication time from the order-level bean. Its container mLlTakeMedicationTime collapses
     * when the value is empty.
     */
    @BindView(R.id.mTvTakeTime)
    private TextView mTvTakeTime;

    /**
     * Dosage form and brand text of the first prescription, taken from getHealString().
     */
    @BindView(R.id.mTvShapeAndBrand)
    private
    TextView mTvShapeAndBrand;

    /**
     * Header for the first prescription. Only its visibility is switched here.
     */
    @BindView(R.id.tv_order_kaifang_r)
    private
    TextView mTvKaiFangR;

    /**
     * Action button. Its text also works as a mode flag: onViewClicked recalls the prescription
     * only when the text equals "撤回处方", and any other text opens the void screen. So text changes
     * in the pay-state switch change what a tap does.
     */
    @BindView(R.id.tv_operate)
    private
    TextView tv_operate;

    /**
     * Herb grid for the second prescription. It gets its own FlexboxLayoutManager instance in
     * initData.
     */
    @BindView(R.id.mRvDrug_two)
    private
    RecyclerView mDrugRvTwo;


    /**
     * Dosage form and brand of the second prescription.
     */
    @BindView(R.id.mTvShapeAndBrand_two)
    private
    TextView mTvShapeAndBrandTwo;

    /**
     * Header for the second prescription, visible for two or three prescriptions.
     */
    @BindView(R.id.tv_order_kaifang_r_two)
    private
    TextView mTvKaiFangRTwo;

    /**
     * Herb grid for the third prescription.
     */
    @BindView(R.id.mRvDrug_three)
    private
    RecyclerView mDrugRvThree;


    /**
     * Dosage form and brand of the third prescription.
     */
    @BindView(R.id.mTvShapeAndBrand_three)
    private
    TextView mTvShapeAndBrandThree;

    /**
     * Header for the third prescription, visible only when there are three.
     */
    @BindView(R.id.tv_order_kaifang_r_three)
    private
    TextView mTvKaiFangRThree;

    /**
     * Second prescription's plan name. Only its visibility is toggled.
     */
    @BindView(R.id.tv_order_kaifang_plan_two)
    private
    TextView mTvPlanNameTwo;

    /**
     * Third prescription's plan name. Only its visibility is toggled.
     */
    @BindView(R.id.tv_order_kaifang_plan_three)
    private
    TextView mTvPlanNameThree;


    /**
     * Special-advice row for the second prescription. The single-prescription branch does not
     * touch it.
     */
    @BindView(R.id.mRlOrderSpecial1)
    private RelativeLayout mRlOrderSpecial1;
    /**
     * Special-advice text of the second prescription.
     */
    @BindView(R.id.mTvOrderSpecial1)
    private TextView mTvOrderSpecial1;

    /**
     * Special-advice text of the third prescription.
     */
    @BindView(R.id.mTvOrderSpecial2)
    private TextView mTvOrderSpecial2;
    /**
     * Special-advice row for the third prescription. Only the three-prescription branch sets it.
     */
    @BindView(R.id.mRlOrderSpecial2)
    private RelativeLayout mRlOrderSpecial2;

    /**
     * Enquiry-price row. It is made visible whenever the order has at least one order-info entry.
     */
    @BindView(R.id.ll_mEnquiryPrice)
    private LinearLayout ll_mEnquiryPrice;
    /**
     * Enquiry price of the first order-info entry.
     */
    @BindView(R.id.mTvEnquiryPrice)
    private TextView mTvEnquiryPrice;

    /**
     * Adapter for the first herb grid. initData builds it over mHerbalList, and
     * initView(OrderDetailBean) refreshes it with setNewData on that same list.
     */
    private DrugAdapter mDrugAdapter;
    /**
     * Adapter for the second herb grid, over mHerbalListTwo.
     */
    private DrugAdapter mDrugAdapterTwo;
    /**
     * Adapter for the third herb grid, over mHerbalListThree.
     */
    private DrugAdapter mDrugAdapterThree;
    /**
     * Backing list of the first grid. Herbs are added with addAll and never cleared in this class,
     * so each render appends to what is already there.
     */
    private List<Herbal> mHerbalList = new ArrayList<>();
    /**
     * Backing list of the second grid, filled only when there are two or three prescriptions.
     */
    private List<Herbal> mHerbalListTwo = new ArrayList<>();
    /**
     * Backing list of the third grid, filled only when there are three prescriptions.
     */
    private List<Herbal> mHerbalListThree = new ArrayList<>();

    /**
     * Patient name cached by initView(OrderDetailBean). It is read by the WeChat dialog and by the
     * local DB write after a recall, and stays null until the detail request succeeds.
     */
    private String mPatientName;
    /**
     * Patient sex, cached and used the same way as mPatientName.
     */
    private String mPatientSex;
    /**
     * Patient age, cached and used the same way as mPatientName.
     */
    private String mPatientAge;

    private int mCurPageTag = 0;

    /**
     * 订单编号
     */
    private String mOrderNumber;

    /**
     * Patient id from the first order-info entry. It goes to the void screen, the local DB record,
     * the batch temp prescription and DialecticalActivity.
     */
    private String mPatientId;
    /**
     * Order id read from the launching Intent. Every request here (detail, recall, share, QR code)
     * sends it.
     */
    private String mOrderId;

    /**
     * Last loaded order. Only initView(OrderDetailBean) assigns it, and SaveLocalShareBean reads
     * it, so recall handling relies on the detail request having succeeded.
     */
    private OrderDetailBean orderDetailBean;

    /**
     * Handling state of the first order-info entry. Within pay state 1, 0 means unhandled, 1
     * recalled and 2 voided; other values leave that case's title, icon and button text unchanged.
     */
    private int handlestate = 0;//查询处方的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    /**
     * The order id comes from the "ORDER_ID" entry of the "BUNDLE_EXTRA_ONLINE_PRESCRIBE" bundle
     * when that bundle exists, otherwise from a plain "ORDER_ID" string extra. If neither is
     * present, mOrderId stays null and is sent as is.
     */
    private void initView() {
        mTitle.setText("处方详情");
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE");
        if (bundle!=null){
            mOrderId = bundle.getString("ORDER_ID");
        }
        else {
            mOrderId = getIntent().getStringExtra("ORDER_ID");
        }
    }

    /**
     * The detail request is fired first, and the three grids are configured right after. Each
     * RecyclerView gets its own FlexboxLayoutManager, because a layout manager cannot be attached
     * to more than one RecyclerView. Each one lays items in rows that wrap and stretch to the line
     * height.
     */
    private void initData() {
        requestData();

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);

        FlexboxLayoutManager flexboxLayoutManager2 = new FlexboxLayoutManager(this);
        flexboxLayoutManager2.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager2.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager2.setAlignItems(AlignItems.STRETCH);

        FlexboxLayoutManager flexboxLayoutManager3 = new FlexboxLayoutManager(this);
        flexboxLayoutManager3.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager3.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager3.setAlignItems(AlignItems.STRETCH);

        // Each adapter wraps the member list that initView(OrderDetailBean) later fills.
        mDrugAdapter = new DrugAdapter(mHerbalList);
        mDrugRv.setLayoutManager(flexboxLayoutManager);

        mDrugAdapterTwo = new DrugAdapter(mHerbalListTwo);
        mDrugRvTwo.setLayoutManager(flexboxLayoutManager2);

        mDrugAdapterThree = new DrugAdapter(mHerbalListThree);
        mDrugRvThree.setLayoutManager(flexboxLayoutManager3);

        // The adapters are attached only after each grid has its layout manager.
        mDrugAdapter.bindToRecyclerView(mDrugRv);
        mDrugAdapterTwo.bindToRecyclerView(mDrugRvTwo);
        mDrugAdapterThree.bindToRecyclerView(mDrugRvThree);
    }

    /**
     * Posts the order id as JSON to the detail endpoint. isShowDialog maps the callback's progress
     * flag onto the activity's loading dialog, and onSucceed renders the parsed order.
     */
    private void requestData() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getOrderDetailUrl(),
                UrlUtils.getOrderDetailParams(mOrderId)), new NetCallBack() {


            // The same show/dismiss mapping is repeated in every request callback of this
            // activity.
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                Gson gson = new Gson();
                // This local variable shadows the field. The field is set only inside
                // initView(OrderDetailBean).
                OrderDetailBean orderDetailBean = gson.fromJson(data, OrderDetailBean.class);
                // Gson returns null for empty input, so an empty body shows the raw response text
                // as a toast instead of rendering.
                if (orderDetailBean == null) {
                    ToastUtils.showShort(data);
                } else {
                    initView(orderDetailBean);
                }
            }
        });
    }

    /**
     * Stores the order and fills the screen, but only when the order-info list is non-null and
     * non-empty. Only element 0 of that list is used. The size of its prescription list (1, 2 or
     * 3) picks how many of the three parallel view sets are shown and filled. Any other size,
     * including zero, sets none of the prescription views.
     */
    private void initView(OrderDetailBean orderDetailBean) {

        this.orderDetailBean = orderDetailBean;
        if (orderDetailBean.getOrderprescriptioninfos() != null) {
            if (orderDetailBean.getOrderprescriptioninfos().size() > 0) {

                List<OrderDetailBean.OrderprescriptioninfosBean> lists = orderDetailBean.getOrderprescriptioninfos();
                // The order number shown and copied is the id of the first order-info entry.
                mOrderNumber = lists.get(0).getId();

                ll_mEnquiryPrice.setVisibility(View.VISIBLE);
                mTvEnquiryPrice.setText(orderDetailBean.getOrderprescriptioninfos().get(0).getEnquiryprice());


                mTvOrderNumber.setText("订单编号：" + mOrderNumber);

                List<OrderDetailBean.OrderprescriptioninfosBean> datas = orderDetailBean.getOrderprescriptioninfos();

                if (datas != null && !datas.isEmpty()) {
                    // handlestate must be read before the pay-state switch below, which branches
                    // on it for pay state 1.
                    handlestate = lists.get(0).getHandlestate();
                    // buytime is epoch milliseconds, formatted as "yyyy-MM-dd HH:mm" in the
                    // device's default locale and time zone.
                    String time = TimeUtils.millis2String(orderDetailBean.getOrderprescriptioninfos().get(0).getBuytime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
                    mTvOrderTime.setVisibility(View.VISIBLE);
                    mTvOrderTime.setText("开方时间：" + time);
                    long paytime = orderDetailBean.getOrderprescriptioninfos().get(0).getPaytime();
                    // A paytime of 0 hides the payment-time row instead of printing the epoch
                    // start.
                    if (paytime == 0) {
                        mTvPayTime.setVisibility(View.GONE);
                    } else {
                        String payTime = TimeUtils.millis2String(paytime, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()));
                        mTvPayTime.setVisibility(View.VISIBLE);
                        mTvPayTime.setText("支付时间：" + payTime);
                    }
                } else {
                    mTvOrderTime.setVisibility(View.GONE);
                    mTvPayTime.setVisibility(View.GONE);
                }

                mTvOrderDealNumber.setVisibility(View.GONE);


                OrderDetailBean.OrderprescriptioninfosBean bean = orderDetailBean.getOrderprescriptioninfos().get(0);

                // All three optional blocks are reset to GONE first, so each case below only
                // switches on what it needs.
                mOrderPayWay.setVisibility(View.GONE);
                mLlOrderSendStatus.setVisibility(View.GONE);
                mOrderSendWay.setVisibility(View.GONE);

                LogUtils.e("处方：：：" + handlestate + "//" + bean.getPayStateName());
                // Pay-state code from the bean. The case labels follow the inline notes: 1 waiting
                // to pay, 2 paid, 3 cancelled, 4 sent, 5 waiting to send, 6 cancelled by timeout,
                // 7 cancelled manually. A code outside 1–7 leaves the title, icon and status text
                // from the layout.
                switch (bean.getPayStateName()) {
                    case 1://待支付
                        // servicetype "5" suppresses the payment-method block. Otherwise, the
                        // payment and sending blocks appear only while the order is unhandled.
                        if (!bean.getServicetype().equals("5")) {
                            if (handlestate == 0) {
                                mOrderPayWay.setVisibility(View.VISIBLE);
                                mLlOrderSendStatus.setVisibility(View.VISIBLE);
                            }
                        }

                        // A recalled prescription relabels the button to "作废处方", so the next tap
                        // opens ToVoidOrderActivity.
                        if (handlestate == 1) {
                            mTitle.setText("处方已撤回");
                            mItemState.setText("处方已撤回");
                            tv_operate.setText("作废处方");
                            mIvOrderState.setImageResource(R.mipmap.icon_chehui);
                        }
                        // A voided prescription gets an empty button label. Any text other than
                        // "撤回处方" still takes the void branch in onViewClicked.
                        if (handlestate == 2) {
                            mTitle.setText("处方已作废");
                            mItemState.setText("处方已作废");
                            tv_operate.setText("");
                            mIvOrderState.setImageResource(R.mipmap.icon_zuofei);
                        }
                        // Only an unhandled waiting-to-pay order gets the "撤回处方" label that
                        // enables the recall request.
                        if (handlestate == 0) {
                            mItemState.setText("等待患者支付");
                            mIvOrderState.setImageResource(R.mipmap.icon_daizhifu);
                            tv_operate.setText("撤回处方");
                            mTitle.setText("处方待支付");
                        }
                        break;
                    case 2://已支付
                        // Paid orders are the only ones that show the delivery-method row.
                        mOrderSendWay.setVisibility(View.VISIBLE);
                        mTvPeisong.setText(bean.getSendtype().equals("1") ? "快递配送" : "上门自取");

                        mItemState.setText("支付已完成");
                        mIvOrderState.setImageResource(R.mipmap.icon_yizhifu);
                        mTitle.setText("处方已支付");
                        break;
                    case 3://已取消
                        mItemState.setText("订单已取消");
                        mIvOrderState.setImageResource(R.mipmap.icon_quxiao);
                        mTitle.setText("处方已取消");
                        break;
                    case 4://已发送
                        // For a sent order the sending block is shown regardless of servicetype;
                        // only the payment block still depends on servicetype.
                        mLlOrderSendStatus.setVisibility(View.VISIBLE);
                        if (!bean.getServicetype().equals("5")) {
                            mOrderPayWay.setVisibility(View.VISIBLE);
                        }

                        mItemState.setText("已短信发送给患者");
                        mIvOrderState.setImageResource(R.mipmap.icon_daizhifu);
                        mTitle.setText("处方已发送");
                        break;
                    case 5://待发送
                        // For waiting-to-send orders the sending block stays hidden, and only the
                        // payment block can appear.
                        if (!bean.getServicetype().equals("5")) {
                            mOrderPayWay.setVisibility(View.VISIBLE);
                        }

                        mItemState.setText("待发送给患者");
                        mIvOrderState.setImageResource(R.mipmap.icon_daizhifu);
                        mTitle.setText("处方待发送");
                        break;
                    case 6://订单超时取消
                        mItemState.setText("订单已取消（支付超时）");
                        mIvOrderState.setImageResource(R.mipmap.icon_quxiao);
                        mTitle.setText("处方已取消");
                        break;
                    case 7://人工取消
                        mItemState.setText("订单已取消（人工取消）");
                        mIvOrderState.setImageResource(R.mipmap.icon_quxiao);
                        mTitle.setText("处方已取消");
                        break;
                }

                // These patient fields are cached for the WeChat dialog and for SaveLocalShareBean
                // after a recall.
                mPatientId = bean.getPatientid();//患者id
                mPatientName = bean.getHispatientname();//姓名
                mPatientSex = bean.getSex();//性别
                mPatientAge = bean.getHisage();//年龄

                // Name, sex and age are joined with two spaces each. A null field prints as "null"
                // through string concatenation.
                String patientInfo = mPatientName + "  " + mPatientSex + "  " + mPatientAge;//姓名  性别  年龄
                mTvPatientInfo.setText(patientInfo);
                // Shows the conclusion. The local DB write uses getDoctorconclusion() instead.
                mTvZhenduanInfo.setText(bean.getConclusion());
                //禁忌

                mRlOrderTaboo.setVisibility(TextUtils.isEmpty(bean.getTaboo()) ? View.GONE : View.VISIBLE);
                // The taboo text is set even when the row toggled just above is hidden, since
                // TextUtils.isEmpty treats null and "" alike.
                mTvOrderTaboo.setText(bean.getTaboo());

                // The medication-time row follows the same empty-check rule as the taboo row.
                mLlTakeMedicationTime.setVisibility(TextUtils.isEmpty(bean.getMedicationtime()) ? View.GONE : View.VISIBLE);
                mTvTakeTime.setText(bean.getMedicationtime());


                // The fee is shown as "¥ " followed by getTotalproportionprice(), and the total
                // uses the bean's preformatted string.
                mTvFee.setText("¥ " + bean.getTotalproportionprice());
                mTvTotalPrice.setText(bean.getTotalString());

                // One prescription: only the first view set is shown, and the second and third
                // sets are hidden.
                if (bean.getReOrderprescriptioninfo().size() == 1) {//1药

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

                    mTvKaiFangR.setVisibility(View.VISIBLE);
                    mTvKaiFangRTwo.setVisibility(View.GONE);
                    mTvKaiFangRThree.setVisibility(View.GONE);

                    mTvDrugPrice.setVisibility(View.VISIBLE);
                    LLDrugPriceTwo.setVisibility(View.GONE);
                    LLDrugPriceThree.setVisibility(View.GONE);

                    // Price and form/brand text come from the prescription's own formatted
                    // getters.
                    mTvDrugPrice.setText(bean.getReOrderprescriptioninfo().get(0).getPriceString());
                    mTvShapeAndBrand.setText(bean.getReOrderprescriptioninfo().get(0).getHealString());

                    // Gray labels (color_434343) alternate with numbers in colorPrimary, and
                    // medicationtime is appended last with no color set. For example, totaldosage
                    // 7, daydosage 1 and taketime 2 give "共 7 剂，每日 1 剂，每剂分 2 次服用 " followed by
                    // medicationtime. Here " 次服用 " keeps a trailing space, unlike the
                    // multi-prescription branches.
                    mTvFrequency.setText(new SpanUtils().append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 次服用 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getMedicationtime())).create());

                    // Herbs are appended to the list the adapter was built on, and then the same
                    // list is passed back through setNewData.
                    mHerbalList.addAll(bean.getReOrderprescriptioninfo().get(0).getOrdermedicines());

                    mDrugAdapter.setNewData(mHerbalList);

                    // In this branch visibility comes from the order-level getCheckString(). The
                    // two- and three-prescription branches use the first prescription's
                    // getCheckString() instead.
                    mTvPrescribeVisible.setText(bean.getCheckString());
                    mRlOrderSpecial.setVisibility(TextUtils.isEmpty(bean.getReOrderprescriptioninfo().get(0).getSpecialadvice()) ? View.GONE : View.VISIBLE);
                    mTvOrderSpecial.setText(bean.getReOrderprescriptioninfo().get(0).getSpecialadvice());

                    // The substitute row depends only on the first prescription, here and in the
                    // other branches.
                    mLlSubstitute.setVisibility(bean.getReOrderprescriptioninfo().get(0).isShowFry() ? View.VISIBLE : View.GONE);
                    mTvSubstitute.setText(bean.getReOrderprescriptioninfo().get(0).getGenerationfryString());
                } else if (bean.getReOrderprescriptioninfo().size() == 2) {//1药，2药

                    // Two prescriptions: the first two view sets are shown, and the third is
                    // hidden.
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

                    mTvKaiFangR.setVisibility(View.VISIBLE);
                    mTvKaiFangRTwo.setVisibility(View.VISIBLE);
                    mTvKaiFangRThree.setVisibility(View.GONE);

                    mTvDrugPrice.setVisibility(View.VISIBLE);
                    LLDrugPriceTwo.setVisibility(View.VISIBLE);
                    LLDrugPriceThree.setVisibility(View.GONE);

                    // Index 0 feeds the first view set and index 1 the second.
                    mTvDrugPrice.setText(bean.getReOrderprescriptioninfo().get(0).getPriceString());
                    mTvDrugPriceTwo.setText(bean.getReOrderprescriptioninfo().get(1).getPriceString());

                    mTvShapeAndBrand.setText(bean.getReOrderprescriptioninfo().get(0).getHealString());
                    mTvShapeAndBrandTwo.setText(bean.getReOrderprescriptioninfo().get(1).getHealString());


                    mTvFrequency.setText(new SpanUtils().append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getMedicationtime())).create());

                    // The second dosage line uses the same span pattern as the first, with values
                    // from prescription 1.
                    mTvFrequencyTwo.setText(new SpanUtils().append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getMedicationtime())).create());

                    // Each grid's list receives the herbs of its own prescription index.
                    mHerbalList.addAll(bean.getReOrderprescriptioninfo().get(0).getOrdermedicines());
                    mHerbalListTwo.addAll(bean.getReOrderprescriptioninfo().get(1).getOrdermedicines());

                    mDrugAdapter.setNewData(mHerbalList);
                    mDrugAdapterTwo.setNewData(mHerbalListTwo);

                    // The visibility text comes from the first prescription only.
                    mTvPrescribeVisible.setText(bean.getReOrderprescriptioninfo().get(0).getCheckString());

                    mRlOrderSpecial.setVisibility(TextUtils.isEmpty(bean.getReOrderprescriptioninfo().get(0).getSpecialadvice()) ? View.GONE : View.VISIBLE);
                    mTvOrderSpecial.setText(bean.getReOrderprescriptioninfo().get(0).getSpecialadvice());
                    // Second-prescription advice goes to mRlOrderSpecial1. mRlOrderSpecial2 is not
                    // touched in this branch.
                    mRlOrderSpecial1.setVisibility(TextUtils.isEmpty(bean.getReOrderprescriptioninfo().get(1).getSpecialadvice()) ? View.GONE : View.VISIBLE);
                    mTvOrderSpecial1.setText(bean.getReOrderprescriptioninfo().get(1).getSpecialadvice());

                    mLlSubstitute.setVisibility(bean.getReOrderprescriptioninfo().get(0).isShowFry() ? View.VISIBLE : View.GONE);
                    mTvSubstitute.setText(bean.getReOrderprescriptioninfo().get(0).getGenerationfryString());
                } else if (bean.getReOrderprescriptioninfo().size() == 3) {//1药，2药，3药

                    // Three prescriptions: all three view sets are shown, with indices 0, 1 and 2
                    // mapped to the plain, Two and Three views.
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

                    mTvKaiFangR.setVisibility(View.VISIBLE);
                    mTvKaiFangRTwo.setVisibility(View.VISIBLE);
                    mTvKaiFangRThree.setVisibility(View.VISIBLE);

                    mTvDrugPrice.setVisibility(View.VISIBLE);
                    LLDrugPriceTwo.setVisibility(View.VISIBLE);
                    LLDrugPriceThree.setVisibility(View.VISIBLE);

                    // Prices are taken per index, one for each price view.
                    mTvDrugPrice.setText(bean.getReOrderprescriptioninfo().get(0).getPriceString());
                    mTvDrugPriceTwo.setText(bean.getReOrderprescriptioninfo().get(1).getPriceString());
                    mTvDrugPriceThree.setText(bean.getReOrderprescriptioninfo().get(2).getPriceString());

                    mTvShapeAndBrand.setText(bean.getReOrderprescriptioninfo().get(0).getHealString());
                    mTvShapeAndBrandTwo.setText(bean.getReOrderprescriptioninfo().get(1).getHealString());
                    mTvShapeAndBrandThree.setText(bean.getReOrderprescriptioninfo().get(2).getHealString());


                    mTvFrequency.setText(new SpanUtils().append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(0).getMedicationtime())).create());

                    mTvFrequencyTwo.setText(new SpanUtils().append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(1).getMedicationtime())).create());

                    // The third dosage line follows the same span pattern with values from
                    // prescription 2.
                    mTvFrequencyThree.setText(new SpanUtils().append("共 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(2).getTotaldosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每日 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(2).getDaydosage())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 剂，每剂分 ").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(2).getTaketime())).setForegroundColor(getResources().getColor(R.color.colorPrimary))
                            .append(" 次服用").setForegroundColor(getResources().getColor(R.color.color_434343)).append(String.valueOf(bean.getReOrderprescriptioninfo().get(2).getMedicationtime())).create());

                    // All three lists are filled before their adapters are refreshed.
                    mHerbalList.addAll(bean.getReOrderprescriptioninfo().get(0).getOrdermedicines());
                    mHerbalListTwo.addAll(bean.getReOrderprescriptioninfo().get(1).getOrdermedicines());
                    mHerbalListThree.addAll(bean.getReOrderprescriptioninfo().get(2).getOrdermedicines());

                    mDrugAdapter.setNewData(mHerbalList);
                    mDrugAdapterTwo.setNewData(mHerbalListTwo);
                    mDrugAdapterThree.setNewData(mHerbalListThree);

                    // Each prescription's special-advice row collapses on its own when that
                    // prescription's advice is empty.
                    mRlOrderSpecial.setVisibility(TextUtils.isEmpty(bean.getReOrderprescriptioninfo().get(0).getSpecialadvice()) ? View.GONE : View.VISIBLE);
                    mTvOrderSpecial.setText(bean.getReOrderprescriptioninfo().get(0).getSpecialadvice());
                    mRlOrderSpecial1.setVisibility(TextUtils.isEmpty(bean.getReOrderprescriptioninfo().get(1).getSpecialadvice()) ? View.GONE : View.VISIBLE);
                    mTvOrderSpecial1.setText(bean.getReOrderprescriptioninfo().get(1).getSpecialadvice());
                    mRlOrderSpecial2.setVisibility(TextUtils.isEmpty(bean.getReOrderprescriptioninfo().get(2).getSpecialadvice()) ? View.GONE : View.VISIBLE);
                    mTvOrderSpecial2.setText(bean.getReOrderprescriptioninfo().get(2).getSpecialadvice());

                    // As in the two-prescription branch, visibility text and substitute come from
                    // the first prescription.
                    mTvPrescribeVisible.setText(bean.getReOrderprescriptioninfo().get(0).getCheckString());

                    mLlSubstitute.setVisibility(bean.getReOrderprescriptioninfo().get(0).isShowFry() ? View.VISIBLE : View.GONE);
                    mTvSubstitute.setText(bean.getReOrderprescriptioninfo().get(0).getGenerationfryString());
                }
            }
        }
    }

    /**
     * Opens the WeChat-send confirmation. Confirm fetches the share parameters and shares; cancel
     * does nothing.
     */
    private void showWeChatDialog() {
        OrderWeChatSendDialog orderWeChatSendDialog = OrderWeChatSendDialog.newInstance();
        orderWeChatSendDialog.setListener(new OnDialogClickListener<String>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String data) {
                requestWeChatShareParams();
            }
        });
        // The patient fields are set by initView(OrderDetailBean), so before the detail loads they
        // are still null.
        orderWeChatSendDialog.setPatientInfo(mPatientName, mPatientSex, mPatientAge);
        orderWeChatSendDialog.showDialog(getFragmentManager());
    }

    /**
     * One handler for the back arrow, order-number copy, QR payment, WeChat send and the action
     * button, dispatched by view id.
     */
    @OnClick({R.id.iv_back,R.id.mTvPayScanCode, R.id.mTvPayWeChat, R.id.mTvOrderNumberCopy, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mTvOrderNumberCopy:
                // Copies mOrderNumber, the first order-info id, as plain text with a null label.
                // It is null if the detail has not loaded.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, mOrderNumber);
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort("复制成功");
                break;
            case R.id.mTvPayScanCode:
                //扫码支付
                requestQrcode();
                break;
            case R.id.mTvPayWeChat:
                //微信发送
                showWeChatDialog();
                break;
            case R.id.tv_operate:

                // The decision rests on the button's current text, which the pay-state switch in
                // initView(OrderDetailBean) sets.
                if (tv_operate.getText().toString().equals("撤回处方")) {
                    //撤回订单
                    FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getRecallOrderBase(),
                            UrlUtils.getRecallOrderBaseParams(mOrderId)), new NetCallBack() {


                        // Recall request callback. It keeps the loading dialog in step with the
                        // request.
                        @Override
                        public void isShowDialog(boolean isShow) {
                            if (isShow) {
                                showDialog();
                            } else {
                                dismissDialog();
                            }
                        }

                        @Override
                        public void onSucceed(String data) {
                            Gson gson = new Gson();
                            BaseJsonEntity baseJsonEntity = gson.fromJson(data, BaseJsonEntity.class);
                            // A negative result is treated as already recalled: it shows a toast
                            // and does nothing else. A non-negative result posts RefreshEvent("1")
                            // on the default EventBus, then starts the local save and batch update
                            // chain.
                            if (baseJsonEntity.getResult() < 0) {//撤回失败
                                ToastUtil.myToast("处方已撤回");
                            } else {
                                ToastUtil.myToast("处方撤回成功");
                                EventBus.getDefault().post(new RefreshEvent("1"));
                                // Continues through SaveLocalShareBean, then
                                // UpdateBatchTempPrescription, which opens DialecticalActivity on
                                // success.
                                SaveLocalShareBean();
                            }
                        }
                    });
                } else {//作废处方
                    // The void screen receives the patient id, the order id and the
                    // SHOWTOVOIDORDER flag set to true.
                    Intent intent = new Intent(OrderDetailActivity.this, ToVoidOrderActivity.class);
                    intent.putExtra("SHOWTOVOIDORDER", true);
                    intent.putExtra("mPatientId", mPatientId);
                    intent.putExtra("orderId", mOrderId);
                    startActivity(intent);

                }
                break;
        }

    }

    /**
     * Finishes instead of calling super, and overridePendingTransition comes right after finish()
     * so the fade is used for this exit.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Sends the order id and the logged-in doctor's id and receives the share fields. It builds a
     * UMWeb from the URL, headline, icon and content, and shares it to WeChat through the Umeng
     * ShareAction. Any Throwable while parsing or building is caught and shown as a toast with its
     * message.
     */
    private void requestWeChatShareParams() {
        String doctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getWeChatShare(),
                UrlUtils.getWeChatShareParams(mOrderId, doctorId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                try {
                    Gson gson = new Gson();
                    ShareBean shareBean = gson.fromJson(data, ShareBean.class);

                    // Gson yields null for an empty response body, which shows a generic error
                    // toast and skips the share.
                    if (shareBean == null) {
                        ToastUtils.showShort("发生未知错误请稍后重试");
                        return;
                    }

                    // The built web share is kept in mShareContent and then passed to ShareAction.
                    mShareContent = new UMWeb(shareBean.getUrl());
                    mShareContent.setTitle(shareBean.getHeadline());
                    UMImage shareImage = new UMImage(OrderDetailActivity.this, shareBean.getIcon());
                    mShareContent.setThumb(shareImage);
                    mShareContent.setDescription(shareBean.getContent());

                    //仅在已安装微信客户端时分享
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        // umShareListener reports each stage of the share with toasts.
                        new ShareAction(OrderDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(mShareContent).setCallback(umShareListener).share();
                    } else {
                        ToastUtils.showShort("未安装微信");
                    }

                } catch (Throwable tr) {
                    ToastUtils.showShort("微信处方分享：" + tr.getMessage());
                }
            }

        });
    }

    /**
     * Share callbacks. Each stage shows a toast prefixed with the platform, and only onResult also
     * records a share-success event through UmengUtils with the fixed key passed below.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + "分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享成功啦");
            UmengUtils umengUtils = new UmengUtils(OrderDetailActivity.this);
            umengUtils.setOrderShareSuccess("hzyapp_10032");       //处方分享
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error toast joins the platform name and the Throwable's message with no
            // separator.
            ToastUtils.showShort(platform + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");

        }
    };

    /**
     * 扫码支付
     */
    private void requestQrcode() {
        // Requests the payment QR code for mOrderId. An empty body shows an error toast. Otherwise
        // "qrcode" and "date" are read when present, and a missing key leaves that value as ""
        // while the dialog still opens. A JSON parse error only logs and shows no dialog.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getQrcode(),
                UrlUtils.getQrcodeParams(mOrderId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                Log.e("QrderDetail", data);
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.showShort("发生未知错误");
                } else {
                    String code = "";
                    String date = "";
                    try {
                        JSONObject jo = new JSONObject(data);
                        if (jo.has("qrcode")) {
                            code = jo.getString("qrcode");
                        }
                        if (jo.has("date")) {
                            date = jo.getString("date");
                        }
                        // The dialog opens even when both fields are empty.
                        showQrcodeDialog(code, date);
                    } catch (Exception e) {
                        LogUtils.eTag(OrderDetailActivity.class.getSimpleName(), e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 扫码支付
     *
     * @param code 二维码内容
     * @param date 二维码时间
     */
    private void showQrcodeDialog(String code, String date) {
        // The date is passed as the format argument of the order_qrcode_invalid_date string
        // resource, and the code is passed as is.
        OrderScanCodePayDialog orderScanCodePayDialog = OrderScanCodePayDialog.newInstance();
        orderScanCodePayDialog.setQrCodeInfo(code, getString(R.string.order_qrcode_invalid_date, date));
        orderScanCodePayDialog.showDialog(getFragmentManager());
    }

    /**
     * 保存在线开方订单信息到本地数据库（作为撤回开方的回显缓存）
     */
    private void SaveLocalShareBean() {
        // Writes one local record of the loaded order through DBFlowHelper.writeHerbalList,
        // stamped with the current time. Per prescription slot, dosage is passed as totaldosage,
        // taketime, daydosage (in that order, as strings), then medicationtime/specialadvice
        // pairs, then dosageformId/brandid pairs. Unused slots are filled with "". For a
        // prescription count outside 1–3 nothing is written, but the batch update still runs.
        OrderDetailBean.OrderprescriptioninfosBean bean = orderDetailBean.getOrderprescriptioninfos().get(0);

        if (bean.getReOrderprescriptioninfo().size() == 1) {//1药

            // One prescription: only slot 0 has data, and every field of slots 1 and 2 is "".
            DBFlowHelper.writeHerbalList(mPatientId, System.currentTimeMillis(), mPatientName
                    , mPatientSex, mPatientAge
                    , bean.getArguedisease(), bean.getDoctorconclusion()
                    , bean.getProportions(), bean.getServicetime(), bean.getEnquirypriceDouble()
                    , bean.getReOrderprescriptioninfo().get(0).getIsprescription()
                    //剂数
                    , "" + bean.getReOrderprescriptioninfo().get(0).getTotaldosage(), ""
                    + bean.getReOrderprescriptioninfo().get(0).getTaketime(), "" + bean.getReOrderprescriptioninfo().get(0).getDaydosage()
                    , "", "", "", "", "", ""
                    //医嘱
                    , bean.getReOrderprescriptioninfo().get(0).getMedicationtime(), bean.getReOrderprescriptioninfo().get(0).getSpecialadvice()
                    //服用时间
                    , "", "", "", "", bean.getReOrderprescriptioninfo().get(0).getDosageformId(), bean.getReOrderprescriptioninfo().get(0).getBrandid()
                    , "", "", "", ""
            );

        } else if (bean.getReOrderprescriptioninfo().size() == 2) {//2药
            // Two prescriptions: slots 0 and 1 have data, and slot 2's dosage, advice and
            // form/brand fields are "".
            DBFlowHelper.writeHerbalList(mPatientId, System.currentTimeMillis(), mPatientName
                    , mPatientSex, mPatientAge
                    , bean.getArguedisease(), bean.getDoctorconclusion()
                    , bean.getProportions(), bean.getServicetime(), bean.getEnquirypriceDouble()
                    , bean.getReOrderprescriptioninfo().get(0).getIsprescription()
                    //剂数
                    , "" + bean.getReOrderprescriptioninfo().get(0).getTotaldosage(), ""
                    + bean.getReOrderprescriptioninfo().get(0).getTaketime(), "" + bean.getReOrderprescriptioninfo().get(0).getDaydosage()
                    , "" + bean.getReOrderprescriptioninfo().get(1).getTotaldosage(), ""
                    + bean.getReOrderprescriptioninfo().get(1).getTaketime(), "" + bean.getReOrderprescriptioninfo().get(1).getDaydosage()
                    , "", "", ""
                    //医嘱
                    , bean.getReOrderprescriptioninfo().get(0).getMedicationtime(), bean.getReOrderprescriptioninfo().get(0).getSpecialadvice()
                    //服用时间
                    , bean.getReOrderprescriptioninfo().get(1).getMedicationtime(), bean.getReOrderprescriptioninfo().get(1).getSpecialadvice()
                    , "", "", bean.getReOrderprescriptioninfo().get(0).getDosageformId(), bean.getReOrderprescriptioninfo().get(0).getBrandid()
                    , bean.getReOrderprescriptioninfo().get(1).getDosageformId(), bean.getReOrderprescriptioninfo().get(1).getBrandid()
                    , "", ""
            );
        } else if (bean.getReOrderprescriptioninfo().size() == 3) {//3药
            // Three prescriptions: every slot is filled, from indices 0, 1 and 2.
            DBFlowHelper.writeHerbalList(mPatientId, System.currentTimeMillis(), mPatientName
                    , mPatientSex, mPatientAge
                    , bean.getArguedisease(), bean.getDoctorconclusion()
                    , bean.getProportions(), bean.getServicetime(), bean.getEnquirypriceDouble()
                    , bean.getReOrderprescriptioninfo().get(0).getIsprescription()
                    //剂数
                    , "" + bean.getReOrderprescriptioninfo().get(0).getTotaldosage(), ""
                    + bean.getReOrderprescriptioninfo().get(0).getTaketime(), "" + bean.getReOrderprescriptioninfo().get(0).getDaydosage()
                    , "" + bean.getReOrderprescriptioninfo().get(1).getTotaldosage(), ""
                    + bean.getReOrderprescriptioninfo().get(1).getTaketime(), "" + bean.getReOrderprescriptioninfo().get(1).getDaydosage()
                    , "" + bean.getReOrderprescriptioninfo().get(2).getTotaldosage(), ""
                    + bean.getReOrderprescriptioninfo().get(2).getTaketime(), "" + bean.getReOrderprescriptioninfo().get(2).getDaydosage()
                    //医嘱
                    , bean.getReOrderprescriptioninfo().get(0).getMedicationtime(), bean.getReOrderprescriptioninfo().get(0).getSpecialadvice()
                    //服用时间
                    , bean.getReOrderprescriptioninfo().get(1).getMedicationtime(), bean.getReOrderprescriptioninfo().get(1).getSpecialadvice()
                    , bean.getReOrderprescriptioninfo().get(2).getMedicationtime(), bean.getReOrderprescriptioninfo().get(2).getSpecialadvice()
                    , bean.getReOrderprescriptioninfo().get(0).getDosageformId(), bean.getReOrderprescriptioninfo().get(0).getBrandid()
                    , bean.getReOrderprescriptioninfo().get(1).getDosageformId(), bean.getReOrderprescriptioninfo().get(1).getBrandid()
                    , bean.getReOrderprescriptioninfo().get(2).getDosageformId(), bean.getReOrderprescriptioninfo().get(2).getBrandid()
            );
        }
        // Runs after the local write. Its request decides whether the screen moves to
        // DialecticalActivity.
        UpdateBatchTempPrescription(bean);//保存临时表的信息实现回显功能
    }

    /**
     * Flattens every herb of every prescription into one BatchTempPrescription. Each entry is
     * tagged "one", "two" or "three" by prescription index, and an index of 3 or more gets "". For
     * example, prescriptions with 5 and 3 herbs give 8 entries: five "one" and three "two". The
     * entries are posted with the "updateOrderMessageMedicine" action. A non-negative result opens
     * DialecticalActivity with the order's data and finishes this activity; a negative result
     * shows an error toast.
     */
    private void UpdateBatchTempPrescription(OrderDetailBean.OrderprescriptioninfosBean bean) {//更新批量处方临时表的信息（实现回显功能）
        List<BatchTempPrescription> params = new ArrayList<>();//编译批量处方临时表参数
        for (int i = 0; i < bean.getReOrderprescriptioninfo().size(); i++) {


            String one = "";


            // The tag is chosen by index so entries keep the prescription slot they came from.
            if (i == 0) one = "one";
            if (i == 1) one = "two";
            if (i == 2) one = "three";
            for (int j = 0; j < bean.getReOrderprescriptioninfo().get(i).getOrdermedicines().size(); j++) {

                // An empty or null patient id is replaced with "defaultbatchprescriptionid". The
                // pharmacy, form and brand come from the prescription, and drug, dosage and
                // decoction fields come from each herb.
                BatchTempPrescription batchTempPrescription = new BatchTempPrescription(one,
                        GlobalApplication.getInstance().getDoctor().getDoctorId(),
                        TextUtils.isEmpty(mPatientId)?"defaultbatchprescriptionid":mPatientId,
                        bean.getReOrderprescriptioninfo().get(i).getPhamacyId(),
                        bean.getReOrderprescriptioninfo().get(i).getDosageformId(),
                        bean.getReOrderprescriptioninfo().get(i).getBrandid(),
                        bean.getReOrderprescriptioninfo().get(i).getOrdermedicines().get(j).getDrugid(),
                        bean.getReOrderprescriptioninfo().get(i).getOrdermedicines().get(j).getDosage(),
                        bean.getReOrderprescriptioninfo().get(i).getOrdermedicines().get(j).getDecoctionname(),
                        bean.getReOrderprescriptioninfo().get(i).getOrdermedicines().get(j).getDecoctionid()
                );
                params.add(batchTempPrescription);
            }
        }
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getBatchTempPrescription(),
                UrlUtils.getParamsBatchTempPrescription(params, "updateOrderMessageMedicine")), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();

                } else {
                    dismissDialog();

                }
            }

            @Override
            public void onSucceed(String data) {
                Gson gson = new Gson();
                BaseJsonEntity baseJsonEntity = gson.fromJson(data, BaseJsonEntity.class);
                // Only a non-negative result moves on to the prescribing screen.
                if (baseJsonEntity.getResult() >= 0) {
                    Intent intent = new Intent(OrderDetailActivity.this, DialecticalActivity.class);
                    Bundle bundle = new Bundle();
                    // Page tag 0 and the title string resource are handed to DialecticalActivity
                    // together with patient, doctor and order ids.
                    bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", getString(R.string.im_item_open));
                    bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 0);
                    bundle.putString("PATIENT_ID", mPatientId);
                    bundle.putString("doctor_id", GlobalApplication.getInstance().getDoctor().getDoctorId());

                    bundle.putString("ORDER_ID", mOrderId);
                    bundle.putBoolean("SHOWTOVOIDORDER", true);//已撤回处方，打开开方页面回显
                    intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
                    startActivity(intent);
                    // This screen closes once the prescribing screen has been started.
                    finish();
                } else {
                    ToastUtil.myToast("查询订单异常,请稍后重试");
                }
            }

        });
    }
}
