/* Stand-in for MPAndroidChart's PercentFormatter (the library is not served): slice values as percentages. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter {
    private final PieChart chart;

    public PercentFormatter(PieChart chart) {
        this.chart = chart;
    }
}
