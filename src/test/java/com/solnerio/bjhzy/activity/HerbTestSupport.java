package com.solnerio.bjhzy.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the template and herb-editing tests: log in, wait for answers, type on the herb keyboard. */
final class HerbTestSupport {

    /**
     * Every activity start() opens stays here until close() destroys it and clears the list, so
     * close() has to run after each test.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private HerbTestSupport() {
    }

    /** Starts the activity with the intent its caller builds; close() destroys it again. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist when the caller gets it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Destroys the started activities, so that they leave the event bus, and logs out (utilcode keeps SP across tests). */
    static void close() {
        // Requests are cancelled before the activities go, so no answer from this test is
        // delivered after they are destroyed or into the next test.
        FokHttpClient.cancelAllRequest();
        for (ActivityController<?> controller : STARTED) {
            // The lifecycle order runs back down from resumed. A controller destroyed twice would
            // be out of order, hence the clear below.
            controller.pause().stop().destroy();
        }
        STARTED.clear();
        // The logged-in doctor and session live in "data", and the app's cached states live in
        // "data_cache". Both must be empty for the next test.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data_cache").clear();
    }

    /** Clicks the first view that listens for clicks at or above the shown text under root. */
    static void clickText(View root, String text) {
        View view = textView(root, text);
        assertTrue("no " + text, view != null);
        // Climbs from the text to the nearest ancestor with a click listener, such as the row
        // layout around a label.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted, such as dialogs or fragment changes, before the caller looks
        // at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's store as it is: calling startOnce again would seed it afresh mid-test. */
    static StandInServer.Store store() {
        // startOnce runs only when no server is up, so changes a test made to the store survive.
        if (StandInServer.shared() == null) {
            StandInServer.startOnce();
        }
        return StandInServer.shared().store();
    }

    /** Seeds the store afresh, clears the app's stored values and logs the store's doctor in. */
    static void login() {
        StandInServer.startOnce();
        // Cleared before writing, so nothing from another test's login remains next to the new
        // doctor.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data_cache").clear();
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(store().doctor));
        SPUtils.getInstance("data").put("SESSION_ID", "test-session");
    }

    /**
     * Polls up to 100 rounds. Each round advances the paused main looper by 60 ms, then sleeps 30
     * ms of real time. In the worst case that is 6 s of looper time and at least 3 s of wall time.
     * On timeout it returns false rather than failing.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // The condition is checked only after the first advance, so even a condition that
            // already holds costs one round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            if (condition.getAsBoolean()) {
                return true;
            }
            // The real sleep lets background threads, such as HTTP answers, progress. Idling the
            // looper alone would not wait for them.
            Thread.sleep(30);
        }
        return false;
    }

    /**
     * Same polling as waitFor, but fails the test with "timed out".
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", waitFor(condition));
    }

    /** The next activity the given one started (waiting for it). */
    static Intent next(Activity activity) throws InterruptedException {
        // Peeking leaves the intent queued. getNextStartedActivity then removes it, so a later
        // call sees the following start.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the keys of the herb keyboard inside the given keyboard view: letters, digits, '.'. */
    static void type(View keyboardSearchView, String keys) {
        // Each char is used as the key code itself, e.g. '1' is 49, so the keyboard's keys must
        // carry the character values as codes.
        for (char c : keys.toCharArray()) {
            tap(keyboardSearchView, c);
        }
    }

    static void tap(View keyboardSearchView, int code) {
        // Takes the first KeyboardView in depth-first order. It fails with an index error when
        // there is none.
        KeyboardView view = all(keyboardSearchView, KeyboardView.class).get(0);
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // Key coordinates are relative to the keyboard, without the view's padding. E.g.
                // padding 8, key.x 100, width 60 gives x = 138, the key's centre.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up follows 50 ms after the down at the same point, so the pair is a short
                // tap.
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no key " + (char) code);
    }

    /** Types the pinyin initials, waits for the herb among the search results and taps it. */
    static void pickHerb(View keyboardSearchView, String initials, String name) throws InterruptedException {
        type(keyboardSearchView, initials);
        // Search results come from the server, so the name appears only later.
        await(() -> textView(keyboardSearchView, name) != null);
        View item = textView(keyboardSearchView, name);
        ((View) item.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView with exactly this text under root, or null. */
    static TextView textView(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            // Only shown views with exactly equal text count. Hidden copies and partial matches
            // are skipped.
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first: the root comes first if it matches, then the children in order.
     * textView returns the first match in this order.
     */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The text of the latest toast: plain, the app's own toast view (ToastUtil), or utilcode's. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Without a custom view the toast is plain text, which ShadowToast reads directly.
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView own = toast.getView().findViewById(R.id.mTvToast);
        // A custom view without mTvToast is taken to be utilcode's toast.
        return own != null ? own.getText().toString() : StartFlowTest.toastText();
    }

    static View keyboardOf(Activity activity) {
        return activity.findViewById(R.id.ksv_medication_keyboard);
    }

    /** Clicks the view with this text in the latest dialog's window. */
    static void clickInDialog(Dialog dialog, String text) {
        // A dialog has its own window, so the search starts at its decor view rather than the
        // activity's.
        TextView view = textView(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
