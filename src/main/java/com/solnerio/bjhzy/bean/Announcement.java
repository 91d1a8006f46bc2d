/*
 * Holds one announcement with its content, ids, creation and publish times, state and a
 * send-to-all flag, and is Serializable so it can be passed whole. The display helpers build their
 * date text from updatetime, not from createTime. Each part is formatted through the shared time
 * formatter, and a Chinese unit is appended to it.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.solnerio.bjhzy.util.CommonUtils;

import java.io.Serializable;

/**
 * 公告通知bean
 */

public class Announcement implements Serializable {

    private String id;

    private String content;

    private long createTime; //创建时间


    private String doctorid; // 医生id

    private long updatetime;//发布时间

    private String state;//公告状态

    private String whetherSend;//是否全部下发 1 是

    public String getId() {

        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDoctorid() {
        return doctorid == null ? "" : doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getWhetherSend() {

        return whetherSend == null ? "" : whetherSend;
    }

    public void setWhetherSend(String whetherSend) {
        this.whetherSend = whetherSend;
    }

    /**
     * TextUtils.equals accepts null, so a missing flag reads as false; only the exact string "1"
     * counts as sent to all.
     */
    public boolean isSend() {
        return TextUtils.equals("1", whetherSend);
    }

    /**
     * Concatenates the parts into the shape yyyy年MM月dd日 HH:mm:ss, with only the unit characters
     * between year, month and day and one space before the time.
     */
    public String getNoticeDetailTime() {
        return getNoticeYear() + getNoticeMonth() + getNoticeDay() + " " + getNoticeTime();
    }

    public String getNoticeTime() {
        return CommonUtils.getTime("HH:mm:ss", updatetime);
    }

    public String getNoticeDay() {
        return CommonUtils.getTime("dd", updatetime) + "日";
    }

    public String getNoticeMonth() {
        return CommonUtils.getTime("MM", updatetime) + "月";
    }

    public String getNoticeYear() {
        return CommonUtils.getTime("yyyy", updatetime) + "年";
    }
}
