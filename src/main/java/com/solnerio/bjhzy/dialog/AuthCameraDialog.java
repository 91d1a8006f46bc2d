/*
 * Shows a notice titled with a fixed heading, the caller's message and two buttons, and reports
 * the choice to an optional listener. The message is fixed at construction and applied only when
 * onCreate builds the content. The listener is read at click time, so setOnDialogClickListener
 * works whether it is called before or after showing.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

/**
 * 描述：认证页说明对话框 (why the camera/album is needed, before asking for it): confirm goes on,
 * cancel only closes.
 */
public class AuthCameraDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Set once in the constructor; a null message leaves the message view empty.
     */
    private final String mMessage;
    private OnDialogClickListener listener;

    public AuthCameraDialog(Context context, String message) {
        super(context, R.style.defaultDialogStyle);
        mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_camera);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("温馨提示");
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(mMessage);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so either button closes the dialog even when no listener is set.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_confirm) {
            // Passes null because this dialog has no value to send back with the confirm.
            listener.onConfirm(null);
        } else {
            listener.onCancel();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
