/*
 * Describes a chart as read-only values: its titles, suggested type id, total-sum and progress
 * flags, and the data points to plot.
 */
package com.garrevex.gui.viewer.chart;

import com.garrevex.gui.javafx.chart.ChartDataPoint;

import java.util.List;

public interface ChartRecipeInterface {
    String getChartTitle();

    String getValueTitle();

    String getKeyTitle();

    boolean isWithProgress();

    String getSuggestedChartType();

    boolean isIncludeTotalSum();

    List<? extends ChartDataPoint> getDataPoints();
}
