/*
 * Builds the project balance table for one project and one date. A ProjectBalanceBuilder supplies
 * the rows: section and activity cost rows, one sum row per row type, a project expenses row with
 * its own total, and expense rows split into regular and addition expenses. Income rows are placed
 * on top, and the sub-project expenses row and the rows from createDBRows are appended last. The
 * rows go into a GarrevexTable set up by a persistable recipe with fixed visible columns, column
 * groups, row grouping by category then type, and three editable columns. Per-row editing rules,
 * italic styling of addition rows and a default open action that shows an expenses drilldown
 * dialog are then attached.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Only static methods; the class keeps no state between calls.
 */
public class ProperProjectBalanceBuilder {

	/**
	 * Overload that fills in the fixed recipe name "projectBalance7".
	 */
	public static GarrevexTable getProjectBalanceTable(prosjektObject project, Date selectedDate,
			boolean hideNullRows) {
		String receipeName = "projectBalance7";
		return getProjectBalanceTable(project, selectedDate, hideNullRows, receipeName);
	}
	
	public static GarrevexTable getProjectBalanceTable(prosjektObject project, Date selectedDate,
			boolean hideNullRows, String receipeName) {
		// Collects the cost rows and, later, the project expenses row, so that both can be split
		// by their addition flag.
		final List<ProjectBalanceBean> expensesRows = new ArrayList<>();
		// The full row list handed to the table. Its order is set by the sort further down plus
		// the appends made after it.
		List<ProjectBalanceBean> rows = new ArrayList<>();
		final ProjectBalanceBuilder projectBalanceBuilder = new ProjectBalanceBuilder(project, selectedDate,
				hideNullRows);
		
		final List<ProjectBalanceBean> sectionActivityCostRows = projectBalanceBuilder.getSectionActivityCostRows();
		rows.addAll(sectionActivityCostRows);
		expensesRows.addAll(sectionActivityCostRows);

		//MAP BEANS
		final Map<String, List<ProjectBalanceBean>> mappingForSum = new HashMap<>();
		// Groups the cost rows by getType. The HashMap gives the sum rows no set order, but the
		// sort below orders them by section and activity id.
		for (ProjectBalanceBean b : rows) {
			final String type1 = b.getType();
			List<ProjectBalanceBean> typeRows = mappingForSum.get(type1);
			if (typeRows == null) {
				typeRows = new ArrayList<>();
				mappingForSum.put(type1, typeRows);
			}
			typeRows.add(b);
		}

		//GENERATE SUM ROWS FOR ALL
		for (List<ProjectBalanceBean> s : mappingForSum.values()) {
			// Every group list is created together with its first row, so s.get(0) always exists.
			// That row is passed along with the group.
			rows.add(projectBalanceBuilder.getTypeSumRow(s.get(0), s, true));
		}

		
		final ProjectBalanceBean expensesProjectRow = projectBalanceBuilder.getExpensesProjectRow(false);
		rows.add(expensesProjectRow);
		// Unlike the per-type sums, this total covers every cost row plus the project expenses
		// row.
		final List<ProjectBalanceBean> arrayList = new ArrayList<>(sectionActivityCostRows);
		arrayList.add(expensesProjectRow);
		rows.add(projectBalanceBuilder.getTypeSumRow(expensesProjectRow, arrayList, true));
		
		expensesRows.add(expensesProjectRow);
		//EXPENSES (without additions)

		final List<ProjectBalanceBean> regularExpenses = new ArrayList<>();
		final List<ProjectBalanceBean> additionExpenses = new ArrayList<>();
		// Rows flagged as additions go into additionExpenses and all others into regularExpenses.
		// Both lists feed the expense sum rows and createDBRows.
		for (ProjectBalanceBean b : expensesRows) {
			if (b.isAdditionRow()) {
				additionExpenses.add(b);
			} else {
				regularExpenses.add(b);
			}
		}

		List<ProjectBalanceBean> incomeRows = new ArrayList<>();
		// Income rows are kept out of rows until after the sort, so the sort cannot move them.
		incomeRows.add(projectBalanceBuilder.getIncomeContractRow());
		incomeRows.add(projectBalanceBuilder.getIncomeAdditionsRow());
		final ProjectBalanceBean incomeSubProject = projectBalanceBuilder.getIncomeSubProjectRow();
		incomeRows.add(incomeSubProject);

		// BUILD EXPENSE SUM ROWS
		rows.add(projectBalanceBuilder.getExpensesContractRow(regularExpenses));
		rows.add(projectBalanceBuilder.getExpensesAdditionsRow(additionExpenses));

		// EXPENSES ROWS - MUST BE PUT BELOW INCOME ROWS
		Collections.sort(rows, new Comparator<ProjectBalanceBean>() {
			final AlphanumComparator comparator = new AlphanumComparator();

			@Override
			public int compare(ProjectBalanceBean o1, ProjectBalanceBean o2) {
				// Orders rows by section id, then by activity id. Collections.sort is stable, so
				// rows with equal ids keep the order they were added in.
				int compare = comparator.compare(o1.getSectionId(), o2.getSectionId());
				if (compare == 0) {
					compare = comparator.compare(o1.getActivityId(), o2.getActivityId());
				}
				return compare;
			}
		});
		// Inserting at index 0 after the sort keeps the three income rows first whatever their ids
		// are.
		rows.addAll(0, incomeRows);


		final ProjectBalanceBean expensesSubProjectRow = projectBalanceBuilder.getExpensesSubProjectRow();
		// The sub-project expenses row is added to additionExpenses before createDBRows runs, so
		// it counts among the addition expenses there.
		additionExpenses.add(expensesSubProjectRow);
		// Appended after the sort, so it always follows the sorted rows.
		rows.add(expensesSubProjectRow);

		// The rows from createDBRows go at the very end.
		rows.addAll(projectBalanceBuilder.createDBRows(incomeRows, regularExpenses, additionExpenses));

		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(receipeName);

		garrevexTablePersistableRecipe.setAllowRowSumming(false);
		garrevexTablePersistableRecipe.setGroupColumnSorting(0);
		// Visible columns in display order. The hour columns are given the "Timer" group but are
		// not in this list.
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
		// Rows are grouped by category first and then by type.
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("category");
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("type");
		// These columns are only candidates for editing; the handler below decides for each row.
		garrevexTablePersistableRecipe.getEditableColumns().add("producedPercentage");
		garrevexTablePersistableRecipe.getEditableColumns().add("producedValue");
		garrevexTablePersistableRecipe.getEditableColumns().add("internalNote");
		final GarrevexTable<ProjectBalanceBean> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows,
				new ProjectBalanceBean());

