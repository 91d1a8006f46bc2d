package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.CyyAdapter;
import com.solnerio.bjhzy.bean.SendCyyBean;
import com.solnerio.bjhzy.server.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The doctor's common phrases: four pages of phrases, add, edit, delete and choose one. */
@RunWith(RobolectricTestRunner.class)
public class PhraseTest {

    private static StandInServer.Store sStore;
    /**
     * This is the store's live list, so clearing, adding to and reading it act on the server's
     * data directly.
     */
    private static List<Map<String, Object>> sPhrases;

    @BeforeClass
    public static void startServer() {
        // The server and its store are shared with other test classes; the class only fetches the
        // phrases table once.
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
        sPhrases = sStore.table("phrases");
    }

    @Before
    public void setUp() {
        // The login comes from AnnouncementTest, so this class uses the same session and doctor as
        // that one.
        AnnouncementTest.logIn(sStore);
        sPhrases.clear();
    }

    /** Logged out again: utilcode keeps SP "data" across the tests of the run. */
    @After
    public void logOut() {
        // Requests still in flight are cancelled, so their answers cannot arrive while the next
        // test is running.
        FokHttpClient.cancelAllRequest();
        SPUtils.getInstance("data").clear();
    }

    /** The list of the first page ("1"), once it has the given number of rows, the add row included. */
    private static RecyclerView firstPage(NewCyyActivity screen, int rows) throws Exception {
        // A one-element array lets the polling lambda hand the found list back to the caller.
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue(waitFor(() -> {
            // "android:switcher:<pager id>:<position>" is the tag that FragmentPagerAdapter gives
            // its fragments, so position 0 is the first page.
            rv[0] = screen.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0").getView().findViewById(R.id.rv_template);
            // Both checks are needed: the adapter's data can reach the count before the row at
            // rows - 1 has been laid out.
            return ((CyyAdapter) rv[0].getAdapter()).getData().size() == rows
                    && rv[0].findViewHolderForAdapterPosition(rows - 1) != null;
        }));
        return rv[0];
    }

    private static TextView rowText(RecyclerView rv, int row) {
        // Callers wait through firstPage first, so the holder at row is bound when this runs.
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_content);
    }

    /** Saves the text on the phrase editor the intent opens. */
    private static void save(Intent intent, String text) throws Exception {
        // setup() runs the editor through create, start and resume, as if the intent had opened
        // it.
        AddCyyActivity add = Robolectric.buildActivity(AddCyyActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_input)).setText(text);
        add.findViewById(R.id.bt_send).performClick();
        // Waiting for the editor to finish is what makes the store checks after save see the saved
        // phrase.
        assertTrue(waitFor(add::isFinishing));
    }

    @Test
    public void addEditAndDeletePhrase() throws Exception {
        NewCyyActivity screen = Robolectric.buildActivity(NewCyyActivity.class).setup().get();
        // With the table empty, the list holds only the add row, at position 0.
        RecyclerView rv = firstPage(screen, 1);
        assertEquals("添加快捷回复语", rowText(rv, 0).getText().toString());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        // The add row opens the editor for page "1", and the saved phrase is stored with that
        // phrasetype.
        assertEquals("1", add.getStringExtra("ADDCYY_INDEX"));
        save(add, "请拍一张舌苔照片");
        assertEquals(1, sPhrases.size());
        assertEquals("1", sPhrases.get(0).get("phrasetype"));
        // After the add, the list reloads to two rows, with the new phrase after the add row.
        rv = firstPage(screen, 2);
        assertEquals("请拍一张舌苔照片", rowText(rv, 1).getText().toString());

        // edit mode: a row opens the editor instead of choosing the phrase
        TextView operate = screen.findViewById(R.id.tv_operate);
        // The operate button switches the page into edit mode, and its label turns into " 完成 ",
        // spaces included.
        operate.performClick();
        assertEquals(" 完成 ", operate.getText().toString());
        rv = firstPage(screen, 2);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // Editing opens the editor with ADDCYY_TYPE "2", while a new phrase uses "1", as in
        // emptyPhraseIsRefused.
        assertEquals("2", edit.getStringExtra("ADDCYY_TYPE"));
        save(edit, "请拍一张清晰的舌苔照片");
        // The edit changes the existing row in place, so the table still holds one phrase, at
        // index 0.
        assertEquals("请拍一张清晰的舌苔照片", sPhrases.get(0).get("phcontent"));
        RecyclerView edited = firstPage(screen, 2);
        // The row count is already 2 before and after the edit, so the test waits for the row's
        // text to change instead.
        assertTrue(waitFor(() -> rowText(edited, 1).getText().toString().equals("请拍一张清晰的舌苔照片")));

        // In edit mode, each row has a delete icon, which asks for confirmation in a dialog first.
        edited.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_bj).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        firstPage(screen, 1);
        assertTrue(waitFor(sPhrases::isEmpty));
    }

    /**
     * Public and static so that EventBus can build a handle for it and call onEvent; it records
     * the content of the chosen phrase.
     */
    public static class Chosen {
        String text;

        @Subscribe
        public void onEvent(SendCyyBean bean) {
            text = bean.getContent();
        }
    }

    @Test
    public void choosingPhrasePostsItAndCloses() throws Exception {
        Map<String, Object> phrase = new LinkedHashMap<>();
        phrase.put("id", "p1");
        phrase.put("phcontent", "请按时服药");
        phrase.put("phrasetype", "1");
        // The phrase belongs to the logged-in doctor and has type "1", so it shows on the first
        // page, after the add row.
        phrase.put("doctorid", sStore.doctor.get("doctorId"));
        sPhrases.add(phrase);
        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        try {
            NewCyyActivity screen = Robolectric.buildActivity(NewCyyActivity.class).setup().get();
            firstPage(screen, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
            // Checked right after the click with no waiting, so the event reaches the subscriber
            // on the thread that posted it.
            assertEquals("请按时服药", chosen.text);
            assertTrue(screen.isFinishing());
        } finally {
            // Unregistered in finally, so the subscriber does not stay on the default bus for
            // later tests.
            EventBus.getDefault().unregister(chosen);
        }
    }

    @Test
    public void emptyPhraseIsRefused() {
        Intent intent = new Intent().putExtra("ADDCYY_INDEX", "1").putExtra("ADDCYY_TYPE", "1");
        AddCyyActivity add = Robolectric.buildActivity(AddCyyActivity.class, intent).setup().get();
        // Send is clicked with the input left empty.
        add.findViewById(R.id.bt_send).performClick();
        assertEquals("输入内容不能为空!", toastText());
        assertFalse(add.isFinishing());
        assertTrue(sPhrases.isEmpty());
    }
}
