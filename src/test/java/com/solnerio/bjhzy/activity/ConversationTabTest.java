/*
 * Drives the conversation tab of the main screen. Before the tab opens, chat messages are placed
 * in the EMClient chat manager and service pushes are written to the database and preferences.
 * openConversations() keeps the MainActivity in mMain, so nextStarted() and the for-result checks
 * read the same activity's start queue. row() polls the RecyclerView for the row with a given
 * name. The cases check unread badges and previews, the service-message header and the wait-list
 * entries, and the empty preview for a file message; the file case removes its extra patient
 * afterwards from the store, the chat and the database.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.db.PatientModel;
import com.solnerio.bjhzy.db.PatientModel_Table;
import com.solnerio.bjhzy.fragment.ConversationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/** The conversation tab: the store's patients with their chats, unread marks, the service messages, the wait lists. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTabTest extends MainScreenBase {

    /**
     * This is set only by openConversations(), so nextStarted() gives meaningful results only
     * after that call.
     */
    private MainActivity mMain;

    /** The main screen on the conversation tab; returns the tab's view. */
    private View openConversations() {
        mMain = openMain();
        mMain.findViewById(R.id.rb_main_conversation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : mMain.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConversationFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no conversation tab");
    }

    /** The list row showing the patient of that name (the header is row 0). */
    private static View row(RecyclerView list, String name) throws Exception {
        // A one-slot array lets the polling lambda hand the row out, since a lambda can only
        // capture effectively final locals.
        View[] found = new View[1];
        // The waitFor result is ignored, so when no row matches in time this returns null; the
        // file case asserts against that.
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Children without an mItemName view are skipped instead of failing on a null.
                TextView shown = list.getChildAt(i).findViewById(R.id.mItemName);
                if (shown != null && shown.getText().toString().equals(name)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void conversationsListTheStorePatientsWithTheirUnreadChat() throws Exception {
        // The message is built as a send message and then given p1001 as sender and 1001 as
        // receiver. receiveMessage files it in the "p1001" conversation as incoming, so that
        // conversation has unread messages when the tab loads.
        EMMessage received = EMMessage.createTxtSendMessage("医生您好，我又失眠了", "1001");
        received.setFrom("p1001");
        received.setTo("1001");
        EMClient.getInstance().chatManager().receiveMessage(received);
        View tab = openConversations();
        // the wait lists are marked as the store has patients on them
        assertTrue(waitFor(() -> tab.findViewById(R.id.iv_conversation_wait_reply_unread).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_conversation_wait_buy_unread).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_conversation_wait_review_unread).getVisibility());
        RecyclerView list = tab.findViewById(R.id.mRvList);
        View wang = row(list, "王小明");
        // The expected badge is read from the IM helper rather than fixed, so it matches however
        // many unread messages the conversation holds.
        int unread = GlobalApplication.getInstance().getIMHelper().getUnreadCount("p1001");
        assertTrue(unread > 0);
        assertEquals(String.valueOf(unread), ((TextView) wang.findViewById(R.id.mItemMsgCount)).getText().toString());
        assertTrue(((TextView) wang.findViewById(R.id.mItemDesc)).getText().toString().contains("我又失眠了"));
        View li = row(list, "李芳");
        // No message was received from this patient, so the badge is hidden rather than showing
        // zero.
        assertEquals(View.GONE, li.findViewById(R.id.mItemMsgCount).getVisibility());
        // every patient is kept in the database for the next start
        assertEquals(sStore.table("patients").size(), DBFlowHelper.readAllPatients("1001").size());

        wang.performClick();
        // The row opens the chat for a result, so the started intent is read from the for-result
        // queue together with its request code.
        ShadowActivity.IntentForResult chat = shadowOf(mMain).getNextStartedActivityForResult();
        assertEquals(MessageActivity.class.getName(), chat.intent.getComponent().getClassName());
        assertEquals(153, chat.requestCode);
        assertEquals("p1001", chat.intent.getStringExtra("PATIENT_ID"));
        assertEquals("王小明", ((PatientBean) chat.intent.getParcelableExtra("PATIENT_INFO")).getName());
    }

    @Test
    public void theHeaderShowsTheLatestServiceMessageAndTheListsOpen() throws Exception {
        // One push for user 1001 goes into the database, and the header shows its title as the
        // latest service message.
        JPushBean push = new JPushBean();
        push.setId("push-conv-1");
        push.setUserId("1001");
        push.setTitle("您有一条新的复诊预约");
        push.setSendTime(System.currentTimeMillis());
        DBFlowHelper.writeJPushData2DataBase(push);
        // These two "data" preferences switch on the header badge and give its number, 2, which
        // the header shows as "2".
        SPUtils.getInstance("data").put("event_update_service", true);
        SPUtils.getInstance("data").put("event_update_service_number", 2);
        View tab = openConversations();
        RecyclerView list = tab.findViewById(R.id.mRvList);
        // the header shows with the patients
        row(list, "王小明");
        View header = list.getChildAt(0);
        assertEquals("您有一条新的复诊预约", ((TextView) header.findViewById(R.id.mItemDesc)).getText().toString());
        assertEquals("2", ((TextView) header.findViewById(R.id.mItemMsgCount)).getText().toString());

        // rejected certification ("32") may read its service messages
        assertTrue(waitFor(() -> "32".equals(SPUtils.getInstance("data_cache").getString("authcachekey1001"))));
        ((View) header.findViewById(R.id.mItemDesc).getParent()).performClick();
        // Each nextStarted() call consumes one start, so each of the three clicks is checked
        // against its own activity.
        assertEquals(ServiceDetailActivity.class.getName(), nextStarted());
        tab.findViewById(R.id.rl_conversation_wait_buy).performClick();
        assertEquals(WaitBuyActivity.class.getName(), nextStarted());
        tab.findViewById(R.id.rl_conversation_wait_review).performClick();
        assertEquals(WaitReviewActivity.class.getName(), nextStarted());
    }

    @Test
    public void aFileAsTheLatestMessageLeavesThePreviewEmpty() throws Exception {
        // a patient of this case alone, so the file stays out of the other cases' chats
        Map<String, Object> zhao = new LinkedHashMap<>(sStore.table("patients").get(1));
        zhao.put("patientId", "p1003");
        zhao.put("patientname", "赵敏");
        zhao.put("patientnickname", "赵敏");
        sStore.table("patients").add(zhao);
        // The file message comes from p1003 only, so no other case's conversation gets a file as
        // its latest message.
        EMMessage file = EMMessage.createFileSendMessage("/sdcard/化验单.pdf", "1001");
        file.setFrom("p1003");
        EMClient.getInstance().chatManager().receiveMessage(file);
        try {
            View row = row(openConversations().findViewById(R.id.mRvList), "赵敏");
            assertNotNull(row);
            assertEquals("", ((TextView) row.findViewById(R.id.mItemDesc)).getText().toString());
        } finally {
            // The cleanup undoes all three traces: the store row, the unread chat, and the
            // PatientModel row. Without the delete, the first case's check that the database holds
            // exactly the store's patients would find one extra.
            sStore.table("patients").remove(zhao);
            EMClient.getInstance().chatManager().getConversation("p1003").markAllMessagesAsRead();
            new Delete().from(PatientModel.class).where(PatientModel_Table.patientId.eq("p1003")).execute();
        }
    }

    /**
     * This returns null when nothing was started; otherwise it returns the started class name and
     * removes that start from the queue.
     */
    private String nextStarted() {
        Intent next = shadowOf(mMain).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
