/* Stand-in for the com.fpt.keyboard library (not served by any registry): a small working replacement, written from this app's callers. */
package com.fpt.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;

/**
 * A keyboard from an XML layout, with an optional per-key style. Key codes: KEYCODE_DONE (-4) and
 * KEYCODE_HIDE (-3) are the special keys, Keyboard.KEYCODE_DELETE (-5) deletes, any other code is
 * inserted as that character.
 */
public class BaseKeyboard extends Keyboard {

    public static final int KEYCODE_DONE = Keyboard.KEYCODE_DONE;
    public static final int KEYCODE_HIDE = Keyboard.KEYCODE_CANCEL;

    private KeyStyle mKeyStyle;

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setKeyStyle(KeyStyle keyStyle) {
        mKeyStyle = keyStyle;
    }

    public KeyStyle getKeyStyle() {
        return mKeyStyle;
    }

    /**
     * Called by KeyboardManager before the default handling of a key; returns true when the key
     * was handled here (then nothing is inserted).
     */
    public boolean handleSpecialKey(EditText editor, int primaryCode) {
        return false;
    }

    /** How each key is drawn; a null answer keeps the default. */
    public interface KeyStyle {

        Drawable getKeyBackground(Keyboard.Key key);

        Float getKeyTextSize(Keyboard.Key key);

        Integer getKeyTextColor(Keyboard.Key key);

        CharSequence getKeyLabel(Keyboard.Key key);
    }
}
