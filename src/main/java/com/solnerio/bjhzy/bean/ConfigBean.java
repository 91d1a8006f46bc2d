package com.solnerio.bjhzy.bean;

/**
 * Server configuration; every value is cached as a String in SP("data") by SplashActivity.
 */
public class ConfigBean {
    /**
     * Every field is a String, because SplashActivity stores each one in SP("data") as text.
     */
    private String fastDfsUrl;
    private String weiXinAppSecret;
    private String serviceTel;
    private String weChat;
    private String listVisits;
    /**
     * This is raw JSON array text. Parse it into InquiringpriceBean entries before use.
     */
    private String inquiringPrice;

    public String getFastDfsUrl() {
        return fastDfsUrl;
    }

    public void setFastDfsUrl(String fastDfsUrl) {
        this.fastDfsUrl = fastDfsUrl;
    }

    public String getWeiXinAppSecret() {
        return weiXinAppSecret;
    }

    public void setWeiXinAppSecret(String weiXinAppSecret) {
        this.weiXinAppSecret = weiXinAppSecret;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getListVisits() {
        return listVisits;
    }

    public void setListVisits(String listVisits) {
        this.listVisits = listVisits;
    }

    public String getInquiringPrice() {
        return inquiringPrice;
    }

    public void setInquiringPrice(String inquiringPrice) {
        this.inquiringPrice = inquiringPrice;
    }

    /**
     * One consultation price option shown by PricePicker; inquiringPrice holds a JSON array of
     * these. The id is what a doctor's setting saves (SettingBean thaskpriceid).
     */
    public static class InquiringpriceBean {
        /**
         * There is no setId, so id is only filled when the bean is built from the JSON array. It
         * cannot be changed in code afterwards.
         */
        private String id;
        private String itemName;

        public String getId() {
            return id;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }
}
