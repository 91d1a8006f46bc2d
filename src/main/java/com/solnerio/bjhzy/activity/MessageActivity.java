/*
 * Runs the chat between the logged-in doctor and one patient. initData resolves the patient, from
 * the intent or otherwise from the local DB, to get the order id and the title. loadMessages shows
 * the IM messages for this patient; when there are none, it fetches server history, imports it
 * into the IM store and reads it back. Every outgoing message is listed through addMessage and
 * reports through the shared mSendCallBack. A send result can arrive before its bubble is listed,
 * so mSendState holds such results until addMessage picks them up. IM and recorder callbacks are
 * posted to the UI thread before they touch mMessageList.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MessageBubbleAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.MessageBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.PatientInfoBean;
import com.solnerio.bjhzy.bean.SendCyyBean;
import com.solnerio.bjhzy.bean.showDialog;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.PrescribeGiveCountDialog;
import com.solnerio.bjhzy.event.InquiryEvent;
import com.solnerio.bjhzy.event.PrescriptionEvent;
import com.solnerio.bjhzy.interfaces.IMessageCallBack;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;
import com.solnerio.bjhzy.net.IMHelper;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.AudioManager;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.DialogManager;
import com.solnerio.bjhzy.util.MessageConstants;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问诊聊天: the chat with one patient. Messages are the IM client's (IMHelper); when it holds none
 * for this patient the history comes from the server. Text, pictures, voice, prescriptions and free
 * questions are sent through IMHelper.
 */
