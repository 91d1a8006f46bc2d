/* Stand-in for the Umeng analytics SDK (its served build fails the JVM's bytecode verifier under
 * Robolectric, and it reports to Umeng's servers): a plain stand-in that only records whether
 * analytics was started. */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sInit;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d("UMConfigure", "preInit " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        sInit = true;
    }

    public static boolean isInit() {
        return sInit;
    }
}
