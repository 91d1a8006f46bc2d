/*
 * Maps the four known share platform codes to Chinese display labels and returns any other code
 * unchanged; a null code throws NullPointerException in the string switch.
 */
package com.solnerio.bjhzy.util.keyboard;

public class ShareUtils {
    public static String getSharePlatformName(String sharePlatformName){
        switch (sharePlatformName){
            case "WEIXIN":
                return "微信好友";
            case "WEIXIN_CIRCLE":
                return "微信朋友圈";
            case "QQ":
                return "QQ 好友";
            case "QZONE":
                return "QQ 空间";
                default:
                    return sharePlatformName;
        }
    }
}
