/*
 * Stores the chart title, value and key titles, suggested chart type id and total-sum flag, and
 * returns each unchanged from its ChartRecipeInterface getter. Subclasses must still supply
 * isWithProgress and getDataPoints, as ChartRecipe does.
 */
package com.garrevex.gui.viewer.chart;

public abstract class AbstractChartRecipe implements ChartRecipeInterface {
    /**
     * These fields are package-private and final, so other classes in this package can read them
     * directly without the getters.
     */
    final String chartTitle;
    final String valueTitle;
    final String keyTitle;
    final String suggestedChartType;
    final boolean includeTotalSum;

    public AbstractChartRecipe(String chartTitle, String valueTitle, String keyTitle, String suggestedChartType, boolean includeTotalSum) {
        this.chartTitle = chartTitle;
        this.valueTitle = valueTitle;
        this.keyTitle = keyTitle;
        this.suggestedChartType = suggestedChartType;
        this.includeTotalSum = includeTotalSum;
    }

    @Override
    public String getSuggestedChartType() {
        return suggestedChartType;
    }

    @Override
    public String getChartTitle() {
        return chartTitle;
    }

    @Override
    public String getValueTitle() {
        return valueTitle;
    }

    @Override
    public String getKeyTitle() {
        return keyTitle;
    }

    @Override
    public boolean isIncludeTotalSum() {
        return includeTotalSum;
    }
}
