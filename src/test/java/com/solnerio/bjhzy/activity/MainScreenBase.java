/*
 * Shares one server store across the tab tests. Before each test the doctor's fields are copied
 * and the login prefs are written. After each test pending requests are cancelled, the started
 * main screens are destroyed, the fields are put back and both pref files are cleared. openMain
 * records each controller for that teardown, and holdIndex swaps the index route for one that
 * blocks until its latch is released.
 */
package com.solnerio.bjhzy.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The tab tests' common part: logged in as the store's doctor, main screens opened and closed again. */
abstract class MainScreenBase {

    static StandInServer.Store sStore;
    /**
     * A copy of the doctor's fields, put back in logOut so a test's changed values do not reach
     * the next test.
     */
    private final Map<String, Object> mSaved = new HashMap<>();
    /**
     * Every controller openMain built, each destroyed in logOut.
     */
    private final List<ActivityController<MainActivity>> mStarted = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    /** Logged in as the store's doctor, as the login screen leaves it. */
    @Before
    public void logIn() {
        mSaved.putAll(sStore.doctor);
        SPUtils.getInstance("data_cache").clear();
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("SESSION_ID", "session");
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
    }

    @After
    public void logOut() {
        // Pending requests are cancelled before the screens are destroyed.
        FokHttpClient.cancelAllRequest();
        for (ActivityController<MainActivity> c : mStarted) {
            c.pause().stop().destroy();
        }
        sStore.doctor.putAll(mSaved);
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data_cache").clear();
    }

    /** Holds each index answer at the server until the returned latch is counted down. */
    static CountDownLatch holdIndex() {
        CountDownLatch held = new CountDownLatch(1);
        // The held answer is a copy of the doctor taken now, with result 0 and action "0" added.
        Map<String, Object> index = new HashMap<>(sStore.doctor);
        index.put("result", 0);
        index.put("action", "0");
        StandInServer.shared().route("/api/AppHomePage/Index", body -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return index;
        });
        return held;
    }

    MainActivity openMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        mStarted.add(c);
        // Idling the main looper runs the work posted during setup before the activity is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }
}
