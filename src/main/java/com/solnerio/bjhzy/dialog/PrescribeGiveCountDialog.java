/*
 * Full-screen, non-cancelable picker that lets the user choose a count from a wheel and returns
 * the chosen label through an OnPhoneDialogClickListener. onCreateView inflates the layout and
 * binds the views. It then adds a layout listener that lifts the content when the soft keyboard
 * takes screen space, and fills the wheel. The listener must be set with setDialogListener before
 * confirm is tapped.
 */
package com.solnerio.bjhzy.dialog;

import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;

import java.util.Arrays;
import java.util.List;

public class PrescribeGiveCountDialog extends DialogFragment {

    @BindView(R.id.mPriceWheel)
    private WheelPicker mPriceWheel;

    private OnPhoneDialogClickListener<String> mListener;
    /**
     * The same list that feeds the wheel, so a wheel position indexes it directly.
     */
    private List<String> mList;
    /**
     * Kept for the layout listener and the scroll animation, which both act on the root view.
     */
    private View mContentView;


    public static PrescribeGiveCountDialog newInstance() {
        return new PrescribeGiveCountDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.dialog_prescribe_givecount, container, false);
        ViewUtils.inject(mContentView, this);
        setCancelable(false);
        initView();
        initData();
        return mContentView;
    }

    private void initData() {
        // Five fixed labels, shown on the wheel in this order.
        mList = Arrays.asList("3次", "5次", "10次", "15次", "20次");
        mPriceWheel.setData(mList);
    }

    /**
     * Only the listener is stored.
     */
    public void setDialogListener(OnPhoneDialogClickListener<String> dialogListener, boolean showhi) {
        mListener = dialogListener;

    }


    private void initView() {
        // Runs on every global layout pass while the view is attached.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //监听页面的滑动距离变化
                Rect rect = new Rect();
                mContentView.getWindowVisibleDisplayFrame(rect);
                //获取非键盘区域的高度
                int remainViewHeight = rect.bottom;
                //页面的总高度与非键盘区域的高度做差，获取键盘高度信息
                int keyBoardOffset = mContentView.getHeight() - remainViewHeight;
                //将键盘的高度除以3作为页面的偏移量
                int offsetViewHeight = keyBoardOffset / 3;
                // A covered height above 120 pixels is taken as the keyboard being shown. The
                // scroll check stops the animation from restarting once the position is reached.
                if (keyBoardOffset > 120) {
                    if (mContentView.getScrollY() != offsetViewHeight) {
                        scrollToPos(0, offsetViewHeight);
                    }
                } else {
                    if (mContentView.getScrollY() != 0) {
                        // With the keyboard gone, the content animates back to 0, starting from a
                        // third of the now small offset.
                        scrollToPos(offsetViewHeight, 0);
                    }
                }
            }
        });
    }

    @OnClick({R.id.mBtnCancal, R.id.mBtnConfirm, R.id.mIbEMailQrCode})
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnCancal:
                dismiss();
                break;
            case R.id.mBtnConfirm:
                dismiss();
                // The wheel's current position picks the label, so position 2 gives "10次". Dismiss
                // runs before the listener is called.
                String selectNum = mList.get(mPriceWheel.getCurrentItemPosition());
                mListener.onConfirm(selectNum);
                break;

            // Covers mIbEMailQrCode, which just closes the dialog.
            default:
                dismiss();
                break;
        }
    }

    public void showDialog(FragmentManager fm) {
        show(fm, null);
    }

    /**
     * Animates scrollY from start to end over 250 ms; positive values move the content up.
     */
    private void scrollToPos(int startScroll, int endScroll) {
        ValueAnimator animator = ValueAnimator.ofInt(startScroll, endScroll);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currScroll = (int) animation.getAnimatedValue();
                mContentView.scrollTo(0, currScroll);
            }
        });
        animator.start();
    }
}
