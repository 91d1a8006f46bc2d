/*
 * Shows the give-count dialog in a plain Activity, with a listener that copies the confirmed
 * string into a field. One test moves the wheel to its third entry and confirms, then expects
 * "10次" to reach the listener and the dialog to close. The other test cancels, then expects the
 * listener to receive nothing and the dialog to close.
 */
package com.solnerio.bjhzy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.aigestudio.wheelpicker.WheelPicker;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Giving free questions: the count picked on the wheel is what the chat gives. */
@RunWith(RobolectricTestRunner.class)
public class PrescribeGiveCountDialogTest {

    /**
     * Only onConfirm writes this field, and JUnit builds a fresh test object for each test, so the
     * cancel test can expect null.
     */
    private String mChosen;

    private PrescribeGiveCountDialog show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrescribeGiveCountDialog dialog = PrescribeGiveCountDialog.newInstance();
        dialog.setDialogListener(new OnPhoneDialogClickListener<String>() {
            @Override
            public void onConfirm(String count) {
                mChosen = count;
            }

            @Override
            public void onSkipStep() {
            }

            @Override
            public void onCancel() {
            }
        }, false);
        // The fragment transaction is run at once and the main looper idled so that getView() is
        // non-null and laid out before the tests reach into it.
        dialog.showDialog(activity.getFragmentManager());
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void confirmGivesThePickedCount() {
        PrescribeGiveCountDialog dialog = show();
        ((WheelPicker) dialog.getView().findViewById(R.id.mPriceWheel)).setSelectedItemPosition(2);
        // Position 2 is the third wheel entry, whose text the confirm test expects to be handed
        // over unchanged as "10次".
        dialog.getView().findViewById(R.id.mBtnConfirm).performClick();
        assertEquals("10次", mChosen);
        assertNull(dialog.getDialog());
    }

    @Test
    public void cancelGivesNothing() {
        PrescribeGiveCountDialog dialog = show();
        dialog.getView().findViewById(R.id.mBtnCancal).performClick();
        assertNull(mChosen);
        assertNull(dialog.getDialog());
    }
}
