package com.garrevex.gui.javafx.chart;

/**
 * One value in a chart: the category (series) it belongs to, the key it is shown at, and the
 * value itself.
 */
public class ChartDataPoint {

  private final String category;
  private final String keyId;
  private final Number value;

  /**
   * Create a new {@link ChartDataPoint}.
   * @param category The name of the category this data point is assigned to.
   * @param keyId A name for the value of this data point.
   * @param value The value of this data point.
   */
  public ChartDataPoint( String category, String keyId, Number value ) {
    this.category = category;
    this.keyId = keyId;
    this.value = value;
  }

  public String getCategory() {
    return category;
  }

  public String getKeyId() {
    return keyId;
  }

  public Number getValue() {
    return value;
  }
}
