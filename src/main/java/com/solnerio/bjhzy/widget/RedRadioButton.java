/*
 * A radio button that paints a red badge near the top of its top compound drawable. The badge is
 * either a small dot or a rounded box holding number text. The view size comes from onSizeChanged
 * and the drawable width from setCompoundDrawables. onDraw moves the canvas origin to the view
 * centre and works out the badge position from both. The dot takes priority when drawing, and
 * turning on the number badge switches the dot off.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.blankj.utilcode.util.ConvertUtils;
import com.solnerio.bjhzy.R;

public class RedRadioButton extends AppCompatRadioButton
{

    private Paint mPaint;
    private int mPaintColor;
    private int mWidth;
    private int mHeight;
    private boolean isShowDot;
    /**
     * A 5 dp radius, converted to pixels once at construction.
     */
    private final int mCircleDotRadius;
    /**
     * Width of the top compound drawable, updated whenever drawables are set; it stays 0 when
     * there is none, which puts the badge on the vertical centre line.
     */
    private int IntrinsicWidth;
    //这里设置数字徽章和小点儿哪个优先级高
    private boolean isShowNumberDot;
    /**
     * Drawn only when isShowNumberDot is true and this text is non-empty.
     */
    private String mNumberText;
    private RectF mRectF;

    public RedRadioButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mCircleDotRadius = ConvertUtils.dp2px(5);
        initView();
    }

    public RedRadioButton(Context context)
    {
        this(context, null);
    }

    public RedRadioButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private void initView()
    {
        mPaint = new Paint();
        mPaintColor = getResources().getColor(R.color.color_FE5858);
        mRectF = new RectF();
        Drawable drawable = getCompoundDrawables()[1];
        if (drawable != null)
        {
            IntrinsicWidth = drawable.getIntrinsicWidth();
        }
    }


    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom)
    {
        super.setCompoundDrawables(left, top, right, bottom);
        Drawable drawable = getCompoundDrawables()[1];
        if (drawable != null)
        {
            IntrinsicWidth = drawable.getIntrinsicWidth();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Moves the origin to the view centre; every badge coordinate below is relative to the
        // centre.
        canvas.translate(mWidth / 2, mHeight / 2);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mPaintColor);
        // A raw pixel size, not scaled for screen density.
        mPaint.setTextSize(16);
        int RadioButtonWidth = mWidth / 2;
        // Half the drawable width, capped at half the view width. For example, a 96 px drawable in
        // a 160 px wide view gives 48, and a 200 px drawable gives the cap of 80.
        float drawX = IntrinsicWidth / 2 > RadioButtonWidth ? RadioButtonWidth : IntrinsicWidth / 2;
        // Three quarters of half the height, with the halving done in integer math. A 200 px tall
        // view gives 100 * 0.75 = 75, so the badge centre sits 75 px above the middle, 25 px below
        // the top edge.
        double drawY = (mHeight / 2) * 0.75;
        if (isShowDot)
        {
            canvas.drawCircle(drawX, -(float) drawY, mCircleDotRadius, mPaint);
        } else if (isShowNumberDot && !TextUtils.isEmpty(mNumberText))
        {
            float textWidth = mPaint.measureText(mNumberText);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // The absolute value of top plus bottom is used as the text height for vertical
            // placement.
            float textHeight = Math.abs(fontMetrics.top + fontMetrics.bottom);
            mRectF.setEmpty();
            // The box starts 4 dp left of the text and ends 4 dp past its right end, reaching 2 dp
            // above the text.
            mRectF.set(drawX - ConvertUtils.dp2px(4), -((float) drawY) - textHeight / 2 - ConvertUtils.dp2px(2),
                    drawX + textWidth + ConvertUtils.dp2px(4), -((float) drawY) + textHeight);
            canvas.drawRoundRect(mRectF, ConvertUtils.dp2px(6), ConvertUtils.dp2px(6), mPaint);
            // Switches to white for the text; the red colour is set again at the start of the next
            // onDraw.
            mPaint.setColor(Color.parseColor("#ffffff"));
            canvas.drawText(mNumberText, drawX, -(float) drawY + textHeight / 2, mPaint);
        }
    }

    public void setShowSmallDot(boolean showSmallDot)
    {
        isShowDot = showSmallDot;
        // postInvalidate allows this setter to be called off the UI thread, unlike setNumberDot,
        // which uses invalidate.
        postInvalidate();
    }

    public void setNumberDot(boolean showNumberDot, String numberText)
    {
        isShowNumberDot = showNumberDot;
        mNumberText = numberText;
        if (isShowNumberDot)
        {
            // Showing the number clears the dot, but hiding the number later does not bring the
            // dot back.
            isShowDot = false;
        }
        invalidate();
    }
}
