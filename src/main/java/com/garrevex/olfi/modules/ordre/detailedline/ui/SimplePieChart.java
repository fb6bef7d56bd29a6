/*
 * Draws a 3D pie chart of labelled BigDecimal values inside a JFreeChart ChartPanel. The dataset
 * and chart must exist before the super constructor runs, which is why both builders are static
 * and take the arguments directly. The arrays are stored as fields only afterwards.
 */
package com.garrevex.olfi.modules.ordre.detailedline.ui;

import java.awt.Color;
import java.math.BigDecimal;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot3D;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.util.Rotation;

public class SimplePieChart extends ChartPanel {

    private final String[] columnTitles;
    private final BigDecimal[] values;
    private final Color[] colors;
    private final String chartTitle;

    public SimplePieChart(String[] columnTitles, BigDecimal[] values, Color[] colors) {
        this(columnTitles, values, colors, null);
    }

    public SimplePieChart(String[] columnTitles, BigDecimal[] values, Color[] colors, String chartTitle) {
        super(createChart(createPieDataset(columnTitles, values), chartTitle, colors));
        this.columnTitles = columnTitles;
        this.values = values;
        this.colors = colors;
        this.chartTitle = chartTitle;
        // Removes the panel's right-click popup menu.
        setPopupMenu(null);
    }

    private static PieDataset createPieDataset(String[] columnTitles, BigDecimal[] values) {
        DefaultPieDataset result = new DefaultPieDataset();
        for (int i = 0; i < values.length; i++) {
            // A missing title falls back to an indexed name; for example, three values with two
            // titles give the third slice "Kolonne 2". Equal titles share one dataset key, so the
            // later value replaces the earlier.
            String name = columnTitles.length > i ? columnTitles[i] : "Kolonne " + i;
            result.setValue(name, values[i]);
        }
        return result;
    }

    private static JFreeChart createChart(PieDataset dataset, String title, Color[] colors) {
        // Legend and tooltips are on and URLs off; a null title gives a chart without a title.
        JFreeChart chart = ChartFactory.createPieChart3D(title, dataset, true, true, false);
        PiePlot3D plot = (PiePlot3D) chart.getPlot();
        plot.setDirection(Rotation.ANTICLOCKWISE);
        plot.setForegroundAlpha(0.5f);
        plot.setDepthFactor(0.04);
        plot.setCircular(true);
        plot.setNoDataMessage("Ingen data");
        // Colours are set by section index in dataset order, so colors[i] paints the i-th value.
        for (int i = 0; i < colors.length; i++) {
            plot.setSectionPaint(i, colors[i]);;
        }
        return chart;
    }
}
