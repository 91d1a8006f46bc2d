package com.solnerio.bjhzy.util.keyboard;

import android.content.Context;
import android.widget.EditText;

import com.fpt.keyboard.BaseKeyboard;
import com.fpt.keyboard.OnSpecialKeyClickListener;

/**
 * Number keyboard for herb weights. The done key (BaseKeyboard.KEYCODE_DONE) and the hide key
 * (BaseKeyboard.KEYCODE_HIDE) go to the special-key listener; the '.' key inserts only while dot
 * input is enabled.
 */
public class NumberKeyboard extends BaseKeyboard {

    /**
     * False by default, so '.' is swallowed until setEnableDotInput(true) is called.
     */
    private boolean mEnableDotInput;
    private OnSpecialKeyClickListener mSpecialKeyListener;

    public NumberKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setEnableDotInput(boolean enable) {
        mEnableDotInput = enable;
    }

    public void setOnSpecialKeyClickListener(OnSpecialKeyClickListener listener) {
        mSpecialKeyListener = listener;
    }

    /**
     * Done and hide are always consumed. Otherwise the result is true only for '.' while dots are
     * off, and all other keys return false.
     */
    @Override
    public boolean handleSpecialKey(EditText editor, int primaryCode) {
        if (primaryCode == KEYCODE_DONE) {
            // With no listener, done and hide still do nothing to the text.
            if (mSpecialKeyListener != null) {
                mSpecialKeyListener.onDoneKeyClick(editor.getText());
            }
            return true;
        }
        if (primaryCode == KEYCODE_HIDE) {
            if (mSpecialKeyListener != null) {
                mSpecialKeyListener.onHideKeyClick(editor.getText());
            }
            return true;
        }
        // A swallowed '.' inserts nothing.
        return primaryCode == '.' && !mEnableDotInput;
    }
}
