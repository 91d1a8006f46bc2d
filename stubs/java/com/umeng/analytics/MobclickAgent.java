/* Stand-in for the Umeng analytics SDK (see com.umeng.commonsdk.UMConfigure): events are logged
 * locally once analytics was started, and sent nowhere. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        if (UMConfigure.isInit()) {
            Log.d("MobclickAgent", eventId + " " + map);
        }
    }

    public static void onProfileSignIn(String userId) {
        if (UMConfigure.isInit()) {
            Log.d("MobclickAgent", "sign in " + userId);
        }
    }

    public static void onProfileSignOff() {
        if (UMConfigure.isInit()) {
            Log.d("MobclickAgent", "sign off");
        }
    }
}
