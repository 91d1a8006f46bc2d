/*
 * Shows a full-screen dialog that cannot be cancelled and that collects a mobile number,
 * validating it on confirm. onCreateView inflates and binds the views, then initView sets up the
 * field, the optional skip link and a layout listener that slides the content up while the soft
 * keyboard is open. Clicks go through onViewClick: confirm runs checkTelephone, skip calls
 * onSkipStep, and cancel or close just dismiss. setDialogListener has to run before the view is
 * created, because initView reads the skip flag only once.
 */
package com.solnerio.bjhzy.dialog;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.widget.BankCardTextWatcher;

/**
 * 描述：开单时填写手机号的dialog
 */

public class PrescribePhoneDialog extends DialogFragment {
    @BindView(R.id.mEtTelephone)
    private EditText mEtPhone;
    @BindView(R.id.mTvSkipStep)
    private TextView mTvSkipStep;

    /**
     * Root of the inflated layout; the keyboard listener measures it and scrollToPos scrolls it.
     */
    private View mContentView;
    private OnPhoneDialogClickListener<String> mListener;
    /**
     * Whether the skip link is shown; it is read only in initView.
     */
    private boolean mIsVisible = false;


    public static PrescribePhoneDialog newInstance() {
        return new PrescribePhoneDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog there is no window to style, so only the default behaviour runs.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // A clear background, no decor padding and MATCH_PARENT for both sizes let the layout draw
        // its own centred card across the whole screen.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_prescribe_telephone, container, false);
        ViewUtils.inject(mContentView, this);
        // Back presses and outside taps do not close the dialog; only the buttons handled in
        // onViewClick do.
        setCancelable(false);
        initView();
        return mContentView;
    }

    public void setDialogListener(OnPhoneDialogClickListener<String> listener, boolean isShowSkip) {
        mListener = listener;
        mIsVisible = isShowSkip;
    }

    private void initView() {
        //实现3-4-4显示
        BankCardTextWatcher.bind(mEtPhone, 13, "3, 8");
        mEtPhone.setCursorVisible(false);
        mEtPhone.setOnFocusChangeListener((v, hasFocus) -> mEtPhone.setCursorVisible(hasFocus));
        // Delayed so the field is attached and can take focus before the keyboard is requested.
        mEtPhone.postDelayed(() -> KeyboardUtils.showSoftInput(mEtPhone), 100);
        mTvSkipStep.setVisibility(mIsVisible ? View.VISIBLE : View.GONE);

        // 键盘弹出时上移内容，收起时还原
        mContentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    Rect r = new Rect();
                    mContentView.getWindowVisibleDisplayFrame(r);
                    // The height hidden below the visible frame is taken as the keyboard height;
                    // for example, a 1920 px view whose frame ends at 1020 gives 900, so the
                    // content scrolls up by 300.
                    int keyboardHeight = mContentView.getHeight() - r.bottom;
                    int result = keyboardHeight / 3;
                    // Heights of 120 px or less count as no keyboard and scroll the content back
                    // to 0; the scrollY checks skip the animation when the content is already at
                    // its target.
                    if (keyboardHeight > 120) {
                        if (mContentView.getScrollY() != result) {
                            scrollToPos(0, result);
                        }
                    } else {
                        if (mContentView.getScrollY() != 0) {
                            scrollToPos(result, 0);
                        }
                    }
                });
    }


    private void checkTelephone() {
        // Spaces are removed first, so "138 1234 5678" is checked and reported as "13812345678".
        String telStr = mEtPhone.getText().toString().replace(" ", "");
        // On empty or invalid input a toast is shown and the dialog stays open.
        if (TextUtils.isEmpty(telStr)) {
            ToastUtil.myToast("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileExact(telStr)) {
            ToastUtil.myToast("请填写正确的手机号");
            return;
        }
        KeyboardUtils.hideSoftInput(mEtPhone);
        // The keyboard is hidden and the dialog closed before the listener receives the number.
        dismiss();

        if (mListener != null) {
            mListener.onConfirm(telStr);
        }
    }

    @OnClick({R.id.mBtnCancal, R.id.mBtnConfirm, R.id.mTvSkipStep, R.id.mIvClose})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnConfirm:
                checkTelephone();
                break;
            case R.id.mTvSkipStep:
                KeyboardUtils.hideSoftInput(mEtPhone);
                if (mListener != null) {
                    mListener.onSkipStep();
                }
                dismiss();
                break;
            case R.id.mBtnCancal:
            case R.id.mIvClose:
            // Any other id also closes the dialog without notifying the listener.
            default:
                KeyboardUtils.hideSoftInput(mEtPhone);
                dismiss();
                break;
        }
    }

    public void showDialog(FragmentManager manager) {
        show(manager, null);
    }

    /**
     * Animates the content view's vertical scroll from one offset to another over 250 ms.
     */
    private void scrollToPos(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(animation ->
                mContentView.scrollTo(0, (Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
