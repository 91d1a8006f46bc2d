/*
 * Shows a cancelable dialog with a text message and cancel and confirm buttons; cancel calls
 * onCancel, confirm hands over the current content, and either button then dismisses it.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

/**
 * Confirm passes the displayed content to the listener.
 */
public class SelectTemplateDialog extends AlertDialog{
    @BindView(R.id.mConfirmBtn)
    private TextView mConfirmBtn;
    private OnDialogClickListener<String> mListener;
    private String mcontent;
    private TextView tvcontent;

    /**
     * The content is only stored here; it is put on screen in onCreate.
     */
    public SelectTemplateDialog(Context context, String content, OnDialogClickListener<String> listener) {
        super(context, R.style.defaultDialogStyle);
        mcontent=content;
        mListener=listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_template);
        if (getWindow() != null) {
            ViewUtils.inject(getWindow().getDecorView(), this);
        }
        tvcontent=findViewById(R.id.tv_content);
        tvcontent.setText(mcontent);
        // A back press or outside tap closes the dialog without calling the listener.
        setCancelable(true);
    }

    @OnClick({R.id.mCancelBtn, R.id.mConfirmBtn})
    public void onViewClicked(View v) {
        int id=v.getId();
        if (id == R.id.mCancelBtn) {
            mListener.onCancel();
        } else if (id == R.id.mConfirmBtn) {
            mListener.onConfirm(mcontent);
        }
        dismiss();
    }

    /**
     * tvcontent is assigned in onCreate, so call this only after the dialog has been shown.
     */
    public void setContent(String content) {
        this.mcontent=content;
        tvcontent.setText(mcontent);
    }
}
