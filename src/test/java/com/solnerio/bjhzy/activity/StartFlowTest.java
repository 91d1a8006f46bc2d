/*
 * Drives the app's start-up screens under Robolectric against the store of StandInServer's shared
 * instance. Each test builds an activity, clicks its views, then checks the next started intent,
 * the latest dialog or toast, or the stored preferences. waitFor runs the main looper and polls,
 * because server replies arrive on other threads; nextActivity builds on it to turn the next
 * started intent into a class. The "data" and "data_cache" stores are wiped before each test and
 * pending HTTP requests are cancelled after it. Tests that raise serverVersion set it back to
 * "1.0.0" in a finally block, because the store is static and shared.
 */
package com.solnerio.bjhzy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.dialog.AuthWaittingDialog;
import com.solnerio.bjhzy.dialog.NoNetDialog;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The start: splash, first-run notice, update check, guide, login and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /**
     * One store for the whole class, so a test that edits a field must put the old value back.
     */
    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        // Read only after the server has been started, and kept for every test in the class.
        sStore = StandInServer.shared().store();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds). It returns false on timeout instead
     * of throwing, so callers wrap it in assertTrue when the wait must succeed.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Runs queued main-thread tasks, such as response callbacks, before each check;
            // without this the condition could never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The text of the latest toast, whether shown with a plain or a custom view. */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // getTextOfLatestToast gives null for a toast built with setView, so the text is read from
        // the view instead: the view itself if it is a TextView, else the platform message id,
        // else the app's own id.
        if (text == null && toast.getView() != null) {
            TextView view = toast.getView() instanceof TextView ? (TextView) toast.getView()
                    : toast.getView().findViewById(android.R.id.message);
            if (view == null) {
                // util/ToastUtil's own layout
                view = toast.getView().findViewById(R.id.mTvToast);
            }
            text = view == null ? null : view.getText().toString();
        }
        return text;
    }

    @Before
    public void clearStore() {
        // These stores hold the first-install flag, phone, session and cached config that one test
        // writes and the next would otherwise read.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data_cache").clear();
    }

    @After
    public void cancelRequests() {
        // Keeps calls still running from one test from answering into the next test's activities.
        FokHttpClient.cancelAllRequest();
    }

    /**
     * Ignores waitFor's result and pops the intent. A second call therefore sees the following
     * start, and null means nothing was started within the wait.
     */
    private static Class<?> nextActivity(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component naming an unknown class fails the test instead of yielding null.
            throw new AssertionError(e);
        }
    }

    /**
     * Writes the same flag that the notice's confirm button writes (asserted in the first test),
     * as if the notice had been accepted earlier.
     */
    private static void acceptNotice() {
        RuntimeEnvironment.getApplication().getSharedPreferences("hjtSharePreferences", 0).edit()
                .putBoolean("firstInitUmeng", true).commit();
    }

    @Test
    public void firstStartShowsNoticeThenGuideThenLogin() throws Exception {
        // With the flag unset, setup() alone puts the notice on screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.tv_confirm).performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("hjtSharePreferences", 0)
                .getBoolean("firstInitUmeng", false));
        assertEquals(GuideActivity.class, nextActivity(splash));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_guide_start).performClick();
        assertEquals(LoginActivity.class, nextActivity(guide));
        // The guide button stores FIRST_INSTALL as false; the default of true makes a missing key
        // fail this check.
        assertTrue(!SPUtils.getInstance("data").getBoolean("FIRST_INSTALL", true));
    }

    @Test
    public void startWithStoredSessionReachesMain() throws Exception {
        acceptNotice();
        // First install already done, plus a stored phone and session: splash skips both guide and
        // login.
        SPUtils.getInstance("data").put("FIRST_INSTALL", false);
        SPUtils.getInstance("data").put("PHONE_NUMBER", sStore.doctorPhone);
        SPUtils.getInstance("data").put("SESSION_ID", "stored-session");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, nextActivity(splash));
        // the config was fetched on the way and cached for later screens
        assertEquals(sStore.config.get("serviceTel"), SPUtils.getInstance("data").getString("SERVICE_TEL"));
    }

    @Test
    public void mainSwitchesToPatientsAndShowsItsDialogs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_main);
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());
        // Switches the tab group from home to contacts.
        main.setCurrentPage();
        assertEquals(R.id.rb_main_contacts, tabs.getCheckedRadioButtonId());
        main.showAuthWaitingDialog();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthWaittingDialog);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next MainActivity shows the no-network dialog during setup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoNetDialog);
    }

    @Test
    public void newerServerVersionShowsUpdateDialog() throws Exception {
        acceptNotice();
        // Any version above the "1.0.0" default makes the version check offer an update.
        sStore.serverVersion = "9.0.0";
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The version check answers asynchronously, so the dialog is awaited instead of read
            // right after setup.
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialog update = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) update.findViewById(R.id.tv_update_version)).getText().toString().contains("9.0.0"));
            // "later" goes on to the next screen
            update.findViewById(R.id.tv_cancel).performClick();
            assertEquals(GuideActivity.class, nextActivity(splash));
        } finally {
            // Restored even when an assertion fails, so later tests see no update.
            sStore.serverVersion = "1.0.0";
        }
    }

    @Test
    public void updateWithNoMarketAppGoesOnAsLater() throws Exception {
        acceptNotice();
        sStore.serverVersion = "9.0.0";
        try {
            // nothing here handles market:// links
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            assertEquals(GuideActivity.class, nextActivity(splash));
        } finally {
            sStore.serverVersion = "1.0.0";
        }
    }

    @Test
    public void loginWithIssuedCodeReachesMainAndStoresDoctor() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(sStore.doctorPhone);
        // Asks the server for a code; the store records each issued code in codes, keyed by phone.
        login.findViewById(R.id.tv_login_verify).performClick();
        assertTrue(waitFor(() -> sStore.codes.containsKey(sStore.doctorPhone)));
        ((EditText) login.findViewById(R.id.et_login_code)).setText(sStore.codes.get(sStore.doctorPhone));
        ((CheckBox) login.findViewById(R.id.ck_private)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();

        assertEquals(MainActivity.class, nextActivity(login));
        // The store's doctor for doctorPhone has id "1001"; the login reply is kept on
        // GlobalApplication.
        assertEquals("1001", GlobalApplication.getInstance().getDoctor().getDoctorId());
        assertEquals(sStore.sessionId, GlobalApplication.getInstance().getSessionId());
    }

    @Test
    public void loginRefusesWrongCodeAndEmptyPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_login_phone);
        ((EditText) login.findViewById(R.id.et_login_code)).setText("000000");
        ((CheckBox) login.findViewById(R.id.ck_private)).setChecked(true);

        // The empty phone is refused first, before the code is checked.
        phone.setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(() -> login.getString(R.string.login_phone_error).equals(toastText())));

        phone.setText(sStore.doctorPhone);
        login.findViewById(R.id.btn_login).performClick();
        // A well-formed but wrong code is refused: no screen starts and the session stays the
        // empty string.
        assertTrue(waitFor(() -> "验证码错误".equals(toastText())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", GlobalApplication.getInstance().getSessionId());
    }
}
