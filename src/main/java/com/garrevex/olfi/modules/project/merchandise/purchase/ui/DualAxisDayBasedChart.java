/*
 * Builds a JFreeChart time-series panel showing, per day, how many purchases and how much purchase
 * cost are still outstanding, with counts on the main axis and cost on a second axis.
 * translateToProperModel first turns a map of dates to individual purchases into a falling step
 * series. The constructor then turns that map into two day-based datasets and adds markers for now
 * and the project end. The value objects are mutable and are updated in place while the series is
 * built.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase.ui;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

class DualAxisDayBasedChart {

	/**
	 * Keys of values in ascending order; both datasets are filled in this order.
	 */
	private List<Date> keyValuesSorted;
	private Map<Date, DualAxisDayBasedChartValue> values;
	private final String valueOneAxisName;
	private final String valueTwoAxisName;
	private ChartPanel chartPanel;
	private static final Color purchaseNumberColor = Color.blue;
	private static final Color purchaseCostColor = Color.black;

	/**
	 * Creates a proper model for the chart based on the purchase models inputed
	 */
	static Map<Date, DualAxisDayBasedChartValue> translateToProperModel(Map<Date, List<DualAxisDayBasedChartValue>> values) {
		// Empty input returns early, because the steps below read the first sorted key.
		if (values.isEmpty()) {
			return new HashMap<Date, DualAxisDayBasedChartValue>();
		}

		// Accumulated values
		int totalPurchases = 0;
		BigDecimal purchaseCost = BigDecimal.ZERO;

		// Extract the actual values
		HashMap<Date, DualAxisDayBasedChartValue> map = new HashMap<Date, DualAxisDayBasedChartValue>();
		ArrayList<Date> keyValuesSorted = new ArrayList<Date>(values.keySet());
		Collections.sort(keyValuesSorted);

		GregorianCalendar currentDay = new GregorianCalendar();

		// First pass: gives every date a zero entry, counts each listed value as one purchase (its
		// numberOfPurchases field is not read) and sums all costs into the totals.
		for (Date d : keyValuesSorted) {
			if (!map.containsKey(d)) {
				map.put(d, new DualAxisDayBasedChartValue(0, BigDecimal.ZERO));
			}

			for (DualAxisDayBasedChartValue v : values.get(d)) {
				totalPurchases++;
				purchaseCost = purchaseCost.add(v.getPurchaseCost());
			}
		}

		// Nothing is used before the first date, so the point
		// before it holds the full amount
		int usedPurchases = 0;
		BigDecimal usedCost = BigDecimal.ZERO;

		// Init with the first date to avoid pointless evaluations
		// because of possible nulls
		int lastDay = 0;
		int lastYear = 0;
		currentDay.setTime(keyValuesSorted.get(0));
		lastDay = currentDay.get(GregorianCalendar.DAY_OF_YEAR);
		lastYear = currentDay.get(GregorianCalendar.YEAR);
		// Roll the day downward to avoid overlapping points
		// in the graph
		currentDay.roll(GregorianCalendar.DAY_OF_YEAR, false);

		//Tydeliggjør momentet med at 0% er den fulle mengden
		map.put(currentDay.getTime(), new DualAxisDayBasedChartValue(totalPurchases - usedPurchases, purchaseCost.subtract(usedCost)));

		// Fill new values after each used quantity
		for (Date d : keyValuesSorted) {

			currentDay.setTime(d);

			// A step is added on the day before d only when d lies more than one day after the
			// previous date in the same year; it carries the amounts still open before d. Example:
			// D1 with costs 100 and 50 and D5 with 30 give totals 3 and 180, and the points become
			// D1-1 (3, 180), D1 (1, 30), D4 (1, 30), D5 (0, 0).
			if (lastYear != 0 && lastDay < currentDay.get(GregorianCalendar.DAY_OF_YEAR) - 1 && lastYear == currentDay.get(GregorianCalendar.YEAR)) {

				// If there's a gap of more than 1 day, insert a decrease of
				// available
				// Roll the day downward to avoid overlapping points
				// in the graph
				if (lastYear == currentDay.get(GregorianCalendar.YEAR)) {
					currentDay.roll(GregorianCalendar.DAY_OF_YEAR, false);
					//Tydeliggjør momentet med at 0% er den fulle mengden
					map.put(currentDay.getTime(), new DualAxisDayBasedChartValue(totalPurchases - usedPurchases, purchaseCost.subtract(usedCost)));
				
				}
				
			}

			// The entry at d is overwritten after each of its values, so it ends up holding what
			// remains once all of that day's purchases are counted.
			DualAxisDayBasedChartValue get = map.get(d);

			for (DualAxisDayBasedChartValue v : values.get(d)) {
				usedPurchases++;
				usedCost = usedCost.add(v.getPurchaseCost());

				get.setNumberOfPurchases(totalPurchases - usedPurchases);
				get.setPurchaseCost(purchaseCost.subtract(usedCost));
			}

			// Reset because the gap step may have rolled currentDay back a day; lastDay and
			// lastYear must describe d itself.
			currentDay.setTime(d);
			lastDay = currentDay.get(GregorianCalendar.DAY_OF_YEAR);
			lastYear = currentDay.get(GregorianCalendar.YEAR);
		}

		return map;
	}

	/**
	 * values is expected to be the output of translateToProperModel; when endOfProject is null, no
	 * markers are added.
	 */
	public DualAxisDayBasedChart(Map<Date, DualAxisDayBasedChartValue> values, String title, String timeAxisTitle, String valueOneAxisName, String valueTwoAxisName, Date endOfProject) {

		this.values = values;
		this.valueOneAxisName = valueOneAxisName;
		this.valueTwoAxisName = valueTwoAxisName;

		keyValuesSorted = new ArrayList<Date>(values.keySet());
		Collections.sort(keyValuesSorted);

		// Construct one or several models for the graph

		final XYDataset dataset = createSetOne();
		// The primary dataset uses the axis labelled valueOneAxisName, with no legend, tooltips on
		// and no URLs.
		final JFreeChart chart = ChartFactory.createTimeSeriesChart(title, timeAxisTitle, valueOneAxisName, dataset, false, true, false);

		final XYPlot plot = chart.getXYPlot();

		// Range axis 2
		final NumberAxis axis2 = new NumberAxis(valueTwoAxisName);
		plot.setRangeAxis(1, axis2);

		// Dataset 2
		plot.setDataset(1, createSetTwo());
		// Binding dataset 1 to axis 1 gives costs their own scale instead of sharing the count
		// axis.
		plot.mapDatasetToRangeAxis(1, 1);

		XYItemRenderer renderer = plot.getRenderer();
		// Shapes are filled only when the primary renderer is a StandardXYItemRenderer; the cost
		// series gets its own renderer, painted black.
		if (renderer instanceof StandardXYItemRenderer) {
			StandardXYItemRenderer rr = (StandardXYItemRenderer) renderer;

			rr.setShapesFilled(true);
		}
		StandardXYItemRenderer renderer2 = new StandardXYItemRenderer();
		renderer2.setSeriesPaint(0, purchaseCostColor);
		plot.setRenderer(1, renderer2);

		DateAxis axis = (DateAxis) plot.getDomainAxis();
		axis.setDateFormatOverride(new SimpleDateFormat("dd/MM-yy"));

		// Add a marker to indicate the end of the project
		if (endOfProject != null) {
			// When the end date has passed, a single blue end marker is placed at the current
			// time; otherwise a green marker shows now and a blue one shows the end date.
			if (endOfProject.before(new Date())) {
				Marker currentEnd = new ValueMarker(System.currentTimeMillis());
				currentEnd.setPaint(Color.BLUE);
				currentEnd.setLabelFont(currentEnd.getLabelFont().deriveFont(Font.BOLD));
				currentEnd.setLabel("Prosjekt Slutt");
				currentEnd.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
				currentEnd.setLabelTextAnchor(TextAnchor.TOP_LEFT);
				plot.addDomainMarker(currentEnd);
			} else {
				Marker markerToday = new ValueMarker(System.currentTimeMillis());
				markerToday.setPaint(Color.GREEN);
				markerToday.setLabelFont(markerToday.getLabelFont().deriveFont(Font.BOLD));
				markerToday.setLabel("Nå");
				markerToday.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
				markerToday.setLabelTextAnchor(TextAnchor.TOP_LEFT);
				plot.addDomainMarker(markerToday);

				Marker currentEnd = new ValueMarker(endOfProject.getTime());
				currentEnd.setPaint(Color.BLUE);
				currentEnd.setLabelFont(currentEnd.getLabelFont().deriveFont(Font.BOLD));
				currentEnd.setLabel("Prosjekt Slutt");
				currentEnd.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
				currentEnd.setLabelTextAnchor(TextAnchor.TOP_LEFT);
				plot.addDomainMarker(currentEnd);
			}
		}

		chartPanel = new ChartPanel(chart);
		chart.setBackgroundPaint(Color.white);
	}

	/**
	 * Creates the dataset with the number of purchases per day.
	 * 
	 * @return The dataset.
	 */
	private XYDataset createSetOne() {

		final TimeSeries s1 = new TimeSeries(valueOneAxisName, Day.class);
		// The cap equals the number of keys, matching one item added per sorted key.
		s1.setMaximumItemCount(keyValuesSorted.size());

		for (Date d : keyValuesSorted) {
			s1.add(new Day(d), values.get(d).getNumberOfPurchases());
		}

		final TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(s1);
		return dataset;
	}

	/**
	 * Creates the dataset for the second axis with the purchase cost per day.
	 */
	private XYDataset createSetTwo() {

		final TimeSeries s1 = new TimeSeries(valueTwoAxisName, Day.class);
		s1.setMaximumItemCount(keyValuesSorted.size());

		for (Date d : keyValuesSorted) {
			s1.add(new Day(d), values.get(d).getPurchaseCost());
		}

		final TimeSeriesCollection dataset = new TimeSeriesCollection();
		dataset.addSeries(s1);
		return dataset;
	}

	public ChartPanel getChartPanel() {
		return chartPanel;
	}

	/**
	 * Mutable pair of a purchase count and a cost. translateToProperModel rewrites both fields in
	 * place, so the entries in the map it returns are the same objects the chart later reads.
	 */
	public static class DualAxisDayBasedChartValue {

		private int numberOfPurchases;
		private BigDecimal purchaseCost;

		public DualAxisDayBasedChartValue() {

		}

		public DualAxisDayBasedChartValue(int numberOfPurchases, BigDecimal purchaseCost) {
			this.numberOfPurchases = numberOfPurchases;
			this.purchaseCost = purchaseCost;
		}

		public int getNumberOfPurchases() {
			return numberOfPurchases;
		}

		public void setNumberOfPurchases(int numberOfAvailablePurchases) {
			this.numberOfPurchases = numberOfAvailablePurchases;
		}

		public BigDecimal getPurchaseCost() {
			return purchaseCost;
		}

		public void setPurchaseCost(BigDecimal purchaseCost) {
			this.purchaseCost = purchaseCost;
		}

	}

}
