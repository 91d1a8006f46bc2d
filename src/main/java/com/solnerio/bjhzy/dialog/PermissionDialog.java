/*
 * Dialog shown with the no-permission layout; its confirm button reports to an
 * OnDialogClickListener and then closes the dialog. The listener must be set through
 * setOnDialogClickListener before the button is tapped, because onClick calls it directly.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.Permission;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

public class PermissionDialog extends AlertDialog implements View.OnClickListener {
    private TextView tv_confirm;
    private TextView tv_content;
    private OnDialogClickListener listener;
    private Context mContext;
    private Permission.Builder mPermissionBuilder;

    public PermissionDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_permission);
        tv_confirm = findViewById(R.id.tv_confirm);
        // Only tv_confirm gets this click handler, so the confirm branch is the one reached from
        // the layout.
        tv_confirm.setOnClickListener(this);
        tv_content = findViewById(R.id.tv_content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                dismiss();
                break;
            case R.id.tv_confirm:
                // Unlike NewNoticeDialog, this dialog notifies the listener before dismiss; null
                // is passed as the value.
                listener.onConfirm(null);
                dismiss();
                break;
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }


}
