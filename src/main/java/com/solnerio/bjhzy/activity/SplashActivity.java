/*
 * Startup screen that shows a one-time notice, checks for a newer app version, caches server
 * configuration and then routes to the next screen. onCreate shows the notice until it has been
 * accepted; accepting saves a flag and calls checkUpdate. A newer server version opens the upgrade
 * dialog, whose cancel continues to checkStatus; otherwise getConfig caches the config fields and
 * also ends in checkStatus. A server error or failed version request goes straight to checkStatus,
 * skipping the config. checkStatus calls go2Next, which waits one second and opens the guide,
 * login or main screen; startActivity is overridden so that opening any of them finishes this one.
 */
package com.solnerio.bjhzy.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.ConfigBean;
import com.solnerio.bjhzy.dialog.NewNoticeDialog;
import com.solnerio.bjhzy.dialog.UpdateDialog;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /**
     * Created once and reused if upgrade runs again.
     */
    private UpdateDialog updateDialog;
    /**
     * Holds go2Next's delayed subscription so onDestroy can cancel the pending navigation.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Regex for a literal dot, because split takes a regular expression.
     */
    private static final String dot = "\\.";
    private NewNoticeDialog mDialog = null;

    /**
     * Description:检查版本更新信息
     */
    private void checkUpdate() {

        Request request = Request.createPostJsonRequest(UrlUtils.checkUpdateUrl(), UrlUtils.getCheckUpdateParams("1"));
        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void onSucceed(String obj) {
                BaseJsonEntity baseJsonEntity = new Gson().fromJson(obj, BaseJsonEntity.class);
                // On success the message field carries the server's version string.
                if (baseJsonEntity.getResult() >= 0) {
                    String currentVersion = baseJsonEntity.getMessage();
                    String nativeVersion = AppUtils.getAppVersionName();
                    if (judgeUpdate(nativeVersion, currentVersion)) {
                        upgrade(baseJsonEntity);
                    } else {
                        getConfig();
                    }
                } else {
                    checkStatus();
                }
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                checkStatus();
            }

            @Override
            public void isShowDialog(boolean flag) {

            }
        });
    }

    /**
     * The confirm callback does nothing here; cancel continues the normal startup path.
     */
    protected void upgrade(BaseJsonEntity baseJsonEntity) {

        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, baseJsonEntity, new OnDialogClickListener() {
                @Override
                public void onConfirm(Object o) {

                }

                @Override
                public void onCancel() {
                    checkStatus();
                }
            });
        }
        updateDialog.show();
    }


    /**
     * Compares three numeric parts left to right, and the first part that differs decides. For
     * local "1.2.9" and server "1.3.0", part 0 is equal and part 1 is 3 > 2, so the result is
     * true. Equal versions, a part count other than three, or a non-numeric part all give false.
     */
    private boolean judgeUpdate(String nativeVersion, String currentVersion) {
        // 此处的nativeVersion 应该是当前本地版本
        // 此处的currentVerion  为刚获取到的服务器版本

        String[] versions1 = nativeVersion.split(dot);
        String[] versions2 = currentVersion.split(dot);
        if (versions1.length != 3 || versions2.length != 3) {
            return false;
        }
        try {
            for (int i = 0; i < versions2.length; i++) {
                // index1 is the server part and index2 the local part.
                int index1 = Integer.parseInt(versions2[i]);
                int index2 = Integer.parseInt(versions1[i]);
                if (index1 > index2) {
                    LogUtils.e("升级版本YES");
                    return true;
                }

                if (index1 < index2) {
                    LogUtils.e("升级版本NO");
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Description:跳转至下一页面
     *
     * @param isFirstInstall 是否第一次安装
     */
    private void go2Next(boolean isFirstInstall) {
        // The one-second delay runs on the io scheduler and onNext is delivered on the main
        // thread.
        Observable.just(isFirstInstall)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean isFirstInstall) {
                        Intent intent = new Intent();
                        // A first install goes to the guide; otherwise both a stored phone number
                        // and a session id are needed for main, and either missing leads to login.
                        if (isFirstInstall) {
                            intent.setClass(SplashActivity.this, GuideActivity.class);
                        } else {
                            String phoneNumber = SPUtils.getInstance("data").getString("PHONE_NUMBER");
                            String sessionId = GlobalApplication.getInstance().getSessionId();
                            if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(sessionId)) {
                                intent.setClass(SplashActivity.this, LoginActivity.class);
                            } else {
                                intent.setClass(SplashActivity.this, MainActivity.class);
                            }
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Every screen opened from here also finishes the splash, so it is not left on the back stack.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mCompositeDisposable = new CompositeDisposable();
        SharedPreferences mSharedPreferences = getSharedPreferences("hjtSharePreferences", Activity.MODE_PRIVATE);
        // The flag defaults to false, so a fresh install always shows the notice first.
        boolean firstInitUmeng = mSharedPreferences.getBoolean("firstInitUmeng", false);
        if (firstInitUmeng) {
            checkUpdate();
        } else {
            showClearDialog();
        }
    }

    private void showClearDialog() {


        if (mDialog == null) {
            mDialog = new NewNoticeDialog(this);
            mDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm(Object o) {
                    SPUtils.getInstance("data").put(" FIRST_NOTICE", false);

                    //将数据保存
                    SharedPreferences mSharedPreferences = getSharedPreferences("hjtSharePreferences", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = mSharedPreferences.edit();
                    // commit writes synchronously, so the flag is stored before startup continues
                    // and the next launch skips the notice.
                    editor.putBoolean("firstInitUmeng", true);
                    editor.commit();
                    GlobalApplication.getInstance().setUMPermission();
                    checkUpdate();

                }

                @Override
                public void onCancel() {
                    SPUtils.getInstance("data").put(" FIRST_NOTICE", true);
                    // Declining the notice ends the whole process.
                    System.exit(0);
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a navigation that is still waiting out its delay.
        mCompositeDisposable.dispose();
    }

    private void getConfig() {

        Request request = Request.createGetRequest(UrlUtils.getConfigUrl());
        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void onSucceed(String obj) {
                try {
                    ConfigBean configBean = new Gson().fromJson(obj, ConfigBean.class);
                    // The raw response is cached along with the individual fields; any exception
                    // while parsing or storing still continues to checkStatus.
                    SPUtils.getInstance("data").put("CONFIG_DETAIL", obj);
                    SPUtils.getInstance("data").put("IMG_HEADER", configBean.getFastDfsUrl());
                    SPUtils.getInstance("data").put("QR_HEADER", configBean.getWeiXinAppSecret());
                    SPUtils.getInstance("data").put("SERVICE_TEL", configBean.getServiceTel());
                    SPUtils.getInstance("data").put("WE_CHAT", configBean.getWeChat());
                    SPUtils.getInstance("data").put("VISIT_COUNT", configBean.getListVisits());
                    SPUtils.getInstance("data").put("INQUIRING_PRICE", configBean.getInquiringPrice());
                    checkStatus();
                } catch (Exception e) {
                    checkStatus();
                }
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                super.onFailed(failuer);
                checkStatus();
            }

            @Override
            public void isShowDialog(boolean flag) {

            }
        });


    }


    private void checkStatus() {
        // A missing FIRST_INSTALL value counts as a first install and leads to the guide.
        boolean isFirstInstall = SPUtils.getInstance("data").getBoolean("FIRST_INSTALL", true);
        go2Next(isFirstInstall);

    }

    @Override
    public void onBackPressed() {
        // Back on this screen quits the app through the base class instead of just closing the
        // activity.
        quitApp();
    }
}
