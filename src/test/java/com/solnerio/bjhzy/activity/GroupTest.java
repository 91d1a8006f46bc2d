/*
 * Checks the doctor's patient groups through ContactGroupActivity and EditGroupActivity, using
 * NewGroupTest's helpers for contacts, controllers, rows and starting activities. Before each
 * case, the "groups" table is reset to the one group g1 with patients p1001 and p1002; after each
 * case, every activity is closed and the "data" preferences are cleared. The first case lists,
 * edits, reloads and deletes the group. The second case saves a rename through the confirm dialog
 * shown on back. The third adds a member through the picker and the search screen, then opens a
 * member's chat.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.NewGroupTest.contacts;
import static com.solnerio.bjhzy.activity.NewGroupTest.controller;
import static com.solnerio.bjhzy.activity.NewGroupTest.row;
import static com.solnerio.bjhzy.activity.NewGroupTest.start;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The doctor's patient groups: listed, renamed with members changed, deleted. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void setUp() {
        // Logging in first sets up the doctor's session in preferences before any group screen
        // starts.
        AnnouncementTest.logIn(sStore);
        sStore.table("groups").clear();
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("id", "g1");
        // The group is tied to the store's doctor id, so the group list request returns it.
        group.put("doctorid", sStore.doctor.get("doctorId"));
        group.put("groupname", "失眠调理");
        group.put("patients", List.of("p1001", "p1002"));
        sStore.table("groups").add(group);
    }

    @After
    public void tearDown() {
        NewGroupTest.closeAll();
        SPUtils.getInstance("data").clear();
    }

    /** The editor for group g1 (失眠调理) with its first members of the store's contacts. */
    private static Intent editIntent(int members) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGroupActivity.class);
        intent.putExtra("GROUP_TITLE", "失眠调理");
        intent.putExtra("GROUP_ID", "g1");
        intent.putParcelableArrayListExtra("CONTACT_LIST", contacts(sStore));
        intent.putParcelableArrayListExtra("PATIENT_LIST", new ArrayList<>(contacts(sStore).subList(0, members)));
        return intent;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void groupIsListedRenamedAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactGroupActivity.class);
        intent.putParcelableArrayListExtra("CONTACT_LIST", contacts(sStore));
        ActivityController<ContactGroupActivity> list = controller(ContactGroupActivity.class, intent);
        ContactGroupActivity groups = list.get();
        RecyclerView rv = groups.findViewById(R.id.mDataRv);
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 2)); // the group and the footer
        // The name carries the member count, and the description joins the members' names with
        // commas, so p1001 and p1002 become "王小明,李芳".
        assertEquals("失眠调理(2)", text(row(rv, 0), R.id.mItemName));
        assertEquals("王小明,李芳", text(row(rv, 0), R.id.mItemDesc));

        // details: rename, drop a member, and save
        row(rv, 0).performClick();
        EditGroupActivity edit = start(EditGroupActivity.class, shadowOf(groups).getNextStartedActivity());
        EditText name = edit.findViewById(R.id.mNameInput);
        assertEquals("失眠调理", name.getText().toString());
        // The first tap on tv_operate switches into edit mode and enables the name field; the tap
        // at the next use saves.
        edit.findViewById(R.id.tv_operate).performClick();
        assertTrue(name.isEnabled());
        name.setText("睡眠调理");
        RecyclerView members = edit.findViewById(R.id.mDataRv);
        // Row 1 is the second member, 李芳, so one member is left.
        row(members, 1).findViewById(R.id.mItemDelete).performClick();
        assertEquals(1, members.getAdapter().getItemCount());
        edit.findViewById(R.id.tv_operate).performClick();
        // The save is asynchronous and the editor finishes once it succeeds, so the store is
        // checked only after the finish.
        assertTrue(waitFor(edit::isFinishing));
        Map<String, Object> saved = sStore.table("groups").get(0);
        assertEquals("睡眠调理", saved.get("groupname"));
        assertEquals(List.of("p1001"), saved.get("patients"));

        // back on the list, it shows the change; in delete mode a group is deleted after asking
        list.pause().resume();
        assertTrue(waitFor(() -> "睡眠调理(1)".equals(text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.mItemName))));
        // In delete mode the same button reads 完成, and each row shows its delete icon.
        groups.findViewById(R.id.tv_operate).performClick();
        assertEquals("完成", ((TextView) groups.findViewById(R.id.tv_operate)).getText().toString());
        View delete = row(rv, 0).findViewById(R.id.mItemDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        row(rv, 0).findViewById(R.id.mItemDeleteLay).performClick();
        // The group is deleted only after the dialog is confirmed; then the adapter holds just the
        // footer, so its count is 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(waitFor(() -> sStore.table("groups").isEmpty()));
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
    }

    @Test
    public void confirmingSaveOnBackSavesTheRename() throws Exception {
        Intent intent = editIntent(2);
        EditGroupActivity edit = start(EditGroupActivity.class, intent);
        // The rename needs edit mode, and back with unsaved changes shows a dialog whose confirm
        // button saves before finishing.
        edit.findViewById(R.id.tv_operate).performClick();
        ((EditText) edit.findViewById(R.id.mNameInput)).setText("睡眠调理");
        edit.findViewById(R.id.iv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(waitFor(() -> "睡眠调理".equals(sStore.table("groups").get(0).get("groupname"))));
        assertTrue(waitFor(edit::isFinishing));
    }

    @Test
    public void detailsTakeOnlyThePickersListAndOpenTheChat() throws Exception {
        Intent intent = editIntent(1);
        EditGroupActivity edit = start(EditGroupActivity.class, intent);
        RecyclerView members = edit.findViewById(R.id.mDataRv);
        edit.findViewById(R.id.tv_operate).performClick();

        // the search screen hands the whole list back to the picker only
        edit.findViewById(R.id.mAddPatientLay).performClick();
        AddPatientActivity add = start(AddPatientActivity.class, shadowOf(edit).getNextStartedActivity());
        assertEquals("王小明", ((TextView) add.findViewById(R.id.mPatients)).getText().toString());
        // Tapping the input opens the patient search screen, started from the intent that
        // AddPatientActivity queued.
        add.findViewById(R.id.et_input).performClick();
        PatientSearchActivity search = start(PatientSearchActivity.class, shadowOf(add).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.mSearchInput)).setText("李");
        RecyclerView found = search.findViewById(R.id.mDataRv);
        row(found, 0).performClick();
        // After search and back, the editor still shows one member, because the search screen
        // hands its list back to the picker only.
        search.onBackPressed();
        assertEquals(1, members.getAdapter().getItemCount());
        // The picker's finish button passes the members on to the editor, which then shows two.
        add.findViewById(R.id.mFinishBtn).performClick();
        assertEquals(2, members.getAdapter().getItemCount());

        // saved; out of edit mode a member opens the chat
        edit.findViewById(R.id.tv_operate).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals(List.of("p1001", "p1002"), sStore.table("groups").get(0).get("patients"));
        // Starting again with the same intent opens the group outside edit mode, with 王小明 alone at
        // row 0, so the tap opens his chat instead of editing.
        EditGroupActivity again = start(EditGroupActivity.class, intent);
        row(again.findViewById(R.id.mDataRv), 0).performClick();
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p1001", chat.getStringExtra("PATIENT_ID"));
        assertEquals("王小明", chat.getStringExtra("PATIENT_NAME"));
    }
}
