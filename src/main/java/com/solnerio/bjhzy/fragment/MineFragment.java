/*
 * Shows the signed-in doctor's "mine" tab: a header with avatar, name, duty and auth badge,
 * today's earnings, and a banner that walks the doctor through qualification review. Each onResume
 * or updateView call sends the index request. In the same call it redraws the header and banner
 * from the auth status cached per doctor id in the data_cache store. The response only rewrites
 * that cache, the earnings line and the one-off success dialog, so the header and banner show the
 * server's new status on the following pass. The cached codes "1", "2", "30", "31" and "32" decide
 * the banner text and which menu screens open directly; other taps start logout, dialing customer
 * service, or a data wipe that ends the process.
 */
package com.solnerio.bjhzy.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.AboutActivity;
import com.solnerio.bjhzy.activity.AccountBalanceActivity;
import com.solnerio.bjhzy.activity.AuthenticationActivity;
import com.solnerio.bjhzy.activity.ColleagueActivity;
import com.solnerio.bjhzy.activity.FeedbackActivity;
import com.solnerio.bjhzy.activity.InviteRewardActivity;
import com.solnerio.bjhzy.activity.MainActivity;
import com.solnerio.bjhzy.activity.MyProfileActivity;
import com.solnerio.bjhzy.activity.OnlineSettingActivity;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.base.Permission;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.AuthSucceedDialog;
import com.solnerio.bjhzy.dialog.DialDialog;
import com.solnerio.bjhzy.dialog.PermissionDialog;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.MineHeaderLayout;

