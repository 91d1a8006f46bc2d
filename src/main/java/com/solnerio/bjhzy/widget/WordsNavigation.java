/*
 * Vertical index bar that draws 27 labels in equal slices of its height and maps the y position of
 * a touch to one of them. Down and move events highlight the slice under the finger and notify the
 * listener only when the slice changes; up or cancel clears the highlight. mTouchIndex is the
 * state shared by touch handling and drawing.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solnerio.bjhzy.R;

/**
 * A–Z (and #) index bar beside an alphabetical list: touching or dragging over it reports each
 * letter reached to the OnWordsChangeListener.
 */
public class WordsNavigation extends View {

    public interface OnWordsChangeListener {
        void wordsChange(String words);
    }

    private static final String[] WORDS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted label, or -1 while no finger is down.
     */
    private int mTouchIndex = -1;
    private OnWordsChangeListener mListener;

    public WordsNavigation(Context context) {
        this(context, null);
    }

    public WordsNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnWordsChangeListener(OnWordsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mTouchIndex ? R.color.colorPrimary : R.color.color_818181));
            // drawText places text by its baseline, so subtracting half of ascent plus descent
            // centres each glyph vertically in its slice.
            canvas.drawText(WORDS[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // E.g. a 270 px bar gives 10 px slices, so y = 35 maps to index 3, which is D.
                int index = (int) (event.getY() / getHeight() * WORDS.length);
                // Clamps drags above or below the view to A and #.
                index = Math.max(0, Math.min(WORDS.length - 1, index));
                // Repeated move events within one slice report nothing.
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    invalidate();
                    if (mListener != null) {
                        mListener.wordsChange(WORDS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
