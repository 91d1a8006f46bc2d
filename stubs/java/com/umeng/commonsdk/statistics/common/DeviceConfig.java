/* Stand-in for the Umeng analytics SDK (see com.umeng.commonsdk.UMConfigure): device identifiers
 * for analytics events, from Android's own settings. */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Always empty in this stub; Umeng's returns the device's MAC address.
     */
    public static String getMac(Context context) {
        return "";
    }
}
