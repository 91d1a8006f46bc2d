/*
 * Shows a full-screen dialog that cannot be cancelled, with four wheels that pick a time slot as
 * start hour, start minute, end hour and end minute. onCreateView binds the views, then initView
 * adds the keyboard scroll listener, initData fills the wheels and preselects 23:00 to 08:00, and
 * setListener keeps four string fields in step with the wheels. On confirm the fields are joined
 * into a slot string, passed to the listener, and the dialog closes.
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
import android.view.Window;
import android.view.WindowManager;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.LogUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;

import java.util.Arrays;
import java.util.List;

/**
 * 描述：开单时选择时间段的dialog
 */

public class PrescribeTimeDialog extends DialogFragment {
    @BindView(R.id.mPriceWheel)
    private WheelPicker mPriceWhee1;

    @BindView(R.id.mPriceWhee2)
    private WheelPicker mPriceWhee2;

    @BindView(R.id.mPriceWhee3)
    private WheelPicker mPriceWhee3;

    @BindView(R.id.mPriceWhee4)
    private WheelPicker mPriceWhee4;
    private View mContentView;
    /**
     * Receives the slot string on confirm; it must be set through setDialogListener before the
     * user can tap confirm.
     */
    private OnPhoneDialogClickListener<String> mListener;

    /**
     * Hour values "00" to "23", shared by the start and end hour wheels, so each position equals
     * its hour.
     */
    private List<String> mhourList;
    /**
     * Minute values "00" and "30", shared by both minute wheels.
     */
    private List<String> mminList;
    /**
     * whstr1 to whstr4 hold the current text of wheels one to four, in the order they appear in
     * the slot string.
     */
    private String whstr1;
    private String whstr2;
    private String whstr3;
    private String whstr4;

    public static PrescribeTimeDialog newInstance() {
        return new PrescribeTimeDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // The window is styled after super so that a clear background, no decor padding and
        // MATCH_PARENT sizes let the layout draw its own centred card.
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
        mContentView = inflater.inflate(R.layout.dialog_prescribe_time, container, false);
        ViewUtils.inject(mContentView, this);
        // Back presses and outside taps do not close the dialog; only cancel, close and confirm
        // do.
        setCancelable(false);
        initView();
        initData();
        setListener();
        return mContentView;
    }

    private void setListener() {
        // Each listener maps the selected position back into the matching list, so the wheels must
        // keep the lists given in initData.
        mPriceWhee1.setOnItemSelectedListener((picker, data, position) -> whstr1 = mhourList.get(position));
        mPriceWhee2.setOnItemSelectedListener((picker, data, position) -> whstr2 = mminList.get(position));
        mPriceWhee3.setOnItemSelectedListener((picker, data, position) -> whstr3 = mhourList.get(position));
        mPriceWhee4.setOnItemSelectedListener((picker, data, position) -> whstr4 = mminList.get(position));
    }

    private void initData() {
        mhourList = Arrays.asList("00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23");
        mminList = Arrays.asList("00", "30");

        LogUtils.e(mhourList.size());
        mPriceWhee1.setData(mhourList);
        mPriceWhee2.setData(mminList);
        mPriceWhee3.setData(mhourList);
        mPriceWhee4.setData(mminList);

        // Positions index the lists: 23 gives "23", 8 gives "08" and 0 gives "00".
        mPriceWhee1.setSelectedItemPosition(23);
        mPriceWhee2.setSelectedItemPosition(0);
        mPriceWhee3.setSelectedItemPosition(8);
        mPriceWhee4.setSelectedItemPosition(0);

        // Defaults are written directly so that confirm yields a full slot even if no wheel is
        // touched; they must match the positions above.
        whstr1 = "23";
        whstr2 = "00";
        whstr3 = "08";
        whstr4 = "00";


    }

    public void setDialogListener(OnPhoneDialogClickListener<String> listener, boolean isShowSkip) {
        mListener = listener;
    }

    private void initView() {
        // 键盘弹出时上移内容，收起时还原
        mContentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    Rect r = new Rect();
                    mContentView.getWindowVisibleDisplayFrame(r);
                    // The keyboard height is the view height minus the visible frame bottom; above
                    // 120 px the content scrolls up by a third of it, otherwise it scrolls back to
                    // 0.
                    int keyboardHeight = mContentView.getHeight() - r.bottom;
                    int result = keyboardHeight / 3;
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


    @OnClick({R.id.mBtnCancal, R.id.mBtnConfirm, R.id.mIvClose})
    private void onViewClick(View v) {
        switch (v.getId()) {
            // Cancel and close dismiss without notifying the listener.
            case R.id.mBtnCancal:
            case R.id.mIvClose:
                dismiss();
                break;
            case R.id.mBtnConfirm:
                // Joined as start-end; for example, wheels at 09, 30, 17 and 00 give
                // "09:30-17:00".
                String timeslot = whstr1 + ":" + whstr2+"-"+whstr3 + ":" + whstr4 ;
                mListener.onConfirm(timeslot);
                dismiss();
                break;
        }
    }

    public void showDialog(FragmentManager manager) {
        show(manager, null);
    }

    /**
     * Animates the content view's scrollY from one offset to another over 250 ms.
     */
    private void scrollToPos(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(250);
        animator.addUpdateListener(animation ->
                mContentView.scrollTo(0, (Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
