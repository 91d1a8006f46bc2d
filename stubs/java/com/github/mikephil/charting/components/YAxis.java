/* Replacement of MPAndroidChart (com.github.mikephil.charting; no registry serves it): a plain line chart
 * written from this app's callers, with only the members they use. */
package com.github.mikephil.charting.components;

/** A vertical axis; its labels are drawn beside the chart. */
public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpaceBottom = 10f;

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    /** Room left under the lowest value, in percent of the value range (used when no minimum is set). */
    public float getSpaceBottom() {
        return mSpaceBottom;
    }

    public void setSpaceBottom(float percent) {
        mSpaceBottom = percent;
    }
}
