/* Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry; the share targets cannot run here): the platforms this app shares to. */
package com.umeng.socialize.bean;

/** A share target; its name (toString) is what util/keyboard/ShareUtils turns into a display name. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
