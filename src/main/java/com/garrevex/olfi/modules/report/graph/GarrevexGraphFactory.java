/*
 * Builds styled JFreeChart charts (single pie, one pie per column, line, and plain or stacked 3D
 * bar charts in either orientation) from a GarrevexDataset, which supplies the data, titles and
 * display flags. Each public builder creates a chart through ChartFactory and then passes it to
 * setGarrevexLook, which sets the title, white backgrounds, alpha and the empty-data message, and
 * can add sum subtitles through setSubTitle. Bar charts then go through an orientation-specific
 * formatter that reads the dataset's grid, margin and label flags. Call order matters: settings
 * made after setGarrevexLook override its alpha and title handling, and setSubTitle must run only
 * once per chart or its subtitles repeat.
 */
package com.garrevex.olfi.modules.report.graph;

import com.garrevex.olfi.modules.report.graph.GraphDataMaker.GarrevexDataset;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.title.Title;
import org.jfree.data.UnknownKeyException;
import org.jfree.ui.TextAnchor;
import org.jfree.util.TableOrder;

/**
 * Holds only static methods; being abstract keeps it from being instantiated.
 */
public abstract class GarrevexGraphFactory {

	/**
	 * Uses the simple pie dataset; the two-argument setGarrevexLook adds the sum subtitle.
	 */
	public static JFreeChart getSimplePieChart(GarrevexDataset zds) {
		JFreeChart chart = (ChartFactory.createPieChart(zds.getTitle(), zds.getSimplePieDataset(), zds.showLegend(), true, false));
		chart.setBackgroundPaint(Color.white);
		
		setGarrevexLook(chart, zds);
		
		// The cast holds because createPieChart always builds its chart around a PiePlot.
		PiePlot plot = (PiePlot) chart.getPlot();
		plot.setLabelFont(new Font("SansSerif", Font.PLAIN, 12));
		plot.setCircular(true);
		plot.setLabelGap(0.02);
		// Set after setGarrevexLook, so pies stay 60% opaque even when useTransparency() is false.
		plot.setForegroundAlpha(0.60f);
		return chart;
	}

	public static JFreeChart getCategoryPieChart(GarrevexDataset zds) {
		// BY_COLUMN draws one pie per dataset column, with slices taken from the rows; for
		// example, 3 columns give three pies.
		JFreeChart chart = ChartFactory.createMultiplePieChart(zds.getTitle(), zds.getDefaultCategoryDataset(), TableOrder.BY_COLUMN, zds.showLegend(), true, false);
		MultiplePiePlot plot = (MultiplePiePlot) chart.getPlot();
		// The subchart's plot is the template for every pie, so the settings made on p apply to
		// all pies alike; setGarrevexLook only touches the outer MultiplePiePlot.
		JFreeChart subchart = plot.getPieChart();
		PiePlot p = (PiePlot) subchart.getPlot();
		
		chart = setGarrevexLook(chart, zds);
		
		// With no background paint, the outer plot's white background shows behind each pie.
		p.setBackgroundPaint(null);
		p.setOutlineStroke(null);
		// Cells holding null get no slice and no label instead of failing.
		p.setIgnoreNullValues(true);
		p.setCircular(true);
		p.setLabelFont(new Font("SansSerif", Font.PLAIN, 9));
		p.setInteriorGap(0.20);
		p.setMaximumLabelWidth(0.15);
		p.setStartAngle(135);
		return chart;
	}

	public static JFreeChart getLineChart(GarrevexDataset zds) {
		JFreeChart chart = ChartFactory.createLineChart(zds.getTitle(), zds.getCategoryTitle(), zds.getValueTitle(), zds.getDefaultCategoryDataset(),
				PlotOrientation.VERTICAL, zds.showLegend(), true, false);

		CategoryPlot plot = chart.getCategoryPlot();
		// The cast relies on createLineChart giving a NumberAxis; including zero keeps small
		// differences from filling the whole height.
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setAutoRangeIncludesZero(true);
		final LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
		
		if (zds.drawLabels()){
			// "{2}" is the item's value, and the "##" pattern prints it with no decimals, so 12.6
			// shows as "13".
			renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", new DecimalFormat("##")));
			renderer.setItemLabelsVisible(true);
		}
		if (zds.drawGrid()){
			plot.setDomainGridlinesVisible(true);
			plot.setRangeGridlinePaint(Color.GRAY);
		}
		renderer.setStroke(new BasicStroke(3f));
		// false keeps the line chart free of sum subtitles.
		return setGarrevexLook(chart, zds, false);
	}

