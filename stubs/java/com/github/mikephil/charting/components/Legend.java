// Stand-in for MPAndroidChart (not served by Maven): only the members this app calls.
package com.github.mikephil.charting.components;

/** The row of coloured labels naming the data sets, below the chart. */
public class Legend extends ComponentBase {
}
