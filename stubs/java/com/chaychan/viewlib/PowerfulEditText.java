/* Stand-in for com.chaychan.viewlib.PowerfulEditText (not served by any registry): a small working
 * replacement written from this app's callers - an EditText with a clear icon on the right and
 * text listeners. */
package com.chaychan.viewlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class PowerfulEditText extends AppCompatEditText {

    public interface TextListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    private Drawable mRightIcon;
    private boolean mRightIconVisible;

    public PowerfulEditText(Context context) {
        super(context);
        init();
    }

    /**
     * The attrs reach only the base class; unlike the library's view, this stub reads none of its
     * own XML attributes, such as the function type.
     */
    public PowerfulEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PowerfulEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The icon is fixed to the platform clear drawable and shows only through
        // setRightIconVisible.
        mRightIcon = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        mRightIcon.setBounds(0, 0, size, size);
    }

    public void setRightIconVisible(boolean visible) {
        mRightIconVisible = visible;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mRightIcon : null, drawables[3]);
    }

    public void addTextListener(final TextListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                listener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }

    /** A tap on the visible clear icon empties the text. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRightIconVisible && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - mRightIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
