/*
 * Tests for MedicalAdviceActivity. Each test starts the activity through HerbTestSupport.start
 * after login has seeded the server's store, and close destroys it afterwards. They check the
 * result intent the activity sets when it finishes. With EDITINTENT_DRUG_STATE "2", the activity
 * shows the free-text advice box, hides the taboo list, and hands that state back. With no state
 * extra, it shows the taboo and taking-time lists loaded from the server, hides the box, and hands
 * back state "4".
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.HerbTestSupport.await;
import static com.solnerio.bjhzy.activity.HerbTestSupport.close;
import static com.solnerio.bjhzy.activity.HerbTestSupport.login;
import static com.solnerio.bjhzy.activity.HerbTestSupport.start;
import static com.solnerio.bjhzy.activity.HerbTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.dialog.ExitEditDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Medical advice: the advice of one prescription, or the taboos and taking time, handed back to the form. */
@RunWith(RobolectricTestRunner.class)
public class MedicalAdviceTest {

    @Before
    public void setUp() {
        // login seeds the store afresh for every test, so the taboo and time lists the second test
        // waits for are the server's own each time.
        login();
    }

    @After
    public void tearDown() {
        // Destroys the started activity and clears both SPUtils files, so no login or cache
        // carries into the next test.
        close();
    }

    /** As the prescription card asks for its advice: taboo, advice, taking time and its number. */
    private static Intent adviceOf(String state) {
        // Taboo and advice start empty and the taking time is preset. The state extra is what the
        // activity echoes back under "state".
        return new Intent(ApplicationProvider.getApplicationContext(), MedicalAdviceActivity.class)
                .putExtra("extra_medication_taboo", "").putExtra("extra_medication_advice", "")
                .putExtra("extra_medication_take_time", "饭后1小时服").putExtra("EDITINTENT_DRUG_STATE", state);
    }

    @Test
    public void adviceIsHandedBackForItsPrescription() throws Exception {
        MedicalAdviceActivity page = start(MedicalAdviceActivity.class, adviceOf("2"));
        // For state "2" the taboo list is hidden and only the advice box is used.
        assertFalse(page.findViewById(R.id.rv_medical_taboo_list).isShown());
        ((EditText) page.findViewById(R.id.et_medical_directions)).setText("忌食生冷");

        // leaving with the change asks first; saving there hands the advice back
        page.onBackPressed();
        // Typing alone asks nothing: the exit dialog appears only once back is pressed with an
        // edited text.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitEditDialog && exit.isShowing());
        // tv_dialog_confirm saves: the activity finishes with RESULT_OK instead of discarding the
        // edit.
        exit.findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("忌食生冷", result.getStringExtra("extra_medication_advice"));
        assertEquals("2", result.getStringExtra("state"));
    }

    @Test
    public void tabooAndTakingTimeAreChosenFromTheServersLists() throws Exception {
        // No state extra is given, and an existing taboo "忌辛辣" is passed in, so the lists mode is
        // used.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MedicalAdviceActivity.class)
                .putExtra("extra_medication_taboo", "忌辛辣").putExtra("extra_medication_take_time", "饭后1小时服");
        MedicalAdviceActivity page = start(MedicalAdviceActivity.class, intent);
        View taboos = page.findViewById(R.id.rv_medical_taboo_list);
        View times = page.findViewById(R.id.rv_medical_time_list);
        // Both lists fill from server answers, so the test waits until an entry from each is
        // shown.
        await(() -> textView(taboos, "孕妇忌服") != null && textView(times, "睡前服") != null);
        assertFalse(page.findViewById(R.id.et_medical_directions).isShown());

        textView(taboos, "孕妇忌服").performClick();
        textView(times, "睡前服").performClick();
        // tv_operate saves directly, without the exit dialog, and sets the result.
        page.findViewById(R.id.tv_operate).performClick();
        Intent result = shadowOf(page).getResultIntent();
        // The picked taboo is placed before the one passed in, joined by a comma: "孕妇忌服" + "," +
        // "忌辛辣". The picked taking time replaces "饭后1小时服" instead of being joined to it.
        assertEquals("孕妇忌服,忌辛辣", result.getStringExtra("extra_medication_taboo"));
        assertEquals("睡前服", result.getStringExtra("extra_medication_take_time"));
        // Without a state extra, the result carries state "4".
        assertEquals("4", result.getStringExtra("state"));
    }
}
