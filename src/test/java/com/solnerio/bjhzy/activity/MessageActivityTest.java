/*
 * Robolectric tests for MessageActivity, the doctor's chat with one patient. Before each test, the
 * session is written through AnnouncementTest.logIn with the shared store, and the doctor is
 * logged into the app's IMHelper under their doctorId. openChat then opens the chat with the
 * patient's row from the store. Messages come in through EMClient's chatManager().receiveMessage,
 * or are sent through the chat's own buttons. Assertions read the MessageBubbleAdapter's data,
 * IMHelper's stored conversation and the server store's tables. Activities opened in a test are
 * kept in mOpened and destroyed after it. Store rows and system properties a test adds are removed
 * in its finally block.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.CyyAdapter;
import com.solnerio.bjhzy.adapter.MessageBubbleAdapter;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.MessageBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.showDialog;
import com.solnerio.bjhzy.dialog.PrescribeGiveCountDialog;
import com.solnerio.bjhzy.event.PrescriptionEvent;
import com.solnerio.bjhzy.interfaces.ILogCallBack;
import com.solnerio.bjhzy.net.IMHelper;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.util.MessageConstants;

import com.aigestudio.wheelpicker.WheelPicker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The chat with a patient: history, sending text, a common phrase, the empty message. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static StandInServer.Store sStore;
    /**
     * JUnit builds a new instance for each test, so this list holds only the activities the
     * current test opened.
     */
    private final List<ActivityController<?>> mOpened = new ArrayList<>();
    private IMHelper mIMHelper;
    private String mDoctorId;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        AnnouncementTest.logIn(sStore);
        // The store keeps the doctorId as a String. It serves as both the IM user and the target
        // of messages built in the tests.
        mDoctorId = (String) sStore.doctor.get("doctorId");
        mIMHelper = GlobalApplication.getInstance().getIMHelper();
        // The doctorId is passed as both name and password. Both callbacks are empty, so the test
        // goes on without waiting for either outcome.
        mIMHelper.login(mDoctorId, mDoctorId, new ILogCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @After
    public void logOut() {
        FokHttpClient.cancelAllRequest();
        // Destroying the chats lets them unregister before the next test posts events or IM
        // messages.
        for (ActivityController<?> controller : mOpened) {
            controller.pause().stop().destroy();
        }
        SPUtils.getInstance("data").clear();
    }

    /**
     * Works like HerbTestSupport.start, but records the controller in this test's own list.
     */
    private <T extends android.app.Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    /** The chat as ConversationFragment opens it: the patient's row (the store's) as PATIENT_INFO. */
    private MessageActivity openChat(String patientId) throws Exception {
        PatientBean patient = null;
        // Every row is checked, so if the id appears twice the last row wins. If no row matches,
        // patient stays null and getName throws a NullPointerException.
        for (Map<String, Object> row : sStore.table("patients")) {
            if (patientId.equals(row.get("patientId"))) {
                // A Gson round trip turns the store's map row into the PatientBean the chat
                // expects in PATIENT_INFO.
                patient = new Gson().fromJson(new Gson().toJson(row), PatientBean.class);
            }
        }
        Intent intent = new Intent().putExtra("PATIENT_ID", patientId).putExtra("PATIENT_NAME", patient.getName())
                .putExtra("PATIENT_INFO", patient);
        MessageActivity chat = open(MessageActivity.class, intent);
        // the history, asked for when the IM client holds nothing of this patient yet, has come
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        return chat;
    }

    private static List<MessageBean> listed(MessageActivity chat) {
        // Reads the adapter's data rather than the laid-out views, so rows count even before they
        // are bound.
        RecyclerView rv = chat.findViewById(R.id.mMessageRv);
        return ((MessageBubbleAdapter) rv.getAdapter()).getData();
    }

    private static MessageBean last(MessageActivity chat) {
        List<MessageBean> list = listed(chat);
        // Throws if the chat lists nothing yet.
        return list.get(list.size() - 1);
    }

    private void send(MessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.mInputEt)).setText(text);
        chat.findViewById(R.id.mSendBtn).performClick();
    }

    @Test
    public void chatShowsHistoryAndWhatThePatientSends() throws Exception {
        // p1001's history in the store holds a patient message followed by the doctor's reply.
        MessageActivity chat = openChat("p1001");
        assertEquals("王小明", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(waitFor(() -> listed(chat).size() >= 2));
        // the patient's message on the patient's side, the doctor's reply on the doctor's
        MessageBean first = listed(chat).get(0);
        assertEquals("医生您好，我最近总是睡不好。", first.getTxtMsg());
        assertEquals(MessageConstants.MESSAGE_RECEIVE_TEXT, first.getItemType());
        MessageBean reply = listed(chat).get(1);
        assertEquals("您好，这种情况持续多久了？", reply.getTxtMsg());
        assertEquals(MessageConstants.MESSAGE_SEND_TEXT, reply.getItemType());
        // the history read here counts as read
        assertEquals(0, mIMHelper.getUnreadCount("p1001"));

        // A message built for sending to the doctor and given the patient as sender is treated as
        // received from p1001.
        EMMessage incoming = EMMessage.createTxtSendMessage("大概两周了", mDoctorId);
        incoming.setFrom("p1001");
        EMClient.getInstance().chatManager().receiveMessage(incoming);
        // Checked right after receiveMessage without waiting, so the chat is expected to list the
        // message within that call and mark it read.
        assertEquals("大概两周了", last(chat).getTxtMsg());
        assertEquals(MessageConstants.MESSAGE_RECEIVE_TEXT, last(chat).getItemType());
        assertEquals(0, mIMHelper.getUnreadCount("p1001"));
        // a picture keeps the address it came with, for the bubble and the viewer
        String address = sStore.config.get("fastDfsUrl") + "face1.jpg";
        EMMessage picture = EMMessage.createImageSendMessage(address, false, mDoctorId);
        picture.setFrom("p1001");
        EMClient.getInstance().chatManager().receiveMessage(picture);
        assertEquals(address, last(chat).getFilePath());
    }

    @Test
    public void receivedPictureIsShownInItsBubble() throws Exception {
        MessageActivity chat = openChat("p1002");
        EMMessage picture = EMMessage.createImageSendMessage(sStore.config.get("fastDfsUrl") + "face1.jpg", false, mDoctorId);
        picture.setFrom("p1002");
        EMClient.getInstance().chatManager().receiveMessage(picture);
        RecyclerView rv = chat.findViewById(R.id.mMessageRv);
        // The picture is the last row. The test waits until that row's holder is bound and its
        // image view has a drawable loaded.
        int row = listed(chat).size() - 1;
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null
                && ((ImageView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.mItemImg)).getDrawable() != null));
    }

    @Test
    public void sentTextIsListedAndStored() throws Exception {
        MessageActivity chat = openChat("p1002");
        send(chat, "请按时服药");
        assertEquals("请按时服药", last(chat).getTxtMsg());
        assertEquals(MessageConstants.MESSAGE_SEND_TEXT, last(chat).getItemType());
        // The sent text is listed with SEND_SUCCESS straight away; the input is cleared and
        // IMHelper's last message for p1002 carries the text.
        assertEquals(MessageConstants.SEND_SUCCESS, last(chat).getStatus());
        assertEquals("", ((EditText) chat.findViewById(R.id.mInputEt)).getText().toString());
        assertEquals("请按时服药", ((com.hyphenate.chat.EMTextMessageBody) mIMHelper.getLastMessage("p1002").getBody()).getMessage());
        // The server records the message with the patient as toid and the doctor as fromid, under
        // o2002, which is p1002's order in the store.
        assertTrue(waitFor(() -> sStore.table("chat_records").stream().anyMatch(r -> "p1002".equals(r.get("toid"))
                && "请按时服药".equals(r.get("val")) && "o2002".equals(r.get("orderid")) && mDoctorId.equals(r.get("fromid")))));
    }

    @Test
    public void chosenPhraseFillsTheInputAndIsSent() throws Exception {
        // A type "1" phrase for this doctor is added before the chat opens, so it shows in the
        // phrase list. The finally block removes it so later tests don't see it.
        Map<String, Object> phrase = new LinkedHashMap<>();
        phrase.put("id", "chat1");
        phrase.put("phcontent", "服药期间忌食生冷");
        phrase.put("phrasetype", "1");
        phrase.put("doctorid", mDoctorId);
        sStore.table("phrases").add(phrase);
        try {
            MessageActivity chat = openChat("p1002");
            chat.findViewById(R.id.mMoreBtn).performClick();
            chat.findViewById(R.id.tv_cyy).performClick();
            // The phrase screen is built from the intent the chat started, and is tracked like any
            // other opened activity.
            NewCyyActivity phrases = open(NewCyyActivity.class, shadowOf(chat).getNextStartedActivity());
            RecyclerView[] rv = new RecyclerView[1];
            assertTrue(waitFor(() -> {
                // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives its first
                // page. The array lets the lambda hand the found list out to the code after the
                // wait.
                rv[0] = phrases.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0")
                        .getView().findViewById(R.id.rv_template);
                List<?> rows = ((CyyAdapter) rv[0].getAdapter()).getData();
                // The added phrase is the last row, so the wait lasts until there is more than one
                // row and that last row is bound.
                return rows.size() > 1 && rv[0].findViewHolderForAdapterPosition(rows.size() - 1) != null;
            }));
            rv[0].findViewHolderForAdapterPosition(((CyyAdapter) rv[0].getAdapter()).getData().size() - 1).itemView.performClick();
            // Picking a phrase closes the phrase screen and puts its text into the chat's input,
            // ready to send.
            assertTrue(phrases.isFinishing());
            assertEquals("服药期间忌食生冷", ((EditText) chat.findViewById(R.id.mInputEt)).getText().toString());
            chat.findViewById(R.id.mSendBtn).performClick();
            assertEquals("服药期间忌食生冷", last(chat).getTxtMsg());
        } finally {
            sStore.table("phrases").remove(phrase);
        }
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        MessageActivity chat = openChat("p1002");
        // Both counts are taken first, so the blank send can be shown to add nothing to the list
        // or to the IM conversation.
        int listedBefore = listed(chat).size();
        int storedBefore = mIMHelper.getMsgCount("p1002");
        send(chat, "   ");
        assertEquals("发送内容不能为空", toastText());
        assertEquals(listedBefore, listed(chat).size());
        assertEquals(storedBefore, mIMHelper.getMsgCount("p1002"));
    }

    @Test
    public void pickedPictureIsUploadedAndSent() throws Exception {
        // A small temp file is enough, since only its path and name are checked. The bjhzy.pick
        // property holds its path while the picture option is tapped, and finally clears it.
        File picture = File.createTempFile("tongue", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        System.setProperty("bjhzy.pick", picture.getPath());
        try {
            MessageActivity chat = openChat("p1002");
            chat.findViewById(R.id.mMoreBtn).performClick();
            chat.findViewById(R.id.tv_picture).performClick();
            assertTrue(waitFor(() -> last(chat).getItemType() == MessageConstants.MESSAGE_SEND_IMAGE
                    && last(chat).getStatus() == MessageConstants.SEND_SUCCESS));
            // The sent image keeps the picked file's path. The server's record has msgtype "1" and
            // a filePath that ends with the temp file's name.
            assertEquals(picture.getPath(), last(chat).getFilePath());
            assertTrue(waitFor(() -> sStore.table("chat_records").stream().anyMatch(r -> "p1002".equals(r.get("toid"))
                    && "1".equals(r.get("msgtype")) && String.valueOf(r.get("filePath")).endsWith(picture.getName()))));
        } finally {
            System.clearProperty("bjhzy.pick");
        }
    }

    private static void touch(View view, int action) {
        // The event is at (0, 0) with time 0, and is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void heldRecordingIsSentAsVoiceAndAShortOneIsNot() throws Exception {
        MessageActivity chat = openChat("p1002");
        // mVoiceBtn switches the input to the hold-to-record button, which must be visible before
        // it is touched.
        chat.findViewById(R.id.mVoiceBtn).performClick();
        View record = chat.findViewById(R.id.mRecordBtn);
        assertEquals(View.VISIBLE, record.getVisibility());
        int listedBefore = listed(chat).size();
        touch(record, MotionEvent.ACTION_DOWN);
        touch(record, MotionEvent.ACTION_UP);
        // Pressing and releasing at once shows "说话时间太短" in the recording dialog, and no message is
        // listed.
        assertEquals("说话时间太短", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.mDialogText)).getText().toString());
        assertEquals(listedBefore, listed(chat).size());

        touch(record, MotionEvent.ACTION_DOWN);
        // Holding for 1100 ms gives a voice message listed with an audio length of 1 and a
        // recorded file that exists.
        Thread.sleep(1100);
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(MessageConstants.MESSAGE_SEND_VOICE, last(chat).getItemType());
        assertEquals(1, last(chat).getAudioLength());
        assertTrue(new File(last(chat).getFilePath()).isFile());
    }

    @Test
    public void freeQuestionsAreGivenOnceFromTheFinishedCard() throws Exception {
        // Emptying the table makes the row read at index 0 below the one this test creates.
        sStore.table("give_talks").clear();
        MessageActivity chat = openChat("p1002");
        EMMessage finished = EMMessage.createTxtSendMessage("本次问诊已完成", mDoctorId);
        finished.setFrom("p1002");
        // The BUSINESS_TYPE attribute "giveImFinish" makes the chat list this message as the
        // finished-consultation card that carries the give button.
        finished.setAttribute(IMHelper.BUSINESS_TYPE, "giveImFinish");
        EMClient.getInstance().chatManager().receiveMessage(finished);
        RecyclerView rv = chat.findViewById(R.id.mMessageRv);
        int card = listed(chat).size() - 1;
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(card) != null));
        View give = rv.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.layout_item_message_patient_inquiry_stmz);
        give.performClick();
        PrescribeGiveCountDialog[] dialog = new PrescribeGiveCountDialog[1];
        // The count dialog is a platform dialog fragment; the lambda stores it in the array as
        // soon as it is found.
        assertTrue(waitFor(() -> (dialog[0] = (PrescribeGiveCountDialog) chat.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PrescribeGiveCountDialog).findFirst().orElse(null)) != null));
        ((WheelPicker) dialog[0].getView().findViewById(R.id.mPriceWheel)).setSelectedItemPosition(1);
        dialog[0].getView().findViewById(R.id.mBtnConfirm).performClick();
        assertTrue(waitFor(() -> last(chat).getItemType() == MessageConstants.MESSAGE_RECEIVE_GIVEIMCOUNT));
        assertEquals("医生赠送您5次免费提问", last(chat).getTxtMsg());
        // The server stores the gift under p1002's order o2002.
        assertEquals(5, sStore.table("give_talks").get(0).get("giveNum"));
        assertEquals("o2002", sStore.table("give_talks").get(0).get("orderId"));

        // while the patient has free questions left, none are given again
        give.performClick();
        // The second click reports the five questions left as a toast, and no count dialog is
        // added.
        assertTrue(waitFor(() -> "患者还有5次免费提问".equals(toastText())));
        assertEquals(0, chat.getFragmentManager().getFragments().stream().filter(f -> f instanceof PrescribeGiveCountDialog).count());
    }

    @Test
    public void finishedPrescriptionIsSentAsItsCard() throws Exception {
        MessageActivity chat = openChat("p1002");
        // Sex "2" is shown as "女". The card's conclusion joins arguedisease and doctorconclusion
        // with "，", giving "不寐，心脾两虚".
        Map<String, Object> params = new HashMap<>();
        params.put("patientname", "李芳");
        params.put("patientage", "28");
        params.put("patientsex", "2");
        params.put("arguedisease", "不寐");
        params.put("doctorconclusion", "心脾两虚");
        // The event is posted on the default EventBus and the card is read right after, so the
        // registered chat is expected to list it within the post.
        EventBus.getDefault().post(new PrescriptionEvent("rx3001", params, "120.00"));
        MessageBean card = last(chat);
        assertEquals(MessageConstants.MESSAGE_SEND_MEDICAL, card.getItemType());
        assertEquals("rx3001", card.getBusinessId());
        assertEquals("不寐，心脾两虚", card.getBusinessBody().getConclusion());
        assertEquals("女", card.getBusinessBody().getSex());
    }
}