		createTable.getEditableModel()
		.addEditableHandler(new GarrevexTableEditableModelEditableQuerier<ProjectBalanceBean>() {
			@Override
			public boolean isEditable(ProjectBalanceBean row, String columnName) {
				// Footer sum rows, including ProjectBalanceSumBean instances, are never editable.
				if (row instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
					return false;
				}
				// Produced percentage and value are editable only on rows that are not DB/DG rows
				// and have a non-null, non-zero budget. compareTo treats 0.00 as zero, so a budget
				// of 0.00 locks both columns.
				if (!row.isDbDgRow() && ("producedPercentage".equals(columnName)
						|| "producedValue".equals(columnName))) {
					if (row.getBudgetedAmount() != null && row.getBudgetedAmount().compareTo(BigDecimal.ZERO) != 0) {
						return true;
					}
				}
				// Only section and activity rows accept an internal note.
				if ((row.isSectionRow() || row.isActivityRow()) && "internalNote".equals(columnName)) {
					return true;
				}
				return false;
			}
		});
		createTable.getMainTable().setTableStyleProvider(new GarrevexTableCellStyler<ProjectBalanceBean>(createTable) {
			final Color additionColor = new Color(47, 29, 19);

			@Override
			public CellStyle modifyCellStyle(CellStyle style, JTable jtable, int row, int column,
					boolean paintRowStripe, ProjectBalanceBean rowObject, GarrevexTableLook recipe, int actualRowIndex) {
				super.modifyCellStyle(style, jtable, row, column, paintRowStripe, rowObject, recipe,
						actualRowIndex);
				if (rowObject != null && rowObject.isAdditionRow()) {
					// OR-ing in ITALIC keeps any bold already set by the base styler.
					style.setFontStyle(style.getFontStyle() | Font.ITALIC);
					style.setForeground(additionColor);
				}
				return style;
			}
		});
		createTable.getFunctionManager()
		.setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ProjectBalanceBean>() {
			// Created on the first open and reused afterwards, always with the selectedDate of
			// this table.
			private ExpensesDrilldownDialog dialog;
			final Action template = new AbstractAction("Se kostnadsoversikt",
					GarrevexIcons.getIcon("images/16/view.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
						}
					};

					@Override
					public Object getValue(String key) {
						// Delegating to the template gives the action its name and icon. The
						// template's own actionPerformed does nothing.
						return template.getValue(key);
					}

					@Override
					public boolean isWithProgress() {
						return false;
					}

					@Override
					public boolean beforeRunnable(
							GarrevexTableFunctionManagerSelectionData<ProjectBalanceBean> selectionData) {
						ProjectBalanceBean focusedRow = selectionData.getFocusedRow();
						// Opens the drilldown only for non-sum rows in the "Prosjektkostnader"
						// category. The level is set from the project id and the row's section and
						// activity ids.
						if (focusedRow != null && "Prosjektkostnader".equals(focusedRow.getCategory())) {
							if (!focusedRow.isSumRow()) {
								if (dialog == null) {
									dialog = new ExpensesDrilldownDialog(createTable.getMainTable(), selectedDate);
								}
								dialog.setLevel(project.getProsjektid(), focusedRow.getSectionId(),
										focusedRow.getActivityId());
								dialog.showDialog();
							}
						}
						return false;
					}

					@Override
					public Runnable getRunnableForRows(
							GarrevexTableFunctionManagerSelectionData<ProjectBalanceBean> selectionData,
							ProgressWorker worker) {
						// There is no background work, since the dialog is shown in
						// beforeRunnable.
						return null;
					}

					@Override
					public void afterRunnable(
							GarrevexTableFunctionManagerSelectionData<ProjectBalanceBean> selectionData,
							Runnable runnable) {
					}
			
		});
		// The open action is reached only through the action itself, because the default open key
		// listener is turned off.
		createTable.getFunctionManager().setDefaultOpenKeyListenerEnabled(false);
		return createTable;
	}


	/**
	 * Prints the default JLabel font name and then every available font family name. It does not
	 * touch the table code.
	 */
	public static void main(String[] args) {
		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		
		System.out.println(new JLabel().getFont().getName());
		for (String fontName : fontNames)
		{
		  System.out.println(fontName);
		}
	}
}
