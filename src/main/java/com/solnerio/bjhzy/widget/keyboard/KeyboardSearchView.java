/*
 * Builds its own layout in code as a vertical stack. On top is a horizontal RecyclerView of search
 * results, and below it a KeysView that draws whichever BaseKeyboard was set last. setKeyboard
 * converts the keyboard's dp padding to pixels before swapping layouts. Each key press goes
 * through KeyListener, which gives the current keyboard the first chance at the code before
 * mapping it to the IKeyActionCallBack. If no callback is set, codes the keyboard does not consume
 * are dropped.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fpt.keyboard.ConvertUtils;
import com.solnerio.bjhzy.bean.Herbal;

import java.util.List;

/**
 * 键盘搜索视图: 上方一行药材搜索结果, 下方自定义键盘. 按键先交给键盘的 handleSpecialKey(),
 * 其余按键码: 删除(-5) onDelete, 隐藏(-3) onHideKeyboard, 完成(-4) onDone, 其他 onInsert.
 */
public class KeyboardSearchView extends LinearLayout {

    private RecyclerView mResultView;
    private KeysView mKeysView;
    private IKeyActionCallBack mCallBack;

    public KeyboardSearchView(Context context) {
        this(context, null);
    }

    public KeyboardSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFD2D5DB);
        // A clickable view consumes touches in its own onTouchEvent, so taps on the panel
        // background do not fall through to views behind it.
        setClickable(true);
        mResultView = new RecyclerView(context);
        mResultView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Hidden until setSearchResult or setRecyclerViewVisible shows it, so a bare keyboard
        // takes no extra height.
        mResultView.setVisibility(GONE);
        addView(mResultView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mKeysView = new KeysView(context);
        mKeysView.setPreviewEnabled(false);
        mKeysView.setOnKeyboardActionListener(new KeyListener());
        addView(mKeysView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(KeyboardSearchAdapter adapter) {
        mResultView.setAdapter(adapter);
    }

    public void setKeyActionCallBack(IKeyActionCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * 有搜索 (结果或空提示) 时显示结果行, null 时收起
     */
    public void setSearchResult(List<Herbal> result) {
        mResultView.setVisibility(result == null ? GONE : VISIBLE);
        if (result != null) {
            // Scrolling back to the first item keeps a new result list from opening at the scroll
            // offset of the previous one.
            mResultView.scrollToPosition(0);
        }
    }

    public void setRecyclerViewVisible(boolean visible) {
        mResultView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setKeyboard(BaseKeyboard keyboard) {
        BaseKeyboard.Padding padding = keyboard.getPadding();
        // Padding goes on the KeysView itself, and KeysView.onDraw adds it to each key's position
        // when it draws with a style.
        mKeysView.setPadding(ConvertUtils.dp2Px(getContext(), padding.left), ConvertUtils.dp2Px(getContext(), padding.top),
                ConvertUtils.dp2Px(getContext(), padding.right), ConvertUtils.dp2Px(getContext(), padding.bottom));
        mKeysView.setKeyboard(keyboard);
    }

    private class KeyListener implements KeyboardView.OnKeyboardActionListener {

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // The keyboard is read at press time, so after setKeyboard the new keyboard is asked.
            Keyboard keyboard = mKeysView.getKeyboard();
            // Keyboards that are not a BaseKeyboard skip this step and go straight to the code
            // mapping.
            if (keyboard instanceof BaseKeyboard && ((BaseKeyboard) keyboard).handleSpecialKey(primaryCode)) {
                return;
            }
            if (mCallBack == null) {
                return;
            }
            // Codes other than these three negatives that are zero or below produce no call;
            // positive codes go to onInsert.
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                mCallBack.onDelete();
            } else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
                mCallBack.onHideKeyboard();
            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                mCallBack.onDone();
            } else if (primaryCode > 0) {
                mCallBack.onInsert(primaryCode);
            }
        }

        /**
         * Only onKey is acted on; the listener interface requires these methods, and they do
         * nothing here.
         */
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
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

    /**
     * 键盘有 KeyStyle 时按它画按键 (背景、文字大小、颜色、文字), 否则用系统样式
     */
    private static class KeysView extends KeyboardView {

        /**
         * One paint is shared by every label; its size and colour are set again for each key so
         * one key's style never carries over to the next.
         */
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        KeysView(Context context) {
            super(context, null);
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void onDraw(Canvas canvas) {
            Keyboard keyboard = getKeyboard();
            // Stock rendering is used unless the keyboard is a BaseKeyboard with a style; with a
            // style, this method draws every key itself and does not call super.
            BaseKeyboard.KeyStyle style = keyboard instanceof BaseKeyboard ? ((BaseKeyboard) keyboard).getKeyStyle() : null;
            if (style == null) {
                super.onDraw(canvas);
                return;
            }
            for (Keyboard.Key key : keyboard.getKeys()) {
                // Key coordinates are relative to the keyboard, so the view padding set in
                // setKeyboard is added to them.
                int x = getPaddingLeft() + key.x;
                int y = getPaddingTop() + key.y;
                Drawable background = style.getKeyBackound(key);
                if (background != null) {
                    // Applying the key's current drawable state lets a state-list background show
                    // the pressed or checked look.
                    background.setState(key.getCurrentDrawableState());
                    // A 2 px inset on each side leaves a gap between neighbouring keys; a key at x
                    // 0 with width 100 is drawn from 2 to 98.
                    background.setBounds(x + 2, y + 2, x + key.width - 2, y + key.height - 2);
                    background.draw(canvas);
                }
                // A label from the style replaces the XML label; getKeyLabel is called a second
                // time when its result is non-null.
                CharSequence label = style.getKeyLabel(key) != null ? style.getKeyLabel(key) : key.label;
                if (label != null) {
                    Float size = style.getKeyTextSize(key);
                    Integer color = style.getKeyTextColor(key);
                    mPaint.setTextSize(size != null ? size : ConvertUtils.sp2Px(getContext(), 18));
                    mPaint.setColor(color != null ? color : Color.BLACK);
                    // Centres the text vertically: ascent is negative, so subtracting half of
                    // descent plus ascent lowers the baseline. With ascent -40 and descent 10, the
                    // baseline sits 15 px below the key's centre.
                    canvas.drawText(label.toString(), x + key.width / 2f,
                            y + key.height / 2f - (mPaint.descent() + mPaint.ascent()) / 2f, mPaint);
                }
            }
        }
    }
}