	public static JFreeChart getHorizontalBarChart(GarrevexDataset zds) {
		JFreeChart chart = ChartFactory.createBarChart3D(zds.getTitle(), zds.getCategoryTitle(), zds.getValueTitle(), zds.getDefaultCategoryDataset(),
				PlotOrientation.HORIZONTAL, zds.showLegend(), true, true);
		// The subtitle is added here, so setGarrevexLook gets false; passing true as well would
		// add the same subtitles twice.
		setSubTitle(chart, zds);
		return setHorizontalBarChartFormatting(setGarrevexLook(chart, zds, false), zds);
	}

	

	public static JFreeChart getStackedHorizontalBarChart(GarrevexDataset zds) {
		JFreeChart chart = ChartFactory.createStackedBarChart3D(zds.getTitle(), zds.getCategoryTitle(), zds.getValueTitle(),
				zds.getDefaultCategoryDataset(), PlotOrientation.HORIZONTAL, zds.showLegend(), true, false);
		// The stacked charts let setGarrevexLook add the subtitle instead, so each bar chart still
		// gets it exactly once.
		return setHorizontalBarChartFormatting(setGarrevexLook(chart, zds), zds);
	}

	public static JFreeChart getVerticalBarChart(GarrevexDataset zds) {
		JFreeChart chart = ChartFactory.createBarChart3D(zds.getTitle(), zds.getCategoryTitle(), zds.getValueTitle(), zds.getDefaultCategoryDataset(),
				PlotOrientation.VERTICAL, zds.showLegend(), true, false);
		setSubTitle(chart, zds);
		return setVerticalBarChartFormatting(setGarrevexLook(chart, zds, false), zds);
	}

	public static JFreeChart getStackedVerticalBarChart(GarrevexDataset zds) {
		JFreeChart chart = ChartFactory.createStackedBarChart3D(zds.getTitle(), zds.getCategoryTitle(), zds.getValueTitle(),
				zds.getDefaultCategoryDataset(), PlotOrientation.VERTICAL, zds.showLegend(), true, true);
		return setVerticalBarChartFormatting(setGarrevexLook(chart, zds), zds);
	}
	
	
	private static JFreeChart setGarrevexLook(JFreeChart chart, GarrevexDataset zds){
		return setGarrevexLook(chart, zds, true);
	}

	private static JFreeChart setGarrevexLook(JFreeChart chart, GarrevexDataset zds, boolean includeTotalSum) {

		// Change the title to the actual title
		chart.setTitle(zds.getTitle());
		if (includeTotalSum) setSubTitle(chart, zds); // false suppresses the "Total sum" subtitle
		// Set the background paint etc.

		Plot p = chart.getPlot();
		// Background alpha is always 0.6, while foreground alpha is forced opaque only when
		// transparency is off; otherwise the value the factory chose stays.
		p.setBackgroundAlpha(0.6f);
		if (!zds.useTransparency()){
			p.setForegroundAlpha(1f);
		}
		chart.setBackgroundPaint(Color.white);
		p.setBackgroundPaint(Color.white);
		// Shown in place of the plot when the dataset has no items; the CR-LF pairs split it over
		// lines.
		p.setNoDataMessage("Ingen data\r\n\r\nDatabasen tom?");
		p.setOutlinePaint(Color.BLACK);

		return chart;

	}

