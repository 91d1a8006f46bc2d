/* Replacement of MPAndroidChart (com.github.mikephil.charting; no registry serves it): a plain line chart
 * written from this app's callers, with only the members they use. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A line chart: the left axis' labels and grid, the x axis' labels under it, each data set as a
 * line (filled below when asked), and on touch the marker at the nearest value. Zooming and
 * dragging are not done: their switches are kept only.
 */
public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    /**
     * This right axis is kept for its setters but never drawn, unlike MPAndroidChart, which shows
     * a right axis unless it is disabled.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private LineData mData;
    private Description mDescription = new Description();
    private IMarker mMarker;
    private Entry mHighlighted;
    private String mNoDataText = "No chart data available.";
    private boolean mDrawBorders = false;
    private float mBorderWidth = 1f;
    private int mBorderColor = Color.BLACK;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoom = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    // the drawn area and the value range it shows, set by onDraw
    private float mLeft, mTop, mRight, mBottom, mXMin, mXMax, mYMin, mYMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public LineData getData() {
        return mData;
    }

    /** Shows the given data; a touched value of the data before is forgotten. */
    public void setData(LineData data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
        }
        invalidate();
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    /** The widest x range shown at once, from the lowest x on. */
    public void setVisibleXRangeMaximum(float range) {
        // Unlike MPAndroidChart, where the chart can then be dragged along the rest of the data,
        // only the first range from the lowest x is ever shown here.
        mVisibleXRangeMaximum = range;
        invalidate();
    }

    private boolean hasData() {
        return mData != null && mData.getEntryCount() > 0;
    }

    /** Works out the drawn area and value range from the data, the axes and the view's size. */
    private void computeFrame() {
        mXMin = mData.getXMin();
        mXMax = Math.min(mData.getXMax(), mXMin + mVisibleXRangeMaximum);
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1;
        }
        // No room is left above the highest value, unlike MPAndroidChart's YAxis, which by default
        // adds 10% of the range on top as well as below.
        mYMax = mData.getYMax();
        Float min = mAxisLeft.getAxisMinimum();
        mYMin = min != null ? min : mData.getYMin() - (mData.getYMax() - mData.getYMin()) * mAxisLeft.getSpaceBottom() / 100f;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1;
        }
        mPaint.setTextSize(10 * mDensity);
        float labelWidth = 0;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            labelWidth = Math.max(mPaint.measureText(mAxisLeft.getFormattedLabel(mYMax)),
                    mPaint.measureText(mAxisLeft.getFormattedLabel(mYMin))) + 4 * mDensity;
        }
        mLeft = getPaddingLeft() + labelWidth + 4 * mDensity;
        mRight = getWidth() - getPaddingRight() - 8 * mDensity;
        mTop = getPaddingTop() + 8 * mDensity;
        mBottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? 16 * mDensity : 4 * mDensity);
    }

    private float px(float x) {
        return mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft);
    }

    private float py(float y) {
        return mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(12 * mDensity);
        if (!hasData()) {
            if (mNoDataText != null) {
                mPaint.setColor(Color.rgb(247, 189, 51));
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            }
            return;
        }
        computeFrame();
        drawYAxis(canvas);
        drawXAxis(canvas);
        for (LineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth * mDensity);
            mPaint.setColor(mBorderColor);
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        drawTexts(canvas);
        if (mHighlighted != null) {
            float x = px(mHighlighted.getX());
            float y = py(mHighlighted.getY());
            LineDataSet first = mData.getDataSets().get(0);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(first.getHighlightLineWidth() * mDensity);
            mPaint.setColor(first.getColor());
            // Only a vertical line in the first set's line color marks the touched value;
            // MPAndroidChart by default also draws a horizontal line and uses the set's own
            // highlight color.
            canvas.drawLine(x, mTop, x, mBottom, mPaint);
            if (mMarker != null) {
                mMarker.draw(canvas, x, y);
            }
        }
    }

    private void drawYAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        int count = mAxisLeft.getLabelCount();
        float step = Math.max(mAxisLeft.getGranularity(), (mYMax - mYMin) / (count - 1));
        mPaint.setTextSize(10 * mDensity);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = mYMin + step * i;
            if (value > mYMax + step / 2) {
                break;
            }
            float y = py(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mDensity / 2);
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(mLeft, y, mRight, y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mAxisLeft.getTextColor());
                canvas.drawText(mAxisLeft.getFormattedLabel(value), mLeft - 4 * mDensity, y + 4 * mDensity, mPaint);
            }
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mAxisLeft.getAxisLineWidth() * mDensity);
            mPaint.setColor(mAxisLeft.getGridColor());
            canvas.drawLine(mLeft, mTop, mLeft, mBottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        float step = Math.max(mXAxis.getGranularity(), (mXMax - mXMin) / (mXAxis.getLabelCount() - 1));
        mPaint.setTextSize(10 * mDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float value = mXMin; value <= mXMax + step / 2; value += step) {
            float x = px(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mDensity / 2);
                mPaint.setColor(mXAxis.getGridColor());
                canvas.drawLine(x, mTop, x, mBottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(mXAxis.getFormattedLabel(value), x, mBottom + 13 * mDensity, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(Math.max(1f, mXAxis.getAxisLineWidth() * mDensity));
            mPaint.setColor(mXAxis.getGridColor());
            canvas.drawLine(mLeft, mBottom, mRight, mBottom, mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < entries.size(); i++) {
            float x = px(entries.get(i).getX());
            float y = py(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(px(entries.get(entries.size() - 1).getX()), mBottom);
            fill.lineTo(px(entries.get(0).getX()), mBottom);
            fill.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((set.getFillColor() & 0x00FFFFFF) | 0x55000000);
            canvas.drawPath(fill, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
        mPaint.setColor(set.getColor());
        canvas.drawPath(line, mPaint);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(set.getValueTextSize() * mDensity);
        for (Entry e : entries) {
            float x = px(e.getX());
            float y = py(e.getY());
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, set.getCircleRadius() * mDensity, mPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.getCircleRadius() * mDensity / 2, mPaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getValueTextColor());
                // Values are labelled with the left axis' formatter here, while MPAndroidChart
                // uses the data set's own value formatter.
                canvas.drawText(mAxisLeft.getFormattedLabel(e.getY()), x, y - 6 * mDensity, mPaint);
            }
        }
    }

    /** The legend (data set labels, bottom left) and the description (bottom right). */
    private void drawTexts(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(9 * mDensity);
        float y = getHeight() - getPaddingBottom() - 2 * mDensity;
        if (mLegend.isEnabled()) {
            // Labels are drawn as colored text only; MPAndroidChart's legend puts a colored square
            // before each label by default.
            mPaint.setTextAlign(Paint.Align.LEFT);
            float x = mLeft;
            for (LineDataSet set : mData.getDataSets()) {
                if (set.getLabel() != null) {
                    mPaint.setColor(set.getColor());
                    canvas.drawText(set.getLabel(), x, y, mPaint);
                    x += mPaint.measureText(set.getLabel()) + 8 * mDensity;
                }
            }
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(mDescription.getTextColor());
            canvas.drawText(mDescription.getText(), mRight, y, mPaint);
        }
    }

    /** A touch picks the value nearest to it on the first data set and shows the marker there. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || !hasData() || getWidth() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            computeFrame();
            float x = mXMin + (event.getX() - mLeft) / (mRight - mLeft) * (mXMax - mXMin);
            Entry nearest = null;
            for (Entry e : mData.getDataSets().get(0).getEntries()) {
                if (e.getX() <= mXMax && (nearest == null || Math.abs(e.getX() - x) < Math.abs(nearest.getX() - x))) {
                    nearest = e;
                }
            }
            // Touching the highlighted value again keeps it shown; in MPAndroidChart a tap on the
            // highlighted value clears it.
            if (nearest != null && nearest != mHighlighted) {
                mHighlighted = nearest;
                if (mMarker != null) {
                    mMarker.refreshContent(nearest, new Highlight(nearest.getX(), nearest.getY()));
                }
                invalidate();
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }
}
