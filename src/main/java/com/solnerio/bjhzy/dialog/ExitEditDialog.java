/*
 * A yes/no prompt shown when leaving an edit screen: it reuses the shared custom_dialog layout,
 * fills the title, text and button labels in onCreate, and sends both buttons through one onClick
 * that closes the dialog and then tells the optional listener which button was pressed.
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
 * 描述：退出编辑对话框. "保存" 回调 onConfirm(null) (页面保存后退出), "不保存" 回调 onCancel() (直接退出).
 */
public class ExitEditDialog extends AlertDialog implements View.OnClickListener {

    private OnDialogClickListener listener;

    public ExitEditDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("提示");
        ((TextView) findViewById(R.id.tv_dialog_content)).setText("是否保存已编辑的内容？");
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        TextView cancel = findViewById(R.id.tv_dialog_cancle);
        confirm.setText("保存");
        cancel.setText("不保存");
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the dialog is gone even when no listener was set, and the
        // listener runs with the dialog already dismissed.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any click that is not the confirm view counts as "不保存"; only the two buttons are wired,
        // so that means the cancel button.
        if (v.getId() == R.id.tv_dialog_confirm) {
            listener.onConfirm(null);
        } else {
            listener.onCancel();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
