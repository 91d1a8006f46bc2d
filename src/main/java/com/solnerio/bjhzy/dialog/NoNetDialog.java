/*
 * Shows a one-button dialog with a message passed to the constructor. Confirm restarts the main
 * screen and then opens the system wireless settings.
 */
package com.solnerio.bjhzy.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.MainActivity;

public class NoNetDialog extends AlertDialog implements View.OnClickListener {
    private TextView tv_confirm;
    private TextView tv_content;
    private Context mContext;
    private String content;

    public NoNetDialog(Context context, String content) {
        super(context, R.style.defaultDialogStyle);
        mContext = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_net);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        tv_content = findViewById(R.id.tv_content);
        // The constructor's text is applied only here, once the views exist, so it is fixed from
        // the first show.
        tv_content.setText(content);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                Intent intent = new Intent(mContext, MainActivity.class);
                // These flags clear the current task so that MainActivity starts as its only
                // activity. The settings screen is launched right after, on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(intent);
                mContext.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                dismiss();
                break;
        }
    }
}
