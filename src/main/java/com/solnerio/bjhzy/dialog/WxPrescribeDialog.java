/*
 * Shows a bottom-anchored dialog with a close button and two payment-option texts, and passes each
 * tap to an OnPhoneDialogClickListener. A caller creates it with newInstance, sets the listener
 * with setDialogListener, then calls showDialog. onCreateView inflates the layout, binds the
 * annotated views and click handler, and turns off cancelling. onActivityCreated then styles the
 * window. Only the close button dismisses the dialog; the two payment options report to the
 * listener and leave the dialog open.
 */
package com.solnerio.bjhzy.dialog;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;

public class WxPrescribeDialog extends DialogFragment {

    @BindView(R.id.mIvClose)
    private Button close;
    @BindView(R.id.mTvPayScanCode)
    private TextView mpayScanCode;
    @BindView(R.id.mTvPayWeChat)
    private TextView mpayWeChat;

    private boolean mIsVisible = false;
    private OnPhoneDialogClickListener<String> mListener;
    private View mContentView;

    public static WxPrescribeDialog newInstance() {
        WxPrescribeDialog fragment = new WxPrescribeDialog();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // With no dialog there is no window to style, so this only runs the base setup.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // getWindow can return null, and the layout changes below need a real window.
        if (window != null) {
            // A transparent background and zero decor padding let the inflated layout reach the
            // screen edges instead of sitting inside the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            // The layout is anchored to the bottom and sized to fill the whole window in both
            // directions.
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(wlp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_prescribe_wxkf, container, false);
        // Injection looks up the @BindView ids and the @OnClick targets inside mContentView, so it
        // has to run after inflation.
        ViewUtils.inject(mContentView, this);
        // With cancelling off, back presses and outside touches do not close the dialog, so the
        // close button is the only way this class dismisses it.
        setCancelable(false);
        initView();
        return mContentView;
    }

    /**
     * Store the listener before the dialog is shown; each click branch skips the callback while it
     * is still null.
     */
    public void setDialogListener(OnPhoneDialogClickListener<String> listener, boolean isVisible) {
        mListener = listener;
        mIsVisible = isVisible;
    }

    private void initView() {
    }

    @OnClick(value = {R.id.mIvClose, R.id.mTvPayScanCode, R.id.mTvPayWeChat})
    private void onViewClick(View view) {
        switch (view.getId()) {
            // Close reports onSkipStep and then dismisses.
            case R.id.mIvClose:
                if (null != mListener) {
                    mListener.onSkipStep();
                }
                this.dismiss();
                break;
            // The WeChat option sends onConfirm with a null value and leaves the dialog open.
            case R.id.mTvPayWeChat:
                if (null != mListener) {
                    mListener.onConfirm(null);
                }
                break;
            // The scan-code option is reported through onCancel, not onConfirm, and does not
            // dismiss.
            case R.id.mTvPayScanCode:
                if (null != mListener) {
                    mListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the dialog through the given manager with no fragment tag.
     */
    public void showDialog(FragmentManager manager) {
        show(manager, null);
    }

    private void scrollToPos(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (int) animation.getAnimatedValue();
                mContentView.scrollTo(0, h);
            }
        });
        animator.start();
    }
}
