/*
 * Letter keyboard loaded from the given XML layout; it reports a fixed padding and returns false
 * for every special key code.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.content.Context;

public class ABCKeyboard extends BaseKeyboard {

    public ABCKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    public Padding getPadding() {
        return new Padding(10,0,10,0);
    }

    @Override
    public boolean handleSpecialKey(int i) {
        return false;
    }


}