/**
 * 我的界面
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.tv_today_income)
    private TextView mTvTodayIncome;
    @BindView(R.id.view_margin_status)
    private View mViewMargin;
    @BindView(R.id.mHeaderRay)
    private MineHeaderLayout mHeaderLay;
    @BindView(R.id.ll_goauth)  //去认证LinearLayout
    private LinearLayout LLGoSAuth;
    @BindView(R.id.btn_goauth)  //去认证按钮
    private Button mBtn_goauth;
    @BindView(R.id.tv_goauth)  // 提示文字
    private TextView tvGoAuth;      //显示认证审核中或去认证
    /**
     * A snapshot of the global doctor, re-read in updateTotalEarnings and requestData; its id keys
     * every auth cache lookup in this class.
     */
    private DoctorBean mDoctor;
    private PermissionDialog permissionDialog = null;
    /**
     * Created on the first tap made with CALL_PHONE already granted, then reused.
     */
    private DialDialog mDialDialog;
    private Permission.Builder mPermissionBuilder;
    private String defaultDcotorId;
    /**
     * Built once and reused; see showAuthDialog.
     */
    private AuthSucceedDialog mAuthSucceedDialog;
    @Override
    protected int bindLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        // initView only draws earnings; the header and banner wait for requestData, which onResume
        // calls.
        updateTotalEarnings();
    }

    /**
     * Builds one spanned line: the label in the color_C1C1C1 resource, then the icon string and
     * the amount, both in color_D74326. A null or empty amount shows as "0.00", so a new account
     * reads label, icon, 0.00.
     */
    private void updateTotalEarnings(){
        mDoctor = GlobalApplication.getInstance().getDoctor();
        String todayEarnings = mDoctor.getTodayEarnings();
        String finalEarnings = TextUtils.isEmpty(todayEarnings) ? "0.00" : todayEarnings;
        mTvTodayIncome.setText(
                new SpanUtils().
                        append(getString(R.string.doctor_today_earnings)).
                        setForegroundColor(getResources().getColor(R.color.color_C1C1C1)).
                        append(getString(R.string.doctor_today_earnings_icon)).
                        setForegroundColor(getResources().getColor(R.color.color_D74326)).
                        append(finalEarnings).
                        setForegroundColor(getResources().getColor(R.color.color_D74326)).
                        create());
    }


    /**
     * 根据缓存的认证状态更新认证提示栏
     */
    private void setTitleAuth() {
        // The default "" sends a doctor with no cached status into the else branch. There the
        // banner is shown, but no branch below changes its text or button, so they keep whatever
        // was last set.
        String chcheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId(), "");
        LogUtils.e("chcheAuth", chcheAuth);
        // Only "1", approved, hides the banner.
        if (chcheAuth.equals("1") && LLGoSAuth != null) {
            LLGoSAuth.setVisibility(View.GONE);
        } else {
            LLGoSAuth.setVisibility(View.VISIBLE);
            if (chcheAuth.equals("2")) {
                tvGoAuth.setText("您的资料正在审核中,请耐心等待");
                mBtn_goauth.setVisibility(View.GONE);
            } else if (chcheAuth.equals("30")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("您还没有完成医生信息填写,点击前往填写!");
            } else if (chcheAuth.equals("31")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("您还没有完成资格认证,点击前往认证");
                // For "31" the header's name and duty are overwritten with placeholder text.
                // requestData calls setUserInfo just before this, so the placeholders win on that
                // pass.
                mHeaderLay.setDoctorName("平台医生(体验版)");
                mHeaderLay.setDoctorDuty("暂无所属医院");
            } else if (chcheAuth.equals("32")) {
                mBtn_goauth.setVisibility(View.VISIBLE);
                tvGoAuth.setText("认证医生申请已被驳回,点击前往修改");
            }
        }
    }

    @Override
    public void updateView() {
        // Both a refresh from the host and returning to the screen re-send the index request.
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    /**
     * One handler serves every menu row. Profile, balance, invite reward and invite colleague go
     * through judgeAuthSkip. Feedback and about open whatever the auth state is.
     */
    @OnClick({R.id.ll_my_account, R.id.btn_logout, R.id.tv_my_profile,
            R.id.tv_customer_service, R.id.tv_customer_clearAccount,
            R.id.tv_about_us, R.id.invite_colleage,R.id.invite_clearCache,R.id.invite_reward,
            R.id.tv_feedback,R.id.btn_goauth})
    public void onViewClicked(View view){
        switch (view.getId()){
            case R.id.btn_goauth:
                go3MainActivity();
                break;
            case R.id.btn_logout:
                requestExit();
                break;
            case R.id.tv_my_profile:

                judgeAuthSkip(MyProfileActivity.class);

                break;
            case R.id.ll_my_account: //账户余额

                judgeAuthSkip(AccountBalanceActivity.class);

                break;

            case R.id.tv_feedback: //意见反馈
                startActivity(new Intent(getContext(), FeedbackActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.invite_clearCache: //清理缓存
                showClearCacheConfirmationDialog();
                break;

            case R.id.invite_reward: //邀请有赏
                judgeAuthSkip(InviteRewardActivity.class);
                break;
            case R.id.invite_colleage: //邀请同事
                judgeAuthSkip(ColleagueActivity.class);
                break;

            case R.id.tv_customer_service: //客服中心
            // The customer-service and clear-account rows lead to the same dial flow.
            case R.id.tv_customer_clearAccount:
                setPermission();
                break;

            case R.id.tv_about_us: //关于我们
                startActivity(new Intent(getContext(), AboutActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    /**
     * When CALL_PHONE is denied, this only asks for the permission; granted() is empty, so the
     * dial dialog appears on the next tap, not right after granting. When it is granted, the
     * dialog is built once and shown unless it is already showing.
     */
    private void setPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED) {
            mPermissionBuilder = new Permission.Builder();
            mPermissionBuilder.activity(getActivity()).
                    requestPermissionFeature(new String[]{Manifest.permission.CALL_PHONE},
                            new Permission.PermissionListener() {
                                @Override
                                public void granted() {
                                }

                                @Override
                                public void denied() {
                                    ToastUtils.showShort("需要权限,请同意");
                                }

                                @Override
                                public void deniedNeverAsk() {
                                    ToastUtils.showShort("拒绝权限后,部分功能会受到限制.");
                                }
                            });
        } else {
            if (mDialDialog == null) {
                mDialDialog = new DialDialog(getContext());
            }
            if (!mDialDialog.isShowing()) {
                mDialDialog.show();
            }
        }
    }


    /**
     * Only the confirm button goes on to wipe data and exit; cancel just closes the dialog.
     */
    private void showClearCacheConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("确认清除缓存");
        builder.setMessage("您确定要清除所有缓存吗，清除后将重启该应用。");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearSharedPreferencesCache(dialog);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Clears the hjtSharePreferences file and every table through DBFlowHelper.delectAllTable,
     * then ends the process with System.exit(0). The SPUtils stores named data_cache and data are
     * different files and are not cleared here, so the cached auth status survives the wipe.
     */
    private void clearSharedPreferencesCache(DialogInterface dialog) {
        SharedPreferences shareSP = getActivity().getSharedPreferences("hjtSharePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shareSP.edit();
        editor.clear();
        // commit() writes before it returns, so System.exit below cannot cut the write off.
        editor.commit();
        DBFlowHelper.delectAllTable();
        Toast.makeText(getActivity(), "清除缓存成功", Toast.LENGTH_LONG).show();
        dialog.dismiss();
        System.exit(0);
    }

    /**
     * Gate for protected screens. A cached "1" opens the target class with a fade. A "2" opens
     * AuthenticationActivity with auth_wait set to "2" instead. Any other value, including no
     * cached value, asks the host to show its auth waiting dialog, which needs the host to be a
     * MainActivity or the cast throws. Example: a rejected doctor (cache "32") who taps the
     * balance row gets that dialog, not the balance screen.
     */
    private void judgeAuthSkip(Class c) {

        String chcheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId());
        if (chcheAuth.equals("1")) {
            startActivity(new Intent(getContext(), c));
            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            if (chcheAuth.equals("2")) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AuthenticationActivity.class);
                intent.putExtra("auth_wait", "2");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                ((MainActivity) getActivity()).showAuthWaitingDialog();
            }
        }
    }

    /**
     * Posts the logout call for the current doctor id, and the progress dialog follows
     * isShowDialog. A result of zero or more signs the host out and ends the analytics profile
     * session. A negative result shows the server message and leaves the user signed in.
     */
    private void requestExit() {

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getLogoutUrl(),
                UrlUtils.getLogoutParams(mDoctor.getDoctorId())),
                new NetCallBack() {

                    @Override
                    public void isShowDialog(boolean isShow) {
                        if (isShow) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }


                    @Override
                    public void onSucceed(String response) {
                        BaseJsonEntity baseJsonEntity = new Gson().fromJson(response, BaseJsonEntity.class);

                        if (baseJsonEntity.getResult() >= 0) {
                            mActivity.logout();
                            MobclickAgent.onProfileSignOff();
                        } else {
                            ToastUtils.showShort(baseJsonEntity.getMessage());
                        }

                    }
                });
    }

    /**
     * The statements after sendRequest draw the header and banner from whatever the cache holds
     * when sendRequest returns, not from this response. What onSucceed writes to the cache
     * therefore shows up on the next call.
     */
    private void requestData() {
        DoctorBean doctorBean = GlobalApplication.getInstance().getDoctor();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getIndexUrl(),
                UrlUtils.getIndexParams(doctorBean.getDoctorId())),
                new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                    }


                    @Override
                    public void onSucceed(String response) {
                        DoctorBean doctor = new Gson().fromJson(response, DoctorBean.class);
                            // An action of "-1" forces a logout with the server's message,
                            // whatever the result field says.
                            if (doctor.getAction().equals("-1")) {
                                ToastUtils.showShort(doctor.getMessage());
                                mActivity.logout();
                            } else {
                                if (doctor.getResult() >= 0) {
                                    // Maps confirmstate "1" to "4" onto 0 to 3. Any other state
                                    // leaves i at -1, no case below matches, and the cached status
                                    // stays as it was.
                                    int i = -1;
                                    switch (doctor.getConfirmstate()) {
                                        case "1":
                                            i = 0;
                                            break;
                                        case "2":
                                            i = 1;
                                            break;
                                        case "3":
                                            i = 2;
                                            break;
                                        case "4":
                                            i = 3;
                                            break;

                                    }
                                    switch (i) {
                                        case 0:  //认证成功
                                            SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "1");
                                            break;
                                        case 1:  //资料已收集,审核中
                                            SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "2");
                                            break;
                                        // Writes "30" only when no status is cached yet; an
                                        // existing value such as "31" or "32" is kept. Example:
                                        // confirmstate "3" with an empty cache stores "30", and
                                        // the banner then asks the doctor to fill in their
                                        // information.
                                        case 2://资料未填写或未完成资格认证
                                            if (TextUtils.isEmpty(SPUtils.getInstance("data_cache").getString("authcachekey" + doctor.getDoctorId()))) {
                                                if (!SPUtils.getInstance("data_cache").getString("authcachekey" + doctor.getDoctorId()).equals("31")) {
                                                    SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "30");
                                                } else {
                                                    SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "31");
                                                }
                                            }
                                            break;
                                        case 3://驳回
                                            SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "32");
                                            break;

                                    }
                                    // The raw response is stored under DOCTOR_DETAIL in the data
                                    // store on every non-negative result.
                                    SPUtils.getInstance("data").put("DOCTOR_DETAIL", response);
                                    // For approved doctors, an empty announcement number stores 30
                                    // as doctor_notice_send_msg_times; otherwise the string is
                                    // parsed as an int, so "5" stores 5.
                                    if (doctor.isAuthSuccess()) {
                                        if (TextUtils.isEmpty(doctor.getAnnouncementNumber())){
                                            SPUtils.getInstance("data").put("doctor_notice_send_msg_times", 30);
                                        } else {
                                            SPUtils.getInstance("data").put("doctor_notice_send_msg_times", Integer.parseInt(doctor.getAnnouncementNumber()));
                                        }
                                    }
                                    // The cache above is kept for the next pass; a tab that
                                    // has since left its screen shows nothing.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    updateTotalEarnings();
                                    // The success dialog needs three things: BOLAUTH true in
                                    // data_cache, an empty popwindows string and confirmstate "1".
                                    // Clearing BOLAUTH right after showing the dialog limits it to
                                    // one showing until something sets the flag again.
                                    if (SPUtils.getInstance("data_cache").getBoolean("BOLAUTH") &&
                                            doctor.getPopwindows().equals("") &&
                                            doctor.getConfirmstate().equals("1")) {
                                        showAuthDialog();
                                        SPUtils.getInstance("data_cache").put("BOLAUTH", false);
                                    }
                                }
                            }
                        }
                    });
                    mDoctor = GlobalApplication.getInstance().getDoctor();
                    setUserInfo(mDoctor);
                    setTitleAuth();
    }

    /**
     * The header gets the raw cached code, such as "2" or "", as its auth status to interpret. The
     * key uses mDoctor's id, so mDoctor must be set first, as requestData does.
     */
    private void setUserInfo(DoctorBean doctor) {
        mHeaderLay.setDoctorAvatar(doctor.getDoctorFace());
        mHeaderLay.setDoctorName(doctor.getDoctorName());
        mHeaderLay.setDoctorDuty(doctor.getDutyString());
        String chcheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId(), "");
        mHeaderLay.setAuthStatus(chcheAuth);
    }

    /**
     * Builds the dialog on the first call; confirming opens OnlineSettingActivity and cancelling
     * does nothing. Later calls show it again only if it is not already visible.
     */
    private void showAuthDialog() {
        if (mAuthSucceedDialog == null) {
            mAuthSucceedDialog = new AuthSucceedDialog(mActivity);
            mAuthSucceedDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm(Object o) {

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
     * Target of the banner button. A cached "2" opens AuthenticationActivity in waiting mode;
     * anything else opens NewAuthDatumActivity. The doctor id is read from the global doctor, not
     * from mDoctor.
     */
    private void go3MainActivity(){
        Intent intent=new Intent();
        if (SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId()).equals("2")){
            intent.setClass(mActivity, AuthenticationActivity.class);
            intent.putExtra("auth_wait","2");
        }else {
            intent=new Intent(getActivity(), NewAuthDatumActivity.class);
        }
        startActivity(intent);
    }

    /**
     * Returns true only when doctorattribute is "1". Any other value shows a toast saying
     * institution doctors cannot take part, and returns false.
     */
    private boolean interceptClick() {
        String doctorAttribute = GlobalApplication.getInstance().getDoctor().getDoctorattribute();
        if (doctorAttribute.equals("1")) {
            return true;
        }
        ToastUtil.myToast("机构医生不参与此活动");
        return false;
    }

}
