/*
 * Shows a data form with a liquidity chart covering the previous and current calendar years. The
 * constructor swaps the form's contents for a single panel and fills it with the chart.
 * createDataset builds running balances from account postings in report group 19 and from unpaid
 * ledger postings. The updateGrid path runs typed SQL, copies the result into detached dynamic
 * beans and shows them in a read-only grid that replaces the panel. Every query helper opens its
 * own jData and closes it in a finally block.
 */
package com.garrevex.olfi.modules.graph;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.ResultSetDynaClass;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.TimeSeriesDataItem;
import org.jfree.data.xy.XYDataset;

public class Likviditet extends dataForm {
	/**
	 * main is the panel currently shown, and updateGrid replaces it with a new instance.
	 */
	JPanel main;

	public Likviditet() {
		super(forms_2.form_likviditet, forms_2.form_likviditet);
		main = new JPanel();
		// removeAll drops whatever the dataForm constructor added. updateChart must run after main
		// exists because it fills main.
		removeAll();
		this.add(main);
		updateChart();
	}

	/**
	 * hh holds the SQL field and the OK button. updateGrid puts it back on top of every new main
	 * panel.
	 */
	JTextField tf = new JTextField("Select * from kunde");
	JPanel hh = new JPanel(new BorderLayout());

	/**
	 * Places the query field and OK button on top of main. Pressing OK runs updateGrid with the
	 * field's current text.
	 */
	private void getDynaGrid() {
		try {
			JButton b = new JButton("OK");
			b.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					updateGrid(tf.getText());
				}
			});
			main.setLayout(new BorderLayout());
			hh.add(tf, BorderLayout.CENTER);
			hh.add(b, BorderLayout.SOUTH);
			main.add(hh, BorderLayout.NORTH);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The SQL runs exactly as typed. If it fails before removeAll, the form keeps its current
	 * content, and the connection is always closed.
	 */
	private void updateGrid(String SQL) {
		jData jdata = new jData();
		try {
			jdata.query(SQL);
			ResultSetDynaClass rsdc = new ResultSetDynaClass(jdata.getResult(), true, true);

			Iterator rows = rsdc.iterator();
			List newRows = new ArrayList();

			// The copies use a detached bean class with the same properties, so their values stay
			// readable after the result set is closed.
			BasicDynaClass dynaClass = new BasicDynaClass("foo", BasicDynaBean.class, rsdc.getDynaProperties());

			// Copy each row so the data survives closing the result set
			while (rows.hasNext()) {
				DynaBean row = (DynaBean) rows.next();
				DynaBean newRow = dynaClass.newInstance();
				PropertyUtils.copyProperties(newRow, row);
				newRows.add(newRow);
			}
			Object[] rowArray = newRows.toArray();
			dataGrid grid = new dataGrid(DynaBean.class);
			main = new JPanel();
			main.setLayout(new BorderLayout());
			main.add(hh, BorderLayout.NORTH);
			main.add(grid, BorderLayout.CENTER);
			grid.UseFooterConfig(false);
			grid.setReadOnly(true);
			// The form's old content is removed before the new panel goes in, so only one panel is
			// shown.
			removeAll();
			add(main);

			grid.UpdateGridCustomData(rowArray);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}
	}
	/**
	 * With current year Y, the chart spans posting years Y-1 through Y inclusive.
	 */
	private void updateChart() {

		Calendar calendar = Calendar.getInstance();
		int aar = calendar.get(Calendar.YEAR);
		XYDataset dataset = createDataset(19, aar - 1, aar, "kontoposter", "kontoposter.belop",
				"kontoposter.foringsdato");

		JFreeChart chart = createChart(dataset);

		ChartPanel chartPanel = new ChartPanel(chart);

		chartPanel.setPreferredSize(new java.awt.Dimension(600, 270));
		chartPanel.setMouseZoomable(true, false);

		// main is emptied first so repeated calls show a single chart.
		main.removeAll();
		main.add(chartPanel);
	}

	/**
	 * The where clauses name kontoposter and konto directly, so tabell, belopfelt and datofelt
	 * must refer to the kontoposter table and its columns. gruppe filters on
	 * konto.rapportgruppeid.
	 */
	private XYDataset createDataset(int gruppe, int fraaar, int tilaar, String tabell, String belopfelt,
			String datofelt) {
		jData jdata = new jData();
		TimeSeriesCollection collection = new TimeSeriesCollection();
		try {

			BigDecimal sum = BigDecimal.ZERO;

			// The opening balance is the sum of the group's postings in all years before fraaar.
			// It stays zero when no row comes back.
			jdata.query("SELECT sum(" + belopfelt + ") as endring " + "FROM " + tabell
					+ ", konto where konto.kontoid = kontoposter.kontoid and konto.rapportgruppeid=" + gruppe + " "
					+ "and kontoposter.foringsaar < " + fraaar + " and kontoposterid <> 0");
			if (jdata.gotoFirst()) {
				sum = jdata.getPropertyBigDecimalNotNull("endring");
			}

			// These are the daily changes within the range, ordered by date, so adding them up in
			// order gives a running balance.
			jdata.query(
					"SELECT sum(" + belopfelt + ") as endring, " + datofelt + " as dato " + "FROM " + tabell
							+ ", konto where konto.kontoid = kontoposter.kontoid and konto.rapportgruppeid=" + gruppe
							+ " " + " and kontoposter.foringsaar >= " + fraaar + " " + "and kontoposter.foringsaar <= "
							+ tilaar + " " + " and kontoposterid <> 0 " + " group by kontoposter.foringsdato "
							+ "order by kontoposter.foringsdato ");
			TimeSeries series = new TimeSeries("Kontoposter");
			// The first point, on 1 January of fraaar, carries the opening balance. A posting on
			// that same day replaces it through addOrUpdate.
			Day current = new Day(1, 1, fraaar);

			series.addOrUpdate(current, new Double(sum.doubleValue()));

			if (jdata.gotoFirst()) {
				do {
					try {

						BigDecimal verdien = jdata.getPropertyBigDecimalNotNull("endring");
						// With an opening balance of 1000 and day changes of +200 and -50, the
						// points are 1000, 1200 and 1150.
						sum = sum.add(verdien);

						current = new Day(jdata.getPropertyDate("dato"));

						series.addOrUpdate(current, new Double(sum.doubleValue()));
					} catch (SeriesException e) {
						System.err.println("Error adding to series1 " + e);
					}

				} while (jdata.gotoNext());
			}

			collection.addSeries(series);
			// This is the opening balance of unpaid ledger postings from years before fraaar.
			jdata.query(
					" SELECT sum(reskontroposter.belop) as endring  FROM reskontroposter where betalt=0 and foringsaar < "
							+ fraaar);
			sum = BigDecimal.ZERO;
			if (jdata.gotoFirst()) {
				sum = sum.add(jdata.getPropertyBigDecimalNotNull("endring"));
			}

			jdata.query(
					"SELECT sum(reskontroposter.belop) as endring, forfallsdato as dato  FROM reskontroposter where betalt=0 and foringsaar >= "
							+ fraaar + " and foringsaar <= " + tilaar + " group by forfallsdato");

			TimeSeries seriesResko = new TimeSeries("Reskontroposter");

			current = new Day(1, 1, fraaar);

			// This series uses add, not addOrUpdate, so a due date equal to the first point's day
			// throws. The catch below prints it and skips that row.
			seriesResko.add(current, new Double(sum.doubleValue()));

			if (jdata.gotoFirst()) {
				do {
					try {

						BigDecimal verdien = jdata.getPropertyBigDecimalNotNull("endring");
						sum = sum.add(verdien);

						current = new Day(jdata.getPropertyDate("dato"));

						BigDecimal sume = BigDecimal.ZERO;

						if (series.getValue(current) != null) {
							sume = new BigDecimal(series.getValue(current).longValue());
						}

						sume = sume.add(sum);
						seriesResko.add(current, new Double(sum.doubleValue()));
					} catch (Exception e) {
						e.printStackTrace();
					}

				} while (jdata.gotoNext());
			}

			TimeSeries seriesMekk = new TimeSeries("Reskontroposter");

			double diff = 0.0;

			// Each account point is added to the ledger balance on the same day, or else to the
			// last ledger balance matched, which starts at 0. With a ledger value of 300 on day A
			// and account values of 1000 on A and 1200 on B, the results are 1300 and 1500.
			for (int i = 0; i < series.getItemCount(); i++) {

				TimeSeriesDataItem item1 = series.getDataItem(i);
				Number number = item1.getValue();
				double value = number.doubleValue();

				if (seriesResko.getDataItem(item1.getPeriod()) != null) {
					double otherValue = seriesResko.getDataItem(item1.getPeriod()).getValue().doubleValue();
					diff = otherValue;
					value = (value) + otherValue;
				} else {
					value = (value) + diff;
				}
				seriesMekk.add(item1.getPeriod(), value);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			jdata.close();
		}
		return collection;
	}

	/**
	 * The dataset's x values are days and its y values are running balances.
	 */
	private JFreeChart createChart(XYDataset dataset) {

		return ChartFactory.createTimeSeriesChart("Likviditet", // title
				"Dag", // x-axis label
				"Verdi", // y-axis label
				dataset, // data
				true, // create legend?
				false, // generate tooltips?
				false // generate URLs?
				);

	}

}
