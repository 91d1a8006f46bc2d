package com.solnerio.bjhzy.dialog;

import android.content.Context;

/**
 * 描述：退出认证确认框 (the certification screen asks before leaving the app).
 */
public class NewAuthDatumDialog extends AuthCameraDialog {

    public NewAuthDatumDialog(Context context) {
        // Only the prompt text is set here; the behaviour comes from AuthCameraDialog.
        super(context, "认证资料尚未提交，确定退出吗？");
    }
}
