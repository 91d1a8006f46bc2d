/* Stand-in for com.aigestudio.wheelpicker.WheelPicker 1.1.3 (not served by any registry): a small
 * working replacement written from this app's callers - a vertical wheel of text rows; dragging it
 * moves the rows and, when let go, selects the row nearest the middle and tells the listener. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    /** Rows shown at once; the middle one is the selected one. */
    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mRowHeight;
    private List<?> mData = new ArrayList<>();
    private int mSelected;
    private float mDownY;
    private float mOffset;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text size is fixed at 18sp here and attrs only reach View, whereas the library's picker
        // reads its own XML attributes such as item text size and visible item count.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mRowHeight = (int) (mPaint.getTextSize() * 2);
    }

    /** Shows the given rows (their toString()), keeping the selected position where it still fits. */
    public void setData(List data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        requestLayout();
        invalidate();
    }

    /** Selects a row without telling the listener. */
    public void setSelectedItemPosition(int position) {
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mRowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mData.size(); i++) {
            float y = middle + (i - mSelected) * mRowHeight + mOffset;
            if (y < -mRowHeight || y > getHeight() + mRowHeight) {
                continue;
            }
            mPaint.setColor(i == mSelected && mOffset == 0 ? Color.parseColor("#141414") : Color.parseColor("#C1C1C1"));
            canvas.drawText(String.valueOf(mData.get(i)), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = event.getY() - mDownY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release this wheel jumps straight to the nearest row, with no fling or
                // settling animation; the library's picker tracks the release velocity and scrolls
                // with a Scroller before it reports the selection.
                int target = mSelected - Math.round(mOffset / mRowHeight);
                mOffset = 0;
                if (!mData.isEmpty()) {
                    mSelected = Math.max(0, Math.min(target, mData.size() - 1));
                    if (mListener != null) {
                        mListener.onItemSelected(this, mData.get(mSelected), mSelected);
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
