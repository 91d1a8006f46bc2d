/*
 * An update prompt that back presses and outside taps cannot close. onCreate shows the version
 * text taken from the entity. onClick either opens the market page for this package or skips,
 * dismissing in both cases and then reporting the outcome to the optional listener.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

/**
 * 描述：版本更新对话框. Shows the server version (entity.getMessage()); "立即更新" opens the app's
 * page in the app market and passes the entity to onConfirm, "以后再说" calls onCancel. Both dismiss.
 */
public class UpdateDialog extends AlertDialog implements View.OnClickListener {
    private TextView tv_confirm;
    private TextView tv_cancel;
    private TextView tv_version;
    private BaseJsonEntity entity;
    private OnDialogClickListener listener;

    public UpdateDialog(Context context, BaseJsonEntity entity, OnDialogClickListener listener) {
        super(context, R.style.defaultDialogStyle);
        this.entity = entity;
        this.listener = listener;
        // Only the two buttons close it, so the splash always gets an answer and moves on.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_version = findViewById(R.id.tv_update_version);
        // entity is read here, so the one given to the constructor must be non-null by the time
        // the dialog is shown.
        tv_version.setText("最新版本：" + entity.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                if (null != listener) listener.onCancel();
                break;
            case R.id.tv_confirm:
                // 打开应用市场中本应用的页面进行更新
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
                // NEW_TASK is required here because getContext() may not be an Activity, and
                // starting an activity from a non-Activity context needs this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理市场链接的应用：按"以后再说"继续后续流程
                    dismiss();
                    if (null != listener) listener.onCancel();
                    break;
                }
                // onConfirm runs only after the market app was started, and it receives the same
                // entity the dialog was built with.
                dismiss();
                if (null != listener) listener.onConfirm(entity);
                break;
        }
    }
}
