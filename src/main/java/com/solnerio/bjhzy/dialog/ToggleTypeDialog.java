/*
 * A two-button confirmation built on the shared custom_dialog layout, with its content line
 * hidden. onCreate sets a default title, and the setters let callers relabel the title and both
 * buttons.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnerio.bjhzy.R;

/**
 * 描述：确认对话框 (切换剂型、删除处方); 确定回调 IEnsureListener, 取消只关闭. 标题和按钮文字在 show() 之后设置.
 */
public class ToggleTypeDialog extends AlertDialog implements View.OnClickListener {

    private IEnsureListener mListener;
    private TextView mTitle;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;

    public interface IEnsureListener {
        void onConfirm();
    }

    public ToggleTypeDialog(Context context, IEnsureListener listener) {
        super(context, R.style.defaultDialogStyle);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        mTitle = findViewById(R.id.tv_dialog_title);
        // This is the default title; a later setToggleTitle call overwrites it.
        mTitle.setText("是否切换剂型？");
        findViewById(R.id.tv_dialog_content).setVisibility(View.GONE);
        mConfirmBtn = findViewById(R.id.tv_dialog_confirm);
        mCancelBtn = findViewById(R.id.tv_dialog_cancle);
        mConfirmBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the dialog. Only the confirm button, with a listener set, calls
        // onConfirm, so cancel has no callback.
        dismiss();
        if (v.getId() == R.id.tv_dialog_confirm && mListener != null) {
            mListener.onConfirm();
        }
    }

    public void setToggleTitle(String title) {
        mTitle.setText(title);
    }

    public void setmCancelBtn(String text) {
        mCancelBtn.setText(text);
    }

    public void setmConfirmBtn(String text) {
        mConfirmBtn.setText(text);
    }
}
