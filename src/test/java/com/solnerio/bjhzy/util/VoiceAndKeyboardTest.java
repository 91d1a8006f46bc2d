/*
 * Exercises the voice-recording overlay, the recorder and the herb keyboards under Robolectric.
 * The dialog test walks DialogManager through its states and reads the texts and image resources
 * on the dialog it shows. The recorder test checks that startRecord creates an empty .mp3 under
 * Constants.AUDIO_DIR and that cancel clears the path. The keyboard tests check
 * KeyBoardBus.containCap and drive a NumberKeyboardBus. To do that, they find its KeyboardView in
 * the activity's view tree and send touch events at the key centres.
 */
package com.solnerio.bjhzy.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.util.keyboard.KeyBoardBus;
import com.solnerio.bjhzy.util.keyboard.NumberKeyboardBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;

/** The voice-recording overlay and recorder, and the herb keyboards. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAndKeyboardTest {
    @Test
    public void recordingDialogShowsCancelThenTooShortAndDismisses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DialogManager manager = new DialogManager(activity);
        manager.showRecordingDialog();
        // getLatestDialog returns the dialog most recently shown, which here is the one
        // showRecordingDialog opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.mDialogText), time = dialog.findViewById(R.id.mDialogTime);
        ImageView image = dialog.findViewById(R.id.mDialogImg);
        assertEquals(activity.getString(R.string.im_item_voice_cancel), text.getText().toString());
        manager.wantToCancel();
        assertEquals(activity.getString(R.string.im_item_voice_cancel2), text.getText().toString());
        // getCreatedFromResId tells which mipmap the image was loaded from, so each state's icon
        // can be compared.
        assertEquals(R.mipmap.icon_message_voice_cancel, shadowOf(image.getDrawable()).getCreatedFromResId());
        manager.tooShort();
        assertEquals(activity.getString(R.string.im_item_voice_time_short), text.getText().toString());
        assertEquals(R.mipmap.icon_message_voice_short, shadowOf(image.getDrawable()).getCreatedFromResId());
        // The max alert puts the number into the time text and hides the image.
        manager.showMaxAlert(7);
        assertEquals("7", time.getText().toString());
        assertEquals(View.GONE, image.getVisibility());
        manager.dismissDialog();
        assertFalse(dialog.isShowing());
        // Dismissing resets the views to image shown and time hidden, so the next recording starts
        // from the first state.
        assertTrue(image.getVisibility() == View.VISIBLE && time.getVisibility() == View.GONE);
    }

    @Test
    public void startRecordMakesAnEmptyMp3AndCancelForgetsIt() {
        final boolean[] started = {false};
        // The recorder is a shared instance, so its listener and current path stay set after this
        // test unless cancel clears them.
        AudioManager audio = AudioManager.getInstance();
        audio.setListener(new AudioManager.IAudioStateListener() {
            public void onRecordStart() { started[0] = true; }
            public void onRecordTime(int seconds) { }
            public void onMaxDurationReached() { }
        });
        audio.startRecord();
        String path = audio.getCurrentFilePath();
        assertTrue(started[0] && path.startsWith(Constants.AUDIO_DIR) && path.endsWith(".mp3"));
        // Right after startRecord the file already exists, with length 0.
        assertTrue(new File(path).isFile() && new File(path).length() == 0);
        audio.cancel();
        assertNull(audio.getCurrentFilePath());
    }

    @Test
    public void containCapFindsLetterCloseOpenSlash() {
        // Only the input with a letter, ")", "(" and "/" in that order gives true; a missing
        // slash, or "(" before ")", gives false.
        assertTrue(KeyBoardBus.containCap("当归A)(/"));
        assertFalse(KeyBoardBus.containCap("当归"));
        assertFalse(KeyBoardBus.containCap("A)(") || KeyBoardBus.containCap("A()/"));
    }

    @Test
    public void numberKeyboardTypesWeightAndDoneReportsDismiss() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText weight = new EditText(activity);
        activity.setContentView(weight);
        final int[] dismissed = {0};
        NumberKeyboardBus bus = new NumberKeyboardBus(activity);
        bus.setOnDataChangeListener(new NumberKeyboardBus.OnKeyboardDataListener() {
            public void dismiss123() { dismissed[0]++; }
            public void onNumberKeyboardDismiss() { }
        });
        // Binding ties the keyboard to the field's focus, so requestFocus then brings the
        // KeyboardView into the content tree.
        bus.bindNumberEditText(weight);
        weight.requestFocus();
        KeyboardView keys = findKeyboard(activity.findViewById(android.R.id.content));
        // Digit and dot keys carry their character codes, so typing '1', '2', '.', '5' builds
        // "12.5".
        for (int code : new int[] {'1', '2', '.', '5'}) tap(keys, code);
        assertEquals("12.5", weight.getText().toString());
        // The done key's code comes from R.integer.action_done, and pressing it calls dismiss123
        // once.
        tap(keys, activity.getResources().getInteger(R.integer.action_done));
        assertEquals(1, dismissed[0]);
    }

    /**
     * Presses every key whose first code matches with a down and an up event 50 ms apart at the
     * key's centre. Padding is added because key coordinates are relative to the padded area, e.g.
     * x = paddingLeft + key.x + width / 2.
     */
    private static void tap(KeyboardView view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Searches depth first and returns the first KeyboardView found, or null if there is none.
     */
    private static KeyboardView findKeyboard(View view) {
        KeyboardView found = view instanceof KeyboardView ? (KeyboardView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findKeyboard(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }
}
