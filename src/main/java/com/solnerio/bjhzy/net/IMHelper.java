/*
 * Wraps the Hyphenate chat client for the doctor's side of a chat: login with automatic account
 * creation, sending typed messages, and reading conversation counts and history. Each send method
 * builds an EMMessage addressed to the user id as passed through CommonUtils.lowerLetter, tags it
 * with attributes such as order id and business type, and hands it to sendMsg, which attaches a
 * status callback and sends it. After a successful send, messages whose business type is not one
 * of four excluded types are also reported to the server by signIM with a numeric type code. Image
 * messages are first uploaded over HTTP and only sent once the server returns a file URL. The send
 * methods return the message at once, before any callback fires, so callers can match later
 * callbacks by message id.
 */
package com.solnerio.bjhzy.net;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.OnProgressListener;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BusinessBody;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.UploadBean;
import com.solnerio.bjhzy.interfaces.ILogCallBack;
import com.solnerio.bjhzy.interfaces.IMessageCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMHelper {

    /**
     * Message attribute keys; the send methods write them, and getNewOrderId, isNeedSignIm and
     * signIM read them back.
     */
    public static final String ORDER_ID = "orderid";
    public static final String TEMPLATER_ID = "templaterId";
    /**
     * Boolean text-message attribute read by checkMessage and isHasReversal; none of the send
     * methods here set it.
     */
    private static final String SEND_REVERSAL = "sendReversal";//反转控制
    public static final String BUSINESS_TYPE = "businessType";
    public static final String BUSINESS_BODY = "businessBody";
    /**
     * Login error code that login answers by creating the account with the same credentials
     * instead of reporting an error.
     */
    private static final int ERROR_NO_USER = 204;


    /**
     * On success the groups and conversations are loaded before callBack.onSuccess, so the count
     * and history methods below find stored chats. A 204 error goes to register rather than
     * callBack.onError, and callBack then receives the outcome of the login that follows
     * registration.
     */
    public void login(String userName, String pwd, final ILogCallBack callBack) {

        Log.e("IM","userName="+ userName);
        EMClient.getInstance().login(userName, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                //加载群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                callBack.onSuccess();
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                if (i == ERROR_NO_USER) {
                    register(userName, pwd, callBack);
                } else {
                    callBack.onError(s);
                }
            }
        });
    }

    /**
     * Runs the blocking createAccount call on an io thread and delivers a single true or false to
     * the main thread. True starts a fresh login with the same credentials and callback; false
     * reports 注册失败, while the HyphenateException text is only logged.
     */
    private void register(final String username, final String password, final ILogCallBack callBack) {

        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                boolean flag = true;
                try {
                    EMClient.getInstance().createAccount(username, password);//同步方法
                } catch (HyphenateException e) {
                    LogUtils.e(e.getDescription());
                    flag = false;
                }
                emitter.onNext(flag);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            login(username, password, callBack);
                        } else {
                            callBack.onError("注册失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Forwards the SDK's logout success or error text; progress events are dropped.
     */
    public void logout(final ILogCallBack callBack) {

        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }

            @Override
            public void onError(int i, String s) {
                callBack.onError(s);
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Plain text carries only the order id attribute, so it has no business type: isNeedSignIm
     * lets it through, and signIM reports it as type 3 with its text as content.
     */
    public EMMessage sendTextMsg(String userId, String msg, String orderId, int inputType, IMessageCallBack callBack) {

        EMMessage message = EMMessage.createTxtSendMessage(msg, CommonUtils.lowerLetter(userId));
        Log.e("IM","userId---"+CommonUtils.lowerLetter(userId)+"msgid;"+message.getMsgId());
        message.setAttribute(ORDER_ID, orderId);
        sendMsg(message, userId, orderId, inputType, callBack,"");
        return message;
    }

    /**
     * Tags the text with business type givecountprolem, one of the types isNeedSignIm excludes, so
     * no server report follows; no order id attribute is written although orderId is still passed
     * on.
     */
    public EMMessage sendGiveCountMsg(String userId, String msg, String orderId, int inputType, IMessageCallBack callBack) {

        EMMessage message = EMMessage.createTxtSendMessage(msg, CommonUtils.lowerLetter(userId));
        message.setAttribute(BUSINESS_TYPE, "givecountprolem");
        sendMsg(message, userId, orderId, inputType, callBack,"");
        return message;
    }

    /**
     * 发送消息并设置状态回调
     *
     * @param msg
     * @param callBack
     */
    private void sendMsg(final EMMessage msg, final String userId, final String orderId, final int inputType, final IMessageCallBack callBack, final String url) {
        // The status callback is set before sendMessage so the outcome of this send reaches it.
        // The url argument is only kept by signIM for image messages, and uploadImg is the only
        // caller that passes a non-empty one.
        msg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.e("消息发送成功");
                String msgId = "";
                EMMessage msg1 = msg;

                if (msg1 != null) {
                    msgId = msg1.getMsgId();
                }
                // The caller hears of success before the server report starts; signIM's own
                // outcome never reaches callBack.
                callBack.onSuccess(msgId);
                if (isNeedSignIm(msg)) {
                    LogUtils.e("发送消息到服务器");
                    signIM(msg, userId, orderId, inputType, url);
                } else {
                    LogUtils.e("不发送消息到服务器");
                }
            }

            @Override
            public void onError(int i, String s) {
                //消息发送失败
                LogUtils.e("消息发送失败");
                // A failed send reports the SDK's code and text, and the server report is skipped.
                callBack.onError(msg.getMsgId(), i, s);
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtils.e("消息发送失败");
                // Progress events are forwarded unchanged with the message id.
                callBack.onProgress(msg.getMsgId(), i, s);
            }
        });

        EMClient.getInstance().chatManager().sendMessage(msg);
    }

    /**
     * Returns true unless the business type is doctor_prescription, doctorEndOrder, giveImFinish
     * or givecountprolem. Without the attribute, whether the lookup returns null or throws, the
     * type stays empty and the result is true. Example: a message from sendEndOrderMsg has
     * doctorEndOrder, so flag becomes true and the method returns false.
     */
    private boolean isNeedSignIm(EMMessage message) {
        boolean flag = false;
        try {
            String businessType = "";
            if (message.getStringAttribute(BUSINESS_TYPE) != null) {
                businessType = message.getStringAttribute(BUSINESS_TYPE);
            }
            if (businessType.equals("doctor_prescription") || businessType.equals("doctorEndOrder") || businessType.equals("giveImFinish") || businessType.equals("givecountprolem")) {
                flag = true;
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return !flag;
    }

    //签名消息
    private void signIM(EMMessage message, String userId, String orderId, int inputType, String url) {
        // Maps the message to the server's type code, content and url: images keep the uploaded
        // url, text sends its body as content with a code chosen by its business type, voice gets
        // 2, and any other type or any exception gives 4 with an empty url. Example: a text tagged
        // inputProfile becomes type 5 with its text and an empty url.
        String type = "4";//1图片，2语音，3其他文字，4不显示，5 完善资料，6 上传头像，10 结束赠送问诊
        String content = "";
        // Doctor id and name come from the application's current doctor, read when the report is
        // built.
        DoctorBean doctor = GlobalApplication.getInstance().getDoctor();
        String signUrl = UrlUtils.getSignImUrl();
        LogUtils.e("????");
        try {
            switch (message.getType()) {
                case IMAGE:
                    type = "1";
                    break;
                case TXT:
                    // The two-argument lookup returns the empty default when the attribute is
                    // absent, which falls to type 3.
                    switch (message.getStringAttribute(IMHelper.BUSINESS_TYPE, "")) {
                        case"uploadFacePic":
                            type = "6";
                            break;
                        case "inputProfile":
                            type = "5";
                            break;
                        case "giveImFinish":
                            type = "10";
                            break;
                        default:
                            type = "3";
                            break;
                    }
                    content = ((EMTextMessageBody) message.getBody()).getMessage();
                    url = "";
                    break;
                case VOICE:
                    type = "2";
                    url = "";
                    break;
                default:
                    type = "4";
                    url = "";
                    break;

            }
        } catch (Throwable e) {
            // A failure while reading the type, attribute or body falls back to the hidden type
            // with no url; content keeps whatever had been set before the failure.
            url = "";
            type = "4";
        }
        // The reply is ignored: onSucceed is empty, and since no activity is given to NetCallBack,
        // a network failure at most shows a toast.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(signUrl, UrlUtils.getSignUrlParams(doctor.getDoctorId(), userId, type, content, doctor.getDoctorName(), orderId, inputType, url)), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String response) {

            }
        });
    }

    /**
     * Voice carries the order id attribute and is reported as type 2 with no content or url.
     */
    public EMMessage sendVoiceMsg(String userId, String filePath, int length, String orderId, int inputType, IMessageCallBack callBack) {
        EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, CommonUtils.lowerLetter(userId));
        message.setAttribute(ORDER_ID, orderId);
        sendMsg(message, userId, orderId, inputType, callBack,"");
        return message;
    }

    /**
     * Video, and the file and location messages below, carry no order id attribute and report an
     * empty order id; their message types fall to the default type 4 in signIM.
     */
    public EMMessage sendVideoMsg(String userId, String filePath, String thumbPath, int length, int inputType, IMessageCallBack callBack) {
        EMMessage message = EMMessage.createVideoSendMessage(filePath, thumbPath, length, CommonUtils.lowerLetter(userId));

        sendMsg(message, userId, "", inputType, callBack,"");

        return message;
    }

    /**
     * The image does not go to the chat server yet: uploadImg posts the file first and calls
     * sendMsg only after the upload succeeds, passing the returned file url.
     */
    public EMMessage sendImgMsg(String userId, String filePath, String orderId, int inputType, IMessageCallBack callBack) {
        EMMessage message = EMMessage.createImageSendMessage(filePath, false, CommonUtils.lowerLetter(userId));
        message.setAttribute(ORDER_ID, orderId);
        uploadImg(filePath, message, userId, orderId, inputType, callBack);
        return message;
    }

    public EMMessage sendFileMsg(String userId, String filePath, int inputType, IMessageCallBack callBack) {
        EMMessage message = EMMessage.createFileSendMessage(filePath, CommonUtils.lowerLetter(userId));

        sendMsg(message, userId, "", inputType, callBack,"");
        return message;
    }

    public EMMessage sendLocationMsg(String userId, double latitude, double longitude, String addres, int inputType, IMessageCallBack callBack) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, addres, CommonUtils.lowerLetter(userId));

        sendMsg(message, userId, "", inputType, callBack,"");
        return message;
    }

    /**
     * Builds a BusinessBody from map and stores it as JSON in the businessBody attribute. map
     * values must be Strings and patientsex must be present, as equals is called on it; "1" gives
     * 男, anything else 女. A missing diagnosis part becomes the text null in the conclusion; e.g.
     * arguedisease 感冒 and doctorconclusion 多喝水 give 感冒，多喝水. The doctor_prescription type keeps the
     * message out of the server report.
     */
    public EMMessage sendMedicalMsg(String userId, String msgContent, String medical, String orderId, Map<String, Object> map, String money, int inputType, IMessageCallBack callBack) {

        EMMessage message = EMMessage.createTxtSendMessage(msgContent, CommonUtils.lowerLetter(userId));

        BusinessBody body = new BusinessBody(medical);
        body.setName((String) map.get("patientname"));
        body.setAge((String) map.get("patientage"));
        body.setSex(((String) map.get("patientsex")).equals("1") ? "男" : "女");
        body.setConclusion(map.get("arguedisease") + "，" + map.get("doctorconclusion"));
        body.setMoney(money);

        message.setAttribute(ORDER_ID, orderId);
        message.setAttribute(BUSINESS_TYPE, "doctor_prescription");
        message.setAttribute(BUSINESS_BODY, new Gson().toJson(body));

        sendMsg(message, userId, orderId, inputType, callBack,"");
        return message;
    }

    /**
     * The url argument is stored as the business type, so it decides both whether signIM runs and
     * which code it sends; e.g. url inputProfile gives type 5, and uploadFacePic gives 6.
     */
    public EMMessage sendH5Msg(String userId, String content, String url, String orderId, int inputType, IMessageCallBack callBack) {

        EMMessage message = EMMessage.createTxtSendMessage(content, CommonUtils.lowerLetter(userId));
        message.setAttribute(ORDER_ID, orderId);
        message.setAttribute(BUSINESS_TYPE, url);

        sendMsg(message, userId, orderId, inputType, callBack,"");
        return message;
    }

    /**
     * 发送H5消息,需要传模板ID
     *
     * @param userId
     * @param content
     * @param url     业务类型
     * @param orderId
     * @param id      模板ID
     * @param inputType
     * @param callBack
     * @return
     */
    public EMMessage sendH5Msg(String userId, String content, String url, String orderId, String id, int inputType, IMessageCallBack callBack) {

        // Same as the shorter overload, plus the template id attribute.
        EMMessage message = EMMessage.createTxtSendMessage(content, CommonUtils.lowerLetter(userId));
        message.setAttribute(ORDER_ID, orderId);
        message.setAttribute(TEMPLATER_ID, id);
        message.setAttribute(BUSINESS_TYPE, url);

        sendMsg(message, userId, orderId, inputType, callBack,"");
        return message;
    }

    /**
     * doctorEndOrder is excluded by isNeedSignIm, so ending an order is not reported through
     * signIM.
     */
    public EMMessage sendEndOrderMsg(String userId, String content, String orderId, int inputType, IMessageCallBack callBack) {

        EMMessage message = EMMessage.createTxtSendMessage(content, CommonUtils.lowerLetter(userId));
        message.setAttribute(ORDER_ID, orderId);
        message.setAttribute(BUSINESS_TYPE, "doctorEndOrder");

        sendMsg(message, userId, orderId, inputType, callBack,"");
        return message;
    }

    /**
     * 获取未读消息数
     *
     * @param chatId
     * @return
     */
    public int getUnreadCount(String chatId) {

        // The chat id goes through the same lowerLetter conversion as the send methods' recipient,
        // so it matches the ids those methods address; an unknown chat gives 0.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(CommonUtils.lowerLetter(chatId));
        if (conversation != null) {
            return conversation.getUnreadMsgCount();
        }
        return 0;
    }

    public int getAllUnreadCount() {

        // Sums the unread counts of every conversation getAllConversations returns; with none the
        // result is 0.
        Map<String, EMConversation> mapTmp = EMClient.getInstance().chatManager().getAllConversations();
        int count = 0;
        for (String key : mapTmp.keySet()) {
            EMConversation currentConversation = mapTmp.get(key);
            count += currentConversation.getUnreadMsgCount();
        }
        return count;
    }

    public void resetUnread(String chatId) {

        // Does nothing for an unknown chat.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(CommonUtils.lowerLetter(chatId));
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    public void sendAck(EMMessage message) {
        try {
            // Sends a read receipt to the message's sender; an SDK failure is only printed, so
            // callers get no signal.
            EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }

    public int getMsgCount(String chatId) {

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(CommonUtils.lowerLetter(chatId));
        if (conversation != null) {
            return conversation.getAllMsgCount();
        }
        return 0;
    }

    public EMMessage getLastMessage(String chatId) {

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(CommonUtils.lowerLetter(chatId));
        // Null rather than an exception when no conversation exists.
        return conversation == null ? null : conversation.getLastMessage();
    }

    public List<EMMessage> getAllMessage(String chatId) {

        // A new list copied from the conversation, empty for an unknown chat, so callers can
        // change it without changing the conversation's own list.
        List<EMMessage> messages = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(CommonUtils.lowerLetter(chatId));
        if (conversation != null) {

            messages.addAll(conversation.getAllMessages());
        }
        return messages;
    }

    public List<EMMessage> getMoreMessage(String chatId, String startMsgId, int pagesize) {

        // Loads up to pagesize stored messages from startMsgId through the conversation's database
        // paging into a fresh list, empty for an unknown chat.
        List<EMMessage> messages = new ArrayList<>();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(CommonUtils.lowerLetter(chatId));
        if (conversation != null) {

            messages.addAll(conversation.loadMoreMsgFromDB(startMsgId, pagesize));
        }
        return messages;
    }

    //消息反转处理
    public EMMessage checkMessage(EMMessage message) {

        // Only a text message whose sendReversal attribute is true gets sender and recipient
        // swapped, in place on the given object, which is also returned. If reading the attribute
        // throws, the message is left as it was; other message types are returned untouched.
        if (message.getType().equals(EMMessage.Type.TXT)) {
            try {
                if (message.getBooleanAttribute(SEND_REVERSAL)) {
                    String from = message.getFrom();
                    message.setFrom(message.getTo());
                    message.setTo(from);
                }
            } catch (Throwable e) {
                LogUtils.e("不存在反转控制");
            }

        }
        return message;
    }

    public boolean isHasReversal(EMMessage message, String patientId, String doctorId) {
        // True only when the message goes from the patient to the doctor, both ids converted by
        // lowerLetter, and is a text with sendReversal true. It tests the unswapped direction, so
        // calling it after checkMessage has swapped the message gives false.
        boolean from = message.getFrom().equals(CommonUtils.lowerLetter(patientId));
        boolean flag = from && message.getTo().equals(CommonUtils.lowerLetter(doctorId));
        boolean isRevers;
        try {
            isRevers = message.getType().equals(EMMessage.Type.TXT) && message.getBooleanAttribute(SEND_REVERSAL);
        } catch (Throwable e) {
            LogUtils.e("不存在反转控制");
            isRevers = false;
        }
        return flag && isRevers;
    }

    public String getNewOrderId(EMMessage message) {
        // The order id attribute of a text message, or the empty string for other types or when
        // reading it throws.
        String orderId = "";
        if (message.getType().equals(EMMessage.Type.TXT)) {
            try {
                orderId = message.getStringAttribute(ORDER_ID);
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        return orderId;
    }

    private void uploadImg(String filePath, final EMMessage msg, final String userId, final String orderId, final int inputType, final IMessageCallBack callBack) {
        // Posts the image file to the upload url and only logs progress. The reply is read as a
        // JSON array whose first object is an UploadBean; result 0 sends msg with its file url, so
        // the image reaches the chat only after a successful upload.
        FokHttpClient.sendRequest(Request.createPostUploadRequest(UrlUtils.getUploadUrl(), FileUtils.getFileByPath(filePath), 0, new OnProgressListener() {
            @Override
            public void onProgressChanged(long currentBytes, long totalBytes, float progress) {
                LogUtils.e("图片上传进度--->>>" + progress + "%");
            }
        }), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String responseObj) {
                // Stays -1 when the array is empty, its first entry is not an object, or parsing
                // throws.
                int code = -1;
                try {
                    JSONArray jsonArray = new JSONArray(responseObj);
                    JSONObject jsonObject = jsonArray.optJSONObject(0);
                    if (jsonObject != null) {
                        UploadBean uploadBean = new Gson().fromJson(jsonObject.toString(), UploadBean.class);
                        // Any other result code, or a parse error, reports the failure through
                        // the callback.
                        if (uploadBean.getResult() == 0) {
                            sendMsg(msg, userId, orderId, inputType, callBack, uploadBean.getFileUrl());
                            // Returning here skips the failure report below.
                            return;
                        }
                        code = uploadBean.getResult();
                    }
                } catch (Throwable e) {
                    LogUtils.e(e.getMessage());
                }
                callBack.onError(msg.getMsgId(), code, "图片上传失败");
            }

            @Override
            public void onFailed(OkHttpException failedReason) {
                // Network failures report the OkHttpException code; an empty reply body arrives
                // here from NetCallBack as code -1.
                callBack.onError(msg.getMsgId(), failedReason.getCode(), "图片上传失败");
            }
        });

    }


}
