/*
 * Routes push data by its runtime type: a JPushBean is dispatched on its numeric type code, a
 * Context opens SplashActivity in a new task, and Boolean true announces a registration ID update.
 * Some bean types are written to the database on an io thread, while others only post a refresh
 * event. Every event goes out on the default EventBus as a plain String, so subscribers must take
 * String events and compare their values. After a successful save, the "event_update_service" key
 * is set to true in the "data" SharedPreferences file and the same String is posted.
 */
package com.solnerio.bjhzy.util;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.activity.SplashActivity;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.db.DBFlowHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 极光推送帮助类
 */

public class JPushHelper {

    /**
     * 处理极光推送过来的消息
     * @param data
     */
    public void handle(Object data) {
        // The instanceof checks run in order, and a null value or any other type falls through
        // every branch and is ignored.
        if (data instanceof JPushBean) {
            //处理自定义消息
            handleJPushBean((JPushBean) data);
        } else if (data instanceof String) {
            //处理错误消息 string为错误提示信息
            handleError((String) data);
        } else if (data instanceof Context) {
            //处理设备接受到通知后，点击通知，跳入APP事件
            handleNotificationClick((Context) data);
        } else if (data instanceof Boolean) {
            // Boolean false is ignored, so only a true value posts the registration event.
            if((Boolean) data){
                handleRegistration();
            }
        }

    }

    private void handleError(String data) {

    }

    /**
     * 通知registrationID已更新
     */
    private void handleRegistration() {
        EventBus.getDefault().post("event_update_registration");
    }

    /**
     * 处理极光推送的消息，并保存到本地
     * @param bean
     */
    private void handleJPushBean(JPushBean bean) {
        LogUtils.e("接受到推送下来的自定义消息" + bean.toString());
        // Worked case: types 1 to 6, 12, 13, 14, 17 and 18 are only saved. Types 7, 8 and 9 post a
        // refresh event with nothing saved, and 19 does both. Codes such as 10, 11, 15 or 16 are
        // dropped after the log line.
        switch (bean.getType()) {

            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 12:
            case 17:
            case 18:
                saveToDatabase(bean);
                break;
            case 7://患者
                EventBus.getDefault().post("event_update_patient");
                break;
            case 8://回访
                EventBus.getDefault().post("event_update_visit");
                break;
            case 9://问诊
                EventBus.getDefault().post("event_update_advisory");
                break;
            case 13:
                saveToDatabase(bean);
                break;
            case 14:
                saveToDatabase(bean);
                break;
            case 19:
                saveToDatabase(bean);
                // This is posted right away on the calling thread, while the save above is still
                // queued on the io scheduler.
                EventBus.getDefault().post("event_update_home");
                break;
            default:
                break;
        }
    }

    /**
     * 点击通知后启动应用程序
     * @param context
     */
    private void handleNotificationClick(final Context context) {
        //启动应用程序
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the Context may not be an Activity, and Android
        // refuses to start an activity from a non-Activity context without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * 将消息保存到本地
     * @param bean
     */
    private void saveToDatabase(JPushBean bean) {
        // subscribeOn and observeOn both use io, so the write and the callbacks run off the
        // caller's thread, and handleJPushBean returns before the row exists.
        Observable.just(bean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<JPushBean, Boolean>() {
                    @Override
                    public Boolean apply(JPushBean bean) throws Exception {
                        // The returned Boolean becomes the onNext value, and an exception thrown
                        // here is routed to onError instead.
                        return DBFlowHelper.writeJPushData2DataBase(bean);
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    // This keeps the subscription handle from onSubscribe so the terminal
                    // callbacks can dispose it.
                    private Disposable disposable = null;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Boolean result) {
                        LogUtils.d("JPushBean save to database is " + result);
                        if(result){
                                // The flag stays in the "data" preferences after the post, while
                                // the EventBus post only reaches subscribers registered at that
                                // moment.
                                SPUtils.getInstance("data").put("event_update_service", true);
                                EventBus.getDefault().post("event_update_service");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        if(!disposable.isDisposed()){
                            disposable.dispose();
                            disposable = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if(!disposable.isDisposed()){
                            disposable.dispose();
                            disposable = null;
                        }
                    }
                });
    }
}
