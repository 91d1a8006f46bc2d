/*
 * A delete confirmation for a saved phrase. onCreate wires both buttons to one onClick, which
 * calls the optional listener and then closes the dialog.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

/**
 * 描述：确认删除常用语. "删除" calls onConfirm(null), "取消" calls onCancel; both dismiss.
 */
public class clearCyyDialog extends AlertDialog implements View.OnClickListener {

    private OnDialogClickListener listener;

    public clearCyyDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cyy_clear);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Here the callback runs before dismiss, the reverse of ExitEditDialog, so the
                // listener runs while the dialog is still showing.
                if (null != listener) listener.onConfirm(null);
                dismiss();
                break;
            case R.id.tv_cancel:
                if (null != listener) listener.onCancel();
                dismiss();
                break;
        }
    }

    /**
     * Set this before a button is tapped; without a listener both buttons only close the dialog.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }
}
