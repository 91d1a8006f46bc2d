/*
 * A patient entry for lists and chat views: getters turn nulls into display defaults, derive name,
 * sex, avatar URL and a short description, and read the latest chat message for this patient
 * through the application's IM helper. compareTo sorts by that latest message time, newest first,
 * so sorting makes one IM lookup per patient on each side of every comparison. Parcelable support
 * writes and reads the fields in one fixed order; patientFace is not part of that order, so a
 * parceled copy has it null and getPatientFace falls back to the portrait or headphoto.
 * getLastMessage also caches the text it derives in the lastMessage field.
 */
package com.solnerio.bjhzy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.UrlUtils;

/**
 * 患者实体类
 */
public class PatientBean implements Comparable<PatientBean>, Parcelable {
    private String patientId;
    /**
     * Two name fields differ only by case: setPatientName writes this one, and getPatientName
     * reads it first.
     */
    private String patientname;//患者备注名
    private String patientName;//患者姓名
    private String patientnickname;//患者昵称
    private String isOrder;//是否有订单
    private String orderid;
    private String sex;//性别
    private String age;//年龄
    private String lastWorkingTime;//上次开方时间
    private String lastWorkingName;//上次开方姓名
    private String telephone;//电话
    private String lastMessage;//最后一条消息
    private String conversationId;
    private String headphoto;
    private String portrait;
    private boolean isChecked;
    private String patientFace;
    private String orderstep;
    private String remind;//是否提醒，1=是
    private String buytime;//再次服药时间
    private String revisitTime;//复诊时间
    private String relationName;//关系
    private String relationPatientName;//关系名称

    @Override
    public String toString() {
        return "PatientBean{" +
                "patientId='" + patientId + '\'' +
                ", patientname='" + patientname + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientnickname='" + patientnickname + '\'' +
                ", isOrder='" + isOrder + '\'' +
                ", orderid='" + orderid + '\'' +
                ", sex='" + sex + '\'' +
                ", age='" + age + '\'' +
                ", lastWorkingTime='" + lastWorkingTime + '\'' +
                ", lastWorkingName='" + lastWorkingName + '\'' +
                ", telephone='" + telephone + '\'' +
                ", lastMessage='" + lastMessage + '\'' +
                ", conversationId='" + conversationId + '\'' +
                ", headphoto='" + headphoto + '\'' +
                ", portrait='" + portrait + '\'' +
                ", isChecked=" + isChecked +
                ", patientFace='" + patientFace + '\'' +
                ", orderstep='" + orderstep + '\'' +
                ", remind='" + remind + '\'' +
                ", buytime='" + buytime + '\'' +
                ", revisitTime='" + revisitTime + '\'' +
                '}';
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }


    /**
     * Only null gets the default; an empty string is returned unchanged.
     */
    public String getRelationName() {
        return relationName == null ? "其他" : relationName;
    }

    public void setRelationName(String relationName) {
        this.relationName = relationName;
    }

    public String getRelationPatientName() {
        return relationPatientName == null ? "患者" : relationPatientName;
    }

    public void setRelationPatientName(String relationPatientName) {
        this.relationPatientName = relationPatientName;
    }

    public PatientBean() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; shifting one read misassigns every
     * later field.
     */
    protected PatientBean(Parcel in) {
        patientId = in.readString();
        patientname = in.readString();
        patientName = in.readString();
        patientnickname = in.readString();
        isOrder = in.readString();
        orderid = in.readString();
        sex = in.readString();
        age = in.readString();
        lastWorkingTime = in.readString();
        lastWorkingName = in.readString();
        telephone = in.readString();
        lastMessage = in.readString();
        conversationId = in.readString();
        headphoto = in.readString();
        portrait = in.readString();
        // isChecked travels as a single byte, 1 for true and 0 for false, matching writeToParcel.
        isChecked = in.readByte() != 0;
        orderstep = in.readString();
        remind = in.readString();
        buytime = in.readString();
        revisitTime = in.readString();
        relationName = in.readString();
        relationPatientName = in.readString();
    }

