/*
 * Builds the project balance table. Section and activity cost rows from ProjectBalanceBuilder are
 * joined by one sum row per type, a project expenses row with its own sum row, and contract and
 * addition expense rows. These are sorted by section and activity, then income rows are placed in
 * front and a sub-project expense row and the DB rows are added at the end. A recipe then fixes
 * visible columns, column groups, editable columns and row grouping. Per-row editing rules, italic
 * styling for addition rows and a default open action are attached; the open action shows a
 * drilldown dialog for project cost rows.
 */
package com.garrevex.olfi.modules.project.reports.projectbalance;

import com.jidesoft.grid.CellStyle;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.AlphanumComparator;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.olfi.modules.project.reports.projectbalance.drilldown.ExpensesDrilldownDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

public class ProperProjectBalanceBuilder {

	/**
	 * Uses the default recipe name and excludes balance accounts.
	 */
	public static GarrevexTable getProjectBalanceTable(prosjektObject project, Date selectedDate, boolean hideNullRows) {
		return getProjectBalanceTable(project, selectedDate, hideNullRows, "projectBalance7");
	}

	/**
	 * Up to the period (yyyyMM) of the selected date; without a date the whole project.
	 */
	public static GarrevexTable getProjectBalanceTable(prosjektObject project, Date selectedDate, boolean hideNullRows, String receipeName) {
		return getProjectBalanceTable(project, selectedDate != null ? new SimpleDateFormat("yyyyMM").format(selectedDate) : null, hideNullRows, receipeName, false);
	}

	/**
	 * Same default recipe as above, but the caller passes the period string and chooses whether
	 * balance accounts are included.
	 */
	public static GarrevexTable getProjectBalanceTable(prosjektObject project, String foringTil, boolean hideNullRows, boolean includeBalaceAccounts) {
		String receipeName = "projectBalance7";
		return getProjectBalanceTable(project, foringTil, hideNullRows, receipeName, includeBalaceAccounts);
	}

