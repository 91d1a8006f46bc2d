/*
 * Robolectric tests of the online-consultation price page, the pause-time page and the about page,
 * each run against the shared StandInServer store. Before each test, the data preferences are
 * cleared and then filled with a session id, the store's doctor as JSON and the store's price
 * options, as the splash screen leaves them. Each test seeds the doctor fields it reads, opens a
 * page, makes a choice through a popup or dialog, and checks both the page text and the store. It
 * then opens a second page to see the value read back. findInWindows and dragToLast are
 * package-visible so other tests can reach views outside the activity and turn wheels.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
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

/** The doctor's settings: consultation price, pause time, and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    /** Logged in as the store's doctor, with the config cached as the splash screen leaves it. */
    @Before
    public void logIn() {
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("SESSION_ID", "session");
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
        SPUtils.getInstance("data").put("INQUIRING_PRICE", sStore.config.get("inquiringPrice"));
    }

    @After
    public void cancelRequests() {
        FokHttpClient.cancelAllRequest();
    }

    /** The view of the given id in any window shown (activities, dialogs, popups). */
    static View findInWindows(int id) {
        // Popups and dialogs have their own root views, which an activity's findViewById cannot
        // reach. Roots are searched in the order getViewRootNames gives, and the first match wins.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Drags a wheel far upwards, to its last row, as a finger would. */
    static void dragToLast(View wheel) {
        // All three events share down time t. The finger goes down at y 100 and moves to y -5000
        // within 50 ms, a 5100-pixel upward fling that carries the wheel past its last row, where
        // it stops.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, -5000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, -5000, 0));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chosenPriceIsSavedAndReadBack() throws Exception {
        // The doctor starts at price option p10, shown as 10元.
        sStore.doctor.put("thaskpriceid", "p10");
        OnlineSettingActivity page = Robolectric.buildActivity(OnlineSettingActivity.class).setup().get();
        assertTrue(waitFor(() -> text(page, R.id.tv_ask_price).equals("10元")));

        page.findViewById(R.id.ll_ask_price).performClick();
        // The wheel's last row is expected to be the p50 option; confirming it updates both the
        // page and the store.
        dragToLast(findInWindows(R.id.mPriceWheel));
        findInWindows(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> text(page, R.id.tv_ask_price).equals("50元")));
        assertEquals("p50", sStore.doctor.get("thaskpriceid"));

        // A fresh page shows 50元, so the saved price is read back rather than kept on the first
        // page.
        OnlineSettingActivity again = Robolectric.buildActivity(OnlineSettingActivity.class).setup().get();
        assertTrue(waitFor(() -> text(again, R.id.tv_ask_price).equals("50元")));
    }

    @Test
    public void priceTheServerNoLongerOffersIsRefused() throws Exception {
        sStore.doctor.put("thaskpriceid", "p10");
        // a cached option list older than the server's
        SPUtils.getInstance("data").put("INQUIRING_PRICE", "[{\"id\":\"p30\",\"itemName\":\"30元\"}]");
        OnlineSettingActivity page = Robolectric.buildActivity(OnlineSettingActivity.class).setup().get();
        assertTrue(waitFor(() -> text(page, R.id.tv_ask_price).equals("10元")));

        page.findViewById(R.id.ll_ask_price).performClick();
        // Confirming without dragging submits the wheel's current row, which the page refuses with
        // a toast; both the label and the store keep p10.
        findInWindows(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "该问诊费用不可选".equals(toastText())));
        assertEquals("10元", text(page, R.id.tv_ask_price));
        assertEquals("p10", sStore.doctor.get("thaskpriceid"));
    }

    @Test
    public void pauseTimeIsSavedAndReadBack() throws Exception {
        // An empty noDisturb shows as unset. autoSendFollow is seeded so the test can check that
        // saving a pause time leaves it unchanged.
        sStore.doctor.put("noDisturb", "");
        sStore.doctor.put("autoSendFollow", "1");
        TTSZActivity page = Robolectric.buildActivity(TTSZActivity.class).setup().get();
        assertTrue(waitFor(() -> text(page, R.id.tv_no_disturb).equals("未设置")));

        page.findViewById(R.id.ll_no_disturb).performClick();
        // The result is not asserted; if no dialog appears, the next line gets null and the test
        // fails there.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // from the default 23:00 to 08:00, the end's minutes moved to :30
        dragToLast(dialog.findViewById(R.id.mPriceWhee4));
        dialog.findViewById(R.id.mBtnConfirm).performClick();
        assertTrue(waitFor(() -> text(page, R.id.tv_no_disturb).equals("23:00-08:30")));
        assertEquals("23:00-08:30", sStore.doctor.get("noDisturb"));
        assertEquals("1", sStore.doctor.get("autoSendFollow"));

        TTSZActivity again = Robolectric.buildActivity(TTSZActivity.class).setup().get();
        assertTrue(waitFor(() -> text(again, R.id.tv_no_disturb).equals("23:00-08:30")));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutActivity page = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The about page shows the version label as soon as it is set up, with no request awaited.
        assertEquals("版本号：V1.0.0", text(page, R.id.tv_version));
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
