/*
 * Shows the quick-prescribe screen: three entry rows (phone, WeChat, photo), a paged list of the
 * doctor's contacts and a status banner driven by a cached authentication code. onCreate binds the
 * views, builds the adapter, loads page one and shows a permission prompt. Each successful
 * contacts response is appended to mContactList, the one list the adapter, the search screen and
 * item clicks all share. Every route into DialecticalActivity packs its extras into one nested
 * Bundle under "BUNDLE_EXTRA_ONLINE_PRESCRIBE". The integer tag in that Bundle tells the routes
 * apart: 0 for a contact row, 1 for the phone route and 2 for the WeChat route.
 */
package com.solnerio.bjhzy.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.adapter.ContactAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.base.Permission;
import com.solnerio.bjhzy.bean.ContactList;
import com.solnerio.bjhzy.bean.DialecticalReusePrescribeBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.FastPrescribeBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.PatientInfoBean;
import com.solnerio.bjhzy.bean.WeChatJumpBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.PermissionDialog;
import com.solnerio.bjhzy.dialog.PrescribePhoneDialog;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UmengUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;

/**
 * 快捷开方
 * 手机问诊,微信开方,照片开方,
 */

public class FastPrescribeActivity extends BaseActivity {

    @BindView(R.id.mContactRv)
    private RecyclerView       mRvContacts;
    @BindView(R.id.layout_telephone)
    private RelativeLayout     mLayTelephone;
    @BindView(R.id.layout_wechat)
    private RelativeLayout     mLayWeChat;
    @BindView(R.id.layout_photo)
    private RelativeLayout     mLayPhoto;
    @BindView(R.id.tv_title)
    private TextView           mTvTitle;
    @BindView(R.id.ll_goauth)
    private LinearLayout       LLGoSAuth;
    @BindView(R.id.btn_goauth)
    private Button             mBtn_goauth;
    @BindView(R.id.tv_goauth)
    private TextView           tvGoAuth;
    @BindView(R.id.card_view)
    private CardView           card_view;
    @BindView(R.id.iv_warning_visiable)
    private ImageView          iv_warning_visiable;
    @BindView(R.id.tv_message_warning_content)
    private TextView           tv_message_warning_content;
    @BindView(R.id.ll_contacts_empty)
    private LinearLayout       mLlEmpty;
    /**
     * Built in initView on top of mContactList, so adapter positions index straight into that
     * list.
     */
    private ContactAdapter     mContactAdapter;
    private UmengUtils         umengUtils;
    /**
     * Created once by setPermission and reused, so a repeat call only re-shows the same dialog.
     */
    private PermissionDialog   mDialog            = null;

    /**
     * Assigned only when the permission dialog is confirmed; onRequestPermissionsResult forwards
     * results to it.
     */
    private Permission.Builder mPermissionBuilder;
    private ArrayList<PatientBean> mContactList = new ArrayList<>();

    private DoctorBean mDoctor;

