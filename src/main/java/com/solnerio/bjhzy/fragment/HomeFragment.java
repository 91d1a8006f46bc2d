/*
 * Drives the doctor's home dashboard, which holds a header, counters, status rows for online
 * follow-up, greeting, electronic prescriptions, photo-drug orders and a prompt to finish
 * authentication. initView fills these from the doctor held by GlobalApplication, and setTitleAuth
 * then applies a per-doctor auth code cached in the "data_cache" SPUtils store under
 * "authcachekey" plus the doctor id. Each onResume posts an index request. A successful reply
 * rewrites that auth code, the raw reply, the notice count and the hospital id, then runs initView
 * again. Most clicks pass through checkAuth or similar branches that decide from the doctor's auth
 * flag and the cached code whether to open a screen, open the auth page or show MainActivity's
 * waiting dialog.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.AnnouncementActivity;
import com.solnerio.bjhzy.activity.AuthenticationActivity;
import com.solnerio.bjhzy.activity.ColleagueActivity;
import com.solnerio.bjhzy.activity.DialecticalActivity;
import com.solnerio.bjhzy.activity.FastPrescribeActivity;
import com.solnerio.bjhzy.activity.GreetSettingActivity;
import com.solnerio.bjhzy.activity.MainActivity;
import com.solnerio.bjhzy.activity.MyProfileActivity;
import com.solnerio.bjhzy.activity.NewSelectTemplateActivity;
import com.solnerio.bjhzy.activity.NoDataActivity;
import com.solnerio.bjhzy.activity.OnlineSettingActivity;
import com.solnerio.bjhzy.activity.PhotoPrescribeActivity;
import com.solnerio.bjhzy.activity.PrescriptionActivity;
import com.solnerio.bjhzy.activity.QuickMarkActivity;
import com.solnerio.bjhzy.activity.SFDActivity;
import com.solnerio.bjhzy.activity.ServiceDetailActivity;
import com.solnerio.bjhzy.activity.TTSZActivity;
import com.solnerio.bjhzy.activity.WZDActivity;
import com.solnerio.bjhzy.activity.WebViewActivity;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.HospitalBean;
import com.solnerio.bjhzy.bean.HospitalList;
import com.solnerio.bjhzy.bean.TabooBean;
import com.solnerio.bjhzy.dialog.AuthSucceedDialog;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.ClipRoundHolderView;
import com.solnerio.bjhzy.widget.HgzBanner.CBViewHolderCreator;
import com.solnerio.bjhzy.widget.HgzBanner.ConvenientBanner;
import com.solnerio.bjhzy.widget.HgzBanner.OnItemClickListener;
import com.solnerio.bjhzy.widget.HomeHeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.mHeaderLay)
    private HomeHeaderLayout mHeaderLay;
    @BindView(R.id.mHomeSettingRed)
    private ImageView mHomeSettingRed;
    @BindView(R.id.mPrescriptions)
    private TextView  mPrescriptions;
    @BindView(R.id.mPatients)
    private TextView  mPatients;
    @BindView(R.id.mTvComment)
    private TextView  mComment;
    @BindView(R.id.mTTSZState)
    private TextView  mTTSZState;
    @BindView(R.id.mSettingState)
    private TextView  mSettingState;
    @BindView(R.id.mGreetState)
    private TextView  mGreetState;
    @BindView(R.id.convenientBanner)
    private ConvenientBanner           mConvenientBanner;
    @BindView(R.id.ll_home_electronic_prescribe_status)
    private LinearLayout               mRlPrescribeStatus;
    @BindView(R.id.tv_home_electronic_prescribe_status)
    private TextView                   mTvPrescribeStatus;
    @BindView(R.id.home_electronic_prescribe_status)
    private Button                     home_electronic_prescribe_status;
    @BindView(R.id.ll_home_photodrug_prescribe_status)
    private LinearLayout               mRlPrescribePhotoDrugStatus;
    @BindView(R.id.tv_home_photodrug_prescribe_status)
    private TextView                   mTvPrescribePhotoDrugStatus;
    @BindView(R.id.btn_home_photodrug_prescribe_check)
    private Button                     btn_home_photodrug_prescribe_check;
    /**
     * Set to false on the first index reply with a non-negative result, so getTabooInfo runs once
     * per fragment instance and not on every resume.
     */
    private boolean                    isfirst                = true;
    /**
     * Drawable ids for banner pages; bindLayout seeds exactly one, which leaves setBanner on its
     * non-looping branch.
     */
    private List<Integer>              localImages            = new ArrayList<>();
    /**
     * Created lazily by showAuthDialog and then reused, so the confirm listener is attached only
     * once.
     */
    private AuthSucceedDialog          mAuthSucceedDialog;

    @BindView(R.id.cv_isNetWork)
    private LinearLayout cv_isNetWork;

    @BindView(R.id.ll_goauth)
    private LinearLayout LLGoSAuth;
    @BindView(R.id.btn_goauth)
    private Button mBtn_goauth;
    @BindView(R.id.tv_goauth)
    private TextView tvGoAuth;

    private String defaultDcotorId;

    @Override
    protected int bindLayout() {
        // Adds the image only once, so later layout bindings reuse the same banner list.
        if (localImages.isEmpty()) {
            localImages.add(R.mipmap.home_colleague_new);
        }
        return R.layout.fragment_home_new;
    }

    /**
     * Runs once at setup and again from each successful index reply, so every branch must set each
     * row fully or the row keeps what the last pass left. setTitleAuth runs last because code "31"
     * overwrites the name and duty set here.
     */
    @Override
    protected void initView() {
        DoctorBean bean = GlobalApplication.getInstance().getDoctor();
        mHeaderLay.setDoctorAvatar(bean.getDoctorFace());
        mHeaderLay.setDoctorName(bean.getDoctorName());
        mHeaderLay.setDoctorDuty(bean.getDutyString());
        mPrescriptions.setText(bean.getOpenNumber());
        mPatients.setText(bean.getMyPatients());
        mComment.setText(bean.getCommentNum());
        mHeaderLay.setAuthStatus();
        // This row reads the same for authenticated and unauthenticated doctors.
        mTTSZState.setText("前往设置");
        if (bean.isAuthSuccess()) {
            String str;
            // Zero counts as open: only a negative value, e.g. -1, gives the closed text.
            if (bean.getThagainisopen() >= 0) {
                str = "已开启在线复诊";
            } else {
                str = "已关闭在线复诊";
            }
            mSettingState.setText(str);
            // Only openwelcome == 1 gives the open hint; 0, 2 or any other value shows the closed
            // hint.
            str = bean.getOpenwelcome() == 1 ? getString(R.string.greet_message_open_hint) : getString(R.string.greet_message_close_hint);
            mGreetState.setText(str);

            // phonetag 0 hides the row, 1 and 2 pick a text, and any other non-zero value shows
            // the row with whatever text it held before.
            if (bean.getPhonetag() == 0) {
                mRlPrescribeStatus.setVisibility(View.GONE);
            } else {
                mRlPrescribeStatus.setVisibility(View.VISIBLE);
                if (bean.getPhonetag() == 1) {
                    mTvPrescribeStatus.setText("电子处方已生成");
                } else if (bean.getPhonetag() == 2) {
                    mTvPrescribeStatus.setText("电子处方正在生成中");
                    // Hides the go-auth button, not a button in this row; setTitleAuth runs after
                    // this and shows it again for codes "30", "31" and "32".
                    mBtn_goauth.setVisibility(View.GONE);
                }
            }

            // photodrugtag 0 hides the row, 1 consults the audit flag, and any other value leaves
            // the row as it was.
            if (bean.getPhotodrugtag() == 0) {
                mRlPrescribePhotoDrugStatus.setVisibility(View.GONE);
            } else if (bean.getPhotodrugtag() == 1) {
                if (bean.getPhotoDrugAuditFlag().equals("0")) {
                    mRlPrescribePhotoDrugStatus.setVisibility(View.GONE);
                } else {
                    //显示抓药订单
                    if (!TextUtils.isEmpty(bean.getPhotodrugorders()))
                    {
                        mRlPrescribePhotoDrugStatus.setVisibility(View.VISIBLE);
                        btn_home_photodrug_prescribe_check.setVisibility(View.VISIBLE);
                        btn_home_photodrug_prescribe_check.setVisibility(View.VISIBLE);
                        mTvPrescribePhotoDrugStatus.setText("  拍方抓药订单已生成,等待审核中");
                    } else {
                        // With no order ids, the text changes but the row's visibility is not
                        // touched here, so it stays as set by the layout or by an earlier pass.
                        mTvPrescribePhotoDrugStatus.setText("  已有患者申请您的拍方抓药服务");
                        btn_home_photodrug_prescribe_check.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // Unauthenticated doctors never see either prescription row, and both settings rows
            // show a placeholder.
            mRlPrescribeStatus.setVisibility(View.GONE);
            mRlPrescribePhotoDrugStatus.setVisibility(View.GONE);
            mSettingState.setText("完成认证后生效");
            mGreetState.setText("完成认证后生效");
        }
        // Run on every pass, so the banner pages and the click listener are set again after each
        // index reply.
        setBanner();
        setTitleAuth();
    }

    /**
     * An empty string is the default when no code is cached. "1" hides the prompt, and every other
     * value shows it. For example, "31" shows the button, sets the certify text and replaces the
     * header name and duty. A value outside "2", "30", "31" and "32", including "", shows the row
     * with its text and button left unchanged.
     */
    private void setTitleAuth() {
        String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId(), "");
        if (cacheAuth.equals("1") && LLGoSAuth != null) {
            LLGoSAuth.setVisibility(View.GONE);
        } else {

            LLGoSAuth.setVisibility(View.VISIBLE);
            if (cacheAuth.equals("2")) {
                tvGoAuth.setText("  您的资料正在审核中,请耐心等待");
                mBtn_goauth.setVisibility(View.GONE);

            } else if (cacheAuth.equals("30")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("  您还没有完成医生信息填写,点击前往填写!");
            } else if (cacheAuth.equals("31")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("  您还没有完成资格认证,点击前往认证");
                mHeaderLay.setDoctorName("平台医生(体验版)");
                mHeaderLay.setDoctorDuty("暂无所属医院");
            } else if (cacheAuth.equals("32")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("  认证医生申请已被驳回,点击前往修改");
            }
        }

    }

    /**
     * Intentionally empty; loading happens in onResume through requestData instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void updateView() {
        // Reuses the resume path, so an outside refresh both restarts the banner and fetches index
        // data again.
        onResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means returning from any screen opened here fetches the
        // doctor's state again.
        mConvenientBanner.startTurning(6000);
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with startTurning in onResume so the banner does not keep turning while the
        // fragment is paused.
        mConvenientBanner.stopTurning();
    }

    private void requestData() {
        DoctorBean doctorBean = GlobalApplication.getInstance().getDoctor();
        // Posts the current doctor's id as JSON. The reply is parsed into a new local DoctorBean
        // that shadows the one above.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getIndexUrl(), UrlUtils.getIndexParams(doctorBean.getDoctorId())), new NetCallBack() {
            @Override
            public void onSucceed(String response) {
                DoctorBean doctorBean = new Gson().fromJson(response, DoctorBean.class);
                // A "-1" action logs out before anything is cached, so none of the stores below
                // change.
                if (doctorBean.getAction().equals("-1")) {
                    ToastUtils.showShort(doctorBean.getMessage());
                    mActivity.logout();
                    return;
                }
                // A negative result drops the reply entirely: no cache writes, no taboo fetch, no
                // redraw.
                if (doctorBean.getResult() >= 0) {
                    // Maps server confirm states to cached codes: "1" to "1", "2" to "2", "4" to
                    // "32". Any other state leaves the cached code as it is. The key uses the
                    // reply's doctor id, while the readers use GlobalApplication's doctor id.
                    switch (doctorBean.getConfirmstate()) {
                        case "1":
                            /**
                             *
                             * 通过
                             *
                             * */
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctorBean.getDoctorId(), "1");
                            break;
                        case "2":
                            /**
                             *
                             *  审批中
                             * */
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctorBean.getDoctorId(), "2");
                            break;
                        // State "3" writes "30" only when no code is cached yet for this doctor,
                        // so an existing code such as "31" or "32" is kept.
                        case "3":
                            if (TextUtils.isEmpty(SPUtils.getInstance("data_cache").getString("authcachekey" + doctorBean.getDoctorId()))) {
                                if (!SPUtils.getInstance("data_cache").getString("authcachekey" + doctorBean.getDoctorId()).equals("31")) {
                                    SPUtils.getInstance("data_cache").put("authcachekey" + doctorBean.getDoctorId(), "30");
                                } else {
                                    SPUtils.getInstance("data_cache").put("authcachekey" + doctorBean.getDoctorId(), "31");
                                }
                            }
                            break;
                        case "4":
                            /**
                             *
                             * 认证的驳回状态
                             * */
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctorBean.getDoctorId(), "32");
                            break;
                    }
                    // The whole raw reply is kept as a JSON string under DOCTOR_DETAIL in the
                    // "data" store.
                    SPUtils.getInstance("data").put("DOCTOR_DETAIL", response);
                    // Only authenticated doctors get a notice quota: 30 when the announcement
                    // number is empty, otherwise its parsed value, e.g. "12" stores 12.
                    if (doctorBean.isAuthSuccess()) {
                        if (TextUtils.isEmpty(doctorBean.getAnnouncementNumber())) {
                            SPUtils.getInstance("data").put("doctor_notice_send_msg_times", 30);
                        } else {
                            SPUtils.getInstance("data").put("doctor_notice_send_msg_times", Integer.parseInt(doctorBean.getAnnouncementNumber()));
                        }
                    }
                    if (isfirst) {
                        isfirst = false;
                        getTabooInfo();
                    }
                    /**
                     * 所属医院的医院id
                     * */
                    SPUtils.getInstance("data_cache").put("EDIT_HOSPITAL_ID", doctorBean.getOrgid());
                    // Re-applies the header and status rows now that the caches above have been
                    // updated, unless the tab has since left its screen.
                    if (!isAdded()) {
                        return;
                    }
                    initView();

                    // BOLAUTH must already be true, popwindows must be exactly "", and the state
                    // must be "1". Clearing the flag right after means the dialog appears once
                    // until something sets BOLAUTH true again.
                    if (SPUtils.getInstance("data_cache").getBoolean("BOLAUTH") && doctorBean.getPopwindows().equals("") && doctorBean.getConfirmstate().equals("1")) {
                        showAuthDialog();
                        SPUtils.getInstance("data_cache").put("BOLAUTH", false);
                    }
                }
            }

            // Left empty so this background refresh shows no progress dialog, unlike the taboo and
            // hospital requests.
            @Override
            public void isShowDialog(boolean show) {

            }
        });
    }

    /**
     * Posts with no parameters and stores the generationfry value of the first hospital whose id
     * is non-empty under GENERATIONFRY_ID. The loop stops at that match, so later hospitals are
     * ignored.
     */
    private void getHospitalInfo() {
        //在这后台拿参数
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), null), new NetCallBack() {
            // Ties the base class's progress dialog to the request's lifetime.
            @Override
            public void isShowDialog(boolean show) {
                if (show) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String response) {
                HospitalList hospitalList = new Gson().fromJson(response, HospitalList.class);
                if (hospitalList.getResult() >= 0 && hospitalList.getParameters() != null) {
                    List<HospitalBean> data = hospitalList.getParameters();
                    if (data != null && !data.isEmpty()) {
                        for (HospitalBean bean : data) {
                            if (bean != null && !TextUtils.isEmpty(bean.getId())) {
                                SPUtils.getInstance("data_cache").put("GENERATIONFRY_ID", bean.getGenerationfry());
                                break;
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * Confirm opens online settings and cancel does nothing. On later calls the existing dialog is
     * shown only if it is not already on screen, which avoids calling show twice.
     */
    private void showAuthDialog() {
        if (mAuthSucceedDialog == null) {
            mAuthSucceedDialog = new AuthSucceedDialog(mActivity);
            mAuthSucceedDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm(Object hospital) {
                    Intent intent = new Intent(mActivity, OnlineSettingActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
            mAuthSucceedDialog.show();
        } else {
            if (!mAuthSucceedDialog.isShowing()) {
                mAuthSucceedDialog.show();
            }
        }
    }

    /**
     * Public so code outside this fragment can show or hide the offline banner. Hiding checks
     * visibility first, so repeated calls are harmless.
     */
    public void setNoNetwork() {
        cv_isNetWork.setVisibility(View.VISIBLE);
    }

    public void HiddenNoNetwork() {
        if (cv_isNetWork.getVisibility() == View.VISIBLE) {
            cv_isNetWork.setVisibility(View.GONE);
        }
    }


    /**
     * Only the "event_update_home" value acts. The flag it sets is cleared when the comments web
     * page is opened from onViewClicked.
     */
    public void setCommentRedPoint(String value) {
        if (value.equals("event_update_home")) {
            SPUtils.getInstance("data").put("home_update_visit", true);
            mHeaderLay.setRedPointShow();
        }
    }

    /**
     * Only "event_update_visit" acts. Nothing in this class hides the settings red dot again.
     */
    public void setRedPoint(String value) {
        if (value.equals("event_update_visit")) {
            SPUtils.getInstance("data").put("update_visit", true);
            mHomeSettingRed.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.mTemplateBtn, R.id.mHeaderAvatar, R.id.mSettingLay, R.id.mGreetLay, R.id.mGreetTTSZ, R.id.mPrescriptionsLay,
            R.id.mFastPrescribeBtn, R.id.mEditBtn, R.id.mInviteBtn, R.id.mSFDBtn, R.id.mPatientsLay, R.id.tv_home_header_help,
            R.id.mAuthBtn, R.id.mComment, R.id.home_electronic_prescribe_status, R.id.mWZDBtn, R.id.btn_goauth, R.id.btn_home_photodrug_prescribe_check,
            R.id.mTvComment})
    public void onViewClicked(View view) {


        // Most targets go through checkAuth. The template and comment cases repeat its auth logic
        // without the skip list, so an unauthenticated doctor outside review always gets the
        // waiting dialog there.
        switch (view.getId()) {

            //一个订单跳到拍方抓药页面，多个订单跳到服务详情页面
            case R.id.btn_home_photodrug_prescribe_check:

                // Order ids are comma-separated. Exactly one id opens the dialectical screen and
                // two or more open service details. For example, "7" gives one piece, "7,9" gives
                // two, and "7," also gives one, because split drops trailing empty strings.
                if (!TextUtils.isEmpty(GlobalApplication.getInstance().getDoctor().getPhotodrugorders()))
                {
                    String strOrderinfo = GlobalApplication.getInstance().getDoctor().getPhotodrugorders();
                    if (strOrderinfo != null && !strOrderinfo.equals("")) {
                        String[] spOederinfo = strOrderinfo.split(",");
                        if (spOederinfo.length == 1) {
                            goDialecticalMainActivity();
                        } else if (spOederinfo.length > 1) {
                            goServiceDetailMainActivity();
                        }
                    }

                }

                break;

            //跳转认证界面
            case R.id.btn_goauth:
                // Both auth buttons share go3MainActivity, so they behave the same for every
                // cached code.
                go3MainActivity();
                break;
            case R.id.mAuthBtn:
                go3MainActivity();

                break;

            //跳转电子处方单
            case R.id.home_electronic_prescribe_status:
                // PhotoPrescribeActivity is not in isSkip, so an unauthenticated doctor outside
                // review gets the waiting dialog here.
                checkAuth(PhotoPrescribeActivity.class);
                break;

            case R.id.mTemplateBtn:
                Intent intentTemplate = new Intent();
                // Authenticated doctors open template selection with the drug state "1" and the
                // template state "3".
                if (GlobalApplication.getInstance().getDoctor().isAuthSuccess()) {
                    intentTemplate.setClass(mActivity, NewSelectTemplateActivity.class);
                    intentTemplate.putExtra("EDIT_SKIP_DRUG_STATE", "1");
                    intentTemplate.putExtra("EDIT_SKIP_TEMPLATE_STATE", "3");
                } else {
                    //                    未认证时
                    String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId());
                    // For unauthenticated doctors, "2" opens the auth page in waiting mode. Any
                    // other code shows the waiting dialog and stops.
                    if (cacheAuth.equals("2")) {
                        // Under review ("2"), the auth page opens in waiting mode instead of the
                        // requested screen.
                        intentTemplate.setClass(mActivity, AuthenticationActivity.class);
                        intentTemplate.putExtra("auth_wait", "2");
                    } else {
                        ((MainActivity) mActivity).showAuthWaitingDialog();
                        return;

                    }
                }
                startActivity(intentTemplate);
                // The fade pair is applied after startActivity so it animates this launch.
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.mHeaderAvatar:
                checkAuth(MyProfileActivity.class);
                break;
            case R.id.mSettingLay:
                checkAuth(OnlineSettingActivity.class);
                break;
            case R.id.mGreetLay:
                checkAuth(GreetSettingActivity.class);
                break;
            case R.id.mGreetTTSZ:
                checkAuth(TTSZActivity.class);
                break;
            case R.id.mPrescriptionsLay:
                checkAuth(PrescriptionActivity.class);
                break;
            case R.id.mFastPrescribeBtn:
                checkAuth(FastPrescribeActivity.class);
                break;
            case R.id.mEditBtn:
                checkAuth(AnnouncementActivity.class);
                break;
            case R.id.mInviteBtn:
                checkAuth(QuickMarkActivity.class);
                break;
            case R.id.mSFDBtn:
                checkAuth(SFDActivity.class);
                break;
            case R.id.mWZDBtn:
                checkAuth(WZDActivity.class);
                break;
            case R.id.mPatientsLay:
                ((MainActivity) mActivity).setCurrentPage();
                break;
            case R.id.tv_home_header_help:
                // The help page opens with no auth check and without the fade transition.
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("H5_URL", UrlUtils.getHelpUrl());
                startActivity(intent);
                break;
            case R.id.mComment:
                Intent intentCommit = new Intent();
                if (GlobalApplication.getInstance().getDoctor().isAuthSuccess()) {
                    // The count string is parsed as an integer: "0" opens NoDataActivity, while
                    // "3" opens the all-comments page and clears home_update_visit.
                    if (Integer.valueOf(GlobalApplication.getInstance().getDoctor().getCommentNum()) > 0) {
                        intentCommit.setClass(mActivity, WebViewActivity.class);
                        intentCommit.putExtra("H5_URL",
                                UrlUtils.getAllbudjectUrl(GlobalApplication.getInstance().getDoctor().getDoctorId()));
                        SPUtils.getInstance("data").put("home_update_visit", false);
                    } else {
                        intentCommit.setClass(mActivity, NoDataActivity.class);
                    }
                } else {
                    String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId());
                    if (cacheAuth.equals("2")) {
                        intentCommit.setClass(mActivity, AuthenticationActivity.class);
                        intentCommit.putExtra("auth_wait", "2");
                    } else {
                        ((MainActivity) mActivity).showAuthWaitingDialog();
                        return;
                    }
                }
                startActivity(intentCommit);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * 跳转到辩证科
     */
    private void goDialecticalMainActivity() {
        // The full photo-drug orders string is passed as ORDER_ID; the caller invokes this only
        // when it splits into one piece. The bundle goes under a single extra key and carries the
        // title, tag 5 and the doctor id.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DialecticalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "拍方抓药");
        bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 5);
        bundle.putString("doctor_id", GlobalApplication.getInstance().getDoctor().getDoctorId());
        bundle.putString("ORDER_ID", GlobalApplication.getInstance().getDoctor().getPhotodrugorders());
        intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);

        getActivity().startActivity(intent);
    }


    /**
     * Opens cls for authenticated doctors. Otherwise the order of checks matters. Under review
     * ("2") always goes to the auth page first, even for skippable screens. Screens listed in
     * isSkip open without auth. Only after that does any other code show the waiting dialog.
     */
    private void checkAuth(Class<?> cls) {
        Intent intent = new Intent();
        if (GlobalApplication.getInstance().getDoctor().isAuthSuccess()) {
            intent.setClass(mActivity, cls);
        } else {
            //            未认证时
            String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId());
            if (cacheAuth.equals("2")) {
                intent.setClass(mActivity, AuthenticationActivity.class);
                intent.putExtra("auth_wait", "2");
            } else if (isSkip(cls.getName())) {
                intent.setClass(mActivity, cls);
            } else {
                ((MainActivity) mActivity).showAuthWaitingDialog();
                return;

            }
        }
        // Launches through the host activity and applies the fade pair to every screen opened this
        // way.
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Substring tests on seven activity names. Any class name containing one of them, including a
     * longer name that embeds it, also counts as skippable.
     */
    private boolean isSkip(String activityName) {
        if (activityName.contains("FastPrescribeActivity") || activityName.contains("AnnouncementActivity") ||
                activityName.contains("OnlineSettingActivity") || activityName.contains("GreetSettingActivity") ||
                activityName.contains("TTSZActivity") || activityName.contains("WZDActivity") || activityName.contains("SFDActivity")) {
            return true;
        }
        return false;
    }

    /**
     * With at most one image, looping is turned off and no page indicator is set. The indicator
     * and right alignment apply only with two or more pages.
     */
    private void setBanner() {
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public ClipRoundHolderView createHolder(View itemView) {
                return new ClipRoundHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_localimage;
            }
        }, localImages);
        if (localImages.size() <= 1) {
            mConvenientBanner.setCanLoop(false);
        } else {
            mConvenientBanner.setCanLoop(true);
            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            mConvenientBanner.setPageIndicator(new int[] {R.drawable.indicator_normal, R.drawable.indicator_select});
        }
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 opens colleagues through checkAuth, which is not skippable. Position
                // 1 opens the invite rules page with no auth check. Any other position does
                // nothing.
                switch (position) {
                    case 0:
                        checkAuth(ColleagueActivity.class);
                        break;
                    case 1:
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("H5_URL", UrlUtils.getInviteRuleganenjie());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns true only when doctorattribute is "1". Any other value shows a toast and returns
     * false.
     */
    private boolean interceptClick() {
        if (GlobalApplication.getInstance().getDoctor().getDoctorattribute().equals("1")) {
            return true;
        } else {
            ToastUtil.myToast("机构医生不参与此活动");
            return false;
        }
    }

    /**
     * Code "1" shows a toast and opens nothing. Code "2" opens the auth page in waiting mode. Any
     * other value, including an empty one when nothing is cached, replaces the intent with one for
     * the new auth-data screen. Unlike checkAuth, no fade transition is applied.
     */
    private void go3MainActivity() {
        Intent intent = new Intent();
        String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId());
        if (cacheAuth.equals("1")) {

            ToastUtil.myToast("认证已通过,请勿重复填写资料");
            return;
        } else if (cacheAuth.equals("2")) {
            intent.setClass(mActivity, AuthenticationActivity.class);
            intent.putExtra("auth_wait", "2");
        } else {
            intent = new Intent(getActivity(), NewAuthDatumActivity.class);
        }
        startActivity(intent);

    }

    /**
     * 获取禁忌信息
     */
    private void getTabooInfo() {
        // A GET with no parameters. The raw reply is kept under TABOO_DETAIL only when the result
        // is exactly 0, which is stricter than the index reply's check of result >= 0.
        FokHttpClient.sendRequest(Request.createGetRequest(UrlUtils.getTabooUrl()), new NetCallBack() {
            @Override
            public void isShowDialog(boolean show) {
                if (show) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String response) {
                TabooBean bean = new Gson().fromJson(response, TabooBean.class);
                if (bean.getResult() == 0) {

                    SPUtils.getInstance("data").put("TABOO_DETAIL", response);
                }
            }
        });
    }


    /**
     * Starts service details with no extras, unlike the single-order path, which passes the order
     * id.
     */
    private void goServiceDetailMainActivity() {
        Intent intentOrderService = new Intent(getContext(), ServiceDetailActivity.class);
        startActivity(intentOrderService);
    }
}
