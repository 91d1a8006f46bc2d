/*
 * Holds one doctor's profile: name, patient counts, QR code, avatar, earnings, hospital and post,
 * session and ids, welcome message, fee range and photo-prescription settings. Most getters return
 * a default instead of null ("" for text, "0" for counts), so callers can use the values directly.
 * Some getters derive values: the fee range is parsed into percent bounds, a relative avatar path
 * gets an image-host prefix, post and hospital are joined into one label, and the confirm state
 * becomes a boolean. Many fields have no setter, so their values must come from whatever fills the
 * object.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorBean extends BaseJsonEntity {
    private String doctorName;
    private String openNumber;
    private String myPatients;
    private String doctorQr;
    private String doctorFace;
    private String todayEarnings;
    private String confirmstate;
    private String duties;
    private String hospitaid;
    private String hospitaname;

    private String sessionId;
    private String doctorId;
    private String intro;
    private String skillname;
    private String popwindows;
    private String thagainisopen;
    private String aftermedicalfee;//范围，格式如0-100
    private String announcementNumber;
    private Integer openwelcome;
    private String welcomemsg;
    private String orgid;
    private String doctorattribute;
    private int phonetag;
    /**
     * Read and written through getPhotodrugtag/setPhotodrugtag, and toString prints it under the
     * label photodrugtag.
     */
    private int photoDrugFlag;
    private String photoDrugOrders;
    private String photodrugtitle;
    private String photodrugbody;
    private String commentNum;//点评
    private String photoDrugAuditFlag;

    @Override
    public String toString() {
        return "DoctorBean{" +
                "doctorName='" + doctorName + '\'' +
                ", openNumber='" + openNumber + '\'' +
                ", myPatients='" + myPatients + '\'' +
                ", doctorQr='" + doctorQr + '\'' +
                ", doctorFace='" + doctorFace + '\'' +
                ", todayEarnings='" + todayEarnings + '\'' +
                ", confirmstate='" + confirmstate + '\'' +
                ", duties='" + duties + '\'' +
                ", hospitaid='" + hospitaid + '\'' +
                ", hospitaname='" + hospitaname + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", intro='" + intro + '\'' +
                ", skillname='" + skillname + '\'' +
                ", popwindows='" + popwindows + '\'' +
                ", thagainisopen='" + thagainisopen + '\'' +
                ", aftermedicalfee='" + aftermedicalfee + '\'' +
                ", announcementNumber='" + announcementNumber + '\'' +
                ", openwelcome=" + openwelcome +
                ", welcomemsg='" + welcomemsg + '\'' +
                ", orgid='" + orgid + '\'' +
                ", phonetag=" + phonetag +
                ", photodrugtag=" + photoDrugFlag +
                ", photodrugorders='" + photoDrugOrders + '\'' +
                ", photodrugtitle='" + photodrugtitle + '\'' +
                ", photodrugbody='" + photodrugbody + '\'' +
                '}';
    }

    /**
     * Depends only on orgid: "1" when it equals the fixed constant, and "2" otherwise, including
     * when orgid is null. The constant is the receiver of equals, so a null orgid cannot throw
     * here.
     */
    public String getDoctorattribute() {
        return "20190411000001123f023484721a".equals(orgid) ? "1" : "2";
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public int getPhotodrugtag() {
        return photoDrugFlag;
    }

    public void setPhotodrugtag(int photoDrugFlag) {
        this.photoDrugFlag = photoDrugFlag;
    }

    public String getPhotodrugorders() {
        return photoDrugOrders;
    }

    public void setPhotodrugorders(String photodrugorders) {
        this.photoDrugOrders = photodrugorders;
    }

    public String getPhotodrugtitle() {
        return photodrugtitle;
    }

    public void setPhotodrugtitle(String photodrugtitle) {
        this.photodrugtitle = photodrugtitle;
    }

    public String getPhotodrugbody() {
        return photodrugbody;
    }

    public void setPhotodrugbody(String photodrugbody) {
        this.photodrugbody = photodrugbody;
    }

    public String getCommentNum() {
        // Only null becomes "0". An empty string is returned as it is.
        if (commentNum == null) {
            return "0";
        }
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getPhotoDrugAuditFlag() {
        if (photoDrugAuditFlag == null) {
            return "0";
        }
        return photoDrugAuditFlag;
    }

    public void setPhotoDrugAuditFlag(String photoDrugAuditFlag) {
        this.photoDrugAuditFlag = photoDrugAuditFlag;
    }

    /**
     * Gives one or two values for the fee range, built from getStartPercent and getEndPercent.
     * "10-30" gives [10, 30], "20-20" gives [20], "30-10" gives [0], and "" or "0-0" gives [0].
     * "-5" splits into "" and "5", so start is 0 and the result is [0, 5]. The list is never
     * empty.
     */
    public List<Integer> getBasePercent() {
        List<Integer> b = new ArrayList<>();
        // An end of 0 also covers every failed parse, so any range that cannot be read collapses
        // to [0].
        if (getEndPercent() > 0) {
            int t = getEndPercent() - getStartPercent();
            if (t > 0) {
                b.add(getStartPercent());
                b.add(getEndPercent());
            } else if (t == 0) {
                b.add(getEndPercent());
            } else if (t < 0) {
                b.add(0);
            }
        } else {
            b.add(0);
        }

        return b;
    }

    /**
     * Parses the part before '-' as the lower bound. Any exception yields 0, for example a
     * non-numeric part or null from an empty split. "10-30" gives 10.
     */
    public int getStartPercent() {
        int i = 0;
        try {
            String[] s = getAftermedicalfee().split("-");
            // This log line reads s[1] before s[0] is parsed, so a value without '-' such as "50"
            // throws here and returns 0.
            LogUtils.e("throwable----" + s.length + "//" + s[0] + s[1]);
            i = Integer.valueOf(s[0]);
        } catch (Throwable throwable) {
            LogUtils.e("throwable----" + throwable.getMessage());
            i = 0;
        }
        return i;
    }

    public String getAftermedicalfee() {
        // Turns null into "", so the split calls in the percent getters never see a null string.
        return aftermedicalfee == null ? "" : aftermedicalfee;
    }

    public void setAftermedicalfee(String aftermedicalfee) {
        this.aftermedicalfee = aftermedicalfee;
    }

    /**
     * Parses the part after '-' as the upper bound. "10-30" gives 30. "30" or "" has no s[1], so
     * the index exception is caught and the result is 0.
     */
    public int getEndPercent() {
        int i = 0;
        try {
            String[] s = getAftermedicalfee().split("-");
            i = Integer.valueOf(s[1]);
        } catch (Throwable throwable) {
            i = 0;
        }
        return i;
    }

    public String getHospitaid() {
        return hospitaid == null ? "" : hospitaid;
    }

    public String getPopwindows() {
        return popwindows == null ? "" : popwindows;
    }

    public String getIntro() {
        // A missing intro is shown as the placeholder "无" rather than as an empty string.
        return intro == null ? "无" : intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getSkillname() {
        return skillname == null ? "" : skillname;
    }

    @Override
    public int getResult() {
        return result;
    }

    @Override
    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String getAction() {
        return action == null ? "" : action;
    }

    @Override
    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getMessage() {
        return message == null ? "" : message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getDetail() {
        return detail == null ? "" : detail;
    }

    @Override
    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDoctorId() {
        return doctorId == null ? "" : doctorId;
    }

    public String getDoctorName() {
        return doctorName == null ? "" : doctorName;
    }

    public String getOpenNumber() {
        // The counts default to "0", so a number is shown even when the value is absent.
        return openNumber == null ? "0" : openNumber;
    }

    public String getMyPatients() {
        return myPatients == null ? "0" : myPatients;
    }

    public String getDoctorQr() {
        return doctorQr == null ? "" : doctorQr;
    }

    /**
     * An empty or null path gives "". A value that does not start with "http" is treated as
     * relative and prefixed with UrlUtils.getImgHeader(). For example, "a/1.png" becomes header +
     * "a/1.png", while a full "http..." URL is returned unchanged.
     */
    public String getDoctorFace() {
        String url = doctorFace == null ? "" : doctorFace;
        if (!TextUtils.isEmpty(doctorFace) && !doctorFace.startsWith("http")) {
            url = UrlUtils.getImgHeader() + doctorFace;
        }
        return url;
    }

    public String getTodayEarnings() {
        return todayEarnings == null ? "" : todayEarnings;
    }

    /**
     * Gives "duties / hospital" only when both parts are non-empty. If either is missing, the
     * result is "" rather than half a label.
     */
    public String getDutyString() {
        return !TextUtils.isEmpty(getDuties()) && !TextUtils.isEmpty(getHospitaname()) ?
                getDuties() + " / " + getHospitaname() : "";
    }

    public String getDuties() {
        return duties == null ? "" : duties;
    }

    public String getHospitaname() {
        return hospitaname == null ? "" : hospitaname;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    /**
     * Uses getConfirmstate, which maps null to "". A missing state therefore gives false without
     * an exception, and only the exact string "1" counts as authenticated.
     */
    public boolean isAuthSuccess() {
        return getConfirmstate().equals("1");
    }

    public String getConfirmstate() {
        return confirmstate == null ? "" : confirmstate;
    }

    /**
     * Both an empty value and a non-integer value fall back to 0. "1" gives 1.
     */
    public Integer getThagainisopen() {
        if (TextUtils.isEmpty(thagainisopen)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(thagainisopen);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    public String getAnnouncementNumber() {
        return announcementNumber == null ? "" : announcementNumber;
    }

    public void setAnnouncementNumber(String announcementNumber) {
        this.announcementNumber = announcementNumber;
    }

    public int getOpenwelcome() {
        // A null value means enabled (1). A stored Integer is unboxed.
        return openwelcome == null ? 1 : openwelcome;
    }

    public void setOpenwelcome(Integer openwelcome) {
        this.openwelcome = openwelcome;
    }

    public String getWelcomemsg() {
        return welcomemsg == null ? "" : welcomemsg;
    }

    public void setWelcomemsg(String welcomemsg) {
        this.welcomemsg = welcomemsg;
    }

    public int getPhonetag() {
        return phonetag;
    }

}
