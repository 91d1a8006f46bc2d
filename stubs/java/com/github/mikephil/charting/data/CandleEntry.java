/* Replacement of MPAndroidChart (com.github.mikephil.charting; no registry serves it): a plain line chart
 * written from this app's callers, with only the members they use. */
package com.github.mikephil.charting.data;

/** An entry of a candle chart; this line chart makes none, the marker only tells them apart. */
public class CandleEntry extends Entry {

    /**
     * MPAndroidChart's constructor takes x, high, low, open and close.
     */
    public CandleEntry(float x, float y) {
        super(x, y);
    }
}
