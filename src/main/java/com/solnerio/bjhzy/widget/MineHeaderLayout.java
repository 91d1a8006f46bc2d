/*
 * Header for the home page's personal section. It shows the doctor's avatar, name and duty, and
 * switches between an authenticated panel and a pending panel by authentication status. The
 * constructor inflates the layout, binds the annotated fields and sizes a status-bar spacer, then
 * initView reads XML attributes and calls changeLayout. changeLayout takes the status from a cache
 * keyed by the current doctor's id and sets texts and visibility to match. The avatar, name and
 * duty setters only update their own views.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.util.ImageUtils;

/**
 * 首页我的头部(已认证，待认证)
 */
public class MineHeaderLayout extends RelativeLayout {

    @BindView(R.id.view_margin_status)
    private View mViewMargin;//状态栏占位视图

    @BindView(R.id.mDoctorName)
    private TextView mDoctorName;//医生简码昵称

    @BindView(R.id.mDoctorDuty)
    private TextView mDoctorDuty;//医生职务

    @BindView(R.id.mHeaderAvatar)
    private ImageView mHeaderAvatar;//头像

    @BindView(R.id.mHeaderAuthIcon)
    private TextView mHeaderAuthIcon;//已认证

    @BindView(R.id.mHeaderAuthSuccessLay)
    private RelativeLayout mHeaderAuthSuccessLay;//认证成功

    @BindView(R.id.mHeaderAuthWaitLay)
    private RelativeLayout mHeaderAuthWaitLay;//未认证，待认证，认证失败切换布局

    @BindView(R.id.mAuthBtn)
    private TextView mAuthBtn;//布局认证按钮

    //  认证状态
    private String mCacheAuthStatus = "";
    /**
     * changeLayout matches AUTH_SUCCESS and AUTH_WAITING together with the literal codes "30",
     * "31" and "32".
     */
    public static final String AUTH_SUCCESS = "1";      // 认证成功
    public static final String AUTH_WAITING = "2";       // 等待认证结果
    public static final String AUTH_UNKNOWN = "3";       // 未知状态
    public static final String AUTH_FAILED = "4";      // 认证失败

    public MineHeaderLayout(Context context) {
        this(context, null);
    }

    public MineHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout directly. inject must run next so the
        // @BindView fields are set before mViewMargin is used.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_mine_header, this);
        ViewUtils.inject(view,this);
        // The spacer is as tall as the status bar, so when shown the content starts below it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight());
        mViewMargin.setLayoutParams(params);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HomeHeaderLayout);
        // Index 0 gives the initial status; a missing or empty value falls back to "30", the
        // go-to-authenticate layout.
        mCacheAuthStatus = ta.getString(0);
        if (TextUtils.isEmpty(mCacheAuthStatus)) {
            mCacheAuthStatus = "30";
        }
        // Index 4 decides whether the status-bar spacer is shown, hidden by default.
        boolean isShowMarginStatus = ta.getBoolean(4, false);
        ta.recycle();
        changeLayout();
        mViewMargin.setVisibility(isShowMarginStatus ? VISIBLE : GONE);
    }

    private void changeLayout() {
        String authToString = getContext().getString(R.string.authentic_doctor);
        // Overwrites mCacheAuthStatus with the value cached under "authcachekey" plus the doctor
        // id, so GlobalApplication must already hold a doctor; the switch sees this cached value,
        // not the one from XML or setAuthStatus.
        mCacheAuthStatus = SPUtils.getInstance("data_cache").getString("authcachekey"+GlobalApplication.getInstance().getDoctor().getDoctorId());
        // A status matching no case leaves every view as it was. "31" shows the success panel with
        // different badge text, and "32" shows the pending panel with the badge visible.
        switch (mCacheAuthStatus) {
            case AUTH_SUCCESS:  //认证通过
                mHeaderAuthSuccessLay.setVisibility(View.VISIBLE);
                mHeaderAuthWaitLay.setVisibility(View.GONE);
                mHeaderAuthIcon.setText("已认证");
                mHeaderAuthIcon.setVisibility(VISIBLE);
                break;
            case AUTH_WAITING:  //等待审核
                mAuthBtn.setText("您的资料正在审核中");
                mHeaderAuthSuccessLay.setVisibility(View.GONE);
                mHeaderAuthWaitLay.setVisibility(VISIBLE);
                mHeaderAuthIcon.setVisibility(GONE);
                break;
            case "30":  //去认证
                mAuthBtn.setText(authToString);
                mHeaderAuthSuccessLay.setVisibility(GONE);
                mHeaderAuthWaitLay.setVisibility(VISIBLE);
                mHeaderAuthIcon.setVisibility(GONE);
                break;
            case "31":  //体验版
                mHeaderAuthSuccessLay.setVisibility(View.VISIBLE);
                mHeaderAuthWaitLay.setVisibility(View.GONE);
                mHeaderAuthIcon.setText("体验版");
                mHeaderAuthIcon.setVisibility(VISIBLE);
                break;
            case "32": //认证失败
                mAuthBtn.setText("认证失败,重新认证");
                mHeaderAuthSuccessLay.setVisibility(View.GONE);
                mHeaderAuthWaitLay.setVisibility(VISIBLE);
                mHeaderAuthIcon.setVisibility(View.VISIBLE);
                mHeaderAuthIcon.setText("已驳回");
                break;
        }
    }

    /**
     * 当认证发生变化是调用
     *
     * @param authStatus
     */
    public void setAuthStatus(String authStatus) {
        this.mCacheAuthStatus = authStatus;
        changeLayout();
    }

    /**
     * 设置医生头像
     *
     * @param avatarUrl
     */
    public void setDoctorAvatar(String avatarUrl) {
        ImageUtils.loadImg(getContext(), avatarUrl, mHeaderAvatar,R.mipmap.yhtx);
    }

    /**
     * 设置医生昵称
     *
     * @param doctorName
     */
    public void setDoctorName(String doctorName) {
        // Null or empty names are ignored and the text already shown is kept; setDoctorDuty below
        // follows the same rule.
        if (!TextUtils.isEmpty(doctorName)) {
            mDoctorName.setText(doctorName);
        }
    }

    /**
     * 设置医生职务
     *
     * @param doctorDuty
     */
    public void setDoctorDuty(String doctorDuty) {
        if (!TextUtils.isEmpty(doctorDuty)) {
            mDoctorDuty.setText(doctorDuty);
        }
    }

}
