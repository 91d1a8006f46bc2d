/*
 * Shows a two-button dialog from the dialog_auth_succeed layout and, after closing itself,
 * forwards the pressed button to an optional OnDialogClickListener.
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
 * 描述：授权成功
 */
public class AuthSucceedDialog extends AlertDialog implements View.OnClickListener {

    private TextView tv_confirm;

    private TextView tv_cancel;

    /**
     * Optional; when it is null the buttons still close the dialog but report nothing.
     */
    private OnDialogClickListener listener;

    public AuthSucceedDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_succeed);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissal runs before the switch, so either button closes the dialog whether or not a
        // listener is set.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (null != listener) listener.onCancel();
                break;
            case R.id.tv_confirm:
                // Null is passed because this dialog collects no value to hand back.
                if (null != listener) listener.onConfirm(null);
                break;
        }
    }

    /**
     * May be set before or after show, since onClick reads the field at the moment of the press.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }


}
