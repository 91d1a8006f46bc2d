/*
 * Robolectric tests drive the new-group screen against the in-process StandInServer. They start
 * NewGroupActivity with the store's patients, then step through AddPatientActivity and
 * PatientSearchActivity by taking each intent a screen fired and starting it by hand. Finally they
 * check the member list, the finish button and the rows written to the store's "groups" table.
 * Each test logs in and empties "groups" first; afterwards every screen started through
 * controller() is torn down and the SP "data" file cleared. The static helpers contacts, start,
 * controller, row and closeAll are package-visible.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A new patient group: its name, patients picked from the list and found by search, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {

    /**
     * The server's shared store, whose tables the tests read and clear directly instead of going
     * through requests.
     */
    private static StandInServer.Store sStore;
    /**
     * Every controller built by controller(), kept so closeAll can take each one through the rest
     * of its lifecycle; static because closeAll is static.
     */
    private static final List<ActivityController<?>> sStarted = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void setUp() {
        // Logs in through AnnouncementTest's helper against the same store before every test.
        AnnouncementTest.logIn(sStore);
        // Emptied before each test so the first test can expect exactly one group and the second
        // none, whatever order they run in.
        sStore.table("groups").clear();
    }

    /** Logged out again: utilcode keeps SP "data" across the tests. */
    @After
    public void tearDown() {
        closeAll();
        SPUtils.getInstance("data").clear();
    }

    /** Closes the screens started, so that they leave EventBus. */
    static void closeAll() {
        // Pending requests are cancelled before the screens that made them are destroyed.
        FokHttpClient.cancelAllRequest();
        for (ActivityController<?> c : sStarted) {
            // Pause, stop and destroy follow Android's order, since setup() left each screen
            // resumed.
            c.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy these controllers a second time.
        sStarted.clear();
    }

    /** The patients list the patients tab hands on as CONTACT_LIST: the store's patients. */
    static ArrayList<PatientBean> contacts(StandInServer.Store store) {
        ArrayList<PatientBean> list = new ArrayList<>();
        for (Map<String, Object> row : store.table("patients")) {
            Gson gson = new Gson();
            // Each row is turned into a PatientBean by a JSON round trip, so row keys must match
            // the bean's field names as Gson maps them.
            list.add(gson.fromJson(gson.toJson(row), PatientBean.class));
        }
        return list;
    }

    /** Starts the screen the intent names with a copy of the intent, as the host passes it across. */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    static <T extends Activity> ActivityController<T> controller(Class<T> cls, Intent intent) {
        // The intent is written to a Parcel and read back, so the screen gets the extras as they
        // come out of parceling, including the PatientBean list, rather than the same objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Guards against starting the wrong screen: an intent from getNextStartedActivity must
        // name exactly the class asked for.
        assertEquals(cls.getName(), copy.getComponent().getClassName());
        // setup() takes the screen through create, start and resume before the test touches its
        // views.
        ActivityController<T> c = Robolectric.buildActivity(cls, copy).setup();
        sStarted.add(c);
        return c;
    }

    static View row(RecyclerView rv, int position) throws Exception {
        // A row has no view holder until the adapter has data and has laid it out, so this polls
        // with StartFlowTest.waitFor before reading it.
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void groupWithTwoPatientsIsCreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGroupActivity.class);
        intent.putParcelableArrayListExtra("CONTACT_LIST", contacts(sStore));
        NewGroupActivity group = start(NewGroupActivity.class, intent);
        ((EditText) group.findViewById(R.id.mNameInput)).setText("失眠调理");
        // With no members yet the finish button is hidden.
        assertEquals(View.GONE, group.findViewById(R.id.tv_operate).getVisibility());

        // the first patient from the list, the second found by search
        group.findViewById(R.id.mAddPatientLay).performClick();
        // Robolectric records the intent the click fired but does not open the screen, so it is
        // started here from that intent.
        AddPatientActivity add = start(AddPatientActivity.class, shadowOf(group).getNextStartedActivity());
        RecyclerView all = add.findViewById(R.id.mDataRv);
        // Picking the first row writes its name, 王小明, into mPatients.
        row(all, 0).performClick();
        assertEquals("王小明", ((TextView) add.findViewById(R.id.mPatients)).getText().toString());
        add.findViewById(R.id.et_input).performClick();
        PatientSearchActivity search = start(PatientSearchActivity.class, shadowOf(add).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.mSearchInput)).setText("李");
        RecyclerView found = search.findViewById(R.id.mDataRv);
        // Only one patient matches "李", so the result list settles at one row.
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() == 1));
        assertEquals("李芳", ((TextView) row(found, 0).findViewById(R.id.mItemName)).getText().toString());
        row(found, 0).performClick();
        search.findViewById(R.id.mBackBtn).performClick();
        assertTrue(search.isFinishing());
        // Back on the add screen, names are joined with a full-width comma in the order picked.
        assertEquals("王小明，李芳", ((TextView) add.findViewById(R.id.mPatients)).getText().toString());
        add.findViewById(R.id.mFinishBtn).performClick();
        assertTrue(add.isFinishing());

        RecyclerView members = group.findViewById(R.id.mDataRv);
        // Finishing the add screen hands both picks back, and the group's list fills with two
        // rows.
        assertTrue(waitFor(() -> members.getAdapter().getItemCount() == 2));
        assertEquals(View.VISIBLE, group.findViewById(R.id.tv_operate).getVisibility());
        group.findViewById(R.id.tv_operate).performClick();
        // The group screen finishes only after the server's reply, hence the wait.
        assertTrue(waitFor(group::isFinishing));
        assertEquals("创建成功!", toastText());
        List<Map<String, Object>> groups = sStore.table("groups");
        assertEquals(1, groups.size());
        assertEquals("失眠调理", groups.get(0).get("groupname"));
        // The store keeps patient ids in pick order, p1001 from the list then p1002 from the
        // search.
        assertEquals(List.of("p1001", "p1002"), groups.get(0).get("patients"));
    }

    @Test
    public void groupNeedsNameAndPatients() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGroupActivity.class);
        intent.putParcelableArrayListExtra("CONTACT_LIST", contacts(sStore));
        NewGroupActivity group = start(NewGroupActivity.class, intent);
        group.findViewById(R.id.mAddPatientLay).performClick();
        AddPatientActivity add = start(AddPatientActivity.class, shadowOf(group).getNextStartedActivity());
        // Picks the second row only, so the group has one member and still no name.
        row(add.findViewById(R.id.mDataRv), 1).performClick();
        add.findViewById(R.id.mFinishBtn).performClick();

        // removing the only patient hides the finish button again
        RecyclerView members = group.findViewById(R.id.mDataRv);
        assertTrue(waitFor(() -> members.getAdapter().getItemCount() == 1));
        group.findViewById(R.id.tv_operate).performClick();
        // With no name, the finish button only toasts and the group screen stays open.
        assertEquals("请输入分组名", toastText());
        row(members, 0).findViewById(R.id.mItemDelete).performClick();
        // Deleting the last member empties the list at once, with no request to wait for.
        assertEquals(0, members.getAdapter().getItemCount());
        assertEquals(View.GONE, group.findViewById(R.id.tv_operate).getVisibility());
        assertFalse(group.isFinishing());
        assertTrue(sStore.table("groups").isEmpty());
    }
}
