/*
 * Runs the app as a walk-through under Robolectric. It starts the StandInServer once and builds
 * the activity that the package manager names as the launcher. Then, for up to six steps, it runs
 * the main looper, prints the current screen and any dialog that is showing, and moves on. A
 * showing dialog is answered through its tv_confirm view. Otherwise the walk builds the next
 * started activity, or the one reached by clicking btn_guide_start. It stops when a dialog has no
 * confirm view or no next activity appears.
 */
package com.solnerio.bjhzy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnerio.bjhzy.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): does the host's part. Starts the stand-in server, points the app at it,
 * launches the manifest's launcher activity and prints each screen reached and its visible text.
 * Not part of the default test run (see the surefire excludes in pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandInServer.startOnce());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // The cap of six passes keeps screens that lead back to each other from looping forever;
        // the loop also stops if no activity was built.
        for (int step = 0; step < 6 && activity != null; step++) {
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may already be dismissed, so it is treated as current only while
            // isShowing is true.
            print(activity, dialog != null && dialog.isShowing() ? dialog : null);
            if (dialog != null && dialog.isShowing()) {
                View confirm = dialog.findViewById(R.id.tv_confirm);
                if (confirm == null) {
                    break;
                }
                confirm.performClick();
                // Staying on the same activity lets the next pass see whatever the confirm click
                // caused, whether a new dialog or a new screen.
                continue;
            }
            // An activity the screen already started on its own wins; the guide button is clicked
            // only when nothing was started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            View start = activity.findViewById(R.id.btn_guide_start);
            if (next == null && start != null) {
                start.performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Runs 30 rounds of 100 ms real sleep followed by 200 ms of main-looper idling. That gives
     * about 3 s for work on other threads and 6 s of posted main-thread work to run.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    static void print(Activity activity, Dialog dialog) {
        System.out.println("== screen: " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("   " + texts);
        if (dialog != null) {
            texts.clear();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("== dialog: " + texts);
        }
    }

    /**
     * Walks depth-first and skips any view that is not visible, along with all its children. A
     * TextView adds its text, or its hint in parentheses when the text is empty, so an empty field
     * with hint Phone adds (Phone).
     */
    static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
