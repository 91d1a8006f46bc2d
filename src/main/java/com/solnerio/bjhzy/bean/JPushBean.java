/*
 * Wraps one push message as a list item for a multi-type adapter, plus two in-memory UI flags for
 * review state and check marks. getItemType maps the raw type to a view type: 5 gives
 * MESSAGE_TYPE_TWO, 6 gives MESSAGE_TYPE_THREE, and every other value gives MESSAGE_TYPE_ONE.
 * getBody branches on that view type, while getUrl branches on the raw type. getUrl also reads the
 * current session id from GlobalApplication on each call.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnerio.bjhzy.base.GlobalApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 针对极光推送消息的封装
 */
public class JPushBean implements MultiItemEntity {
    public static final int MESSAGE_TYPE_ONE = 0;//普通文字消息 自带跳转
    public static final int MESSAGE_TYPE_TWO = 1;//停诊通知
    public static final int MESSAGE_TYPE_THREE = 2;
    public static final int MESSAGE_TYPE_FOUR = 3;

    private String mId;//消息id
    private String userId;//发送的用户id
    private int type;//消息的类型
    private boolean isexamine=false;//非消息类型，是否是待审核的
    private String title;//消息的标题
    private String subTitle;//消息的副标题
    private String url;//消息携带的跳转的网址
    private long sendTime;//消息发送的时间
    private boolean isShow;
    /**
     * Declared as Object so it can hold a structure rather than text; setBody stores only strings,
     * and getBody turns non-string content back into JSON.
     */
    private Object body;//消息的内容
    private boolean ischeck;//非消息对象，用于代表控件中的是否勾选的小圆圈

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public boolean isIsexamine() {
        return isexamine;
    }

    public void setIsexamine(boolean isexamine) {
        this.isexamine = isexamine;
    }

    public String getId() {
        return mId == null ? "" : mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {

        return type;
    }


    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * Returns the stored address unchanged, without the scheme and query string that getUrl adds.
     */
    public String getOriginUrl() {
        return url == null ? "" : url;
    }

    public String getUrl() {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("https://"))
            return url;
        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(url)
                .append("?type=").append(type);
        if (type == 5) {
            //暂停就诊
            sb.append("&time=").append(subTitle);
        } else if (type == 3 || type == 4) {
            sb.append("&orderId=").append(mId);
        }
        sb.append("&id=").append(mId)
                .append("&sessionId=").append(GlobalApplication.getInstance().getSessionId());
        return sb.toString();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * For items mapped to MESSAGE_TYPE_ONE, a string body passes through and anything else is
     * serialized by Gson as an ArrayList of Body; for other item types the body is cast to String.
     */
    public String getBody() {
        if (getItemType() == MESSAGE_TYPE_ONE) {
            if (body instanceof String)
                return (String) body;

            Type listType = new TypeToken<ArrayList<Body>>() {
            }.getType();
            return new Gson().toJson(body, listType);
        }
        return (String) body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int getItemType() {
        // MESSAGE_TYPE_FOUR is never returned here.
        if (type == 5) {
            return MESSAGE_TYPE_TWO;
        } else if (type == 6) {
            return MESSAGE_TYPE_THREE;
        }
        return MESSAGE_TYPE_ONE;
    }

    @Override
    public String toString() {
        String s = "JPushBean{\n" +
                "mId:" + mId + "\n" +
                "userId:" + userId + "\n" +
                "type:" + type + "\n" +
                "title:" + title + "\n" +
                "subTitle:" + subTitle + "\n" +
                "url:" + url + "\n" +
                "sendTime:" + sendTime + "\n" +
                "isShow:" + isShow + "\n" +
                "isCheck:" + ischeck + "\n" +
                "body:" + body + "\n" +

                "}";
        return s;
    }
}
