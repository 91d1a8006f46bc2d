/*
 * An EditText that refuses all touch input by returning false from dispatchTouchEvent.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {
    public MyEditText(Context context) {
        super(context);
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super means the event never reaches the field, so touch
        // cannot focus it, move the cursor or select text, and the parent sees the event as
        // unhandled.
        return false;
    }
}
