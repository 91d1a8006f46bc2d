/*
 * An EditText that puts a normal background drawable in place of its own in every constructor and
 * offers setErrorBg to switch to an error drawable. Only the constructors apply the normal
 * drawable, so after setErrorBg the error look stays until a caller sets another background.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.solnerio.bjhzy.R;

public class DialecticalEditText extends AppCompatEditText {
    public DialecticalEditText(Context context) {
        super(context);
        changeBackground();
    }

    public DialecticalEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeBackground();
    }

    public DialecticalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        changeBackground();
    }

    private void changeBackground(){
        setBackgroundResource(R.drawable.bg_edit_dialectical_pressed);
    }

    public void setErrorBg(){
        setBackgroundResource(R.drawable.bg_edit_dialectical_error);
    }
}
