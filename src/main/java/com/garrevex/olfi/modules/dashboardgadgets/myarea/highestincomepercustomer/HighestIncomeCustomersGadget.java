/*
 * Builds a dashboard gadget whose table lists, for the current month and each of the eleven before
 * it, the one customer with the largest summed belopeks in stathode by invoice month. The rows are
 * loaded once, in the constructor, through createContentPane. The table shows the newest month
 * first. Opening a row shows that customer's form in the shared masterView overlay. The row's
 * popup menu opens a dialog listing every customer's turnover for that row's year and month, and
 * CustomerTurnover is the immutable row type both tables share.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.highestincomepercustomer;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

public class HighestIncomeCustomersGadget extends GarrevexGadget {

	/**
	 * Overlay host in which the open action shows the customer form.
	 */
	private final Overlayable masterView;

	public HighestIncomeCustomersGadget(Overlayable masterView) {
		super("Høyeeste inntekt kunde", "Kundene med mest omsettning", GarrevexIcons
				.getIcon("images/32/businessmen_money.png"), GarrevexIcons
				.getIcon("images/16/businessmen_money.png"));
		this.masterView = masterView;
		// The content is built synchronously here, so constructing the gadget runs the twelve
		// month queries before it returns.
		setContent(createContentPane());
	}

	private Component createContentPane() {
		// One jData connection serves all twelve month queries and is closed in the finally block
		// even if a query throws.
		jData sql = new jData();
		List<CustomerTurnover> rows = new ArrayList<>();
		try {
			// One row per month for the current month and the eleven before it
			for (int i = -11; i < 1; i++) {
				// A fresh calendar on each pass is reset to the start of the day, moved to the
				// first of the current month, then shifted by i months; with the current month
				// March, i = -11 lands on April of the previous year and i = 0 stays on March.
				Calendar c = Calendar.getInstance();
				DateUtil.setStartOfDay(c);
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.add(Calendar.MONTH, i);
				try {
					// Calendar months are zero-based while SQL MONTH() is one-based, hence the +
					// 1; grouping by customer, sorting turnover descending and limiting to one
					// returns only the month's top customer.
					ResultSet rs = sql.queryPreparedStatment(
							"select kundeid, sum(belopeks) as turnover from stathode where YEAR(FAKTURADATO) = ? and MONTH(FAKTURADATO) = ? group by kundeid order by turnover desc limit 1",
							new Object[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1 });
					// first() is false when the month has no invoices.
					if (rs.first()) {
						rows.add(new CustomerTurnover(rs.getInt("kundeid"), RecordNameUtil.getKundenavn(rs
								.getInt("kundeid")), c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, rs
								.getBigDecimal("turnover")));
					} else {
						// A placeholder with customer 0, an empty name and zero turnover keeps the
						// month visible; its id-and-name text becomes "0 - ".
						rows.add(new CustomerTurnover(0, "", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, BigDecimal.ZERO));
					}
				} catch (SQLException ex) {
					// A failing month query is only logged, that month gets no row, and the loop
					// goes on to the next month.
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}
		} finally {
			sql.close();
		}

		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("customerTurnoverPerMonth");
		recipe.getVisibleColumnsInOrder().addAll(
				Arrays.asList("yearAndMonth", "customerId", "customerName", "turnover"));
		recipe.getColumnBoldness().put("yearAndMonth", true);
		// Sorting descending on the zero-padded yearAndMonth text puts the latest month first.
		recipe.setSortingColumn("yearAndMonth");
		recipe.setSortingAscending(false);

		// Kept final because the popup action below uses this table's view as the parent of its
		// dialog.
		final GarrevexTable<CustomerTurnover> createTable = GarrevexTableFactory.createTable(recipe, rows);

		createTable.getFunctionManager().setDefaultOpenActionFactory(
				new GarrevexTableDefaultActionFactory<CustomerTurnover>() {

					// Supplies only the name and icon through getValue; its own actionPerformed
					// does nothing.
					Action template = new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
						}
					};

					@Override
					public Object getValue(String key) {
						return template.getValue(key);
					}

					@Override
					public boolean isWithProgress() {
						return false;
					}

					@Override
					public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<CustomerTurnover> selectionData) {
						// The customer is opened here, for the focused row only; with no focused
						// row nothing is shown, and getRunnableForRows returns null, so no per-row
						// runnable is supplied.
						if (selectionData.getFocusedRow() != null) {
							formKunde form = new formKunde();
							form.activate();
							form.data.hente(4, selectionData.getFocusedRow().getCustomerId());
							// The overlay title joins the row's customer id and name.
							masterView.showOverlay(form, "Kunde: " + selectionData.getFocusedRow().getCustomerIdAndName());
						}
						return false;
					}

					@Override
					public Runnable getRunnableForRows(
							GarrevexTableFunctionManagerSelectionData<CustomerTurnover> selectionData, ProgressWorker worker) {
						return null;
					}

					@Override
					public void afterRunnable(GarrevexTableFunctionManagerSelectionData<CustomerTurnover> selectionData,
							Runnable runnable) {
					}
				});

		createTable.getFunctionManager().addGarrevexTableMenuCustomizer(
				new GarrevexTableMenuCustomizer<HighestIncomeCustomersGadget.CustomerTurnover>() {

					@Override
					public void populatePopupMenu(JPopupMenu menu,
							GarrevexTableFunctionManagerSelectionData<CustomerTurnover> selectionData) {
						// The menu item is added only when a row has focus, and the final
						// focusedRow lets the action capture that row's year and month.
						final CustomerTurnover focusedRow = selectionData.getFocusedRow();
						if (focusedRow != null) {
							menu.add(new AbstractAction("Omsetning per kunde denne måneden") {
								@Override
								public void actionPerformed(ActionEvent e) {
									List<HighestIncomeCustomersGadget.CustomerTurnover> rows = new ArrayList<>();
									jData sql = new jData();
									try {
										// Same query as the monthly one but without ordering or
										// limit, so every customer invoiced in that month is
										// returned; the row's month is already one-based, so no +
										// 1 is needed.
										ResultSet rs = sql
												.queryPreparedStatment(
														"select kundeid, sum(belopeks) as turnover from stathode where YEAR(FAKTURADATO) = ? and MONTH(FAKTURADATO) = ? group by kundeid",
														new Object[] { focusedRow.getYear(), focusedRow.getMonth() });
										if (rs.first()) {
											// The do-while reads the row first() moved to before
											// next() advances.
											do {
												rows.add(new CustomerTurnover(rs.getInt("kundeid"), RecordNameUtil
														.getKundenavn(rs.getInt("kundeid")), focusedRow.getYear(), focusedRow
														.getMonth(), rs.getBigDecimal("turnover")));
											} while (rs.next());
										}
									} catch (SQLException ex) {
										// On failure the error is logged and the dialog still
										// opens with whatever rows were read.
										Logger.getLogger("sql").log(Level.SEVERE, null, ex);
									} finally {
										sql.close();
									}
									GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("customerTurnoverInMonth");
									recipe.getVisibleColumnsInOrder().addAll(
											Arrays.asList("customerId", "customerName", "turnover"));
									// No sort direction is set here, so the recipe's default
									// applies.
									recipe.setSortingColumn("turnover");

									GarrevexTable<HighestIncomeCustomersGadget.CustomerTurnover> drillDownTable = GarrevexTableFactory
											.createTable(recipe, rows);
									// The dialog is parented on the main table's view and titled
									// with the row's yearAndMonth.
									StandardDialog standardDialog = new StandardDialog(
											createTable.getView(),
											"Omsettning per kunde " + focusedRow.getYearAndMonth(),
											null,
											GarrevexIcons.getIcon("images/32/money_envelope.png"), false);
									standardDialog.setView(drillDownTable.getView());
									standardDialog.addDefaultAbortButton("Lukk");
									standardDialog.showDialogInCenter();
								}
							});
						}
					}
				});

		return createTable.getView();
	}

	public static void main(String[] args) {

	}

	/**
	 * Immutable row for both tables; the combined display strings are computed once in the
	 * constructor.
	 */
	public static class CustomerTurnover {

		private final int customerId;
		private final String customerName;
		private final String customerIdAndName;
		private final int year;
		private final int month;
		private final String yearAndMonth;
		private final BigDecimal turnover;

		public CustomerTurnover(int customerId, String customerName, int year, int month, BigDecimal turnover) {
			this.customerId = customerId;
			this.customerName = customerName;
			this.customerIdAndName = customerId + " - " + customerName;
			this.year = year;
			this.month = month;
			// Pads the month with a zero so text order matches month order: month 3 gives "... -
			// 03" and month 11 gives "... - 11".
			this.yearAndMonth = Integer.toString(year) + " - " + (month < 10 ? "0" : "") + Integer.toString(month);
			this.turnover = turnover;
		}

		public int getCustomerId() {
			return customerId;
		}

		public String getCustomerName() {
			return customerName;
		}

		public String getCustomerIdAndName() {
			return customerIdAndName;
		}

		public int getYear() {
			return year;
		}

		public int getMonth() {
			return month;
		}

		public String getYearAndMonth() {
			return yearAndMonth;
		}

		public BigDecimal getTurnover() {
			return turnover;
		}
	}
}
