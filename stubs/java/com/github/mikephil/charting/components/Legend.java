/* Replacement of MPAndroidChart (com.github.mikephil.charting; no registry serves it): a plain line chart
 * written from this app's callers, with only the members they use. */
package com.github.mikephil.charting.components;

/** The legend: the data sets' labels under the chart. */
public class Legend extends ComponentBase {
}
