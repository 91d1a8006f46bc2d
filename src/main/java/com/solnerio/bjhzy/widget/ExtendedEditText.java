/*
 * An EditText that keeps its own list of added TextWatchers so clearTextChangedListeners can
 * remove all of them at once. It also moves the cursor to the selection end, or to the end of the
 * text when not editable and focused.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;

//记录添加的 TextWatcher，便于统一清除
public class ExtendedEditText extends AppCompatEditText {
    /**
     * Created on the first add and set back to null by clearTextChangedListeners.
     */
    private ArrayList<TextWatcher> mListeners = null;

    public ExtendedEditText(Context context) {
        super(context);
    }

    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if(null == mListeners) {
            mListeners = new ArrayList<>();
        }
        // The same watcher added twice is recorded twice, and each remove drops only its first
        // entry.
        mListeners.add(watcher);
        super.addTextChangedListener(watcher);
    }
    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if(null != mListeners) {
            int i = mListeners.indexOf(watcher);
            if(i >= 0) {
                mListeners.remove(i);
            }
        }
        super.removeTextChangedListener(watcher);
    }
    public void clearTextChangedListeners() {
        if(null != mListeners) {
            for(TextWatcher watcher : mListeners) {
                // Calls super directly, because the overridden remove would change mListeners
                // during this loop and break the iteration.
                super.removeTextChangedListener(watcher);
            }
            mListeners.clear();
            mListeners = null;
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // While enabled and focused, any range selection shrinks to its end; otherwise the cursor
        // goes to the end of the text.
        if(isEnabled() && hasFocus() && hasFocusable()) {
            setSelection(selEnd);
        } else {
            setSelection(getText().length());
        }
    }
}
