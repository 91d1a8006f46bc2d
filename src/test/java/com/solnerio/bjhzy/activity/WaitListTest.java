/*
 * Checks the three follow-up lists of the conversations tab against the shared store. Each test
 * builds a screen, uses list() to wait until the loading dialog closes and the expected number of
 * patients is bound, then opens a row or presses its remind button. Next it edits a store row
 * (adds a chat record, or marks an order paid), rebuilds the screen to see the empty hint, and
 * undoes the edit in a finally block. setUp logs in through AnnouncementTest.logIn and sets every
 * patient's remind to "1", the state the remind button turns into "0".
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.NewGroupTest.row;
import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The follow-up lists of the conversations tab: awaiting a reply, due for a revisit, not yet bought. */
@RunWith(RobolectricTestRunner.class)
public class WaitListTest {

    /**
     * Shared with all tests; changes made to it are undone by hand.
     */
    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void setUp() {
        AnnouncementTest.logIn(sStore);
        for (Map<String, Object> p : sStore.table("patients")) {
            // The review test's remind click sets a patient's flag to "0", so every test starts
            // from "1" again.
            p.put("remind", "1");
        }
    }

    @After
    public void tearDown() {
        FokHttpClient.cancelAllRequest();
        // Clears the login written by setUp, so it does not carry into other test classes.
        SPUtils.getInstance("data").clear();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen's list once the server has answered, holding the given number of patients. */
    private static RecyclerView list(Activity screen, int patients) throws Exception {
        RecyclerView rv = screen.findViewById(R.id.rv_conversation_wait_list);
        // Assumes the latest dialog is the loading dialog shown while fetching; once it closes,
        // the reply has been bound.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // With 0 patients, position 0 still gets a holder, the empty view, which callers read for
        // tv_empty_hint.
        assertEquals(patients, ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size());
        // Row views exist only after layout, so the first holder is awaited.
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        return rv;
    }

    @Test
    public void patientAwaitingReplyIsListedUntilAnswered() throws Exception {
        WaitReplyActivity reply = Robolectric.buildActivity(WaitReplyActivity.class).setup().get();
        assertEquals("待回复", text(reply, R.id.tv_title));
        View row = row(list(reply, 1), 0);
        assertEquals("李芳", ((TextView) row.findViewById(R.id.mItemName)).getText().toString());
        row.performClick();
        Intent chat = shadowOf(reply).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The row hands the patient's id and name to the chat screen.
        assertEquals("p1002", chat.getStringExtra("PATIENT_ID"));
        assertEquals("李芳", chat.getStringExtra("PATIENT_NAME"));

        // once the doctor's answer is on record, a refresh empties the list
        Map<String, Object> answer = new LinkedHashMap<>();
        // A record from the logged-in doctor to this patient on order o2002 counts as an answer
        // and takes the patient off the reply list.
        answer.put("fromid", sStore.doctor.get("doctorId"));
        answer.put("toid", "p1002");
        answer.put("fromType", "1");
        answer.put("msgtype", "3");
        answer.put("val", "可以再吃一周。");
        answer.put("orderid", "o2002");
        answer.put("time", System.currentTimeMillis());
        sStore.table("chat_records").add(answer);
        try {
            reply = Robolectric.buildActivity(WaitReplyActivity.class).setup().get();
            TextView hint = list(reply, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_empty_hint);
            assertEquals("暂无等待回复的患者", hint.getText().toString());
        } finally {
            // Removed even on failure, so the table keeps its original records for other tests.
            sStore.table("chat_records").remove(answer);
        }
    }

    @Test
    public void revisitAndPurchaseListsRemindOnce() throws Exception {
        // 王小明's newest order is not paid yet
        Map<String, Object> unpaid = sStore.table("orders").stream().filter(o -> "o2001".equals(o.get("id"))).findFirst().get();
        WaitBuyActivity buy = Robolectric.buildActivity(WaitBuyActivity.class).setup().get();
        assertEquals("待购药", text(buy, R.id.tv_title));
        View bought = row(list(buy, 1), 0);
        assertEquals("王小明", ((TextView) bought.findViewById(R.id.tv_conversation_wait_name)).getText().toString());
        // The date is the order's buytime formatted as yyyy-MM-dd after the label.
        assertEquals("开方时间：" + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(unpaid.get("buytime")),
                ((TextView) bought.findViewById(R.id.tv_conversation_wait_date)).getText().toString());
        assertEquals("提醒购药", ((TextView) bought.findViewById(R.id.btn_conversation_wait_remind)).getText().toString());
        bought.performClick();
        assertEquals("p1001", shadowOf(buy).getNextStartedActivity().getStringExtra("PATIENT_ID"));

        WaitReviewActivity review = Robolectric.buildActivity(WaitReviewActivity.class).setup().get();
        assertEquals("待复诊", text(review, R.id.tv_title));
        View row = row(list(review, 1), 0);
        assertEquals("王小明", ((TextView) row.findViewById(R.id.tv_conversation_wait_name)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_conversation_wait_date)).getText().toString().startsWith("复诊时间："));
        TextView remind = row.findViewById(R.id.btn_conversation_wait_remind);
        assertEquals("提醒复诊", remind.getText().toString());
        // One press flips the button to the reminded text, shows a toast, sets a stored remind
        // flag to "0" and disables the button.
        remind.performClick();
        assertTrue(waitFor(() -> "已提醒".equals(((TextView) review.findViewById(R.id.rv_conversation_wait_list)
                .findViewById(R.id.btn_conversation_wait_remind)).getText().toString())));
        assertEquals("已提醒患者", toastText());
        assertEquals("0", sStore.table("patients").get(0).get("remind"));
        assertFalse(((TextView) review.findViewById(R.id.btn_conversation_wait_remind)).isEnabled());

        // once paid, the patient has left the list
        unpaid.put("paystate", 2);
        try {
            WaitBuyActivity paid = Robolectric.buildActivity(WaitBuyActivity.class).setup().get();
            TextView hint = list(paid, 0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_empty_hint);
            assertEquals("暂无待购药的患者", hint.getText().toString());
        } finally {
            unpaid.put("paystate", 1);
        }
    }
}
