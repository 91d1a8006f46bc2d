/*
 * Wraps one Hyphenate chat EMMessage as a row for a multi-item list adapter. setMessage stores the
 * message and caches its id. setFrom must come after it, since it compares the given sender with
 * the message's sender and picks itemType from the message type and its "businessType" string
 * attribute. The other getters read the message body or its string attributes, and parse the
 * "businessBody" attribute into a BusinessBody with Gson. Most of them return 0 or "" when the
 * message is null or of another type, and several keep what they read in fields, so a later failed
 * read returns the last good value.
 */
package com.solnerio.bjhzy.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.MessageConstants;

/**
 * getItemType is what the adapter reads to choose a layout; it starts at 0 until setFrom or
 * setItemType sets it.
 */
public class MessageBean implements MultiItemEntity {
    private EMMessage message;//普通消息
    /**
     * Filled only by getBusinessType; it is not cleared when a later read fails or when setMessage
     * swaps the message.
     */
    private String businessType;//系统消息类型
    private int status = 101;//状态
    private int itemType = 0;//子类消息类型
    /**
     * Set only by setMessage; getMsgId maps the unset null to "".
     */
    private String msgId;//消息id
    /**
     * Written by both getBusinessId and getBusinessBody, so either call replaces what the other
     * returns.
     */
    private BusinessBody businessBody;//系统消息附属信息
    /**
     * Cache for the "orderid" attribute, filled by getOrderId.
     */
    private String orderId;
    private String portrait = ""; //头像地址

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPortrait() {
        return portrait == null ? "" : portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public EMMessage getMessage() {
        return message;
    }


    /**
     * The message must be non-null because its id is read at once; call this before setFrom, which
     * does nothing while no message is set.
     */
    public void setMessage(EMMessage message) {
        this.message = message;
        this.msgId = message.getMsgId();
    }

    public void setFrom(String from) { //更新type
        if (message != null) {
            // The given sender goes through CommonUtils.lowerLetter and is compared with the
            // message's sender; a match picks the RECEIVE constants below and a mismatch picks the
            // SEND ones.
            boolean isSend = TextUtils.equals(CommonUtils.lowerLetter(from), message.getFrom());
            switch (message.getType()) {
                // Text rows: a known businessType picks a system-notice layout, any other value
                // uses the plain text layouts.
                case TXT:
                    try {
                        String businessType = message.getStringAttribute("businessType");
                        switch (businessType) {
                            case "patient_profile"://发给患者调查表
                            case "facePicFinish"://上传舌象
                            case "suifangFinish":
                            case "giveImFinish": //发给患者完成赠送ID
                            case "profileFinish": //患者填写完整资料
                            case "patientsBuyRemindersToDoctors": //提醒医生购买提醒通知
                            case "finishedData": //祝贺您填写了18项资料
                                setItemType(MessageConstants.MESSAGE_RECEIVE_TEXT_H5);
                                break;
                            case "uploadFacePic": //请上传舌面象资料
                            case "inputSickInfo": //请补充患者信息
                            case "inputProfile": //请补充调查表
                                setItemType(MessageConstants.MESSAGE_SEND_TEXT_H5);
                                break;
                            case "doctorEndOrder": //医生手动结束订单
                            case "EndOrder": //系统结束订单
                                setItemType(MessageConstants.MESSAGE_SYSTEM_END);
                                break;
                            case "doctor_prescription": //医生发处方
                                setItemType(MessageConstants.MESSAGE_SEND_MEDICAL);
                                break;
                            case "buyMedicineRemindSuccessfully"://发给医生购买提醒通知
                                setItemType(MessageConstants.MESSAGE_RECEIVE_MEDICAL);
                                break;
                            case "changeInquiryName":
                                LogUtils.e("修改就诊人信息");
                                setItemType(MessageConstants.MESSAGE_RECEIVE_INQUIRYNAME);
                                break;
                            case "givecountprolem":
                                LogUtils.e("赠送提问次数");
                                setItemType(MessageConstants.MESSAGE_RECEIVE_GIVEIMCOUNT);
                                break;
                            default:
                                setItemType(isSend ? MessageConstants.MESSAGE_RECEIVE_TEXT : MessageConstants.MESSAGE_SEND_TEXT);
                                break;
                        }
                    } catch (Throwable e) {
                        setItemType(isSend ? MessageConstants.MESSAGE_RECEIVE_TEXT : MessageConstants.MESSAGE_SEND_TEXT);
                    }
                    break;
                case IMAGE:
                    setItemType(isSend ? MessageConstants.MESSAGE_RECEIVE_IMAGE : MessageConstants.MESSAGE_SEND_IMAGE);
                    break;
                // Voice rows: only a "callPhoneRecords" attribute gives type 8. When the attribute
                // is present but has another value, itemType is left unchanged, and only an
                // exception reaches the plain voice layouts.
                case VOICE:
                    //发给患者和发给医生的录音
                    try {
                        String businessType = message.getStringAttribute("businessType");
                        if (businessType.equals("callPhoneRecords"))
                            setItemType(MessageConstants.MESSAGE_SEND_RECORD);
                    } catch (Throwable e) {
                        setItemType(isSend ? MessageConstants.MESSAGE_RECEIVE_VOICE : MessageConstants.MESSAGE_SEND_VOICE);
                    }
                    break;
                // FILE, VIDEO and every other type not listed fall back to the plain text layouts.
                default:
                    setItemType(isSend ? MessageConstants.MESSAGE_RECEIVE_TEXT : MessageConstants.MESSAGE_SEND_TEXT);
                    break;
            }
        }
    }


    /**
     * Message timestamp as EMMessage reports it, or 0 when no message is set.
     */
    public long getTime() {
        return message == null ? 0 : message.getMsgTime();
    }

    public String getMsgId() {
        return msgId == null ? "" : msgId;
    }

    //获取音频长度
    public int getAudioLength() {
        // The voice-body cast runs only after the type check, so a null message or any other type
        // gives 0.
        return message != null && message.getType().equals(EMMessage.Type.VOICE) ? ((EMVoiceMessageBody) message.getBody()).getLength() : 0;
    }

    //获取录音随访时长
    public int getRecordDuration() {
        // Parses the "businessBody" JSON attribute of a voice message into BusinessBody and reads
        // its duration; any other message gives 0.
        int duration = 0;
        if (message != null && message.getType().equals(EMMessage.Type.VOICE)) {
            try {
                String businessBody = message.getStringAttribute("businessBody");
                Gson gson = new Gson();
                // Gson returns null for a null string, so a null attribute value ends in the catch
                // through the NullPointerException from getDuration; malformed JSON ends there
                // too, leaving 0.
                BusinessBody body = gson.fromJson(businessBody, BusinessBody.class);
                duration = body.getDuration();
            } catch (Throwable e) {
                LogUtils.e(e.getMessage());
            }

        }
        return duration;
    }


    //获取系统消息类型
    public String getBusinessType() {
        // Only text messages refresh the cached businessType; for other types, a null message or a
        // failed read, the last cached value or "" is returned.
        try {
            if (message != null && message.getType().equals(EMMessage.Type.TXT))
                businessType = message.getStringAttribute("businessType");
        } catch (Throwable e) {
            LogUtils.e("扩展消息--->BusinessType不存在");
        }
        return businessType == null ? "" : businessType;

    }

    //获取文件本地或者接收地址
    public String getFilePath() {
        // Voice, file and video give the body's local path, image depends on direction, and other
        // types and a null message give "".
        if (message != null) {
            switch (message.getType()) {
                case VOICE:
                    return ((EMVoiceMessageBody) message.getBody()).getLocalUrl();
                case IMAGE:
                    EMImageMessageBody body = ((EMImageMessageBody) message.getBody());
                    // Sent images return the local path, received images the remote URL.
                    return message.direct() == EMMessage.Direct.SEND ? body.getLocalUrl() : body.getRemoteUrl();
                case FILE:
                    return ((EMFileMessageBody) message.getBody()).getLocalUrl();
                case VIDEO:
                    return ((EMVideoMessageBody) message.getBody()).getLocalUrl();
            }
        }
        return "";
    }

    //图片宽度
    public int getImgWidth() {
        if (message != null && message.getType() == EMMessage.Type.IMAGE)
            return ((EMImageMessageBody) message.getBody()).getWidth();
        return 0;
    }

    public int getImgHeight() {
        if (message != null && message.getType() == EMMessage.Type.IMAGE)
            return ((EMImageMessageBody) message.getBody()).getHeight();
        return 0;
    }


    //获取服务器地址
    public String getRemoteUrl() {
        // Voice, image and file give the body's server URL; types not listed and a null message
        // give "".
        if (message != null) {
            switch (message.getType()) {
                case VOICE:
                    return ((EMVoiceMessageBody) message.getBody()).getRemoteUrl();
                case IMAGE:
                    return ((EMImageMessageBody) message.getBody()).getRemoteUrl();
                case FILE:
                    return ((EMFileMessageBody) message.getBody()).getRemoteUrl();
                case VIDEO:
                    return ((EMVideoMessageBody) message.getBody()).getLocalUrl();
            }
        }
        return "";
    }

    //获取业务ID (赠送ID/录音ID等..)
    public String getBusinessId() {
        // For text messages, parses the "businessBody" attribute into the shared businessBody
        // field and returns its id; if parsing throws, the previous body's id is returned, and ""
        // only when no body is cached.
        try {
            if (message != null && message.getType().equals(EMMessage.Type.TXT)) {
                String body = message.getStringAttribute("businessBody");
                Gson gson = new Gson();
                businessBody = gson.fromJson(body, BusinessBody.class);
            }
        } catch (Throwable e) {
            LogUtils.e("获取扩展信息异常");

        }
        return businessBody == null ? "" : businessBody.getId();
    }

    public String getOrderId() {
        try {
            if (message != null && message.getType().equals(EMMessage.Type.TXT)) {
                // Reads the lower-case "orderid" key; on failure or for non-text messages the
                // cached value or "" is returned.
                orderId = message.getStringAttribute("orderid");
            }
        } catch (Throwable e) {
            LogUtils.e("扩展消息--->OrderId不存在");

        }
        return orderId == null ? "" : orderId;
    }

    public String getTxtMsg() {
        return message != null && message.getType().equals(EMMessage.Type.TXT) ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
    }

    public BusinessBody getBusinessBody() {
        try {
            // Unlike getBusinessId, this checks neither a null message nor the type, and catches
            // only HyphenateException, so a Gson parse error reaches the caller; on a caught
            // failure the last cached body, possibly null, is returned.
            String body = message.getStringAttribute("businessBody");
            Gson gson = new Gson();
            businessBody = gson.fromJson(body, BusinessBody.class);
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return businessBody;
    }
}
