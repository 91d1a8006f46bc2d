/* Stand-in for the Hyphenate IM SDK (native code and servers cannot run here): in-memory, written from this app's callers. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final String msgId = String.valueOf(NEXT_ID.incrementAndGet());
    private long msgTime = System.currentTimeMillis();
    private final Type type;
    private final EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private String from;
    private String to;
    private Direct direct;
    private EMCallBack statusCallback;
    boolean sent;
    boolean read;

    private EMMessage(Type type, EMMessageBody body, String to) {
        this.type = type;
        this.body = body;
        this.to = to;
        this.from = EMClient.getInstance().getCurrentUser();
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /** sendOriginal only matters for the real upload, which does not happen here. */
    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(path), to);
    }

    public static EMMessage createVoiceSendMessage(String path, int lengthSeconds, String to) {
        return new EMMessage(Type.VOICE, new EMVoiceMessageBody(path, lengthSeconds), to);
    }

    public static EMMessage createVideoSendMessage(String path, String thumbPath, int lengthSeconds, String to) {
        // thumbPath and lengthSeconds are dropped: this body keeps only the path, while the SDK's
        // video body also holds the thumbnail and the duration.
        return new EMMessage(Type.VIDEO, new EMVideoMessageBody(path), to);
    }

    public static EMMessage createFileSendMessage(String path, String to) {
        return new EMMessage(Type.FILE, new EMFileMessageBody(path), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String address, String to) {
        return new EMMessage(Type.LOCATION, new LocationBody(latitude, longitude, address), to);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    /** The direction set, else SEND when the message comes from the logged-in user, otherwise RECEIVE. */
    public Direct direct() {
        // The SDK fixes SEND when a send message is created; here the direction is worked out on
        // each call, so a created message reads as RECEIVE after logout or under another login.
        return direct != null ? direct : from != null && from.equals(EMClient.getInstance().getCurrentUser()) ? Direct.SEND : Direct.RECEIVE;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    EMCallBack statusCallback() {
        return statusCallback;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof String)) {
            throw new HyphenateException("no string attribute: " + key);
        }
        return (String) value;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean getBooleanAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (!(value instanceof Boolean)) {
            throw new HyphenateException("no boolean attribute: " + key);
        }
        return (Boolean) value;
    }

    /**
     * Private and without getters here, unlike the SDK's public EMLocationMessageBody, so callers
     * cannot read the position back.
     */
    private static final class LocationBody extends EMMessageBody {

        private final double latitude;
        private final double longitude;
        private final String address;

        LocationBody(double latitude, double longitude, String address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }
    }
}
