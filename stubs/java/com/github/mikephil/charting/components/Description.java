/* Replacement of MPAndroidChart (com.github.mikephil.charting; no registry serves it): a plain line chart
 * written from this app's callers, with only the members they use. */
package com.github.mikephil.charting.components;

/** The text drawn in the chart's bottom right corner. */
public class Description extends ComponentBase {

    private String mText = "Description Label";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