	private static JFreeChart setHorizontalBarChartFormatting(JFreeChart chart, GarrevexDataset zds) {
		CategoryPlot plot = chart.getCategoryPlot();

		// Here we will change to acommodate horizontal bar graphs
		plot.setDomainGridlinesVisible(false);
		// White range gridlines on the white background are invisible, so gridlines only show when
		// drawGrid turns them gray.
		plot.setRangeGridlinePaint(Color.white);
		
		if (zds.drawGrid()){
			plot.setDomainGridlinesVisible(true);
			plot.setRangeGridlinePaint(Color.GRAY);
		}
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Integer tick units keep the value axis on whole-number ticks, such as 0, 5, 10.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		CategoryAxis axis = plot.getDomainAxis();
		// 0.20 spreads 20 percent of the domain axis length over the gaps between categories,
		// while 0 makes categories touch.
		if (zds.useMargins()){
			axis.setCategoryMargin(0.20);
		} else {
			axis.setCategoryMargin(0);
		}

		axis.setLowerMargin(0.04);
		axis.setUpperMargin(0.04);

		ValueAxis axis2 = plot.getRangeAxis();
		axis2.setLowerMargin(0.04);
		axis2.setUpperMargin(0.04);

		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		// Zero item margin makes the bars within one category touch each other.
		renderer.setItemMargin(0);

		if (zds.drawLabels()){
			// Labels sit inside the bar's end, and the fallback moves them outside when a label
			// does not fit.
			renderer.setPositiveItemLabelPosition(new ItemLabelPosition(ItemLabelAnchor.INSIDE3, TextAnchor.BASELINE_RIGHT));
			renderer.setPositiveItemLabelPositionFallback(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE3, TextAnchor.BASELINE_RIGHT));
			renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
			renderer.setItemLabelsVisible(true);
			renderer.setBaseItemLabelsVisible(true);
		} else {
			renderer.setItemLabelsVisible(false);
			renderer.setBaseItemLabelsVisible(false);
		}

		// The maximum is a fraction of the available space, so 500 never limits the width.
		renderer.setMaximumBarWidth(500);
		// Any nonzero value is drawn at least 20 units long, so tiny values stay visible.
		renderer.setMinimumBarLength(20);
		renderer.setItemLabelAnchorOffset(0.1);

		renderer.setItemLabelFont(new Font("SansSerif", Font.PLAIN, 10));

		// Sets the blue gradient color for the first series.
		chart.setNotify(false);
		// Change notification was switched off just above and is not switched back on, so the
		// returned chart sends no change events for later edits.
		plot = chart.getCategoryPlot();

