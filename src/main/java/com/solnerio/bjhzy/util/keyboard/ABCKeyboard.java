/*
 * Sends the done and hide keys of a letter keyboard to an optional listener along with the
 * editor's current text, and reports every other key as unhandled.
 */
package com.solnerio.bjhzy.util.keyboard;

import android.content.Context;
import android.widget.EditText;

import com.fpt.keyboard.BaseKeyboard;
import com.fpt.keyboard.OnSpecialKeyClickListener;

/**
 * Letter keyboard for the herb search. The done key (BaseKeyboard.KEYCODE_DONE) and the hide key
 * (BaseKeyboard.KEYCODE_HIDE) go to the special-key listener.
 */
public class ABCKeyboard extends BaseKeyboard {

    private OnSpecialKeyClickListener mSpecialKeyListener;

    public ABCKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setOnSpecialKeyClickListener(OnSpecialKeyClickListener listener) {
        mSpecialKeyListener = listener;
    }

    @Override
    public boolean handleSpecialKey(EditText editor, int primaryCode) {
        if (primaryCode == KEYCODE_DONE) {
            if (mSpecialKeyListener != null) {
                mSpecialKeyListener.onDoneKeyClick(editor.getText());
            }
            // Returns true whether or not a listener is set.
            return true;
        }
        if (primaryCode == KEYCODE_HIDE) {
            if (mSpecialKeyListener != null) {
                mSpecialKeyListener.onHideKeyClick(editor.getText());
            }
            return true;
        }
        // Letters and all other codes return false and are not handled here.
        return false;
    }
}
