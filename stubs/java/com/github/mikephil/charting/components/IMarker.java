/* Replacement of MPAndroidChart (com.github.mikephil.charting; no registry serves it): a plain line chart
 * written from this app's callers, with only the members they use. */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** What the chart shows at a touched value. */
public interface IMarker {

    /** Where the marker is drawn relative to the touched point. */
    MPPointF getOffset();

    /** Called with the touched entry before the marker is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker for the touched point at (posX, posY) in the chart's pixels. */
    void draw(Canvas canvas, float posX, float posY);
}
