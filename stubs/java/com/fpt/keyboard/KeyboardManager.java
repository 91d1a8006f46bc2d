/* Stand-in for the com.fpt.keyboard library (not served by any registry): a small working replacement, written from this app's callers. */
package com.fpt.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows a BaseKeyboard instead of the soft keyboard for the editors bound to it. The keyboard (with
 * an optional row of search hints above it) is added at the bottom of the editor's window content.
 */
public class KeyboardManager {

    private final Context mContext;
    private final LinearLayout mContainer;
    private final RecyclerView mHintList;
    private final StyledKeyboardView mKeyboardView;
    private final Map<EditText, BaseKeyboard> mKeyboards = new WeakHashMap<>();
    private EditText mEditor;
    private OnSoftKeyboardDisplayListener mDisplayListener;
    private boolean mHasResults;

    public KeyboardManager(Context context) {
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(0xFFD2D5DB);
        mContainer.setClickable(true);
        mContainer.setVisibility(View.GONE);

        mHintList = new RecyclerView(context);
        mHintList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mHintList.setVisibility(View.GONE);
        mContainer.addView(mHintList, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mKeyboardView = new StyledKeyboardView(context);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(new KeyListener());
        mContainer.addView(mKeyboardView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The editor shows this keyboard instead of the soft keyboard while it has focus. */
    public void bindToEditor(final EditText editText, BaseKeyboard keyboard) {
        mKeyboards.put(editText, keyboard);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard(editText);
                } else if (mEditor == editText) {
                    hideKeyboard();
                }
            }
        });
        // A tap on an editor that already has focus shows the keyboard again after it was hidden.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(editText);
            }
        });
        if (editText.hasFocus()) {
            showKeyboard(editText);
        }
    }

    public void hideKeyboard() {
        if (mContainer.getVisibility() != View.VISIBLE) {
            return;
        }
        mContainer.setVisibility(View.GONE);
        if (mDisplayListener != null) {
            mDisplayListener.onDismiss(textOf(mEditor));
        }
    }

    public void setOnSoftKeyboardDisplayListener(OnSoftKeyboardDisplayListener listener) {
        mDisplayListener = listener;
    }

    /** Padding around the hint row and the keys, in dp. */
    public void setPadding(int left, int top, int right, int bottom) {
        mContainer.setPadding(ConvertUtils.dp2Px(mContext, left), ConvertUtils.dp2Px(mContext, top),
                ConvertUtils.dp2Px(mContext, right), ConvertUtils.dp2Px(mContext, bottom));
    }

    /** The adapter of the hint row above the keys; the caller fills it. */
    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mHintList.setAdapter(adapter);
        updateHintList();
    }

    /** The hint row is shown while the last results are not empty (the caller puts them in its adapter). */
    public void setSearchResults(List results) {
        mHasResults = results != null && !results.isEmpty();
        updateHintList();
    }

    private void updateHintList() {
        mHintList.setVisibility(mHasResults && mHintList.getAdapter() != null ? View.VISIBLE : View.GONE);
    }

    private void showKeyboard(EditText editor) {
        BaseKeyboard keyboard = mKeyboards.get(editor);
        if (keyboard == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
        if (!attachTo(editor)) {
            return;
        }
        mEditor = editor;
        mKeyboardView.setKeyboard(keyboard);
        if (mContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        mContainer.setVisibility(View.VISIBLE);
        if (mDisplayListener != null) {
            mDisplayListener.onShow(textOf(editor));
        }
    }

    /** Puts the keyboard at the bottom of the content of the editor's window. */
    private boolean attachTo(EditText editor) {
        View content = editor.getRootView().findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return false;
        }
        if (mContainer.getParent() == content) {
            return true;
        }
        if (mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        ViewGroup.LayoutParams params;
        if (content instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((ViewGroup) content).addView(mContainer, params);
        return true;
    }

    private static String textOf(EditText editor) {
        return editor == null ? "" : editor.getText().toString();
    }

    private class KeyListener implements KeyboardView.OnKeyboardActionListener {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            EditText editor = mEditor;
            if (editor == null) {
                return;
            }
            BaseKeyboard keyboard = mKeyboards.get(editor);
            boolean special = primaryCode == BaseKeyboard.KEYCODE_DONE || primaryCode == BaseKeyboard.KEYCODE_HIDE;
            if (keyboard != null && keyboard.handleSpecialKey(editor, primaryCode)) {
                if (special) {
                    hideKeyboard();
                }
                return;
            }
            if (special) {
                hideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                Editable text = editor.getText();
                int start = Math.max(0, Math.min(editor.getSelectionStart(), editor.getSelectionEnd()));
                int end = Math.max(0, Math.max(editor.getSelectionStart(), editor.getSelectionEnd()));
                if (start != end) {
                    text.delete(start, end);
                } else if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else if (primaryCode > 0) {
                insert(editor, String.valueOf((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
            if (mEditor != null) {
                insert(mEditor, text);
            }
        }

        private void insert(EditText editor, CharSequence value) {
            Editable text = editor.getText();
            int start = Math.max(0, Math.min(editor.getSelectionStart(), editor.getSelectionEnd()));
            int end = Math.max(0, Math.max(editor.getSelectionStart(), editor.getSelectionEnd()));
            text.replace(start, end, value);
        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    }

    /** A KeyboardView that draws the keys itself when the keyboard has a KeyStyle. */
    private static class StyledKeyboardView extends KeyboardView {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Drawable mDefaultBackground = new ColorDrawable(Color.WHITE);

        StyledKeyboardView(Context context) {
            super(context, null);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void onDraw(Canvas canvas) {
            Keyboard keyboard = getKeyboard();
            BaseKeyboard.KeyStyle style = keyboard instanceof BaseKeyboard ? ((BaseKeyboard) keyboard).getKeyStyle() : null;
            if (style == null) {
                super.onDraw(canvas);
                return;
            }
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int gap = 2;
            for (Keyboard.Key key : keyboard.getKeys()) {
                int x = left + key.x;
                int y = top + key.y;
                Drawable background = style.getKeyBackground(key);
                if (background == null) {
                    background = mDefaultBackground;
                }
                background.setState(key.getCurrentDrawableState());
                background.setBounds(x + gap, y + gap, x + key.width - gap, y + key.height - gap);
                background.draw(canvas);

                CharSequence label = style.getKeyLabel(key);
                if (label == null) {
                    label = key.label;
                }
                if (label != null) {
                    Float size = style.getKeyTextSize(key);
                    Integer color = style.getKeyTextColor(key);
                    mPaint.setTextSize(size != null ? size : ConvertUtils.sp2Px(getContext(), 18));
                    mPaint.setColor(color != null ? color : Color.BLACK);
                    float baseline = y + key.height / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
                    canvas.drawText(label.toString(), x + key.width / 2f, baseline, mPaint);
                } else if (key.icon != null) {
                    int w = key.icon.getIntrinsicWidth();
                    int h = key.icon.getIntrinsicHeight();
                    int ix = x + (key.width - w) / 2;
                    int iy = y + (key.height - h) / 2;
                    key.icon.setBounds(ix, iy, ix + w, iy + h);
                    key.icon.draw(canvas);
                }
            }
        }
    }
}