	public static GarrevexTable getProjectBalanceTable(prosjektObject project, String foringTo, boolean hideNullRows, String receipeName, boolean includeBalaceAccounts) {

		List<ProjectBalanceBean> expensesRows = new ArrayList<ProjectBalanceBean>();
		List<ProjectBalanceBean> rows = new ArrayList<ProjectBalanceBean>();

		ProjectBalanceBuilder projectBalanceBuilder = new ProjectBalanceBuilder(project, foringTo, hideNullRows);
		List<ProjectBalanceBean> sectionActivityCostRows = projectBalanceBuilder.getSectionActivityCostRows(includeBalaceAccounts);

		rows.addAll(sectionActivityCostRows);
		// The cost rows go both into the displayed rows and into expensesRows, which is later
		// split into regular and addition expenses.
		expensesRows.addAll(sectionActivityCostRows);

		// group the rows by type to build one sum row per type
		Map<String, List<ProjectBalanceBean>> mappingForSum = new HashMap<String, List<ProjectBalanceBean>>();
		// At this point rows holds only the cost rows, so each type gets exactly one sum row.
		for (ProjectBalanceBean b : rows) {
			String type = b.getType();
			List<ProjectBalanceBean> typeRows = mappingForSum.get(type);
			if (typeRows == null) {
				typeRows = new ArrayList<ProjectBalanceBean>();
				mappingForSum.put(type, typeRows);
			}
			typeRows.add(b);
		}

		for (List<ProjectBalanceBean> typeRows : mappingForSum.values()) {
			// No group is empty, because a list is created only when a row is added to it; HashMap
			// order is unspecified, but the sort below fixes the display order.
			rows.add(projectBalanceBuilder.getTypeSumRow(typeRows.get(0), typeRows, true));
		}

		ProjectBalanceBean expensesProjectRow = projectBalanceBuilder.getExpensesProjectRow(false, includeBalaceAccounts);
		rows.add(expensesProjectRow);
		// add sum row for section and activity costs
		List<ProjectBalanceBean> arrayList = new ArrayList<ProjectBalanceBean>(sectionActivityCostRows);
		arrayList.add(expensesProjectRow);
		rows.add(projectBalanceBuilder.getTypeSumRow(expensesProjectRow, arrayList, true));

		// The project row joins expensesRows after the sum rows are built; sum rows never enter
		// expensesRows, so they are not counted in the regular or addition splits.
		expensesRows.add(expensesProjectRow);

		List<ProjectBalanceBean> regularExpenses = new ArrayList<ProjectBalanceBean>();
		List<ProjectBalanceBean> additionExpenses = new ArrayList<ProjectBalanceBean>();
		for (ProjectBalanceBean b : expensesRows) {
			if (b.isAdditionRow()) {
				additionExpenses.add(b);
			} else {
				regularExpenses.add(b);
			}
		}
		// Income rows are kept out of rows until after the sort so they stay at the top.
		List<ProjectBalanceBean> incomeRows = new ArrayList<ProjectBalanceBean>();
		incomeRows.add(projectBalanceBuilder.getIncomeContractRow());
		incomeRows.add(projectBalanceBuilder.getIncomeAdditionsRow());
		ProjectBalanceBean incomeSubProject = projectBalanceBuilder.getIncomeSubProjectRow();
		incomeRows.add(incomeSubProject);
		rows.add(projectBalanceBuilder.getExpensesContractRow(regularExpenses));
		rows.add(projectBalanceBuilder.getExpensesAdditionsRow(additionExpenses));

		// Rows are ordered by section id, then by activity id, with alphanumeric comparison, e.g.
		// "2" comes before "10". The sort is stable, so rows with equal ids keep the order in
		// which they were added.
		Collections.sort(rows, new Comparator<ProjectBalanceBean>() {
			final AlphanumComparator comparator = new AlphanumComparator();

			@Override
			public int compare(ProjectBalanceBean o1, ProjectBalanceBean o2) {
				int compare = comparator.compare(o1.getSectionId(), o2.getSectionId());
				if (compare == 0) {
					compare = comparator.compare(o1.getActivityId(), o2.getActivityId());
				}
				return compare;
			}
		});

		// Prepended after sorting, so the three income rows come first in their fixed order.
		rows.addAll(0, incomeRows);

		ProjectBalanceBean expensesSubProjectRow = projectBalanceBuilder.getExpensesSubProjectRow(includeBalaceAccounts);

		// The addition expenses row was already built from additionExpenses, so the sub-project
		// row added here affects only the DB rows below; it is appended after the sort, so it
		// stays at the end.
		additionExpenses.add(expensesSubProjectRow);
		rows.add(expensesSubProjectRow);

		rows.addAll(projectBalanceBuilder.createDBRows(incomeRows, regularExpenses, additionExpenses));

		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(receipeName);
		// Table-level row summing is off; totals come from the sum rows built above.
		garrevexTablePersistableRecipe.setAllowRowSumming(false);
		garrevexTablePersistableRecipe.setGroupColumnSorting(0);
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("name");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("budgetedAmount");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("incurredAmount");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("remainingAmount");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("producedPercentage");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("producedValue");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("notInvoiced");

		garrevexTablePersistableRecipe.getColumnGroup().put("budgetedAmount", "Grunnlag");
		garrevexTablePersistableRecipe.getColumnGroup().put("incurredAmount", "Grunnlag");
		garrevexTablePersistableRecipe.getColumnGroup().put("remainingAmount", "Grunnlag");

		garrevexTablePersistableRecipe.getColumnGroup().put("budgetedHours", "Timer");
		garrevexTablePersistableRecipe.getColumnGroup().put("manHours", "Timer");
		garrevexTablePersistableRecipe.getColumnGroup().put("manHoursDiffToBudget", "Timer");
		garrevexTablePersistableRecipe.getColumnGroup().put("producedHoursByBudget", "Timer");
		garrevexTablePersistableRecipe.getColumnGroup().put("producedHoursNotInvoiced", "Timer");

		garrevexTablePersistableRecipe.getColumnGroup().put("producedPercentage", "Produsert");
		garrevexTablePersistableRecipe.getColumnGroup().put("producedValue", "Produsert");
		garrevexTablePersistableRecipe.getColumnGroup().put("notInvoiced", "Produsert");

		garrevexTablePersistableRecipe.getColumnGroup().put("forecastAmountCalced", "Estimat");
		garrevexTablePersistableRecipe.getColumnGroup().put("diffToBudgetAmount", "Estimat");

		// The recipe names the editable columns, and the handler below narrows them row by row.
		garrevexTablePersistableRecipe.getEditableColumns().add("diffToBudgetAmount");
		garrevexTablePersistableRecipe.getEditableColumns().add("producedPercentage");
		garrevexTablePersistableRecipe.getEditableColumns().add("producedValue");
		garrevexTablePersistableRecipe.getEditableColumns().add("internalNote");

		// Rows are grouped first by category, then by type.
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("category");
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("type");

		GarrevexTable<ProjectBalanceBean> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ProjectBalanceBean());

		createTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<ProjectBalanceBean>() {
			@Override
			public boolean isEditable(ProjectBalanceBean row, String columnName) {
				if (row instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
					return false;
				}

				// getType and getName are called without null checks, so every row reaching this
				// point needs both.
				if (row.getType().equalsIgnoreCase("Inntekter") && row.getName().equalsIgnoreCase("Kontrakt") && "diffToBudgetAmount".equals(columnName)) {
					return false;
				}

				if (!row.isDbDgRow() && ("producedPercentage".equals(columnName) || "producedValue".equals(columnName) || "diffToBudgetAmount".equals(columnName))) {
					if ((row.getBudgetedAmount() != null && row.getBudgetedAmount().compareTo(BigDecimal.ZERO) != 0) || (row.getForecastAmountCalced() != null && row.getForecastAmountCalced().compareTo(BigDecimal.ZERO) != 0)) {
						return true;
					}
				}
				if (row.isSectionRow() || row.isActivityRow()) {
					if ("internalNote".equals(columnName) || "diffToBudgetAmount".equals(columnName)) {
						return true;
					}
				}
				return false;
			}
		});
		createTable.getMainTable().setTableStyleProvider(new GarrevexTableCellStyler<ProjectBalanceBean>(createTable) {

			final Color additionColor = new Color(47, 29, 19);

			@Override
			public CellStyle modifyCellStyle(CellStyle style, JTable jtable, int row, int column, boolean paintRowStripe, ProjectBalanceBean rowObject, GarrevexTableLook recipe, int actualRowIndex) {
				// Base styling runs first; addition rows then get italic OR'ed into the existing
				// font style, so bold or other flags are kept.
				super.modifyCellStyle(style, jtable, row, column, paintRowStripe, rowObject, recipe, actualRowIndex);
				if (rowObject != null && rowObject.isAdditionRow()) {
					style.setFontStyle(style.getFontStyle() | Font.ITALIC);
					style.setForeground(additionColor);
				}
				return style;
			}
		});

		createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ProjectBalanceBean>() {

			// The template only supplies the action's name and icon through getValue; its own
			// action does nothing.
			final Action template = new AbstractAction("Se kostnadsoversikt", GarrevexIcons.getIcon("images/16/view.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {

				}
			};

			// Created on the first open and reused afterwards, with only the level changed each
			// time.
			private ExpensesDrilldownDialog dialog;

			@Override
			public Object getValue(String key) {
				return template.getValue(key);
			}

			@Override
			public boolean isWithProgress() {
				return false;
			}

			// The drilldown is shown here, and the method always returns false; getRunnableForRows
			// supplies no runnable.
			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ProjectBalanceBean> selectionData) {

				ProjectBalanceBean focusedRow = selectionData.getFocusedRow();
				// Only non-sum rows in the category "Prosjektkostnader" open the dialog; other
				// rows do nothing.
				if (focusedRow != null && "Prosjektkostnader".equals(focusedRow.getCategory())) {
					if (!focusedRow.isSumRow()) {
						if (dialog == null) {
							// The dialog takes the period and the balance-account flag of this
							// table, which stay the same for every later open.
							dialog = new ExpensesDrilldownDialog(createTable
									.getMainTable(), foringTo, includeBalaceAccounts);
						}
						// Each open points the dialog at the project and the focused row's section
						// and activity before showing it.
						dialog.setLevel(project.getProsjektid(), focusedRow
								.getSectionId(), focusedRow.getActivityId());
						dialog.showDialog();
					}
				}
				return false;
			}

			@Override
			public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ProjectBalanceBean> selectionData, ProgressWorker worker) {
				return null;
			}

			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ProjectBalanceBean> selectionData, Runnable runnable) {

			}

		});
		// The default open action's key listener is turned off for this table.
		createTable.getFunctionManager().setDefaultOpenKeyListenerEnabled(false);

		return createTable;
	}

	public static void main(String[] args) {

		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

		for (String fontName : fontNames) {
		}
	}
}
