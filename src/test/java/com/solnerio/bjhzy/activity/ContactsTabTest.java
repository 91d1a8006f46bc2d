/*
 * Drives the main screen's patients tab under Robolectric, using the shared server store and
 * openMain that this class inherits from MainScreenBase. contacts() switches tabs and then looks
 * up the ContactsFragment's view. The tests poll with waitFor, because the list and the title fill
 * in only after the address-book answer arrives. The cases cover the listed rows and their
 * database copy, the extras sent to the records screen, a patient with empty last-visit fields
 * under a one-off route, and how clicks on search and groups depend on the certification state
 * cached in the "data_cache" preferences.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.AuthWaittingDialog;
import com.solnerio.bjhzy.fragment.ContactsFragment;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The patients tab: the store's address book, kept in the database; records, search and groups. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest extends MainScreenBase {

    /** The patients tab's view, the tab switched to. */
    private static View contacts(MainActivity main) {
        // The tab switch commits a fragment transaction on the main looper, and idling the looper
        // runs it; without the idle, the ContactsFragment may not be attached yet and the lookup
        // below would find no view.
        main.findViewById(R.id.rb_main_contacts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity holds one fragment per tab, so every fragment is scanned and the first
        // ContactsFragment found is used.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContactsFragment) {
                return fragment.getView();
            }
        }
        // Failing here gives a clear message, instead of returning null and failing later on a
        // findViewById call.
        throw new AssertionError("no patients tab");
    }

    /**
     * Pops the next started activity off the shadow's queue, so each call sees a later start, and
     * returns null when nothing was started.
     */
    private static String next(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void patientsTabListsTheStorePatientsAndOpensTheirRecords() throws Exception {
        MainActivity main = openMain();
        View tab = contacts(main);
        // The expected count comes from the store, so with N patients the title must read
        // "患者通讯录(N人)", and the list must show N rows.
        int count = sStore.table("patients").size();
        TextView title = tab.findViewById(R.id.tv_title);
        assertTrue(waitFor(() -> title.getText().toString().equals("患者通讯录(" + count + "人)")));
        RecyclerView list = tab.findViewById(R.id.mContactRv);
        assertTrue(waitFor(() -> list.getChildCount() == count));
        View first = list.getChildAt(0);
        // startsWith is used because the name view can carry a suffix after the name, as the next
        // case shows with "王小明(本人)".
        assertTrue(((TextView) first.findViewById(R.id.mItemName)).getText().toString().startsWith("王小明"));
        // The tab writes what it fetched to the database under the doctor id "1001", and that copy
        // must hold exactly the store's patients.
        List<PatientBean> cached = DBFlowHelper.readAllPatients("1001");
        assertEquals(count, cached.size());

        first.performClick();
        // Reading the started intent also takes it off the queue; the four extras are the
        // patient's id, name and sex plus the doctor id.
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(NewRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("p1001", records.getStringExtra("PATIENT_ID"));
        assertEquals("王小明", records.getStringExtra("PATIENT_NAME"));
        assertEquals("男", records.getStringExtra("PATIENT_SEX"));
        assertEquals("1001", records.getStringExtra("doctor_id"));
    }

    @Test
    public void patientNeverPrescribedForIsListedWithoutADate() throws Exception {
        // A copy is made so the shared store row stays unchanged, and the route then answers the
        // address book with result 0 and this single patient.
        Map<String, Object> wang = new LinkedHashMap<>(sStore.table("patients").get(0));
        wang.put("relationName", "本人");
        wang.put("lastWorkingTime", "");
        wang.put("lastWorkingName", "");
        StandInServer.shared().route("/api/Inquiry/GetAddressBook", body -> Map.of("result", 0, "parameters", List.of(wang)));
        try {
            RecyclerView list = contacts(openMain()).findViewById(R.id.mContactRv);
            // the one patient's row, not the empty view shown before the answer
            assertTrue(waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.mItemLast) != null));
            assertEquals("王小明(本人)", ((TextView) list.getChildAt(0).findViewById(R.id.mItemName)).getText().toString());
            assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.mItemLast)).getText().toString());
        } finally {
            // seeds the store and its routes afresh
            StandInServer.startOnce();
        }
    }

    /**
     * Each of the two openMain calls reads the doctor afresh, which is how changing confirmstate
     * between them changes the gate.
     */
    @Test
    public void searchAndGroupsWaitForCertification() throws Exception {
        MainActivity main = openMain();
        View tab = contacts(main);
        // The click must wait until the auth state "32" is cached under "authcachekey" plus the
        // doctor id "1001"; clicking earlier would test the state from before the fetch.
        assertTrue(waitFor(() -> "32".equals(SPUtils.getInstance("data_cache").getString("authcachekey1001"))));
        tab.findViewById(R.id.mGroupLay).performClick();
        // With that state, the group entry only shows the waiting dialog and starts nothing, so
        // next() returns null.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthWaittingDialog);
        assertNull(next(main));

        sStore.doctor.put("confirmstate", "1");
        MainActivity certified = openMain();
        View certifiedTab = contacts(certified);
        // The certified result is polled from the application's doctor object, because the new
        // main screen updates it only after its request returns.
        assertTrue(waitFor(() -> GlobalApplication.getInstance().getDoctor().isAuthSuccess()));
        RecyclerView list = certifiedTab.findViewById(R.id.mContactRv);
        // The search intent carries the adapter's list as CONTACT_LIST, so the click waits until
        // the adapter holds every store patient; clicking earlier would hand on a shorter list.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == sStore.table("patients").size()));
        certifiedTab.findViewById(R.id.mSearchLay).performClick();
        Intent search = shadowOf(certified).getNextStartedActivity();
        assertEquals(ContactSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(sStore.table("patients").size(), search.getParcelableArrayListExtra("CONTACT_LIST").size());
    }
}
