/* Replacement of MPAndroidChart (com.github.mikephil.charting; no registry serves it): a plain line chart
 * written from this app's callers, with only the members they use. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The lines a chart shows, and the range of their values. */
public class LineData {

    private final List<LineDataSet> mDataSets = new ArrayList<>();
    private float mXMin, mXMax, mYMin, mYMax;
    private int mEntryCount;

    public LineData() {
        notifyDataChanged();
    }

    public void addDataSet(LineDataSet set) {
        if (set != null) {
            mDataSets.add(set);
            notifyDataChanged();
        }
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }

    /** Recomputes the value range after entries changed. */
    public void notifyDataChanged() {
        mEntryCount = 0;
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (LineDataSet set : mDataSets) {
            for (Entry e : set.getEntries()) {
                mEntryCount++;
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mEntryCount == 0) {
            mXMin = mXMax = mYMin = mYMax = 0f;
        }
    }

    public int getEntryCount() {
        return mEntryCount;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}
