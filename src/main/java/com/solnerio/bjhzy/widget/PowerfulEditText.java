/*
 * Extends the library PowerfulEditText so the soft keyboard shows its action key, and adds a
 * setter for the right-side icon.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

public class PowerfulEditText extends com.chaychan.viewlib.PowerfulEditText {
    public PowerfulEditText(Context context) {
        super(context);
    }

    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PowerfulEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Clearing IME_FLAG_NO_ENTER_ACTION after the superclass fills outAttrs lets the input
        // method show the configured action, such as Next or Done, instead of a plain Enter key;
        // nothing changes when no connection is returned.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection != null) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }

    public void setClearVisible(boolean visible) {
        // Delegates to the superclass's setRightIconVisible.
        setRightIconVisible(visible);
    }

}