		plot.setRenderer(renderer);
		// Only series 0 gets the blue-to-navy gradient; the other series keep the renderer's
		// default paints.
		GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.BLUE, 0.0f, 0.0f, new Color(0, 0, 64));
		renderer.setSeriesPaint(0, gp0);

		CategoryAxis domainAxis = plot.getDomainAxis();
		// The angle PI / 9 tilts category labels 20 degrees upward.
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 9.0));

		return chart;
	}

	private static JFreeChart setVerticalBarChartFormatting(JFreeChart chart, GarrevexDataset zds) {
		CategoryPlot plot = chart.getCategoryPlot();
		BarRenderer renderer = (BarRenderer) plot.getRenderer();
		// Both gridline sets stay hidden unless drawGrid turns them on in gray.
		plot.setDomainGridlinesVisible(false);
		plot.setRangeGridlinesVisible(false);
		if (zds.drawGrid()){
			plot.setDomainGridlinesVisible(true);
			plot.setRangeGridlinesVisible(true);
			plot.setRangeGridlinePaint(Color.GRAY);
			plot.setDomainGridlinePaint(Color.GRAY);
		}
		final NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		CategoryAxis axis = plot.getDomainAxis();
		if (zds.useMargins()){
			// Gaps between categories and between bars in one category each take 6 percent of the
			// space, or none without margins.
			axis.setCategoryMargin(0.06);
			renderer.setItemMargin(0.06);
		} else {
			axis.setCategoryMargin(0);
			renderer.setItemMargin(0);
		}

		
		axis.setLowerMargin(0.05);
		axis.setUpperMargin(0.05);

		ValueAxis axis2 = plot.getRangeAxis();
		axis2.setLowerMargin(0.05);
		axis2.setUpperMargin(0.05);

		if (zds.drawLabels()){
			// Only the fallback position is set here, so labels keep the renderer's primary
			// position and move above the bar when they don't fit.
			renderer.setPositiveItemLabelPositionFallback(new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.BASELINE_CENTER));
			renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator());
			renderer.setItemLabelsVisible(true);
			renderer.setBaseItemLabelsVisible(true);
		} else {
			renderer.setItemLabelsVisible(false);
			renderer.setBaseItemLabelsVisible(false);
		}

		renderer.setMinimumBarLength(10);
		// Labels are drawn 20 units away from their anchor, clear of the bar's top.
		renderer.setItemLabelAnchorOffset(20);

		renderer.setItemLabelFont(new Font("SansSerif", Font.PLAIN, 10));
		// Sets the paint color for the series
		chart.getCategoryPlot().setRenderer(renderer);

		GradientPaint gp0 = new GradientPaint(0.0f, 0.0f, Color.BLUE, 0.0f, 0.0f, new Color(0, 0, 64));
		renderer.setSeriesPaint(0, gp0);

		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 9.0));
		return chart;
	}

	// Method to figure out what kind of data set is behind the chart, and add
	// the sum to the title
	private static JFreeChart setSubTitle(JFreeChart chart, GarrevexDataset zds) {
		// Accumulates the running sum, reset to zero before each new total.
		BigDecimal d;
		// If data set is a category data set, this will add together the items
		// and show it as a subtitle
		try {
			d = BigDecimal.ZERO;
			// A square table (rows equal columns) gives one grand total, any other shape one
			// subtotal per column; for example, 2 rows by 3 columns gives three subtitles, and an
			// empty 0 by 0 table gives "Total sum: 0.00".
			if (zds.getDefaultCategoryDataset().getColumnCount() == zds.getDefaultCategoryDataset().getRowCount()){
				for (int j = 0; j < zds.getDefaultCategoryDataset().getColumnCount(); j++) {
					for (int i = 0; i < zds.getDefaultCategoryDataset().getRowCount(); i++) {
						try {
							// new BigDecimal(double) keeps the double's exact binary value, and
							// cells whose keys are unknown are skipped; a null cell throws
							// NullPointerException out to the pie branch.
							d = d.add(new BigDecimal(zds.getDefaultCategoryDataset().getValue(zds.getDefaultCategoryDataset().getRowKey(i), zds.getDefaultCategoryDataset().getColumnKey(j)).doubleValue()));
						} catch (UnknownKeyException ignore) {
						}
					}
				}
				DecimalFormat df = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
				// HALF_UP rounds the exact 10.125 to 10.13 before formatting; the grouping and
				// decimal marks follow the default locale.
				Title t = new TextTitle("Total sum: " + df.format(d.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
				chart.addSubtitle(t);
			}
			else {
				// Sums the rows of each column separately and adds one subtitle named after that
				// column's key.
				for (int j = 0; j < zds.getDefaultCategoryDataset().getColumnCount(); j++) {
					for (int i = 0; i < zds.getDefaultCategoryDataset().getRowCount(); i++) {
						try {
							d = d.add(new BigDecimal(zds.getDefaultCategoryDataset().getValue(zds.getDefaultCategoryDataset().getRowKey(i), zds.getDefaultCategoryDataset().getColumnKey(j)).doubleValue()));
						} catch (UnknownKeyException ignore) {
						}
					}
					DecimalFormat df = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
					Title t = new TextTitle(zds.getDefaultCategoryDataset().getColumnKey(j) + " sum: " + df.format(d.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
					chart.addSubtitle(t);
					// Resetting here keeps each column's subtotal from including earlier columns.
					d = BigDecimal.ZERO;
				}
			}
		} catch (NullPointerException ignore) {
			// Reached when the category dataset is null or a cell is null; subtitles already added
			// by the category branch stay on the chart.
			try {
				d = BigDecimal.ZERO;
				// Any exception here, such as a null pie dataset or a null value, is swallowed,
				// and no pie subtitle is added.
				for (int i = 0; i < zds.getSimplePieDataset().getItemCount(); i++) {
					d = d.add(new BigDecimal(zds.getSimplePieDataset().getValue(i).doubleValue()));
				}

				DecimalFormat df = new DecimalFormat("###,##0.00", new DecimalFormatSymbols(Locale.getDefault()));
				Title t = new TextTitle("Total sum: " + df.format(d.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()));
				chart.addSubtitle(t);
			} catch (Exception ignore1) {
			}
		}

		return chart; // We just pass the chart to this method, add the
						// subtitle and return the same chart again
	}
}
