/*
 * Adds a list of data points and a progress flag to the titles kept by AbstractChartRecipe. All
 * four constructors end in the last one. The enum overloads turn the chart type into its string
 * id, and the overloads without withProgress pass false.
 */
package com.garrevex.gui.viewer.chart;

import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.javafx.chart.ChartDataPoint;

import java.util.List;

public class ChartRecipe extends AbstractChartRecipe {
    /**
     * The list reference is stored as given, not copied, so later changes by the caller show
     * through getDataPoints.
     */
    final List<? extends ChartDataPoint> dataPoints;
    final boolean withProgress;

    public ChartRecipe(String chartTitle, String valueTitle, String keyTitle, ChartComponent.ChartType suggestedChartType, boolean includeTotalSum, List<? extends ChartDataPoint> dataPoints) {
        // Example: new ChartRecipe(title, value, key, type, true, points) leaves withProgress
        // false and suggestedChartType set to type.getId().
        this(chartTitle, valueTitle, keyTitle, suggestedChartType, includeTotalSum, dataPoints, false);
    }

    public ChartRecipe(String chartTitle, String valueTitle, String keyTitle, ChartComponent.ChartType suggestedChartType, boolean includeTotalSum, List<? extends ChartDataPoint> dataPoints, boolean withProgress) {
        // A null enum type becomes a null id here instead of throwing on getId.
        this(chartTitle, valueTitle, keyTitle, suggestedChartType != null ? suggestedChartType.getId() : null, includeTotalSum, dataPoints, withProgress);
    }

    public ChartRecipe(String chartTitle, String valueTitle, String keyTitle, String suggestedChartType, boolean includeTotalSum, List<? extends ChartDataPoint> dataPoints) {
        this(chartTitle, valueTitle, keyTitle, suggestedChartType, includeTotalSum, dataPoints, false);
    }

    public ChartRecipe(String chartTitle, String valueTitle, String keyTitle, String suggestedChartType, boolean includeTotalSum, List<? extends ChartDataPoint> dataPoints, boolean withProgress) {
        super(chartTitle, valueTitle, keyTitle, suggestedChartType, includeTotalSum);
        this.dataPoints = dataPoints;
        this.withProgress = withProgress;
    }

    @Override
    public boolean isWithProgress() {
        return withProgress;
    }

    @Override
    public List<? extends ChartDataPoint> getDataPoints() {
        return dataPoints;
    }
}
