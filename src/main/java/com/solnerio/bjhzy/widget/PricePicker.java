/*
 * A full-screen, bottom-anchored popup with a single wheel of strings. Callers fill it through one
 * of three setters, and each setter replaces both the labels and the listener before show is
 * called. On confirm, if price beans were supplied, the bean whose name equals the selected label
 * goes to the listener. Otherwise the label string itself is passed. Cancel and confirm both
 * dismiss the popup.
 */
package com.solnerio.bjhzy.widget;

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
import com.solnerio.bjhzy.bean.ConfigBean;
import com.solnerio.bjhzy.bean.MedicineState;

import java.util.ArrayList;
import java.util.List;

public class PricePicker extends PopupWindow {

    private Context mContext;

    @BindView(R.id.mPriceWheel)
    private com.aigestudio.wheelpicker.WheelPicker mPriceWheel;

    private View mContentView;

    /**
     * Labels shown on the wheel, kept in the same order as the wheel rows.
     */
    private List<String> mList;
    /**
     * Price beans matching the labels by name; empty when the picker was filled from plain strings
     * or medicine states.
     */
    private List<ConfigBean.InquiringpriceBean> mDataList;

    private IPickListener mCallBack;

    public PricePicker(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
    }

    private void initView() {

        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_price_selector, null, false);
        ViewUtils.inject(mContentView, this);
        setContentView(mContentView);
        //设置宽 高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable, so the popup does not take key focus from the window under it.
        setFocusable(false);

        setAnimationStyle(R.style.PopupAnimation);
        // A semi-transparent dark fill; with match-parent size it dims the whole screen behind the
        // wheel.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    private void initData() {
        mList = new ArrayList<>();
        mDataList = new ArrayList<>();
    }

    public void setData(List<ConfigBean.InquiringpriceBean> priceList, IPickListener callBack) {
        mCallBack = callBack;
        mList.clear();
        mDataList.clear();
        // Copies the bean references into the popup's own list, so later changes to the caller's
        // list do not change what confirm matches against.
        mDataList.addAll(priceList);
        for (ConfigBean.InquiringpriceBean bean : mDataList) {
            mList.add(bean.getItemName());
        }
        mPriceWheel.setData(mList);
    }

    public void show(View mParent) {
        // The parent view only supplies the window; the popup is placed at the bottom of the
        // screen with no offset.
        showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * mDataList is cleared here, so beans from an earlier setData are not matched on
     * confirm.
     */
    public void setStringData(List<String> data, IPickListener callBack) {

        mCallBack = callBack;
        mList.clear();
        mDataList.clear();
        mList.addAll(data);
        mPriceWheel.setData(mList);
    }

    public void setMedicineStateData(List<MedicineState> data, IPickListener callBack) {

        mCallBack = callBack;
        mList.clear();
        mDataList.clear();
        for (MedicineState state : data
        ) {
            // Only the state text is kept; because mDataList is empty, confirm passes this text,
            // not the MedicineState object.
            mList.add(state.getMedicineState());
        }
        mPriceWheel.setData(mList);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (mCallBack != null) {
                    // The wheel position indexes mList, which holds the same rows as the wheel.
                    String select = mList.get(mPriceWheel.getCurrentItemPosition());
                    // Matching is by name, so with duplicate names the first bean wins, and if no
                    // name matches, no callback fires.
                    if (mDataList.size() > 0) {
                        for (ConfigBean.InquiringpriceBean bean : mDataList
                        ) {
                            if (bean.getItemName().equals(select)) {
                                mCallBack.onPick(bean);
                                break;
                            }
                        }
                    } else {
                        mCallBack.onPick(select);
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every click, so both buttons close the popup.
        dismiss();
    }

    /**
     * Used raw in this class, so onPick gets either an InquiringpriceBean or a String depending on
     * which setter filled the picker.
     */
    public interface IPickListener<T> {
        void onPick(T t);
    }
}
