/*
 * Builds the header of a purchase history view: labels for the next and last shipment dates and
 * the summed purchase amount, plus a chart of outstanding purchases over time. It then hands
 * itself to GroupUtil to place these components into the given layout. Purchases are read in list
 * order, and each counts once with its belopeks amount.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase.ui;

import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import org.jfree.chart.ChartPanel;

class PurchaseHistoryViewHeaderController {

	private final PurchaseViewHeaderLayout layout;
	private final JLabel nextShipment = new JLabel();
	private final JLabel lastShipment = new JLabel();
	private final JLabel sumPurchases = new JLabel();
	private final ChartPanel chartPart;
	private static final Color uncofirmedForeground = new Color(200, 0, 0);

	public PurchaseHistoryViewHeaderController(PurchaseViewHeaderLayout layout, List<innkjopstathodeObject> purchases, prosjektObject project) {
		this.layout = layout;

		BigDecimal sum = BigDecimal.ZERO;

		if (purchases != null && purchases.size() > 0) {

			// The first and last list elements are taken as next and last shipment, so the
			// caller's ordering decides which dates appear.
			innkjopstathodeObject fristDelivery = purchases.get(0);
			innkjopstathodeObject lastDelivery = purchases.get(purchases.size() - 1);

			if (fristDelivery.getLevdatobekreftet() != null) {
				nextShipment.setText(DateUtil.formatDate(fristDelivery.getLevdatobekreftet()));
			} else {
				// A missing confirmed date shows the label in dark red.
				nextShipment.setText(DateUtil.formatDate(fristDelivery.getLevdatobekreftet()));
				nextShipment.setForeground(uncofirmedForeground);
			}

			if (lastDelivery.getLevdatobekreftet() != null) {
				lastShipment.setText(DateUtil.formatDate(lastDelivery.getLevdatobekreftet()));
			} else {
				lastShipment.setText(DateUtil.formatDate(lastDelivery.getLevdatobekreftet()));
				lastShipment.setForeground(uncofirmedForeground);
			}

			for (innkjopstathodeObject h : purchases) {
				sum = sum.add(h.getBelopeks());
			}
		}

		// Create a dataset with available purchases by date for chart creation
		Map<Date, List<DualAxisDayBasedChart.DualAxisDayBasedChartValue>> chartValues = new HashMap<Date, List<DualAxisDayBasedChart.DualAxisDayBasedChartValue>>();
		// Predict purchases without an delivery date set that they
		// arrive today
		Date today = new Date();
		for (innkjopstathodeObject h : purchases) {

			// Null or past confirmed dates are moved to the single today instance, so all of them
			// share one chart key and one step.
			Date date = h.getLevdatobekreftet();

			if (date == null) {
				date = today;
			}

			// If the date is in the past, set it to today
			if (date.before(today)) {
				date = today;
			}

			if (!chartValues.containsKey(date)) {
				chartValues.put(date, new ArrayList<DualAxisDayBasedChart.DualAxisDayBasedChartValue>());
			}
			// Each purchase enters the chart as one purchase carrying its own amount.
			chartValues.get(date).add(new DualAxisDayBasedChart.DualAxisDayBasedChartValue(1, h.getBelopeks()));
		}

		// The chart's end marker comes from project.getSluttdato(), so project must not be null
		// here.
		chartPart = new DualAxisDayBasedChart(DualAxisDayBasedChart.translateToProperModel(chartValues), null, "Antatt leveringsdato", "Antall innkjøp", "Innkjøpsbeløp (kr)", project.getSluttdato()).getChartPanel();

		sumPurchases.setText(NumberUtil.NUMBER_FORMAT.format(sum));
		sumPurchases.setHorizontalAlignment(JLabel.RIGHT);

		// Place the labels
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	}

	public PurchaseViewHeaderLayout getLayout() {
		return layout;
	}
}
