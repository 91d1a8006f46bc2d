/*
 * Draws a round badge: a filled circle in one colour with a white plus sign across its middle.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MedicationInsertView extends View {
    private Paint mPaint;
    public MedicationInsertView(Context context) {
        super(context);
        init();
    }

    public MedicationInsertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MedicationInsertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * One anti-aliased Paint serves every shape, so onDraw resets its colour and style before each
     * one.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Both overrides only delegate to View, so the size comes from the layout params.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor("#FAC760"));
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The circle is centred at (radius, radius) using the width only, so it fills a square
        // view; a width of 80 gives a radius-40 circle centred at (40, 40).
        int radius = getWidth() / 2;
        canvas.drawCircle(radius, radius, radius, mPaint);
        mPaint.setColor(Color.parseColor("#FFFFFF"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(5);
        // Each bar runs from a quarter to three quarters across. For width 80, the horizontal bar
        // spans x 20–60 at half the height, and the vertical one spans y 20–60 at x 40.
        canvas.drawLine(getWidth() / 4, getHeight() / 2, getWidth() * 3 / 4, getHeight() / 2, mPaint);
        canvas.drawLine(radius, getWidth() / 4, radius, getWidth() * 3 / 4, mPaint);
    }
}
