/*
 * Runs a report query and turns its rows into a chart shown through a viewer. createChart reads
 * each row as one point, with categoryID on the x axis, keyID naming the series and dataID as the
 * value, and takes the chart type, the running-total switch and the sum setting from the first
 * row. The points go into a ChartRecipe that a ViewerController made for the report's menu id
 * displays; the panel keeps that controller and the ChartComponent found inside it. getImage and
 * getController return what the last createChart stored, so both give null before it runs.
 */
package com.garrevex.olfi.modules.report.graph;

import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.jData;
import com.garrevex.gui.javafx.chart.ChartComponent;
import com.garrevex.gui.javafx.chart.ChartDataPoint;
import com.garrevex.gui.javafx.chart.ChartDataPointNullSafe;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.gui.viewer.chart.ChartRecipe;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class VisualizationDataProcessor extends JPanel {
  /**
   * Used as the chart title in the ChartRecipe.
   */
  private String reportTitle = null;
  private final rapporterObject report;
  private ChartComponent chartComponent;
  private ViewerController controller;

  public VisualizationDataProcessor(String reportTitle, rapporterObject report) {
    super(new BorderLayout());
    this.reportTitle = reportTitle;
    this.report = report;
  }

  /**
   * Create the chart from the result of the query
   *
   * @param query
   */
  public void createChart(final String query) {
  
    // The connection is closed in the finally block, whether the query or the chart build succeeds
    // or throws.
    jData sql = new jData();
    List<ChartDataPoint> data = new ArrayList<ChartDataPoint>();
    // Stays true when the query returns no rows, because the setting is read only from the first
    // row.
    boolean showSum = true;
    try {
      sql.query(query);
      String chartType = null;
      if (sql.gotoFirst()) {
        chartType = sql.getPropertyString("chartType");
        
        // Read once from the first row and applied to every row.
        boolean appendData = sql.getPropertyboolean("appendData");
        Map<String, BigDecimal> appendMap = new HashMap<String, BigDecimal>();
        // CategoryID KeyID DataID
        // 0 2 5
        // 0 3 3
        // 1 4 5
        // 1 2 4
        // 1 3 5

        try {
          // parseBoolean is true only for "true" in any letter case, so null or any other text
          // keeps the sum shown; if the lookup throws, the trace is printed and the sum stays
          // shown.
          showSum = !Boolean.parseBoolean(sql.getPropertyString("chart_hide_sum"));
        } catch (Exception e) {
          e.printStackTrace();
        }
        
        do {
          String key = sql.getPropertyString("categoryID");  // X-Axis
          String series = sql.getPropertyString("keyID");    // Series / Graf
          BigDecimal value = sql.getPropertyBigDecimalNotNull("dataID");
          
          
          // A running total per series: with the sample rows above, series 2 gets 5 and then 5 + 4
          // = 9, series 3 gets 3 and then 3 + 5 = 8, and series 4 gets 5.
          if (appendData) {
            String mapKey = series;
            
            BigDecimal get = appendMap.get(mapKey);
            if (get == null) {
              get = BigDecimal.ZERO;
            }
            value = value.add(get);
            appendMap.put(mapKey, value);
          }

          data.add(new ChartDataPointNullSafe(series, key, value));
        } while (sql.gotoNext());
        
      }
      // Clears the viewer from any earlier call, so that repeated calls replace the chart instead
      // of stacking charts; a query that throws leaves the old chart in place.
      removeAll();
      // chartType is null when there are no rows or when the first row has no value; code "3" then
      // maps to a line chart, which is also what unlisted codes such as "1" get.
      if (chartType == null) {
        chartType = "3"; //LINE_CHART
      }
      String suggestedChartType;
      switch (chartType) {
        case "2":
          suggestedChartType = ChartComponent.ChartType.PIE_CHART.getId();
          break;

        case "3":
          suggestedChartType = ChartComponent.ChartType.LINE_CHART.getId();
          break;

        case "4":
          suggestedChartType = ChartComponent.ChartType.HORIZONTAL_BAR_CHART.getId();
          break;

        case "5":
          suggestedChartType = ChartComponent.ChartType.HORIZONTAL_STACKED_BAR_CHART.getId();
          break;

        case "6":
          suggestedChartType = ChartComponent.ChartType.BAR_CHART.getId();
          break;

        case "7":
          suggestedChartType = ChartComponent.ChartType.STACKED_BAR_CHART.getId();
          break;

        case "8":
          suggestedChartType = ChartComponent.ChartType.AREA_CHART.getId();
          break;

        case "9":
          suggestedChartType = ChartComponent.ChartType.POINT_CHART.getId();
          break;

        default:
          suggestedChartType = ChartComponent.ChartType.LINE_CHART.getId();
          break;
      }
      
      
      ChartRecipe chartRecipe = new ChartRecipe(reportTitle, sql.getPropertyString("keyLabel"), sql.getPropertyString("valueAxisName"), suggestedChartType, showSum, data);
      
      

      ViewerController createViewer = ViewerFactory.createViewer(report.getMenyid());
      controller = createViewer;
      createViewer.setCloseAllowed( false);
      createViewer.setUndockAllowed( true);
      createViewer.addDefaultViewerCustomizers();
      
      
      createViewer.viewObject("6b5a5b80-fa8e-11e2-b778-0800200c9a66", chartRecipe);
      
      // The viewer component becomes this panel's content, and the ChartComponent is then looked
      // up among its descendants.
      add(createViewer.getViewerComponent());
      // The viewer builds the chart itself; it is the one getImage takes a picture of.
      chartComponent = (ChartComponent) JideSwingUtilities.getDescendantOfClass(ChartComponent.class, createViewer.getViewerComponent());

      // The repaint is queued on the event thread so that it runs after the swapped content has
      // been laid out.
      SwingUtilities.invokeLater(new Runnable() {

        @Override
        public void run() {
          repaint();
        }
      });
      
      
    } finally {
      sql.close();
    }
  }

  /**
   * The picture of the chart the viewer shows; null before createChart or while it shows a table.
   */
  public BufferedImage getImage() {
    if (chartComponent != null) {
      return chartComponent.getGraphImage();
    }
    return null;
  }

  public ViewerController getController() {
    return controller;
  }

}