    /**
     * Android builds Parcelable objects through this static CREATOR, which forwards to the Parcel
     * constructor.
     */
    public static final Creator<PatientBean> CREATOR = new Creator<PatientBean>() {
        @Override
        public PatientBean createFromParcel(Parcel in) {
            return new PatientBean(in);
        }

        @Override
        public PatientBean[] newArray(int size) {
            return new PatientBean[size];
        }
    };

    /**
     * True only when remind is exactly "1"; null, empty or any other value gives false.
     */
    public boolean getRemind() {
        return TextUtils.equals(remind, "1");
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getOrderstep() {
        return orderstep == null ? "" : orderstep;
    }

    public void setOrderstep(String orderstep) {
        this.orderstep = orderstep;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Tries patientFace, then the portrait, then the headphoto, and returns null, not "", when all
     * are empty. For example "img/a.png" becomes the image header plus "img/a.png", while anything
     * starting with "http" is returned unchanged.
     */
    public String getPatientFace() {
        if (!TextUtils.isEmpty(patientFace)) {
            String face = patientFace;
            if (!face.startsWith("http")) {
                face = UrlUtils.getImgHeader() + face;
            }
            return face;
        } else if (!TextUtils.isEmpty(getPortrait())) {
            // getPortrait has already added the image header when it was needed.
            return getPortrait();
        } else if (!TextUtils.isEmpty(getHeadphoto())){
            // The headphoto is returned as stored, with no header added.
            return getHeadphoto();
        } else {
            return null;
        }
    }

    /**
     * Gives "" for null or empty, the value itself when it starts with "http", and otherwise the
     * image header joined to the stored path.
     */
    public String getPortrait() {
        if (TextUtils.isEmpty(portrait)) {
            return "";
        } else if (portrait.startsWith("http")) {
            return portrait;
        } else {
            return UrlUtils.getImgHeader() + portrait;
        }
    }

    public String getHeadphoto() {
        return headphoto == null ? "" : headphoto;
    }

    public void setHeadphoto(String headphoto) {
        this.headphoto = headphoto;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getConversationId() {
        return conversationId == null ? "" : conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getPatientId() {
        return patientId == null ? "" : patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Uses the resolved patient name when it is non-empty and otherwise the nickname, which is ""
     * when null.
     */
    public String getName()  {
        return TextUtils.isEmpty(getPatientName()) ? getPatientnickname() : getPatientName();
    }

    public String getPatientName() {
        // An empty patientname also falls through to patientName; a null result is turned into "".
        String name = TextUtils.isEmpty(patientname) ? patientName : patientname;
        if (name == null) {
            name = "";
        }
        return name;
    }

    public void setPatientName(String patientName) {
        this.patientname = patientName;
    }

    public String getPatientnickname() {
        return patientnickname == null ? "" : patientnickname;
    }

    public void setPatientnickname(String patientnickname) {
        this.patientnickname = patientnickname;
    }

    public String getIsOrder() {
        return isOrder == null ? "" : isOrder;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public String getOrderid() {
        return orderid == null ? "" : orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * Accepts either a numeric code or the Chinese text: "1" or "男" gives 男, "2" or "女" gives 女,
     * and anything else, null included, gives "".
     */
    public String getSex() {
        if (TextUtils.equals(sex, "1") || TextUtils.equals(sex, "男")) {
            return "男";
        } else if (TextUtils.equals(sex, "2") || TextUtils.equals(sex, "女")) {
            return "女";
        } else {
            return "";
        }
    }

    /**
     * Joins sex and age with a full-width comma. Sex "1" and age "30" give "男，30"; sex "1" and age
     * "" give "男，", and the trailing comma is stripped to leave "男"; an empty sex gives just the
     * age.
     */
    public String getPatientDesc() {
        StringBuilder sb = new StringBuilder(getSex());
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(getAge());
        } else {
            sb.append("，").append(getAge());
        }
        if (sb.toString().endsWith("，")) {
            // replace removes every full-width comma in the text, not only the trailing one.
            return sb.toString().replace("，", "");
        } else {
            return sb.toString();
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age == null ? "" : age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLastWorkingTime() {
        return lastWorkingTime == null ? "" : lastWorkingTime;
    }

    public void setLastWorkingTime(String lastWorkingTime) {
        this.lastWorkingTime = lastWorkingTime;
    }

    public String getLastWorkingName() {
        return lastWorkingName == null ? "" : lastWorkingName;
    }

    public void setLastWorkingName(String lastWorkingName) {
        this.lastWorkingName = lastWorkingName;
    }

    /**
     * Returns the last four characters only when the telephone is longer than four. "13800001234"
     * gives "1234", while a four-character number or "" gives "".
     */
    public String getLastNumber() {
        String v = getTelephone();
        return v.length() > 4 ? v.substring(v.length() - 4, v.length()) : "";
    }

    public String getTelephone() {
        return telephone == null ? "" : telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * Sorts newest first: with A at time 200 and B at time 100, off is -100, so A sorts before B.
     * Only the sign of the long difference is returned, so no int cast can truncate it.
     */
    @Override
    public int compareTo(PatientBean o) {
        long timeA = CommonUtils.formatLong(getLastTime());
        long timeB = CommonUtils.formatLong(o.getLastTime());
        long off = timeB - timeA;
        return off < 0 ? -1 : off > 0 ? 1 : 0;
    }

    /**
     * Looks up the latest message by patientId, not by conversationId, and gives "" when there is
     * none; how "" becomes a long is left to CommonUtils.formatLong.
     */
    public String getLastTime() {
        EMMessage emMessage = GlobalApplication.getInstance().getIMHelper().getLastMessage(patientId);
        return emMessage == null ? "" : String.valueOf(emMessage.getMsgTime());
    }

    public EMMessage getLastEMMessage() {
        return GlobalApplication.getInstance().getIMHelper().getLastMessage(patientId);
    }

    /**
     * When the IM helper has a message, this method overwrites the cached lastMessage field; when
     * it has none, the value from the setter or from the parcel is returned, or "" if that is
     * null.
     */
    public String getLastMessage() {
        EMMessage emMessage = GlobalApplication.getInstance().getIMHelper().getLastMessage(patientId);
        if (emMessage != null) {
            switch (emMessage.getType()) {
                case TXT:
                    // Casts without checking, so a TXT message must carry an EMTextMessageBody.
                    lastMessage = ((EMTextMessageBody) emMessage.getBody()).getMessage();
                    break;
                case IMAGE:
                    lastMessage = "[图片]";
                    break;
                case VOICE:
                    lastMessage = "[语音]";
                    break;
                default:
                    // Every other message type shows its text only when the body is a text body,
                    // otherwise the preview is empty.
                    lastMessage = emMessage.getBody() instanceof EMTextMessageBody
                            ? ((EMTextMessageBody) emMessage.getBody()).getMessage() : "";
                    break;
            }
        }
        return lastMessage == null ? "" : lastMessage;

    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getBuytime() {
        return buytime == null ? "" : buytime;
    }


    public String getRevisitTime() {
        return revisitTime == null ? "" : revisitTime;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientId);
        dest.writeString(patientname);
        dest.writeString(patientName);
        dest.writeString(patientnickname);
        dest.writeString(isOrder);
        dest.writeString(orderid);
        dest.writeString(sex);
        dest.writeString(age);
        dest.writeString(lastWorkingTime);
        dest.writeString(lastWorkingName);
        dest.writeString(telephone);
        dest.writeString(lastMessage);
        dest.writeString(conversationId);
        dest.writeString(headphoto);
        dest.writeString(portrait);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(orderstep);
        dest.writeString(remind);
        dest.writeString(buytime);
        dest.writeString(revisitTime);
        dest.writeString(relationName);
        dest.writeString(relationPatientName);
    }
}