    /**
     * Set by judgePatient before validation, then read by jumpToPhonePrescribe for the button
     * caption and the telephone extra.
     */
    private String     mTelephone;
    /**
     * Page size, also the end-of-data test: a page with fewer than 30 items is treated as the last
     * one.
     */
    private int        pageLength = 30;
    /**
     * One-based page number sent with the next contacts request; it grows by one after each
     * successful response.
     */
    private int        pagination = 1;
    /**
     * Acts as a "more pages remain" flag. It goes false after a short page, and initData then
     * returns at once.
     */
    private boolean isRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_prescribe);
        // Injection has to run before initView, because initView dereferences the bound fields.
        ViewUtils.inject(this);
        initView();
        initData();
        setPermission();
    }

    /**
     * Builds the explanation dialog on first use. Confirming it requests six runtime permissions
     * (storage read/write, audio, phone state, calling and camera) through Permission.Builder.
     * Cancel does nothing.
     */
    private void setPermission() {
        if (mDialog == null) {
            mDialog = new PermissionDialog(this);
            mDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm(Object object) {
                    mPermissionBuilder = new Permission.Builder();
                    mPermissionBuilder.activity(FastPrescribeActivity.this).requestPermissionFeature(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA}, new Permission.PermissionListener() {
                        @Override
                        public void denied() {
                            ToastUtils.showShort("需要权限,请同意");
                        }

                        @Override
                        public void granted() {
                        }

                        @Override
                        public void deniedNeverAsk() {
                            ToastUtils.showShort("拒绝权限后,部分功能会受到限制.");
                        }
                    });

                }

                @Override
                public void onCancel() {
                }
            });
        }
        // Guards against showing a dialog that is already on screen.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * The three entry rows inflate the same item layout, so each row's icon and texts are found by
     * the same child ids inside its own container.
     */
    private void initView() {
        mTvTitle.setText(R.string.fast_prescribe_title);
        //手机问诊开方
        ((ImageView) mLayTelephone.findViewById(R.id.iv_item_fast_prescribe_icon)).setImageResource(R.mipmap.icon_shoujiyhz_yuanj);
        ((TextView) mLayTelephone.findViewById(R.id.tv_item_fast_prescribe_title)).setText(R.string.fast_prescribe_telephone_title);
        ((TextView) mLayTelephone.findViewById(R.id.tv_item_fast_prescribe_desc)).setText(R.string.fast_prescribe_telephone_desc);
        //微信问诊开方
        ((ImageView) mLayWeChat.findViewById(R.id.iv_item_fast_prescribe_icon)).setImageResource(R.mipmap.icon_wechatyuanjiao);
        ((TextView) mLayWeChat.findViewById(R.id.tv_item_fast_prescribe_title)).setText(R.string.fast_prescribe_wechat_title);
        ((TextView) mLayWeChat.findViewById(R.id.tv_item_fast_prescribe_desc)).setText(R.string.fast_prescribe_wechat_desc);
        //照片开方
        ((ImageView) mLayPhoto.findViewById(R.id.iv_item_fast_prescribe_icon)).setImageResource(R.mipmap.icon_shoujiyhz);
        ((TextView) mLayPhoto.findViewById(R.id.tv_item_fast_prescribe_title)).setText(R.string.fast_prescribe_photo_title);
        ((TextView) mLayPhoto.findViewById(R.id.tv_item_fast_prescribe_desc)).setText(R.string.fast_prescribe_photo_desc);
        // Only the photo row hides its dotted divider.
        mLayPhoto.findViewById(R.id.mDottedLine).setVisibility(View.INVISIBLE);

        mRvContacts.setLayoutManager(new LinearLayoutManager(this));
        mContactAdapter = new ContactAdapter(mContactList);
        mContactAdapter.bindToRecyclerView(mRvContacts);
        // Scrolling to the end calls initData again. That loads the page in pagination until
        // isRefresh turns false.
        mContactAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initData();
            }
        }, mRvContacts);

        //缺省页
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty2, null);
        mContactAdapter.setEmptyView(empty);
        mContactAdapter.setOnItemChildClickListener(new ItemClickListener());
    }

    /**
     * Reads the auth code cached in the "data_cache" prefs under "authcachekey" plus the doctor
     * id, with "" as the default. "1" hides the prompt bar and shows the warning text. Any other
     * value shows the prompt bar instead. "2" shows the under-review text with no button, and
     * "30", "31" and "32" each show the button with their own text. Any other value, including "",
     * leaves the layout's existing text and button state as they are.
     */
    private void setTitleAuth() {
        String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId(), "");
        LogUtils.e("chcheAuth", cacheAuth);
        if (cacheAuth.equals("1") && LLGoSAuth != null) {
            LLGoSAuth.setVisibility(View.GONE);
            tv_message_warning_content.setVisibility(View.VISIBLE);
        } else {
            LLGoSAuth.setVisibility(View.VISIBLE);
            tv_message_warning_content.setVisibility(View.GONE);
            if (cacheAuth.equals("2")) {
                tvGoAuth.setText("您的资料正在审核中,请耐心等待");
                mBtn_goauth.setVisibility(View.GONE);

            } else if (cacheAuth.equals("30")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("您还没有完成医生信息填写,点击前往填写!");

            } else if (cacheAuth.equals("31")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("您还没有完成资格认证,点击前往认证");

            } else if (cacheAuth.equals("32")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("认证医生申请已被驳回,点击前往修改");

            }
        }
    }

    /**
     * Fetches one page of contacts. The request is asynchronous, so setTitleAuth runs right after
     * sending, not after the response.
     */
    private void initData() {

        // Once the last page has arrived, later load-more calls stop here. They send no request
        // and do not refresh the banner.
        if (!isRefresh) {
            return;
        }

        umengUtils = new UmengUtils(this);
        mDoctor = GlobalApplication.getInstance().getDoctor();
        // Example: with pagination 1 and pageLength 30, this asks for the first 30 contacts of the
        // current doctor.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getContactsUrl(), UrlUtils.getContactsParams(mDoctor.getDoctorId(), pageLength, pagination)),
                new NetCallBack() {
                    @Override
                    public void onSucceed(String json) {
                        ContactList contactList = new Gson().fromJson(json, ContactList.class);
                        // A result of zero or more counts as success; a negative result shows the
                        // server message and keeps the current list.
                        if (contactList.getResult() >= 0) {
                            // Clears only when page one brings data, so a refresh replaces the
                            // list. An empty page one leaves any old entries in place.
                            if (contactList.getParameters().size() > 0 && pagination == 1) {
                                mContactList.clear();
                            }
                            mContactList.addAll(contactList.getParameters());
                            boolean isEmtpy = mContactList.isEmpty();
                            mRvContacts.setVisibility(isEmtpy ? View.GONE : View.VISIBLE);
                            mLlEmpty.setVisibility(isEmtpy ? View.VISIBLE : View.GONE);
                            if (!isEmtpy) {
                                // Passes the same list object the adapter already holds, so the
                                // adapter and mContactList stay one list.
                                mContactAdapter.setNewData(mContactList);
                                updateDataBase();
                            }
                            // Example: 30 items means more may follow, so load-more is re-armed
                            // and the next call asks for page 2. 12 items ends paging and sets
                            // isRefresh false.
                            if (contactList.getParameters().size() < pageLength) {
                                //已加载全部内容
                                mContactAdapter.loadMoreEnd();
                                isRefresh = false;
                            } else {
                                mContactAdapter.loadMoreComplete();
                                isRefresh = true;
                            }
                            pagination = pagination + 1;

                        } else {
                            // On a server-side failure, the list or empty view is shown from
                            // whatever was loaded before.
                            boolean isEmtpy = mContactList.isEmpty();
                            mRvContacts.setVisibility(isEmtpy ? View.GONE : View.VISIBLE);
                            mLlEmpty.setVisibility(isEmtpy ? View.VISIBLE : View.GONE);
                            ToastUtils.showShort(contactList.getMessage());
                        }
                    }

                    @Override
                    public void isShowDialog(boolean b) {

                    }
                });
        setTitleAuth();
    }

    /**
     * 给联系人设置会话 ID 并保存到数据库
     */
    private void updateDataBase() {
        for (PatientBean bean : mContactList) {
            bean.setConversationId(bean.getPatientId() + mDoctor.getDoctorId());
            DBFlowHelper.updatePatient(bean);
        }
    }

    @OnClick({R.id.iv_back, R.id.layout_telephone, R.id.layout_wechat, R.id.layout_photo, R.id.layout_search, R.id.iv_warning_visiable, R.id.btn_goauth})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.layout_search:
                //搜索联系人
                startSearchContacts();
                break;
            case R.id.layout_telephone:
                //手机开方
                showPrescribeDialog(false);
                break;
            case R.id.layout_wechat:
                //微信开方
                jumpToWeChatPrescibe();
                break;
            case R.id.layout_photo:
                //照片开方
                String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId());
                if (cacheAuth.equals("1")) {
                    startPhotoPrescibe();
                }
                break;
            case R.id.iv_warning_visiable:
                card_view.setVisibility(View.GONE);
                break;
            case R.id.btn_goauth:
                //去认证
                go3MainActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Hands the whole loaded contact list to the search screen as a Parcelable list extra, so
     * search covers only the pages loaded so far.
     */
    private void startSearchContacts() {
        Intent intent = new Intent(this, ContactSearchActivity.class);
        intent.putParcelableArrayListExtra("CONTACT_LIST", mContactList);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void startPhotoPrescibe() {
        umengUtils.setJumpToPhotoPrescibe("hzyapp_1002");
        startActivity(new Intent(this, PhotoPrescribeActivity.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens the phone-number dialog. A confirmed number goes to judgePatient, and "skip" switches
     * to the WeChat route; flag is passed through to the dialog unchanged.
     */
    private void showPrescribeDialog(boolean flag) {
        PrescribePhoneDialog dialog = PrescribePhoneDialog.newInstance();
        dialog.setDialogListener(new OnPhoneDialogClickListener<String>() {
            @Override
            public void onConfirm(String telephone) {
                judgePatient(telephone);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onSkipStep() {
                jumpToWeChatPrescibe();
            }
        }, flag);
        dialog.showDialog(getFragmentManager());
    }

    /**
     * 获取手机问诊处方
     */
    private void judgePatient(String telephone) {
        mTelephone = telephone;
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        String doctorId = mDoctor != null ? mDoctor.getDoctorId() : "";
        if (TextUtils.isEmpty(doctorId)) {
            ToastUtils.showShort("参数错误");
            return;
        }
        //请求接口获取处方
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getJudgePatient(), UrlUtils.getJudgePatientParams(telephone, doctorId)),
                new NetCallBack() {
                    @Override
                    public void onSucceed(String json) {
                        FastPrescribeBean prescribeBean = new Gson().fromJson(json, FastPrescribeBean.class);
                        // Gson gives null for an empty body, so this check stops a null
                        // dereference on the next line.
                        if (prescribeBean == null) {
                            ToastUtils.showShort("未知错误");
                            return;
                        }
                        if (prescribeBean.getResult() >= 0) {
                            FastPrescribeBean.Inner inner = prescribeBean.getParameters();
                            DialecticalReusePrescribeBean dialecticalPrescribe = inner == null ? null : inner.getOrderprescriptioninfo();
                            PatientInfoBean patientInfo = inner != null ? inner.getPatientinfo() : null;
                            jumpToPhonePrescribe(dialecticalPrescribe, patientInfo);
                        } else {
                            ToastUtils.showShort(prescribeBean.getMessage());
                        }
                    }

                    @Override
                    public void isShowDialog(boolean b) {
                        if (b) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }
                });

    }

    /**
     * 跳转手机开方界面
     *
     * @param obPrescribe 处方对象
     * @param patientInfo 患者信息对象
     */
    private void jumpToPhonePrescribe(DialecticalReusePrescribeBean obPrescribe, PatientInfoBean patientInfo) {
        Intent intent = new Intent();
        intent.setClass(this, DialecticalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "手机号开方");
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_BUTTON_TITLE", "发送给手机号:" + mTelephone);
        bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 1);
        if (patientInfo != null) {
            bundle.putString("PATIENT_ID", patientInfo.getId());
            bundle.putSerializable("BUNDLE_EXTRA_ONLINE_PRESCRIBE_PATIENT_INFO", patientInfo);
        }
        if (obPrescribe != null) {
            bundle.putParcelable("PRESCRIPTION_INFO", obPrescribe);
            bundle.putString("ORDER_ID", obPrescribe.getOrderid());
            bundle.putString("EDIT_BRAND_ID", obPrescribe.getBrandid());
            bundle.putString("EDIT_PRESCRIPTION_SHAPE_ID", obPrescribe.getPrescriptionshapeid());
            bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_ID", obPrescribe.getId());
        }
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TELEPHONE", mTelephone);
        intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
        startActivity(intent);
        // The analytics event is sent after the screen has started.
        umengUtils.setJumpToPhonePrescibe("hzyapp_1004");
    }

    /**
     * 跳转微信开方
     */
    private void jumpToWeChatPrescibe() {
        umengUtils.setJumpToWeChatPrescibe("hzyapp_1003");
        Intent intent = new Intent();
        intent.setClass(this, DialecticalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "微信开方");
        bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 2);
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_BUTTON_TITLE", getString(R.string.wechat_dialectical_btn_title));
        //获取缓存的处方有效信息,点击开方,回显到开方界面
        String temp = SPUtils.getInstance("data_cache").getString("SAVE_PARAMS_ID", "");
        if (temp != null && !temp.equals("")) {
            WeChatJumpBean weChatJumpBean = new Gson().fromJson(temp, WeChatJumpBean.class);
            bundle.putString("EDIT_MEDICATIONADVICE_ID", weChatJumpBean.getmMedicationAdvice());
            bundle.putString("EDIT_MTABOO_ID", weChatJumpBean.getmTaboo());
            bundle.putString("EDIT_MMTIME_ID", weChatJumpBean.getMmtime());
            bundle.putString("EDIT_BRAND_ID", weChatJumpBean.getmBrandId());
            bundle.putString("EDIT_PRESCRIPTION_SHAPE_ID", weChatJumpBean.getmTypeId());

        }
        intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
        startActivity(intent);
    }

    /**
     * Cached code "2" opens AuthenticationActivity with auth_wait "2"; any other code opens
     * NewAuthDatumActivity.
     */
    private void go3MainActivity() {
        Intent intent = new Intent();
        String result = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId());
        if (result.equals("2")) {
            intent.setClass(this, AuthenticationActivity.class);
            intent.putExtra("auth_wait", "2");
        } else {
            intent = new Intent(this, NewAuthDatumActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionBuilder.RequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * item 内部控件点击
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(FastPrescribeActivity.this, DialecticalActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", getString(R.string.im_item_open));
            bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 0);
            bundle.putString("PATIENT_ID", mContactList.get(position).getPatientId());
            bundle.putString("doctor_id", mDoctor.getDoctorId());
            bundle.putString("ORDER_ID", mContactList.get(position).getOrderid());
            intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
            startActivity(intent);
        }
    }
}
