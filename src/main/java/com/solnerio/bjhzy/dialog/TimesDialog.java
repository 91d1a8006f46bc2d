/*
 * A dialog that asks for an integer multiplier for the dose. showDialog records the current total
 * weight and shows the fragment, and onCreateView displays that weight. The confirm button
 * validates the typed number before passing it to the listener's onConfirm; cancel only closes the
 * dialog and reports onCancel.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.util.CommonUtils;

/**
 * 描述：按倍数修改剂量. 显示当前总重量, 输入的正整数倍数经 onConfirm(倍数) 交给页面.
 */
public class TimesDialog extends DialogFragment {
    @BindView(R.id.tv_times_weight)
    private TextView mTvWeight;
    @BindView(R.id.et_times)
    private EditText mEtTimes;
    private OnDialogClickListener<Integer> mListener;
    private double mTotalWeight;

    public static TimesDialog newInstance() {
        TimesDialog fragment = new TimesDialog();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_times, container, false);
        ViewUtils.inject(view, this);
        mTvWeight.setText(String.format("当前总重量：%s克", CommonUtils.formatFloatZero(String.valueOf(mTotalWeight))));
        return view;
    }

    public void setOnDialogClickListener(OnDialogClickListener<Integer> listener) {
        mListener = listener;
    }

    public void showDialog(FragmentManager manager, double totalWeight) {
        // This is set before show() because onCreateView reads it when the view is created.
        mTotalWeight = totalWeight;
        if (!isAdded()) {
            show(manager, null);
        }
    }

    @OnClick({R.id.tv_dialog_cancle, R.id.tv_dialog_confirm})
    public void onViewClicked(View v) {
        if (v.getId() == R.id.tv_dialog_cancle) {
            // Cancel closes first and then notifies; confirm closes only after the number passes
            // validation.
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
            return;
        }
        String text = mEtTimes.getText().toString().trim();
        // Only 1 to 3 digits are accepted. isDigitsOnly is true for an empty string, hence the
        // separate empty check, and the length cap keeps parseInt in range. "12" gives 12, while
        // "0", "1000" and "-2" all become 0.
        int times = TextUtils.isDigitsOnly(text) && !text.isEmpty() && text.length() < 4 ? Integer.parseInt(text) : 0;
        // Invalid input keeps the dialog open with a toast, so the user can correct the number.
        if (times < 1) {
            ToastUtils.showShort("请输入正确的倍数");
            return;
        }
        dismiss();
        if (mListener != null) {
            mListener.onConfirm(times);
        }
    }
}
