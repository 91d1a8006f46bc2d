package com.solnerio.bjhzy.bean;

/**
 * EventBus event carrying the common phrase the doctor chose.
 */
public class SendCyyBean {
    private String content;

    /**
     * content is passed on as given. Null or empty text is not checked here.
     */
    public SendCyyBean(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
