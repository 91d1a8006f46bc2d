/*
 * Shows the home page header, whose authentication area and unread-visit red dot follow values
 * read from SPUtils preferences. The constructor inflates the layout, binds the annotated fields
 * through ViewUtils.inject, sizes a status-bar spacer and reads XML attributes. changeLayout reads
 * the doctor's cached authentication status and the "home_update_visit" flag, then toggles views.
 * Callers refresh through setAuthStatus and setRedPointShow, and fill in avatar, name and duty
 * through the setters.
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
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.util.ImageUtils;

/**
 * <pre>
 *     desc   : 首页头部布局
 * </pre>
 */
public class HomeHeaderLayout extends RelativeLayout {

    @BindView(R.id.tv_home_header_help)
    private TextView mTvHelp;
    @BindView(R.id.mHeaderAvatar)
    private ImageView mHeaderAvatar;
    @BindView(R.id.mHomeCommentRed)
    private ImageView mHomeCommentRed;
    @BindView(R.id.mDoctorName)
    private TextView mDoctorName;
    @BindView(R.id.mComment)
    private TextView mComment;
    @BindView(R.id.mHeaderAuthIcon)
    private TextView mHeaderAuthIcon;
    @BindView(R.id.mAuthBtn)
    private TextView mAuthBtn;
    @BindView(R.id.mDoctorDuty)
    private TextView mDoctorDuty;
    @BindView(R.id.mHeaderAuthWaitLay)
    private RelativeLayout mHeaderAuthWaitLay;

    @BindView(R.id.mHeaderAuthSuccessLay)
    private RelativeLayout mHeaderAuthSuccessLay;
    @BindView(R.id.view_margin_status)
    private View mViewMargin;
    /**
     * Holds the last status string read in changeLayout. It is overwritten on each refresh and
     * only selects the switch branch.
     */
    private String mCacheAuthStatus = "";

    public HomeHeaderLayout(Context context) {
        this(context, null);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout as children of this view.
        // ViewUtils.inject must run next, because every @BindView field stays unset until it does,
        // and mViewMargin is used just after.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_home_header_new, this);
        ViewUtils.inject(rootView, this);
        // Gives the spacer exactly the status bar's height so the header content sits below the
        // status bar when the spacer is visible.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BarUtils.getStatusBarHeight());
        mViewMargin.setLayoutParams(layoutParams);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeHeaderLayout);
        typedArray.getBoolean(1, false);
        // Missing attributes read as false, so the help text and the status-bar spacer are hidden
        // unless the XML turns them on.
        boolean isHelp = typedArray.getBoolean(3, false);
        boolean isMargin = typedArray.getBoolean(4, false);
        typedArray.recycle();

        changeLayout();
        mTvHelp.setVisibility(isHelp ? VISIBLE : GONE);
        mViewMargin.setVisibility(isMargin ? VISIBLE : GONE);
    }

    private void changeLayout() {
        String auth = getContext().getString(R.string.authentic_doctor);
        final boolean isShow = SPUtils.getInstance("data").getBoolean("home_update_visit");
        // The key joins a fixed prefix with the current doctor's id, so each doctor has a separate
        // cached status. It needs GlobalApplication to already hold a doctor.
        mCacheAuthStatus = SPUtils.getInstance("data_cache").getString(
                "authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId());
        LogUtils.e("setAuthStatus//////", mCacheAuthStatus + "///keyid:authcachekey"
                + GlobalApplication.getInstance().getDoctor().getDoctorId() + "isShow:" + isShow);
        // Statuses "30", "2" and "32" show the waiting layout with a button label, and "32" also
        // shows the icon label. Statuses "31" and "1" show the success layout with an icon label.
        // Any other value, including an empty one, matches no case and leaves all these views as
        // they were.
        switch (mCacheAuthStatus) {
            case "30":
                mAuthBtn.setText(auth);
                mHeaderAuthSuccessLay.setVisibility(GONE);
                mHeaderAuthWaitLay.setVisibility(VISIBLE);
                mHeaderAuthIcon.setVisibility(GONE);
                break;
            case "31":
                mHeaderAuthSuccessLay.setVisibility(VISIBLE);
                mHeaderAuthWaitLay.setVisibility(GONE);
                mHeaderAuthIcon.setText("体验版");
                mHeaderAuthIcon.setVisibility(VISIBLE);
                break;
            case "2":
                mAuthBtn.setText("您的资料正在审核中");
                mHeaderAuthSuccessLay.setVisibility(GONE);
                mHeaderAuthWaitLay.setVisibility(VISIBLE);
                mHeaderAuthIcon.setVisibility(GONE);
                break;
            case "1":
                mHeaderAuthSuccessLay.setVisibility(VISIBLE);
                mHeaderAuthWaitLay.setVisibility(GONE);
                mHeaderAuthIcon.setText("已认证");
                mHeaderAuthIcon.setVisibility(VISIBLE);
                break;
            case "32":
                mAuthBtn.setText("认证失败,重新认证");
                mHeaderAuthSuccessLay.setVisibility(GONE);
                mHeaderAuthWaitLay.setVisibility(VISIBLE);
                mHeaderAuthIcon.setText("已驳回");
                mHeaderAuthIcon.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

        // 有未阅读的复诊消息
        if (isShow) {
            mHomeCommentRed.setVisibility(VISIBLE);
        } else {
            mHomeCommentRed.setVisibility(GONE);
        }
    }

    /**
     * Re-reads only the red-dot flag, defaulting to false, without touching the authentication
     * views that changeLayout would reset.
     */
    public void setRedPointShow() {
        if (SPUtils.getInstance("data").getBoolean("home_update_visit", false)) {
            mHomeCommentRed.setVisibility(VISIBLE);
        } else {
            mHomeCommentRed.setVisibility(GONE);
        }
    }

    /**
     * Re-runs changeLayout so a status cached after construction shows up. The red dot is
     * refreshed as well.
     */
    public void setAuthStatus() {
        changeLayout();
    }

    public void setDoctorAvatar(String url) {
        ImageUtils.loadImg(getContext(), url, mHeaderAvatar, R.mipmap.yhtx);
    }

    /**
     * Empty or null input is ignored, so the previous name stays on screen.
     */
    public void setDoctorName(String url) {
        if (!TextUtils.isEmpty(url)) {
            mDoctorName.setText(url);
        }
    }

    /**
     * Like setDoctorName, an empty duty keeps the current text.
     */
    public void setDoctorDuty(String duty) {
        if (!TextUtils.isEmpty(duty)) {
            mDoctorDuty.setText(duty);
        }
    }
}
