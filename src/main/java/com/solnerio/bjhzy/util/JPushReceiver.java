package com.solnerio.bjhzy.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solnerio.bjhzy.bean.JPushBean;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送接收器: hands what the push service delivers to JPushHelper - a custom message (a JPushBean in
 * JSON) as the bean, an unreadable one as its error text, a tapped notification as the context, a new
 * registration id as true.
 */
public class JPushReceiver extends BroadcastReceiver {

    private final JPushHelper mJPushHelper = new JPushHelper();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            try {
                // A missing message extra makes fromJson return null, so handle gets a null bean,
                // not the error path.
                mJPushHelper.handle(new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), JPushBean.class));
            } catch (JsonParseException e) {
                // Only malformed JSON lands here, and the helper then gets the parser's message
                // text.
                mJPushHelper.handle(e.getMessage());
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            mJPushHelper.handle(context);
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            // Only the fact that a registration id arrived is passed, not the id itself.
            mJPushHelper.handle(true);
        }
    }
}
