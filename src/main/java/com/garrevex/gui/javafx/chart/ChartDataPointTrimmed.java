package com.garrevex.gui.javafx.chart;

/**
 * A {@link ChartDataPoint} implementation that trims the category and key values.
 */
public class ChartDataPointTrimmed extends ChartDataPoint {

  /**
   * Create a new {@link ChartDataPoint} which trims the category and key.
   * @param category The name of the category this data point is assigned to.
   * @param key A name for the value of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}.
   * @param value The value of this data point. This is the magnitude of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}.
   */
  public ChartDataPointTrimmed( String category, String key, Number value ) {
    // Null becomes "" and other values are trimmed. Unlike ChartDataPointNullSafe, a "0" key is
    // kept.
    super(category != null ? category.trim() : "", key != null ? key.trim() : "", value);
  }

  /**
   * Create a new {@link ChartDataPoint} with an empty category which trims the key.
   * @param key A name for the value of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}.
   * @param value The value of this data point. This is the magnitude of this data point. This may be assigned to an X or Y axis depending on the type of {@link JavaFXPlotBuilder}.
   */
  public ChartDataPointTrimmed( String key, Number value ) {
    this(null, key, value);
  }
}
