/*
 * Drives the Mine tab of MainActivity under Robolectric against the server state in sStore, which
 * each test edits before opening the screen so that the index answer carries those values. A
 * helper opens the main screen, switches to the Mine tab and drains the main looper. Assertions
 * then read views, the queue of started activities, the latest dialog and the SPUtils stores
 * "data" and "data_cache". Results that arrive off the main thread are polled with waitFor, and
 * logout paths are checked by the session clearing and LoginActivity being started.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.AuthSucceedDialog;
import com.solnerio.bjhzy.dialog.AuthWaittingDialog;
import com.solnerio.bjhzy.dialog.DialDialog;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;


/** The Mine tab of the main screen: header and income from the index, entries, service line, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MainScreenBase {

    /** The service line and the server's session, as the start leaves them. */
    @Before
    public void serviceLineAndSession() {
        // The dial test compares the intent's number against sStore.config's serviceTel, so the
        // stored line and the server config must hold the same value.
        SPUtils.getInstance("data").put("SERVICE_TEL", sStore.config.get("serviceTel"));
        // Starts with a non-null session so the logout test can wait for it to become null.
        sStore.sessionId = "session";
    }

    /**
     * Clicking the radio button only posts the tab switch, so the main looper is idled to let the
     * tab attach and send its index request before the caller asserts.
     */
    private MainActivity openMine() {
        MainActivity main = openMain();
        main.findViewById(R.id.rb_main_mine).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Casts without a check, so id must name a TextView in the activity's current layout.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheDoctorAndTodaysIncomeFromTheIndex() throws Exception {
        // Set before openMine so that the first index answer already carries the amount; endsWith
        // lets the view put a label in front of "¥128.50".
        sStore.doctor.put("todayEarnings", "128.50");
        MainActivity main = openMine();
        assertEquals("张仲景", text(main, R.id.mDoctorName));
        assertEquals("主任医师 / 示例中医医院", text(main, R.id.mDoctorDuty));
        assertTrue(waitFor(() -> text(main, R.id.tv_today_income).endsWith("¥128.50")));
        // the index answer is kept as the doctor, its confirm state "4" (rejected) as the cached status "32"
        assertTrue(SPUtils.getInstance("data").getString("DOCTOR_DETAIL").contains("128.50"));
        assertEquals("32", SPUtils.getInstance("data_cache").getString("authcachekey1001"));
    }

    @Test
    public void entriesOpenForCertifiedDoctorsOnlyAndTheFirstPassShowsTheSucceedDialog() throws Exception {
        MainActivity main = openMine();
        // Waits until the first index has cached "32", so that the click below meets an
        // uncertified doctor and not an empty cache.
        assertTrue(waitFor(() -> "32".equals(SPUtils.getInstance("data_cache").getString("authcachekey1001"))));
        main.findViewById(R.id.ll_my_account).performClick();
        // An uncertified doctor gets the waiting dialog, and no activity is started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthWaittingDialog);
        assertNull(shadowOf(main).getNextStartedActivity());

        // certified since the login: the next index shows the succeed dialog once, which leads to the settings
        sStore.doctor.put("confirmstate", "1");
        // A confirmstate of "1" together with BOLAUTH set to true is what brings up the succeed
        // dialog; the assertFalse below shows that the flag is cleared, which keeps the dialog to
        // a single showing.
        SPUtils.getInstance("data_cache").put("BOLAUTH", true);
        MainActivity again = openMine();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AuthSucceedDialog));
        assertFalse(SPUtils.getInstance("data_cache").getBoolean("BOLAUTH"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(OnlineSettingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.tv_my_profile).performClick();
        assertEquals(MyProfileActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceLineAsksForThePhonePermissionThenDials() {
        MainActivity main = openMine();
        main.findViewById(R.id.tv_customer_service).performClick();
        // Without the permission, the first click only requests CALL_PHONE and shows no dial
        // dialog.
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CALL_PHONE));
        assertFalse(ShadowDialog.getLatestDialog() instanceof DialDialog);

        // With the permission granted for the application, the second click skips the request and
        // goes straight to DialDialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.findViewById(R.id.tv_customer_service).performClick();
        Dialog dial = ShadowDialog.getLatestDialog();
        assertTrue(dial instanceof DialDialog);
        dial.findViewById(R.id.tv_confirm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + sStore.config.get("serviceTel"), call.getDataString());
    }

    @Test
    public void logoutEndsTheSessionClearsTheDatabaseAndReturnsToLogin() throws Exception {
        // Stores one patient so that the logout can be seen to empty the table, checked through
        // readAllPatients("1001").
        PatientBean patient = new PatientBean();
        patient.setPatientId("p9");
        patient.setConversationId("p91001");
        DBFlowHelper.updatePatient(patient);
        MainActivity main = openMine();
        main.findViewById(R.id.btn_logout).performClick();
        // The logout request completes off the main thread, so the test polls until sStore shows
        // the session ended before it checks for the new screen.
        assertTrue(waitFor(() -> sStore.sessionId == null));
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtils.getInstance("data").getString("SESSION_ID"));
        assertTrue(DBFlowHelper.readAllPatients("1001").isEmpty());
    }

    @Test
    public void anIndexRefusedAsSignedOutLogsOut() throws Exception {
        // Replacing the cached doctor with one whose doctorId is "9999" is what makes the index
        // come back refused as signed out; the screen then toasts, empties SESSION_ID and returns
        // to login.
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", "{\"doctorId\":\"9999\"}");
        MainActivity main = openMine();
        assertTrue(waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效,请重新登录", toastText());
        assertEquals("", SPUtils.getInstance("data").getString("SESSION_ID"));
    }

    @Test
    public void anIndexAnsweredAfterTheScreenClosedIsStillCached() throws Exception {
        // setup() runs create, start and resume, so the first index has answered and cached "32"
        // before the Mine tab is touched.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitFor(() -> "32".equals(SPUtils.getInstance("data_cache").getString("authcachekey1001"))));
        // the Mine tab's index is held at the server until its screen is gone
        CountDownLatch closed = holdIndex();
        try {
            c.get().findViewById(R.id.rb_main_mine).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            c.pause().stop().destroy();
            // Removing the key first gives the final wait its meaning: "32" can reappear only
            // through the held answer.
            SPUtils.getInstance("data_cache").remove("authcachekey1001");
            closed.countDown();
            assertTrue(waitFor(() -> "32".equals(SPUtils.getInstance("data_cache").getString("authcachekey1001"))));
        } finally {
            // Runs even when an assertion fails, so later tests get the server back through
            // startOnce.
            StandInServer.startOnce();
        }
    }
}
