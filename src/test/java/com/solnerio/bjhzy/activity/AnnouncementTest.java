/*
 * Exercises the announcement list, the screen that writes or edits an announcement, and the
 * greeting settings against the shared StandInServer store, which is started once for the class.
 * Each test begins logged in, with the doctor's JSON and a session id in SP "data" and an empty
 * announcements table. After each test, pending requests are cancelled and SP is cleared. The
 * screens are built separately and are not linked, so a finished screen's result is passed back to
 * its opener with receiveResult, which makes the opener reload. Server writes are checked in the
 * store's tables, and screen state is checked through the views and adapters.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.AnnouncementMultiAdapter;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The doctor's announcements (list, write, edit, delete) and automatic welcome message. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    /**
     * Shared by every test of the class; the tests change its tables and its doctor map directly.
     */
    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    /** Logged in as the stand-in's doctor, as the login screen leaves it. */
    static void logIn(StandInServer.Store store) {
        // The clear comes first so that no key left by an earlier step survives next to the new
        // login.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(store.doctor));
        SPUtils.getInstance("data").put("SESSION_ID", "session");
    }

    @Before
    public void setUp() {
        logIn(sStore);
        // Emptying the table lets the row counts below start at zero.
        sStore.table("announcements").clear();
    }

    /** Logged out again: utilcode keeps SP "data" across the tests of the run. */
    @After
    public void logOut() {
        // Cancelling keeps a late response from one test from reaching a screen of the next one.
        FokHttpClient.cancelAllRequest();
        SPUtils.getInstance("data").clear();
    }

    /** Publishes the text on the build screen the intent opens; returns the finished screen. */
    private static NewBuildAnnouncementActivity publish(Intent intent, String text) throws Exception {
        // setup() takes the screen through create, start and resume, so its views are ready to
        // use.
        NewBuildAnnouncementActivity build = Robolectric.buildActivity(NewBuildAnnouncementActivity.class, intent).setup().get();
        ((EditText) build.findViewById(R.id.et_input_notice)).setText(text);
        build.findViewById(R.id.tv_operate).performClick();
        // The publish request completes asynchronously, so the test polls until the screen
        // finishes and then checks that it reported RESULT_OK.
        assertTrue(waitFor(build::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(build).getResultCode());
        return build;
    }

    /** Clicks the view of the list's row. */
    private static void clickInRow(AnnouncementActivity list, int row, int viewId) {
        RecyclerView rv = list.findViewById(R.id.rv_announcement_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would fail here with a NullPointerException.
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void writeEditAndDeleteAnnouncement() throws Exception {
        AnnouncementActivity list = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        AnnouncementMultiAdapter adapter = (AnnouncementMultiAdapter)
                ((RecyclerView) list.findViewById(R.id.rv_announcement_list)).getAdapter();
        list.findViewById(R.id.iv_announcement_add).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        // Tag 0 opens the build screen to write a new announcement; the edit button below opens it
        // with tag 1.
        assertEquals(0, write.getIntExtra("announcement_operate_tag", -1));
        publish(write, "本周六停诊");
        List<Map<String, Object>> rows = sStore.table("announcements");
        assertEquals(1, rows.size());
        assertEquals("本周六停诊", rows.get(0).get("content"));
        // The stored row is marked as sent to the patients.
        assertEquals("1", rows.get(0).get("whetherSend"));
        // notifying the patients used up one of the 30 sends
        assertEquals(29, SPUtils.getInstance("data").getInt("doctor_notice_send_msg_times"));

        // Handing the result back makes the list reload from the store.
        shadowOf(list).receiveResult(write, Activity.RESULT_OK, null);
        // the recent header, then the announcement
        assertTrue(waitFor(() -> adapter.getData().size() == 2));
        assertEquals("本周六停诊", adapter.getData().get(1).getNotice().getContent());

        clickInRow(list, 1, R.id.iv_notice_edit);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("announcement_operate_tag", -1));
        publish(edit, "本周日停诊");
        assertEquals("本周日停诊", rows.get(0).get("content"));
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        // The size stays 2 across the reload, so the test also waits for the edited text before
        // going on.
        assertTrue(waitFor(() -> adapter.getData().size() == 2
                && adapter.getData().get(1).getNotice().getContent().equals("本周日停诊")));

        clickInRow(list, 1, R.id.iv_notice_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(list.getString(R.string.delete_annuncement_dialog_content),
                ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        // rows is the same list that showed the edit above, so it sees the server's delete; the
        // adapter must empty as well.
        assertTrue(waitFor(() -> rows.isEmpty() && adapter.getData().isEmpty()));
    }

    @Test
    public void emptyAnnouncementIsRefusedAndTypedTextAsksBeforeLeaving() {
        Intent intent = new Intent().putExtra("announcement_operate_tag", 0);
        NewBuildAnnouncementActivity build = Robolectric.buildActivity(NewBuildAnnouncementActivity.class, intent).setup().get();
        TextView publish = build.findViewById(R.id.tv_operate);
        // performClick still runs the click listener on a view that is not clickable, so this
        // checks that the handler itself refuses empty text.
        assertFalse(publish.isClickable());
        publish.performClick();
        assertTrue(sStore.table("announcements").isEmpty());
        assertFalse(build.isFinishing());

        ((EditText) build.findViewById(R.id.et_input_notice)).setText("草稿");
        assertTrue(publish.isClickable());
        // With text typed, back shows the exit dialog instead of finishing.
        build.onBackPressed();
        assertFalse(build.isFinishing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // its cancel button is the one that leaves without saving
        exit.findViewById(R.id.tv_dialog_cancle).performClick();
        assertTrue(build.isFinishing());
        assertTrue(sStore.table("announcements").isEmpty());
    }

    @Test
    public void changedGreetingIsSavedAndShownBack() throws Exception {
        // The message is emptied in the store, and logIn runs again so the doctor copy in SP
        // matches it.
        sStore.doctor.put("welcomemsg", "");
        logIn(sStore);
        GreetSettingActivity setting = Robolectric.buildActivity(GreetSettingActivity.class).setup().get();
        TextView content = setting.findViewById(R.id.tv_greet_content);
        // The greeting switch starts on.
        assertTrue(((SwitchCompat) setting.findViewById(R.id.sw_greet_open)).isChecked());
        // no message stored yet: the default one
        assertEquals(setting.getString(R.string.greet_message_default), content.getText().toString());
        setting.findViewById(R.id.ll_greet_edit).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        // The switch state travels to the edit screen as the string "1".
        assertEquals("1", intent.getStringExtra(EditGreetActivity.EXTRA_GREET_SWITCH));

        EditGreetActivity edit = Robolectric.buildActivity(EditGreetActivity.class, intent).setup().get();
        EditText input = edit.findViewById(R.id.et_input);
        assertEquals(setting.getString(R.string.greet_message_default), input.getText().toString());
        input.setText("您好，请先描述症状");
        edit.findViewById(R.id.tv_operate).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("您好，请先描述症状", sStore.doctor.get("welcomemsg"));
        // The server keeps openwelcome as the number 1, not as a string.
        assertEquals(1, sStore.doctor.get("openwelcome"));

        // The edit screen's own result code and intent are passed back, so the settings screen
        // shows the text it returned.
        shadowOf(setting).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("您好，请先描述症状", content.getText().toString());
    }
}
