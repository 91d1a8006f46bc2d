/*
 * Stores the four text values for a share, a link, a title, an icon and a body text, on top of the
 * base response fields. It only holds them and converts nothing.
 */
package com.solnerio.bjhzy.bean;

/**
 * WeChat share content: {"result":int,"url","headline","icon","content"}.
 */
public class ShareBean extends BaseJsonEntity {
    private String url;
    private String headline;
    /**
     * Kept as text only; the class neither loads nor checks the icon it refers to.
     */
    private String icon;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
