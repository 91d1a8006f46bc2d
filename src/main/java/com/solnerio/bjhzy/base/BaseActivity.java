/*
 * Base for the app's screens. Each one registers on the default EventBus in onCreate and
 * unregisters in onDestroy, with isRegistered guarding against doing either twice. It owns one
 * lazily created progress dialog that network callbacks show and hide. logout clears the stored
 * session and doctor profile, wipes local tables, signs out of IM and broadcasts LogoutEvent,
 * which every registered screen answers by finishing.
 */
package com.solnerio.bjhzy.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.activity.LoginActivity;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.event.LogoutEvent;
import com.solnerio.bjhzy.net.IMHelper;
import com.solnerio.bjhzy.interfaces.ILogCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有页面的基类: 加载框, 退出登录, 退出应用, EventBus 注册.
 */
public class BaseActivity extends AppCompatActivity {

    protected IMHelper mIMHelper;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One IMHelper, created by the application, is shared by all screens; logout needs it.
        mIMHelper = GlobalApplication.getInstance().getIMHelper();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so a dialog still showing does not outlive the window it belongs to.
        dismissDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public void showDialog() {
        showDialogSetText("加载中...");
    }

    public void showDialogSetText(String text) {
        // A finishing activity cannot show a dialog, so late network callbacks are ignored here.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(text);
        // show() is called only when the dialog is hidden, so repeated calls just replace the
        // message.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 退出应用: 关闭所有页面
     */
    public void quitApp() {
        ActivityUtils.finishAllActivities();
    }

    /**
     * 退出登录: 清除会话和本地数据库, 退出 IM, 关闭所有页面并回到登录页
     */
    public void logout() {
        SPUtils.getInstance("data").remove("SESSION_ID");
        SPUtils.getInstance("data").remove("DOCTOR_DETAIL");
        DBFlowHelper.delectAllTable();
        // Both callbacks are empty, so success or failure of the IM sign-out does not change the
        // rest of logout.
        mIMHelper.logout(new ILogCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }
        });
        // Posted before LoginActivity starts: registered screens, this one included, finish on it,
        // while the login page is not yet registered and so stays.
        EventBus.getDefault().post(new LogoutEvent());
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        finish();
    }
}