public class MessageActivity extends BaseActivity implements EMMessageListener, AudioManager.IAudioStateListener {

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICTURE = 0x99;

    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.mMessageRv)
    private RecyclerView mMessageRv;
    @BindView(R.id.mInputEt)
    private EditText mInputEt;
    @BindView(R.id.mVoiceBtn)
    private TextView mVoiceBtn;
    @BindView(R.id.mRecordBtn)
    private TextView mRecordBtn;
    @BindView(R.id.mMorePanel)
    private View mMorePanel;

    private DoctorBean mDoctor;
    private String mPatientId;
    private String mOrderId;
    private MessageBubbleAdapter mAdapter;
    /**
     * Owned by this screen. After each change it is handed to the adapter again through setNewData
     * in refresh.
     */
    private List<MessageBean> mMessageList = new ArrayList<>();
    //发送结果先于消息加入列表到达时暂存
    private Map<String, Integer> mSendState = new HashMap<>();
    private DialogManager mDialogManager;
    private AudioManager mAudioManager;
    /**
     * Start time in ms of the recording in progress; 0 means none. finishRecord uses the 0 to
     * ignore a second end event.
     */
    private long mRecordStart;
    /**
     * True while the finger is above the cancel threshold; decides whether releasing sends the
     * recording or drops it.
     */
    private boolean mWantToCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewUtils.inject(this);
        initData();
        initView();
        loadMessages();
        // Added after the first load and removed in onDestroy; the two calls must stay paired.
        EMClient.getInstance().chatManager().addMessageListener(this);
        //开方后带着处方进入聊天
        String prescriptionId = getIntent().getStringExtra("BUNDLE_MESSAGE_PRESCRIBE_ORDER_ID");
        if (!TextUtils.isEmpty(prescriptionId)) {
            // The upload params extra is a JSON object string, parsed into a generic map and
            // passed unchanged into the prescription message.
            Map<String, Object> params = new Gson().fromJson(getIntent().getStringExtra("BUNDLE_MESSAGE_PRESCRIBE_UPLOAD_PARAMS"),
                    new TypeToken<Map<String, Object>>() {
                    }.getType());
            sendPrescription(prescriptionId, params, getIntent().getStringExtra("BUNDLE_MESSAGE_PRESCRIBE_TOTAL_PRICE"));
        }
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        // Clears the listener on the shared AudioManager instance so it stops calling back into
        // this finished screen.
        mAudioManager.setListener(null);
        super.onDestroy();
    }

    private void initData() {
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mPatientId = getIntent().getStringExtra("PATIENT_ID");
        PatientBean patient = getIntent().getParcelableExtra("PATIENT_INFO");
        if (patient == null) {
            //本地患者以患者id+医生id为会话id
            patient = DBFlowHelper.getPatient(mPatientId + mDoctor.getDoctorId());
        }
        // One of the two sources must yield a patient. Its order id is attached to every message
        // this screen sends.
        mOrderId = patient.getOrderid();
        String name = getIntent().getStringExtra("PATIENT_NAME");
        PatientInfoBean info = (PatientInfoBean) getIntent().getSerializableExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE_PATIENT_INFO");
        // The title falls back in order: the intent's name, then the prescription patient info,
        // then the stored patient's name.
        if (TextUtils.isEmpty(name)) {
            name = info != null ? info.getPatientname() : patient.getName();
        }
        mTitle.setText(name);
    }

    private void initView() {
        // Keyed by the same patient-id-plus-doctor-id string used for the DB lookup in initData.
        mAdapter = new MessageBubbleAdapter(mPatientId + mDoctor.getDoctorId(), mMessageList);
        mMessageRv.setLayoutManager(new LinearLayoutManager(this));
        mMessageRv.setAdapter(mAdapter);
        mDialogManager = new DialogManager(this);
        mAudioManager = AudioManager.getInstance();
        mRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onRecordTouch(event);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_operate, R.id.mVoiceBtn, R.id.mMoreBtn, R.id.mSendBtn, R.id.tv_cyy, R.id.tv_picture, R.id.tv_dialectial, R.id.tv_record})
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                startRecords(NewRecordListActivity.class);
                break;
            case R.id.tv_record:
                startRecords(RecordListActivity.class);
                break;
            case R.id.mVoiceBtn:
                // Shows the record button when it is hidden, and otherwise switches back to the
                // text field.
                showVoiceInput(mRecordBtn.getVisibility() != View.VISIBLE);
                break;
            case R.id.mMoreBtn:
                mMorePanel.setVisibility(mMorePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.mSendBtn:
                String text = mInputEt.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.myToast("发送内容不能为空");
                    return;
                }
                // sendTextMsg returns the message to list. The input is cleared only after a
                // non-empty send.
                addMessage(mIMHelper.sendTextMsg(mPatientId, text, mOrderId, 0, mSendCallBack));
                mInputEt.setText("");
                break;
            case R.id.tv_cyy:
                startActivity(new Intent(this, NewCyyActivity.class));
                break;
            case R.id.tv_picture:
                // A single pick, with the camera allowed; the chosen path comes back in
                // onActivityResult.
                ImageSelector.builder().useCamera(true).setSingle(true).setMaxSelectCount(1).canPreview(true).start(this, REQUEST_PICTURE);
                break;
            case R.id.tv_dialectial:
                Intent intent = new Intent(this, DialecticalActivity.class);
                Bundle bundle = new Bundle();
                // The wrapped bundle carries the title, tag 0, and the patient, doctor and order
                // ids to DialecticalActivity.
                bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", getString(R.string.im_item_open));
                bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 0);
                bundle.putString("PATIENT_ID", mPatientId);
                bundle.putString("doctor_id", mDoctor.getDoctorId());
                bundle.putString("ORDER_ID", mOrderId);
                intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
                startActivity(intent);
                break;
        }
    }

    private void startRecords(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("PATIENT_ID", mPatientId);
        intent.putExtra("doctor_id", mDoctor.getDoctorId());
        startActivity(intent);
    }

    private void showVoiceInput(boolean voice) {
        mRecordBtn.setVisibility(voice ? View.VISIBLE : View.GONE);
        mInputEt.setVisibility(voice ? View.GONE : View.VISIBLE);
        mVoiceBtn.setText(voice ? "键盘" : "语音");
        if (voice) {
            // The soft keyboard is hidden only when switching to voice.
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            // Each selected path is sent as its own image message and listed separately.
            for (String path : data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)) {
                addMessage(mIMHelper.sendImgMsg(mPatientId, path, mOrderId, 0, mSendCallBack));
            }
        }
    }

    //IM里有这位患者的消息就显示, 没有就从服务器取聊天记录
    private void loadMessages() {
        // Unread is reset before reading, so the conversation counts as read as soon as it is
        // opened.
        mIMHelper.resetUnread(mPatientId);
        List<EMMessage> messages = mIMHelper.getAllMessage(mPatientId);
        if (messages.isEmpty()) {
            getHistory();
        } else {
            showMessages(messages);
        }
    }

    private void showMessages(List<EMMessage> messages) {
        mMessageList.clear();
        for (EMMessage message : messages) {
            mMessageList.add(toBean(message));
        }
        refresh();
    }

    private MessageBean toBean(EMMessage message) {
        MessageBean bean = new MessageBean();
        bean.setMessage(mIMHelper.checkMessage(message));
        //患者发的消息用患者一侧的布局
        bean.setFrom(mPatientId);
        return bean;
    }

    private void addMessage(EMMessage message) {
        MessageBean bean = toBean(message);
        // Takes and removes a result that arrived early, or else starts as SENDING. For example,
        // if onSuccess for this id already ran, the bubble appears as SEND_SUCCESS straight away.
        Integer state = mSendState.remove(bean.getMsgId());
        bean.setStatus(state == null ? MessageConstants.SENDING : state);
        mMessageList.add(bean);
        refresh();
    }

    private void refresh() {
        // The whole list is passed each time, then the view scrolls to the last item.
        mAdapter.setNewData(mMessageList);
        if (!mMessageList.isEmpty()) {
            mMessageRv.scrollToPosition(mMessageList.size() - 1);
        }
    }

    private void setSendState(String msgId, int state) {
        for (MessageBean bean : mMessageList) {
            // Linear search by message id; only the first match is updated.
            if (bean.getMsgId().equals(msgId)) {
                bean.setStatus(state);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        // With no bubble yet, the result waits here until addMessage for the same id takes it. An
        // id that is never listed stays in the map.
        mSendState.put(msgId, state);
    }

    private final IMessageCallBack mSendCallBack = new IMessageCallBack() {
        @Override
        public void onSuccess(final String msgId) {
            // The state change runs on the UI thread because it touches the list and the adapter.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSendState(msgId, MessageConstants.SEND_SUCCESS);
                }
            });
        }

        @Override
        public void onError(final String msgId, int error, String errorMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSendState(msgId, MessageConstants.SEND_FAILED);
                    ToastUtil.myToast("消息发送失败");
                }
            });
        }

        @Override
        public void onProgress(String msgId, int progress, String status) {
        }
    };

    @Override
    public void onMessageReceived(final List<EMMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The patient id is lower-cased to match the IM user names. A message belongs here
                // if it is from or to this patient; others are not listed or acknowledged.
                String chatId = CommonUtils.lowerLetter(mPatientId);
                for (EMMessage message : messages) {
                    if (chatId.equals(message.getFrom()) || chatId.equals(message.getTo())) {
                        mMessageList.add(toBean(message));
                        mIMHelper.sendAck(message);
                    }
                }
                // Reset after adding, because the new messages are now on screen.
                mIMHelper.resetUnread(mPatientId);
                refresh();
            }
        });
    }

    private void getHistory() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getImDetail(), UrlUtils.getImDetailParams(mDoctor.getDoctorId(), mPatientId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONArray rows = json.optJSONArray("parameters");
                    // A missing "result" defaults to -1, so a missing field counts as failure,
                    // just like a missing "parameters" array.
                    if (json.optInt("result", -1) < 0 || rows == null) {
                        ToastUtil.myToast(json.optString("message"));
                        return;
                    }
                    List<EMMessage> history = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        // Rows that toMessage returns null for are skipped.
                        EMMessage message = toMessage(rows.getJSONObject(i));
                        if (message != null) {
                            history.add(message);
                        }
                    }
                    //存入IM, 之后的消息接在后面
                    EMClient.getInstance().chatManager().importMessages(history);
                    mIMHelper.resetUnread(mPatientId);
                    // Reads back from the IM store rather than showing history directly, so the
                    // list comes from the same store loadMessages uses.
                    showMessages(mIMHelper.getAllMessage(mPatientId));
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * A chat record as IMHelper signed it (msgtype 1 picture, 3 text); other records keep no content
     * to show and give null.
     */
    private EMMessage toMessage(JSONObject row) {
        // Messages are built as outgoing by default, addressed to the lower-cased toid.
        String to = CommonUtils.lowerLetter(row.optString("toid"));
        EMMessage message;
        if ("3".equals(row.optString("msgtype"))) {
            message = EMMessage.createTxtSendMessage(row.optString("val"), to);
        } else if ("1".equals(row.optString("msgtype"))) {
            String path = row.optString("filePath");
            // Relative paths get the image host prefix. For example, "a/b.jpg" becomes
            // getImgHeader() + "a/b.jpg", while a path starting with "http" stays as it is.
            message = EMMessage.createImageSendMessage(path.startsWith("http") ? path : UrlUtils.getImgHeader() + path, false, to);
        } else {
            return null;
        }
        //医生自己的消息由当前IM用户发出
        if (!TextUtils.equals(row.optString("fromid"), mDoctor.getDoctorId())) {
            // Records not from the doctor become received messages: the sender is the lower-cased
            // fromid and the receiver is the current IM user.
            message.setFrom(CommonUtils.lowerLetter(row.optString("fromid")));
            message.setTo(EMClient.getInstance().getCurrentUser());
            message.setDirection(EMMessage.Direct.RECEIVE);
        }
        // Keeps the server time, which is 0 when absent, and tags each message with the record's
        // order id under IMHelper.ORDER_ID.
        message.setMsgTime(row.optLong("time"));
        message.setAttribute(IMHelper.ORDER_ID, row.optString("orderid"));
        return message;
    }

    private boolean onRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mWantToCancel = false;
                // A nonzero start time marks a recording in progress for finishRecord.
                mRecordStart = System.currentTimeMillis();
                mAudioManager.setListener(this);
                mAudioManager.startRecord();
                mDialogManager.showRecordingDialog();
                mRecordBtn.setText("松开 结束");
                break;
            case MotionEvent.ACTION_MOVE:
                //手指上滑取消发送
                boolean cancel = event.getY() < -ConvertUtils.dp2px(50);
                if (cancel != mWantToCancel) {
                    mWantToCancel = cancel;
                    if (cancel) {
                        mDialogManager.wantToCancel();
                    } else {
                        mDialogManager.recording();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL always discards, and so does release inside the cancel zone.
                finishRecord(mWantToCancel || event.getAction() == MotionEvent.ACTION_CANCEL);
                break;
        }
        return true;
    }

    private void finishRecord(boolean cancel) {
        mRecordBtn.setText("按住 说话");
        // A recording already ended, for example by the max duration, makes a later finger-up
        // return here.
        if (mRecordStart == 0) {
            return;
        }
        // Elapsed time is truncated to whole seconds: 1.9 s gives 1, while 0.8 s gives 0 and
        // counts as too short.
        int seconds = (int) ((System.currentTimeMillis() - mRecordStart) / 1000);
        // Reset before branching so no later event can finish the same recording twice.
        mRecordStart = 0;
        if (cancel || seconds < 1) {
            mAudioManager.cancel();
            if (cancel) {
                mDialogManager.dismissDialog();
            } else {
                mDialogManager.tooShort();
                // The "too short" hint stays for about a second before the dialog closes.
                mRecordBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialogManager.dismissDialog();
                    }
                }, 1000);
            }
            return;
        }
        // The recorder is released before its file path is read and sent with the length in
        // seconds.
        mAudioManager.release();
        mDialogManager.dismissDialog();
        addMessage(mIMHelper.sendVoiceMsg(mPatientId, mAudioManager.getCurrentFilePath(), seconds, mOrderId, 0, mSendCallBack));
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordTime(final int seconds) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, if the max were 60 and 52 seconds had passed, left would be 8, so
                // the countdown shows 8 instead of the voice level.
                int left = AudioManager.mMaxRecordTime - seconds;
                //最后10秒倒计时
                if (left <= 10) {
                    mDialogManager.showMaxAlert(left);
                } else {
                    mDialogManager.updateVoiceLevel(mAudioManager.getVoiceLevel());
                }
            }
        });
    }

    @Override
    public void onMaxDurationReached() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends what was recorded. mRecordStart is reset inside, so the finger-up that
                // follows does nothing.
                finishRecord(false);
            }
        });
    }

    private void sendPrescription(String prescriptionId, Map<String, Object> params, String money) {
        // Params and money come either from the intent at launch or from a PrescriptionEvent.
        addMessage(mIMHelper.sendMedicalMsg(mPatientId, "[调理方案]", prescriptionId, mOrderId, params, money, 0, mSendCallBack));
    }

    /**
     * 常用语: the phrase chosen fills the input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendCyyBean bean) {
        showVoiceInput(false);
        mInputEt.setText(bean.getContent());
        // Puts the cursor after the inserted phrase.
        mInputEt.setSelection(mInputEt.getText().length());
    }

    /**
     * 开方完成: the prescription goes to the patient.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PrescriptionEvent event) {
        // The event's getParams value is used as the prescription id.
        sendPrescription(event.getParams(), event.getUploadParams(), event.getMoney());
    }

    /**
     * 待回复/待复诊列表关闭: the chat is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InquiryEvent event) {
        loadMessages();
    }

    /**
     * 赠送提问次数 card of the chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(showDialog event) {
        // Only events from the bubble adapter with isShow set trigger the check.
        if ("messageBubbleAdapter".equals(event.getActivityName()) && event.isShow()) {
            getSurplusTalkNum();
        }
    }

    //还有免费提问次数时不再赠送
    private void getSurplusTalkNum() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getSurplusTalkNumUrl(), UrlUtils.getSurplusTalkNumParams(mDoctor.getDoctorId(), mPatientId, mOrderId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optInt gives 0 when "parameters" is missing or not numeric, which leads to
                    // the give dialog once the result is non-negative.
                    int surplus = json.optInt("parameters");
                    if (json.optInt("result", -1) < 0) {
                        ToastUtil.myToast(json.optString("message"));
                    } else if (surplus > 0) {
                        ToastUtil.myToast("患者还有" + surplus + "次免费提问");
                    } else {
                        showGiveCountDialog();
                    }
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    private void showGiveCountDialog() {
        PrescribeGiveCountDialog dialog = PrescribeGiveCountDialog.newInstance();
        dialog.setDialogListener(new OnPhoneDialogClickListener<String>() {
            @Override
            public void onConfirm(String count) {
                // The dialog returns text such as "3次"; removing "次" leaves "3", which is parsed
                // to 3.
                giveCount(Integer.parseInt(count.replace("次", "")));
            }

            @Override
            public void onSkipStep() {
            }

            @Override
            public void onCancel() {
            }
        }, false);
        // Uses the platform FragmentManager from getFragmentManager, not the support one.
        dialog.showDialog(getFragmentManager());
    }

    private void giveCount(final int num) {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getinsertSelectiveUrl(), UrlUtils.getinsertSelectiveParams(mDoctor.getDoctorId(), mPatientId, mOrderId, num)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String response) {
                BaseJsonEntity entity = new Gson().fromJson(response, BaseJsonEntity.class);
                if (entity.getResult() >= 0) {
                    // The chat card is sent only after the server accepts the grant. For example,
                    // num 3 sends "医生赠送您3次免费提问".
                    addMessage(mIMHelper.sendGiveCountMsg(mPatientId, "医生赠送您" + num + "次免费提问", mOrderId, 0, mSendCallBack));
                } else {
                    ToastUtil.myToast(entity.getMessage());
                }
            }
        });
    }
}
