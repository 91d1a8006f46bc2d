/*
 * Asks whether to clear all added herbs, reusing the generic custom_dialog layout with its title
 * hidden and its confirm label replaced. The result goes to an optional listener, which is read at
 * click time.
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
 * 描述：清空药材对话框. "清空" 回调 onConfirm(null), "取消" 回调 onCancel().
 */
public class ClearEditDialog extends AlertDialog implements View.OnClickListener {

    private OnDialogClickListener listener;

    public ClearEditDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        // Hides the shared layout's title so only the question text shows.
        findViewById(R.id.tv_dialog_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText("确定清空已添加的全部药材吗？");
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        confirm.setText("清空");
        confirm.setOnClickListener(this);
        findViewById(R.id.tv_dialog_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing comes before the listener check, so both buttons dismiss the dialog even without
        // a listener.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any other view counts as cancel, and here only the cancel button has this click handler.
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
