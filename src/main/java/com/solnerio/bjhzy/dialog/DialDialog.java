package com.solnerio.bjhzy.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.R;

/**
 * 描述：拨打客服电话对话框. The number is SP "data" SERVICE_TEL (cached from the config on the
 * splash); "呼叫" opens the dialer with it, "取消" only dismisses.
 */
public class DialDialog extends AlertDialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_number;
    private String mTel;

    public DialDialog(Context context) {
        super(context, R.style.defaultDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dial);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_number = findViewById(R.id.tv_dial_number);
    }

    /**
     * Callers keep one instance and show it again, so the number is read on every show.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The number is read again on each show, so a value cached after the first show is still
        // picked up. The dial uses this same mTel, so the dialer gets exactly the number
        // displayed.
        mTel = SPUtils.getInstance("data").getString("SERVICE_TEL");
        tv_number.setText("是否拨打客服电话：" + mTel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTel));
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // throws, so the flag is added only in that case.
                if (!(mContext instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                mContext.startActivity(intent);
                break;
        }
    }
}
