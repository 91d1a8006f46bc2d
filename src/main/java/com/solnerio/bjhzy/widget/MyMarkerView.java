/*
 * Chart marker that, each time it is redrawn, turns the highlighted entry's x into an index into
 * the label array. It hands the label, the y value and that index to a DataCallback, and is drawn
 * centred above the point.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Custom implementation of the MarkerView.
 */
public class MyMarkerView extends MarkerView {

    /**
     * Labels indexed by entry x; the array must not be empty, since its length is the modulus.
     */
    private String[] data;
    private DataCallback mCallback;

    public MyMarkerView(Context context, int layoutResource,String[] data) {
        super(context, layoutResource);
        this.data = data;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Candle entries are cast but not reported; every other entry needs setDataCallback called
        // first, as mCallback is used directly.
        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

        } else {

            // x is truncated to int and wrapped by the array length: x 9.0 with 7 labels gives
            // index 2, so data[2], the y value as text and 2 are passed.
            mCallback.setData(String.format("%s", data[((int) e.getX()%data.length)]),String.format("%s", e.getY()),((int) e.getX()%data.length));

        }

        super.refreshContent(e, highlight);
    }

    public void setDataCallback(DataCallback callback){
        this.mCallback = callback;
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so its bottom centre
        // sits on the point; a 100×40 marker gives (-50, -40).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    public interface DataCallback{
        void setData(String data, String content, int position);
    }
}
