/*
 * Full-screen, non-cancelable confirmation dialog shown before a prescription is sent to a WeChat
 * contact. It displays the patient's name, sex and age and a coloured warning line. setPatientInfo
 * and setListener are called before showDialog, and onCreateView copies the stored strings into
 * the views. Both buttons close the dialog; only confirm calls the listener.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

public class OrderWeChatSendDialog extends DialogFragment {

    @BindView(R.id.mTvPatientName)
    private TextView mTvPatientName;
    @BindView(R.id.mTvPatientSex)
    private TextView mTvPatientSex;
    @BindView(R.id.mTvPatientAge)
    private TextView mTvPatientAge;
    @BindView(R.id.mTvWarn)
    private TextView mTvWarn;

    private String mPatientName;
    private String mPatientSex;
    private String mPatientAge;
    /**
     * Optional; without it, confirm just closes the dialog.
     */
    private OnDialogClickListener<String> mListener;


    public static OrderWeChatSendDialog newInstance() {
        return new OrderWeChatSendDialog();
    }

    public void setListener(OnDialogClickListener<String> listener) {
        mListener = listener;
    }

    /**
     * Values are only stored here, so changing them after the view is built does not update the
     * screen.
     */
    public void setPatientInfo(String name, String sex, String age) {
        mPatientName = name;
        mPatientSex = sex;
        mPatientAge = age;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        // Same window setup as the other full-screen dialogs: the window is captured before super,
        // then made transparent, padding-free and stretched to match parent.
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
        View contentView = inflater.inflate(R.layout.dialog_patient_wechat, container, false);
        ViewUtils.inject(contentView, this);
        setCancelable(false);
        // Null or empty values show "-" instead of a blank.
        mTvPatientName.setText(TextUtils.isEmpty(mPatientName) ? "-" : mPatientName);
        mTvPatientSex.setText(TextUtils.isEmpty(mPatientSex) ? "-" : mPatientSex);
        mTvPatientAge.setText(TextUtils.isEmpty(mPatientAge) ? "-" : mPatientAge);

        SpanUtils spanUtils = new SpanUtils();
        // Three appended segments, each coloured by the setForegroundColor call that follows it;
        // the middle phrase gets a different colour from the text around it.
        SpannableStringBuilder string = spanUtils
                .append("* 处方将于")
                .setForegroundColor(Color.parseColor("#434343"))
                .append("首次打开")
                .setForegroundColor(Color.parseColor("#D74326"))
                .append("的微信好友绑定，其他人无法查看，请确认无误后发送")
                .setForegroundColor(Color.parseColor("#434343"))
                .create();
        mTvWarn.setText(string);

        return contentView;
    }

    @OnClick({R.id.mBtnConfirm, R.id.mBtnCancal})
    private void onViewClick(View v) {
        // Dismiss runs for either button before the check, so cancel only closes. Confirm passes
        // an empty string as its value.
        dismiss();
        if (v.getId() == R.id.mBtnConfirm && mListener != null) {
            mListener.onConfirm("");
        }
    }

    public void showDialog(FragmentManager fm) {
        show(fm, null);
    }
}
