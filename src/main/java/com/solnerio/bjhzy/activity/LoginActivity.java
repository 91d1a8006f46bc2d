/*
 * Handles SMS-code login for a doctor. The user enters a phone number and requests a code, which
 * starts a 60-second countdown that locks the resend label; the user then types the code, ticks
 * the agreement box and logs in. A successful login stores the phone, the raw response, the
 * session id and the doctor id in the "data" preferences and caches the review state in
 * "data_cache". It then resolves the doctor's hospital, first by organisation id and then by the
 * full hospital list as a fallback, before opening MainActivity. The isCountingDown flag is shared
 * between the timer and the phone watcher, and a layout listener scrolls the form up when the soft
 * keyboard covers the screen.
 */
package com.solnerio.bjhzy.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.CheckNet;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.umeng.analytics.MobclickAgent;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.ByOrgidBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.HospitalBean;
import com.solnerio.bjhzy.bean.HospitalList;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.PowerfulEditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 文件描述：登陆界面
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.rl_login_animator)
    private RelativeLayout mRlAnimateLay;
    @BindView(R.id.et_login_phone)
    private PowerfulEditText mEtPhone;
    @BindView(R.id.tv_login_verify)
    private TextView mTvVerify;
    @BindView(R.id.btn_login)
    private Button mBtnLogin;
    @BindView(R.id.et_login_code)
    private EditText mEtVerifyCode;
    @BindView(R.id.tv_login_user_protocol)
    private TextView mTvProtocol;
    @BindView(R.id.ck_private)
    private CheckBox mCKBnt;

    private static long countDownInterval = 1000;   //验证码倒计时间隔
    private static long millisInFuture = 60 * 1000; //验证码倒计时总时长

    private boolean isCountingDown = false; //标志位,用于重新判断ok-enabled状态
    private boolean isCheckPrivate = false; //是否已勾选用户协议

    /**
     * Created once with the activity; it ticks every second for 60 seconds, and stopTimer cancels
     * it and sets it to null on destroy.
     */
    private CountDownTimer mTimer = new CountDownTimer(millisInFuture, countDownInterval) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (isFinishing()) return;
            // Integer division drops the remainder, so 59400 ms left shows "59 S".
            String showtxt = millisUntilFinished / 1000 + " S";
            mTvVerify.setText(showtxt);
        }

        @Override
        public void onFinish() {

            // The flag is cleared before the isFinishing check, so it is reset even when the
            // screen is closing.
            isCountingDown = false;
            if (isFinishing()) return;
            mTvVerify.setEnabled(true);
            mTvVerify.setText(getResources().getString(R.string.click_resend));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewUtils.inject(this);
        initView();
        checkStatus();
    }

    private void initView() {

        // The last phone number that logged in successfully, saved by doLogin. When present, it is
        // filled in, the resend label is enabled and focus jumps to the code field.
        String phone = SPUtils.getInstance("data").getString("PHONE_NUMBER");
        mEtPhone.setClearVisible(mEtPhone.hasFocus()); //初始化清除按钮显示状态
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() { //清除按钮代码
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon only follows focus when the field has text; focusing an empty
                // field leaves it as it was.
                PowerfulEditText metCode = (PowerfulEditText) v;
                String str = metCode.getText().toString();
                if (str.length() > 0) {
                    metCode.setClearVisible(hasFocus);
                }
            }
        });
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            mTvVerify.setEnabled(true);
            this.mEtVerifyCode.requestFocus();
            KeyboardUtils.showSoftInput(this);
        }
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = mEtPhone.getText().toString();
                // While the countdown runs, the resend label stays disabled even if the number
                // changes. onFinish re-enables it.
                boolean isEnable = isCountingDown == false
                        && !TextUtils.isEmpty(str);
                mTvVerify.setEnabled(isEnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = mEtPhone.getText().toString();
                // Here pwd holds the phone text. The login button needs both a code and a phone
                // number, and this check only runs when the code changes.
                boolean isEnable = !TextUtils.isEmpty(s)
                        && !TextUtils.isEmpty(pwd);
                mBtnLogin.setEnabled(isEnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mRlAnimateLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The visible frame shrinks when the soft keyboard opens. The gap between the root
                // view height and the frame bottom stands for the keyboard height.
                Rect r = new Rect();
                mRlAnimateLay.getWindowVisibleDisplayFrame(r);
                int screenHeight = mRlAnimateLay.getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                int offset = heightDifference / 3;
                // Gaps above 120 px count as an open keyboard. For example, a root height of 1920
                // and a frame bottom of 1120 give a gap of 800 and an offset of 266, so the layout
                // scrolls from 0 to 266.
                if (heightDifference > 120) {
                    if (mRlAnimateLay.getScrollY() != offset) {
                        scrollToPos(0, offset);
                    }
                } else {
                    if (mRlAnimateLay.getScrollY() != 0) {
                        // The start value is the offset computed from the current small gap (0
                        // when there is no gap), so the layout moves to it first and then animates
                        // to the top.
                        scrollToPos(offset, 0);
                    }
                }
            }
        });
        // The flag is read in onViewClicked to block login until the box is ticked.
        mCKBnt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckPrivate = true;
                } else {
                    isCheckPrivate = false;
                }
            }
        });
        setUserProtocol();
    }

    private void setUserProtocol() {
        String message = mTvProtocol.getText().toString();
        // Both titles must be present in the layout text. Otherwise indexOf returns -1, and
        // setSpan rejects a negative start.
        int start = message.indexOf("《北京好中医用户协议》");
        int end = start + "《北京好中医用户协议》".length();

        int start2 = message.indexOf("《隐私政策》");
        // The privacy link runs from its title to the end of the text, so the title must be the
        // last part of the message.
        int end2 = message.length();

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(message);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("H5_URL", UrlUtils.getDoctorAgreement());
                    startActivity(intent);
                    LoginActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#D74326"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                {
                    Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                    intent.putExtra("H5_URL", UrlUtils.getDoctorPrivacy());
                    startActivity(intent);
                    LoginActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#D74326"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Exclusive bounds keep text inserted at either edge outside the link.
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置文本
        mTvProtocol.setText(style);
        //设置部分文字颜色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#D74326"));
        style.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(redSpan, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvProtocol.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the color spans are added, so the shown text carries them
        // too.
        mTvProtocol.setText(style);
    }

    private void checkStatus() {
        SPUtils.getInstance("data").getBoolean(" FIRST_NOTICE", true);
    }

    private void setUserPrivacy() {
        String message = mTvProtocol.getText().toString();
        int start = message.indexOf("《隐私政策》");
        int end = message.length();
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(message);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                {
                    ToastUtil.myToast("点击隐私");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#D74326"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        style.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本
        mTvProtocol.setText(style);
    }

    /**
     * Animates the layout's vertical scroll from a to b over 250 ms; each frame also sets the
     * horizontal scroll to 0.
     */
    private void scrollToPos(int a, int b) {
        ValueAnimator anim = ValueAnimator.ofInt(a, b);
        anim.setDuration(250);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int drt = (int) animation.getAnimatedValue();
                mRlAnimateLay.scrollTo(0, drt);
            }
        });
        anim.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish callbacks after the activity is gone.
        stopTimer();
    }

    private void stopTimer() {
        // Because of the null check, a second call does nothing.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        quitApp();
    }

    @OnClick({R.id.btn_login, R.id.tv_login_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                KeyboardUtils.hideSoftInput(this);
                // The agreement box is checked before any input validation, so nothing is sent
                // until it is ticked.
                if (!this.isCheckPrivate) {
                    Toast.makeText(this, "请阅读并勾选示例健康用户协议后再次进行操作！", Toast.LENGTH_LONG).show();
                    return;
                }
                // All spaces are removed from the phone, so "139 1234 5678" becomes "13912345678".
                // The code is only trimmed.
                String username = mEtPhone.getText().toString().replaceAll(" ", "");
                String pwd = mEtVerifyCode.getText().toString().trim();
                doLogin(username, pwd);
                break;
            case R.id.tv_login_verify:
                // Only leading and trailing spaces are trimmed here, unlike the login path.
                String phone = mEtPhone.getText().toString().trim();
                getCode(phone);
                break;
        }
    }

    // 获取验证码
    @CheckNet
    private void getCode(String phone) {
        if (!isChinaPhoneLegal(phone)) { //手机号码格式验证
            ToastUtils.showShort(getResources().getString(R.string.login_phone_error));
        } else {
            // The label is disabled and the countdown started before the request goes out, so the
            // label stays locked for the full 60 seconds whatever the response.
            mTvVerify.setEnabled(false);
            startTimer(); //启动倒计时
            FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getCodeUrl(),
                    UrlUtils.getCodeParams(phone)), new NetCallBack() {

                @Override
                public void isShowDialog(boolean isShow) {
                    if (isShow)
                        showDialog();
                    else
                        dismissDialog();
                }

                @Override
                public void onSucceed(String response) {
                    ToastUtils.showShort(getResources().getString(R.string.login_code_send));
                }
            });
        }
    }

    //登陆
    private void doLogin(final String username, final String pwd) {

        // The format check runs again because the phone field can change after the code was sent.
        if (!isChinaPhoneLegal(username)) { //手机号码格式验证
            ToastUtils.showShort(getResources().getString(R.string.login_phone_error));
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(getResources().getString(R.string.login_code_error));
            return;
        }

        String url = UrlUtils.getLoginUrl();
        // The push registration id is sent with the login; without one, the request is not made at
        // all.
        String registrationId = JPushInterface.getRegistrationID(this);
        if (TextUtils.isEmpty(registrationId)) {
            ToastUtils.showShort("服务器开小差了，请重试!");
            return;
        }

        FokHttpClient.sendRequest(Request.createPostJsonRequest(url,
                UrlUtils.getLoginParams(username, pwd, registrationId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow)
                    showDialog();
                else
                    dismissDialog();
            }

            @Override
            public void onSucceed(String response) {
                DoctorBean doctor = new Gson().fromJson(response, DoctorBean.class);
                // A negative result means the login was refused, and its message is shown instead.
                if (doctor.getResult() >= 0) {// 登陆成功
                    mEtVerifyCode.getText().clear();
                    // PHONE_NUMBER prefills the phone field on the next launch, and DOCTOR_DETAIL
                    // keeps the raw JSON of the whole response.
                    SPUtils.getInstance("data").put("PHONE_NUMBER", username);
                    SPUtils.getInstance("data").put("DOCTOR_DETAIL", response);
                    SPUtils.getInstance("data").put("SESSION_ID", doctor.getSessionId());
                    SPUtils.getInstance("data").put("doctor_id", doctor.getDoctorId());

                    //1未提交信息
                    //2待审核
                    //3驳回
                    //4已通过
                    //5重新提交信息
                    //31审核通过失败
                    //30审核不通过失败
                    switch (doctor.getConfirmstate()) {
                        // The review state is cached per doctor under authcachekey plus the doctor
                        // id. States 1 and 2 are stored as they are and 4 is stored as 32; any
                        // other state, such as 5, leaves the cache untouched.
                        case "1":
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "1");
                            break;
                        case "2":
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "2");
                            break;
                        case "3":
                            // For a rejection, a value is written only when nothing is cached yet
                            // for this doctor; an existing cached state is kept.
                            if (TextUtils.isEmpty(SPUtils.getInstance("data_cache").getString("authcachekey" + doctor.getDoctorId()))) {
                                if (!SPUtils.getInstance("data_cache").getString("authcachekey" + doctor.getDoctorId()).equals("31")) {
                                    SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "30");
                                } else {
                                    SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "31");
                                }

                            }
                            break;
                        case "4":
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctor.getDoctorId(), "32");
                            break;
                    }
                    // The analytics sign-in and the BOLAUTH write come after this call, so they
                    // run whichever way the hospital lookup ends.
                    getHospitalInfoNew(doctor);
                    //执行友盟统计登录事件
                    MobclickAgent.onProfileSignIn(doctor.getDoctorId());
                    // BOLAUTH is true only for state 1 with an empty popwindows value; every other
                    // combination stores false.
                    if (doctor.getConfirmstate().equals("1") && doctor.getPopwindows().equals("")) {
                        SPUtils.getInstance("data_cache").put("BOLAUTH", true);
                    } else {
                        SPUtils.getInstance("data_cache").put("BOLAUTH", false);
                    }
                } else {
                    ToastUtils.showShort(doctor.getMessage());
                }
            }
        });
    }

    private void getHospitalInfoNew(final DoctorBean doctor) {
        LogUtils.e("doctor------------" + doctor.getOrgid());
        // With no organisation id, the hospitaid is stored as the hospital to edit, and the full
        // list is queried instead.
        if (null == doctor || doctor.getOrgid() == null || doctor.getOrgid().equals("")) {
            LogUtils.e("doctor------------NULL");
            SPUtils.getInstance("data_cache").put("EDIT_HOSPITAL_ID", doctor.getHospitaid());
            getHospitalInfo();
        } else {
            SPUtils.getInstance("data_cache").put("EDIT_HOSPITAL_ID", doctor.getOrgid());
            FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHosByOrgid(), UrlUtils.getParamsByKeyOrgId(doctor.getOrgid())), new NetCallBack() {

                @Override
                public void isShowDialog(boolean isShow) {
                    if (isShow)
                        showDialog();
                    else
                        dismissDialog();
                }

                @Override
                public void onSucceed(String response) {
                    ByOrgidBean bean = new Gson().fromJson(response, ByOrgidBean.class);
                    // Any matching row sets GENERATIONFRY_ID to "1" and goes straight to the main
                    // screen; an empty result falls back to the full hospital list.
                    if (bean.getParameters().getRows() != null && bean.getParameters().getRows().size() > 0) {
                        SPUtils.getInstance("data_cache").put("GENERATIONFRY_ID", "1");
                        go2MainActivity();
                    } else {
                        getHospitalInfo();
                    }
                }
            });
        }

    }

    /* 获取医院信息，主要是为了获取到代卖分类的id */
    private void getHospitalInfo() {
        LogUtils.e("doctor------------NULLlist");
        // The request is sent with no parameters.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), null), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow)
                    showDialog();
                else
                    dismissDialog();
            }

            @Override
            public void onSucceed(String response) {
                HospitalList list = new Gson().fromJson(response, HospitalList.class);
                // A failed result or a missing or empty list returns without navigating, which
                // leaves the user on the login screen.
                if (list.getResult() >= 0 && list.getParameters() != null) { //查询到了该医生所在的医院
                    List<HospitalBean> parameters = list.getParameters();
                    if (parameters == null || parameters.isEmpty())
                        return;
                    // Only the first item with a non-empty id supplies GENERATIONFRY_ID. If no
                    // item has one, the key is left as it was, and the main screen opens anyway.
                    for (HospitalBean item : parameters) {
                        if (item != null && !TextUtils.isEmpty(item.getId())) {
                            LogUtils.e("doctor------------NULLlist" + item.getId());
                            SPUtils.getInstance("data_cache").put("GENERATIONFRY_ID", item.getGenerationfry());
                            break;
                        }
                    }
                    go2MainActivity();
                }
            }
        });
    }

    private void startTimer() {
        // The flag is set right after the start, so the phone watcher keeps the resend label
        // disabled.
        mTimer.start();
        isCountingDown = true;
    }

    /* 跳转到主界面 */
    private void go2MainActivity() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // finish removes the login screen, so pressing back on the main screen does not return
        // here.
        finish();
        LoginActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // Accepts exactly 11 digits: a 1, then one of 3 to 9, then nine more. For example,
        // "13912345678" passes, while "12912345678" and any 10-digit number fail.
        String regExp = "^1[3456789]\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        // A null string makes matcher throw a NullPointerException.
        Matcher m = p.matcher(str);
        return m.matches();
    }

}
