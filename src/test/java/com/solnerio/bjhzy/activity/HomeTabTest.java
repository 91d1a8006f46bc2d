/*
 * Runs MainActivity's Home tab against the server's store. Each test changes the store doctor's
 * fields before openMain, so the index answer reflects them. The tests read the counters, the
 * taboo table held by GlobalApplication and the certification banner. They check that a shortcut
 * either raises AuthWaittingDialog or starts an activity, depending on the cached auth state.
 * Setting pages' switches are followed through to the home card, and EventBus posts and
 * connectivity broadcasts are checked on the badges and network bar. One test holds the index
 * answer until the screen is destroyed.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.dialog.AuthWaittingDialog;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.util.Constants;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;


/** The Home tab of the main screen: doctor and counters from the index, taboo table, shortcuts, banner, pushes, network. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends MainScreenBase {

    /**
     * Reads a TextView by id on any activity, so setting pages and main screens share it.
     */
    private static String text(android.app.Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Gives the class name of the next activity started from main, or null when none was.
     * Robolectric's getNextStartedActivity consumes the intent it returns, so each call looks at a
     * new start.
     */
    private static String next(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsTheIndexCountersAndKeepsTheTabooTable() throws Exception {
        // openNumber and commentNum become the prescriptions and comment counters.
        sStore.doctor.put("openNumber", "12");
        sStore.doctor.put("commentNum", "3");
        MainActivity main = openMain();
        assertEquals("张仲景", text(main, R.id.mDoctorName));
        // The name is checked at once, while the counter is polled until the index answer arrives.
        assertTrue(waitFor(() -> text(main, R.id.mPrescriptions).equals("12")));
        // The patient count is the size of the store's patients table.
        assertEquals(String.valueOf(sStore.table("patients").size()), text(main, R.id.mPatients));
        assertEquals("3", text(main, R.id.mTvComment));
        // the table the prescribing form checks herbs against
        assertTrue(waitFor(() -> GlobalApplication.getInstance().getTaboo() != null));
        // One taboo parameter per row of the store's taboos table.
        assertEquals(sStore.table("taboos").size(), GlobalApplication.getInstance().getTaboo().getParameters().size());
        // a rejected certification (confirm state "4") says so and leads back to the form
        assertTrue(text(main, R.id.tv_goauth).contains("已被驳回"));
        main.findViewById(R.id.btn_goauth).performClick();
        assertEquals(NewAuthDatumActivity.class.getName(), next(main));
    }

    @Test
    public void shortcutsWaitForCertificationSaveTheSettingsAndOpenForTheCertified() throws Exception {
        MainActivity main = openMain();
        // Waiting for the cached auth value under authcachekey1001 makes sure the index has been
        // handled before the shortcut is tried.
        assertTrue(waitFor(() -> "32".equals(SPUtils.getInstance("data_cache").getString("authcachekey1001"))));
        main.findViewById(R.id.mPrescriptionsLay).performClick();
        // Uncertified, the prescriptions shortcut shows AuthWaittingDialog and starts nothing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthWaittingDialog);
        assertNull(next(main));
        // The edit button and the patients shortcut work regardless: one opens
        // AnnouncementActivity and the other checks the contacts tab.
        main.findViewById(R.id.mEditBtn).performClick();
        assertEquals(AnnouncementActivity.class.getName(), next(main));
        main.findViewById(R.id.mPatientsLay).performClick();
        assertEquals(R.id.rb_main_contacts, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());

        // Confirm state 1 is set before a second main screen opens, so its index answer marks the
        // doctor certified.
        sStore.doctor.put("confirmstate", "1");
        MainActivity certified = openMain();
        assertTrue(waitFor(() -> GlobalApplication.getInstance().getDoctor().isAuthSuccess()));
        certified.findViewById(R.id.mPrescriptionsLay).performClick();
        assertEquals(PrescriptionActivity.class.getName(), next(certified));
        // the banner's page opens the colleague invitation
        RecyclerView pages = (RecyclerView) ((ViewGroup) certified.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertTrue(waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null));
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(ColleagueActivity.class.getName(), next(certified));
    }

    @Test
    public void shortcutWaitsForCertificationWhileNoAuthStateIsCached() throws Exception {
        // a confirm state the index maps to no auth code leaves the cache empty
        sStore.doctor.put("confirmstate", "0");
        sStore.doctor.put("openNumber", "7");
        MainActivity main = openMain();
        // Waiting for the counter and the taboo table shows the index was processed, so the empty
        // cache checked next is not merely early.
        assertTrue(waitFor(() -> text(main, R.id.mPrescriptions).equals("7")));
        assertTrue(waitFor(() -> GlobalApplication.getInstance().getTaboo() != null));
        // SPUtils returns "" for a missing key.
        assertEquals("", SPUtils.getInstance("data_cache").getString("authcachekey1001"));
        main.findViewById(R.id.mPrescriptionsLay).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AuthWaittingDialog);
        assertNull(next(main));
    }

    @Test
    public void followUpSwitchedOffAndOnAndItsPriceReachTheHomeCard() throws Exception {
        sStore.doctor.put("confirmstate", "1");
        // the options as the splash keeps them
        SPUtils.getInstance("data").put(Constants.VISIT_COUNT, sStore.config.get("listVisits"));
        SPUtils.getInstance("data").put("INQUIRING_PRICE", sStore.config.get("inquiringPrice"));
        // The settings page is built on its own. Its values arrive by request, so every check on
        // it is polled.
        OnlineSettingActivity page = Robolectric.buildActivity(OnlineSettingActivity.class).setup().get();
        SwitchCompat open = page.findViewById(R.id.sw_again_open);
        // The store's config starts with follow-up on and 3 visits.
        assertTrue(waitFor(() -> text(page, R.id.tv_again_count).equals("3次") && open.isChecked()));
        // Tapping the row toggles the switch. Switching off clears the count and sends -1 as
        // thagainisopen.
        page.findViewById(R.id.ll_again_open).performClick();
        assertTrue(waitFor(() -> !open.isChecked() && text(page, R.id.tv_again_count).isEmpty()));
        assertEquals("-1", sStore.doctor.get("thagainisopen"));
        // A fresh main screen reads the new state through its index and shows it on the card.
        MainActivity closed = openMain();
        assertTrue(waitFor(() -> text(closed, R.id.mSettingState).equals("已关闭在线复诊")));

        page.findViewById(R.id.ll_again_open).performClick();
        // Switching back on resets the count to 1次.
        assertTrue(waitFor(() -> open.isChecked() && text(page, R.id.tv_again_count).equals("1次")));
        page.findViewById(R.id.ll_again_price).performClick();
        // Dragging the price wheel to its last entry and confirming picks 50元, stored as price id
        // p50.
        SettingTest.dragToLast(SettingTest.findInWindows(R.id.mPriceWheel));
        SettingTest.findInWindows(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> text(page, R.id.tv_again_price).equals("50元")));
        assertEquals("1", sStore.doctor.get("thagainisopen"));
        assertEquals("p50", sStore.doctor.get("thagainpriceid"));
        MainActivity opened = openMain();
        assertTrue(waitFor(() -> text(opened, R.id.mSettingState).equals("已开启在线复诊")));
    }

    @Test
    public void greetingSwitchedOffReachesTheHomeCard() throws Exception {
        sStore.doctor.put("confirmstate", "1");
        GreetSettingActivity page = Robolectric.buildActivity(GreetSettingActivity.class).setup().get();
        SwitchCompat open = page.findViewById(R.id.sw_greet_open);
        assertTrue(open.isChecked());
        page.findViewById(R.id.rl_greet_open).performClick();
        assertTrue(waitFor(() -> !open.isChecked()));
        // Switching off stores the integer 0 in openwelcome, while the edit page is handed the
        // switch as the string "0".
        assertEquals(0, sStore.doctor.get("openwelcome"));
        page.findViewById(R.id.ll_greet_edit).performClick();
        assertEquals("0", shadowOf(page).getNextStartedActivity().getStringExtra(EditGreetActivity.EXTRA_GREET_SWITCH));
        MainActivity main = openMain();
        assertTrue(waitFor(() -> text(main, R.id.mGreetState).equals("已关闭")));
    }

    @Test
    public void pushesMarkTheHomeAndALostNetworkShowsItsBar() {
        MainActivity main = openMain();
        // EVENT_UPDATE_HOME lights only the comment dot, and EVENT_UPDATE_VISIT then lights the
        // setting dot.
        EventBus.getDefault().post(Constants.EVENT_UPDATE_HOME);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mHomeCommentRed).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mHomeSettingRed).getVisibility());
        EventBus.getDefault().post(Constants.EVENT_UPDATE_VISIT);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mHomeSettingRed).getVisibility());

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network and broadcasting the change shows the no-network bar. Idling
        // the main looper lets the receiver run before the check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.cv_isNetWork).getVisibility());
        // Putting back the saved network info hides the bar again.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.cv_isNetWork).getVisibility());
    }

    @Test
    public void anIndexAnsweredAfterTheScreenClosedIsStillCached() throws Exception {
        sStore.doctor.put("confirmstate", "1");
        // The index answer is held so it can only arrive after the activity is destroyed.
        CountDownLatch closed = holdIndex();
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // Releasing the latch lets the held answer go out, and the cached auth value "1" shows
            // it was still handled.
            closed.countDown();
            assertTrue(waitFor(() -> "1".equals(SPUtils.getInstance("data_cache").getString("authcachekey1001"))));
        } finally {
            StandInServer.startOnce();
        }
    }
}
