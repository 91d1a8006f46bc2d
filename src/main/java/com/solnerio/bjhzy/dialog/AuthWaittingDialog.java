/*
 * Shows the dialog_auth_waitting layout and turns its confirm and close buttons into onConfirm and
 * onCancel calls on an optional listener, closing itself after each call.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

/**
 * 描述：认证中对话框
 */
public class AuthWaittingDialog extends AlertDialog implements View.OnClickListener {

    private OnDialogClickListener listener;

    public AuthWaittingDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_waitting);
        // The two views are looked up without keeping references, since only their click events
        // are used.
        findViewById(R.id.mBtnConfirm).setOnClickListener(this);
        findViewById(R.id.btn_update_version_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_version_close:
                // Here the listener is told first and the dialog is dismissed afterwards.
                if (null != listener) listener.onCancel();
                dismiss();
                break;
            case R.id.mBtnConfirm:
                // Null is passed because there is no value to return.
                if (null != listener) listener.onConfirm(null);
                dismiss();
                break;
        }
    }


    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
