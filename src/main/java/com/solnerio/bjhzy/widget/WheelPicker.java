/*
 * A full-screen, bottom-anchored popup with one wheel of strings, built from one of two layouts
 * chosen by a constructor flag. setData replaces the wheel rows, and show displays the popup
 * unless it is already visible. Confirm reports the selected row's index to the listener, and both
 * buttons dismiss the popup.
 */
package com.solnerio.bjhzy.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends PopupWindow {

    private Context mContext;

    @BindView(R.id.mPriceWheel)
    private com.aigestudio.wheelpicker.WheelPicker mPriceWheel;

    private View mContentView;

    private List<String> mList;

    /**
     * Optional; when it is null, confirm just dismisses.
     */
    private OnSelectListener listener;

    public WheelPicker(Context context, boolean isMonth) {
        super(context);
        mContext = context;
        initView(isMonth);
        initData();
    }

    private void initView(boolean isMonth) {

        if(isMonth){

            // Both layouts must contain the wheel and the two button ids, because injection below
            // binds them by id.
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_wheel_selector, null, false);
        }else{

            mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_wheel_selector1, null, false);
        }

        ViewUtils.inject(mContentView, this);
        setContentView(mContentView);
        //设置宽 高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the window under the popup keeps key focus.
        setFocusable(false);

        setAnimationStyle(R.style.PopupAnimation);
        // The dark, semi-transparent fill dims the whole screen behind the wheel.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

    }

    private void initData() {
        mList = new ArrayList<>();
    }

    public void setData(List<String> data) {

        mList.clear();
        // Copies the strings into the popup's own list, so later changes to the caller's list do
        // not alter the wheel.
        mList.addAll(data);
        mPriceWheel.setData(mList);
    }

    /**
     * Anchors to the hosting activity's window, and the isShowing check keeps a second call from showing it
     * twice.
     */
    public void show() {

        if (!isShowing()) {
            // The activity's decor view is used when available; otherwise the content view's root
            // view serves as the anchor.
            View anchor = mContext instanceof Activity
                    ? ((Activity) mContext).getWindow().getDecorView()
                    : mContentView.getRootView();
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    // Passes the row position, not the string, so callers map the index back to
                    // the list they gave setData.
                    listener.onSelect(mPriceWheel.getCurrentItemPosition());
                }
                break;
            default:
                break;
        }
        // Guarded so that a click arriving after the popup has already closed does not dismiss it
        // again.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }


    /**
     * The index counts rows in the same order as the list passed to setData.
     */
    public interface OnSelectListener {
        void onSelect(int index);
    }
}
