/*
 * A RecyclerView that caps its own measured height at a size read from XML, while still shrinking
 * to shorter content.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.solnerio.bjhzy.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * Reads index 0 of the MaxHeightRecyclerView styleable; the one-argument constructor skips
     * this, leaving mMaxHeight at 0 and no cap.
     */
    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = typedArray.getLayoutDimension(0, mMaxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST allows at most mMaxHeight: with 600 px, 900 px of items measure 600 and scroll,
        // while 300 px of items measure 300. At 0 or below, the parent's spec is used unchanged.
        int maxHeightSpec = mMaxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, maxHeightSpec);
    }
}
