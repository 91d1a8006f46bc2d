/*
 * The process-wide application object. onCreate stores the single instance for static access and
 * sets up utilities, the database, HTTP logging, one shared IMHelper and push. Analytics are
 * always pre-initialized but only fully started once the firstInitUmeng flag says the user agreed.
 * The getters read the logged-in state from the "data" preferences on every call and parse the
 * JSON anew each time.
 */
package com.solnerio.bjhzy.base;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.TabooBean;
import com.solnerio.bjhzy.net.IMHelper;
import com.solnerio.bjhzy.net.LoggingInterceptor;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

public class GlobalApplication extends Application {

    private static final String UMENG_APP_KEY = "umeng_app_key";
    private static final String UMENG_CHANNEL = "official";

    /**
     * Set in onCreate; getInstance returns null before the application is created.
     */
    private static GlobalApplication sInstance;
    private IMHelper mIMHelper;

    public static GlobalApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code reached from the init calls below can already use getInstance().
        sInstance = this;
        Utils.init(this);
        FlowManager.init(this);
        FokHttpClient.setNetInterceptor(new LoggingInterceptor());
        mIMHelper = new IMHelper();
        JPushInterface.init(this);
        UMConfigure.preInit(this, UMENG_APP_KEY, UMENG_CHANNEL);
        // 用户已同意隐私政策时直接初始化统计
        if (getSharedPreferences("hjtSharePreferences", MODE_PRIVATE).getBoolean("firstInitUmeng", false)) {
            setUMPermission();
        }
    }

    /**
     * 用户同意隐私政策后初始化友盟统计
     */
    public void setUMPermission() {
        UMConfigure.init(this, UMENG_APP_KEY, UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * 登录或首页接口保存的医生信息
     */
    public DoctorBean getDoctor() {
        String detail = SPUtils.getInstance("data").getString("DOCTOR_DETAIL");
        // A blank or missing stored profile gives a fresh DoctorBean instead, so callers never
        // receive null from here.
        DoctorBean doctor = TextUtils.isEmpty(detail) ? null : new Gson().fromJson(detail, DoctorBean.class);
        return doctor == null ? new DoctorBean() : doctor;
    }

    public String getSessionId() {
        return SPUtils.getInstance("data").getString("SESSION_ID");
    }

    public IMHelper getIMHelper() {
        return mIMHelper;
    }

    /**
     * 首页缓存的配伍禁忌
     */
    public TabooBean getTaboo() {
        String detail = SPUtils.getInstance("data").getString("TABOO_DETAIL");
        // Unlike getDoctor, this returns null when nothing is cached, so callers must check.
        return TextUtils.isEmpty(detail) ? null : new Gson().fromJson(detail, TabooBean.class);
    }
}
