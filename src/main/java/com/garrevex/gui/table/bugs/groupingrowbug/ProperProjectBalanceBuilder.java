/*
 * Builds a grouped project-balance table from generated cost, income and totals rows and shows it
 * in a Swing frame. getProjectBalanceTable drives the flow: one builder makes the section and
 * activity cost rows, and the method adds one sum row per type group, a project expense row,
 * income rows, totals rows and contract, addition and sub-project expense rows. It then creates a
 * recipe that groups by category and then type, and hands the rows to GarrevexTableFactory. Rows
 * are wired through property change listeners: calculation listeners go on single rows, and sum
 * listeners on sum rows get a copy of the rows they cover. main installs look-and-feel entries and
 * colours before building the frame.
 */
package com.garrevex.gui.table.bugs.groupingrowbug;

import com.jidesoft.utils.Lm;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * 
 * Builder for the proper project balance
 *
 */
public class ProperProjectBalanceBuilder {

	/**
	 * Prefix of every row id built here; sub-project builders get ids derived from it with "-1",
	 * "-2" and "-1-1" appended.
	 */
	private final String projectId;
	/**
	 * Category shared by the section, activity and project expense rows, so they form one
	 * top-level group under the category-then-type grouping.
	 */
	public static final String COST_CATEGORY = "Prosjektkostnader";
	/**
	 * The constructor always replaces this initial value with "100 - hovedprosjekt", so income,
	 * totals and contract expense rows all carry that category.
	 */
	private String totalCategory = "DB/DG";
	/**
	 * Null when no date was given; it is passed unchanged to the sub-project builders.
	 */
	private final java.sql.Date toSqlDate;
	/**
	 * When true, getExpensesRow drops rows whose budgeted and incurred amounts are both zero, and
	 * addActivityRows prunes such rows from the list it is given.
	 */
	private final boolean hideNullRows;
	/**
	 * Filled by getExpensesRow for section rows, with the id mapped to id + "name", and read back
	 * by getSectionName.
	 */
	private Map<String, String> sectionNameMapping = new HashMap<>();

	/**
	 * The date is converted through its millisecond value; a null date leaves toSqlDate null
	 * instead of failing.
	 */
	public ProperProjectBalanceBuilder(String project, java.util.Date toDate, boolean hideNullRows) {
		this.projectId = project;

		this.project = project;

		if (toDate != null) {
			this.toSqlDate = new java.sql.Date(toDate.getTime());
		} else {
			this.toSqlDate = null;
		}
		this.hideNullRows = hideNullRows;
		totalCategory = "100 - hovedprosjekt";
	}

	/**
	 * Order matters: cost rows must exist before the per-type sums and the addition/regular split,
	 * and that split feeds both createDBRows and the contract expense rows.
	 */
	public static GarrevexTable getProjectBalanceTable(String project, java.util.Date selectedDate, boolean hideNullRows) {

		List<ProjectBalanceBean> expensesRows = new ArrayList<>();
		List<ProjectBalanceBean> rows = new ArrayList<ProjectBalanceBean>();

		ProperProjectBalanceBuilder projectBalanceBuilder = new ProperProjectBalanceBuilder(project, selectedDate, hideNullRows);

		List<ProjectBalanceBean> sectionActivityCostRows = projectBalanceBuilder.getSectionActivityCostRows();
		rows.addAll(sectionActivityCostRows);
		expensesRows.addAll(sectionActivityCostRows);

		// Sums

		Map<String, List<ProjectBalanceBean>> mappingForSum = new HashMap<>();
		for (ProjectBalanceBean b : rows) {
			String type = b.getType();
			List<ProjectBalanceBean> get = mappingForSum.get(type);
			if (get == null) {
				get = new ArrayList<>();
				mappingForSum.put(type, get);
			}
			get.add(b);
		}

		// Sum rows are appended only after the grouping loop has finished; adding to rows while
		// the loop above iterates it would throw ConcurrentModificationException. HashMap gives no
		// defined order for these rows.
		for (List<ProjectBalanceBean> s : mappingForSum.values()) {
			// Each list is non-empty because it is created on the first add, so s.get(0) is a safe
			// template for category and type.
			rows.add(projectBalanceBuilder.getTypeSumRow(s.get(0), s));
		}

		ProjectBalanceBean expensesProjectRow = projectBalanceBuilder.getExpensesProjectRow();
		rows.add(expensesProjectRow);
		// This sum row takes the group of the project expense row, while its listener is given the
		// section and activity rows.
		rows.add(projectBalanceBuilder.getTypeSumRow(expensesProjectRow, sectionActivityCostRows));
		expensesRows.add(expensesProjectRow);

		List<ProjectBalanceBean> regularExpenses = new ArrayList<>();
		List<ProjectBalanceBean> additionExpenses = new ArrayList<>();
		// Splits the cost rows by the addition flag, which getExpensesRow sets at random for about
		// one row in five.
		for (ProjectBalanceBean b : expensesRows) {
			if (b.isAdditionRow()) {
				additionExpenses.add(b);
			} else {
				regularExpenses.add(b);
			}
		}

		// Income
		List<ProjectBalanceBean> incomeRows = new ArrayList<>();
		incomeRows.add(projectBalanceBuilder.getIncomeContractRow());
		incomeRows.add(projectBalanceBuilder.getIncomeAdditionsRow());
		ProjectBalanceBean incomeSubProject = projectBalanceBuilder.getIncomeSubProjectRow();
		incomeRows.add(incomeSubProject);
		rows.addAll(incomeRows);

		// The regular and addition lists are passed separately, and createDBRows joins them again
		// for the total cost row.
		rows.addAll(projectBalanceBuilder.createDBRows(incomeRows, regularExpenses, additionExpenses));

		// Expenses
		rows.add(projectBalanceBuilder.getExpensesContractRow(regularExpenses));
		rows.add(projectBalanceBuilder.getExpensesAdditionsRow(additionExpenses));
		rows.add(projectBalanceBuilder.getExpensesSubProjectRow());

		// Set up recipe
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("projectBalance");
		// Column ids are bean property names, added in the order they should appear.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("budgetedAmount");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("name");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("incurredAmount");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("remainingAmount");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("producedPercentage");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("producedValue");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("notInvoiced");

		// Two-level grouping: category first, then type within each category.
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("category");
		garrevexTablePersistableRecipe.getRowGroupingInOrder().add("type");

		// Only the produced percentage is editable; getExpensesSubProjectRow reverts edits to its
		// own row.
		garrevexTablePersistableRecipe.getEditableColumns().add("producedPercentage");

		garrevexTablePersistableRecipe.setGroupColumnSorting(1);

		GarrevexTableHelper.setAllDecimalFieldsSummable(garrevexTablePersistableRecipe, ProjectBalanceBean.class);

		GarrevexTable<ProjectBalanceBean> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new ProjectBalanceBean());
		createTable.getFunctionManager().setDefaultOpenKeyListenerEnabled(false);

		return createTable;

	}

	/**
	 * Every sum row gets the id "sum". installSumListener copies beansToSum, so later changes to
	 * the caller's list do not change what the row covers.
	 */
	public ProjectBalanceBean getTypeSumRow(ProjectBalanceBean templateForSumRow, List<ProjectBalanceBean> beansToSum) {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId("sum");
		p.setCategory(templateForSumRow.getCategory());
		p.setType(templateForSumRow.getType());
		p.setName("\nSUM " + templateForSumRow.getType());
		p.setSumRow(true);

		installSumListener(p, beansToSum);

		return p;
	}

	/**
	 * The calculation listener is registered before the amounts are set, so the setters below
	 * already fire into it; the save-percentage flag is turned on only after the first percentage
	 * has been set.
	 */
	public ProjectBalanceBean getIncomeContractRow() {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":IncomeContractRow");
		ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);

		p.setCategory(totalCategory);
		p.setType("Inntekter");
		p.setName("Kontrakt");

		p.setBudgetedAmount(getIncomeContractBudgetedAmount());
		// Incurred income here is the contract incurred amount plus the remaining income amount.
		p.setIncurredAmount(getIncomeContractIncurredAmount().add(getIncomeRemainingAmount()));
		p.setProducedPercentage(getProducedPercentage(p));
		installPercentageSaver(installCalcualation);

		return p;
	}

	public ProjectBalanceBean getIncomeAdditionsRow() {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":IncomeAdditionRow");
		ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);

		p.setCategory(totalCategory);
		p.setType("Inntekter");
		p.setName("Tillegg");

		p.setBudgetedAmount(getIncomeAdditonalContractBudgetedAmount());
		p.setIncurredAmount(getIncomeAdditonalContractIncurredAmount());
		p.setProducedPercentage(getProducedPercentage(p));
		installPercentageSaver(installCalcualation);

		return p;
	}

	public ProjectBalanceBean getIncomeSubProjectRow() {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":IncomeSubProjectAdditionsRow");
		ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);

		p.setCategory(totalCategory);
		p.setType("Inntekter");
		p.setName("Underprosjekter m/tillegg");

		p.setBudgetedAmount(getIncomeApprovedAdditionBudgetedAmount());
		p.setIncurredAmount(getIncomeApprovedAdditionIncurredAmount());
		p.setProducedPercentage(getProducedPercentage(p));
		installPercentageSaver(installCalcualation);

		return p;
	}

	/**
	 * Sums budgeted and incurred amounts of the given rows; budgets 100 and 50 with incurred 30
	 * and 80 give 150, 110 and remaining 40. An empty list gives zeros.
	 */
	public ProjectBalanceBean getExpensesContractRow(List<ProjectBalanceBean> expensesRow) {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":ExpensesContractRow");

		p.setCategory(totalCategory);
		p.setType("Kostnader");
		p.setName("Kontrakt");

		BigDecimal budgetedRows = BigDecimal.ZERO;
		for (ProjectBalanceBean b : expensesRow) {
			budgetedRows = budgetedRows.add(b.getBudgetedAmount());
		}

		BigDecimal inuccredAmount = BigDecimal.ZERO;
		for (ProjectBalanceBean b : expensesRow) {
			inuccredAmount = inuccredAmount.add(b.getIncurredAmount());
		}

		p.setBudgetedAmount(budgetedRows);
		p.setIncurredAmount(inuccredAmount);
		p.setRemainingAmount(budgetedRows.subtract(inuccredAmount));
		p.setDbDgRow(true);

		return p;
	}

	/**
	 * Same summation as the contract expense row, but the result is also flagged as an addition
	 * row.
	 */
	public ProjectBalanceBean getExpensesAdditionsRow(List<ProjectBalanceBean> expensesRow) {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":ExpensesAdditionRow");

		p.setCategory(totalCategory);
		p.setType("Kostnader");
		p.setName("Tillegg");

		BigDecimal budgetedRows = BigDecimal.ZERO;
		for (ProjectBalanceBean b : expensesRow) {
			budgetedRows = budgetedRows.add(b.getBudgetedAmount());
		}

		BigDecimal inuccredAmount = BigDecimal.ZERO;
		for (ProjectBalanceBean b : expensesRow) {
			inuccredAmount = inuccredAmount.add(b.getIncurredAmount());
		}

		p.setBudgetedAmount(budgetedRows);
		p.setIncurredAmount(inuccredAmount);
		p.setRemainingAmount(budgetedRows.subtract(inuccredAmount));
		p.setDbDgRow(true);
		p.setAdditionRow(true);

		return p;
	}

	private final String project;

	/**
	 * For each of three fixed sub-project ids a fresh builder is created with this builder's date
	 * and hide flag. Its section, activity and project expense rows are then summed into one row;
	 * for project "P" the ids are "P-1", "P-2" and "P-1-1".
	 */
	public ProjectBalanceBean getExpensesSubProjectRow() {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":ExpensesSubProjectAdditionsRow");

		p.setCategory(totalCategory);
		p.setType("Kostnader");
		p.setName("Underprosjekter m/tillegg");

		BigDecimal budgetedAmount = BigDecimal.ZERO;
		BigDecimal incurredAmount = BigDecimal.ZERO;
		BigDecimal produced = BigDecimal.ZERO;
		BigDecimal notInvoiced = BigDecimal.ZERO;

		List<String> subProjects = Arrays.asList(new String[] { projectId + "-1", projectId + "-2", projectId + "-1-1" });
		// The loop variable shadows the projectId field, so the new builder gets the sub-project
		// id while this row keeps the field's id.
		for (String projectId : subProjects) {
			ProperProjectBalanceBuilder projectBalanceBuilder = new ProperProjectBalanceBuilder(projectId, this.toSqlDate, this.hideNullRows);
			List<ProjectBalanceBean> sectionActivityCostRows = projectBalanceBuilder.getSectionActivityCostRows();
			for (ProjectBalanceBean p2 : sectionActivityCostRows) {
				budgetedAmount = budgetedAmount.add(p2.getBudgetedAmount());
				incurredAmount = incurredAmount.add(p2.getIncurredAmount());
				produced = produced.add(p2.getProducedValue());
				notInvoiced = notInvoiced.add(p2.getNotInvoiced());
			}

			ProjectBalanceBean p2 = projectBalanceBuilder.getExpensesProjectRow();
			budgetedAmount = budgetedAmount.add(p2.getBudgetedAmount());
			incurredAmount = incurredAmount.add(p2.getIncurredAmount());
			produced = produced.add(p2.getProducedValue());
			notInvoiced = notInvoiced.add(p2.getNotInvoiced());

		}

		p.setBudgetedAmount(budgetedAmount);
		p.setIncurredAmount(incurredAmount);
		p.setRemainingAmount(p.getBudgetedAmount().subtract(p.getIncurredAmount()));
		p.setProducedValue(produced);
		p.setNotInvoiced(notInvoiced);
		// A zero budget skips the division, leaving the percentage unset. Otherwise produced 250
		// over budget 1000 rounds to 0.25 at two decimals half-up and becomes 25.00.
		if (p.getBudgetedAmount().compareTo(BigDecimal.ZERO) != 0) {
			p.setProducedPercentage(produced.divide(p.getBudgetedAmount(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
			p.setDbDgRow(true);
		}

		// Keeps the produced percentage of this row read-only by restoring the old value
		p.addPropertyChangeListener(new PropertyChangeListener() {
			// Restoring the old value fires another producedPercentage event; this flag makes the
			// listener ignore that nested event instead of recursing.
			boolean pause = false;

			@Override
			public void propertyChange(PropertyChangeEvent evt) {

				if (pause) {
					return;
				}
				if ("producedPercentage".equals(evt.getPropertyName())) {
					pause = true;
					p.setProducedPercentage((BigDecimal)evt.getOldValue());
					pause = false;
				}
			}
		});

		// The flag is set here whether or not the budget was zero.
		p.setDbDgRow(true);

		return p;
	}

	/**
	 * Returns four rows of type "Totaler": an income sum, a total cost sum, and the
	 * "Dekningsbidrag" and "Dekningsgrad" rows, which get no amounts here. The two sum rows are
	 * renamed and have the sum-row flag cleared.
	 */
	public List<ProjectBalanceBean> createDBRows(List<ProjectBalanceBean> incomeRows, List<ProjectBalanceBean> expensesRows, List<ProjectBalanceBean> expensesRowsAddition) {
		List<ProjectBalanceBean> beans = new ArrayList<>();
		ProjectBalanceBean sumTemplate = new ProjectBalanceBean();
		sumTemplate.setCategory(totalCategory);
		sumTemplate.setType("Totaler");

		List<ProjectBalanceBean> allExpensesRows = new ArrayList<>(expensesRows);
		allExpensesRows.addAll(expensesRowsAddition);

		// Reusing sumTemplate is fine because getTypeSumRow copies only its category and type.
		ProjectBalanceBean typeSumRow = getTypeSumRow(sumTemplate, incomeRows);
		typeSumRow.setName("Inntekter");
		typeSumRow.setSumRow(false);
		typeSumRow.setDbDgRow(true);
		beans.add(typeSumRow);

		ArrayList allExpenses = new ArrayList<>(expensesRows);
		allExpenses.addAll(expensesRowsAddition);
		typeSumRow = getTypeSumRow(sumTemplate, allExpenses);
		typeSumRow.setName("Kostnader totalt");
		typeSumRow.setSumRow(false);
		typeSumRow.setDbDgRow(true);

		beans.add(typeSumRow);

		ProjectBalanceBean db = new ProjectBalanceBean();
		db.setCategory(totalCategory);
		db.setType("Totaler");
		db.setName("Dekningsbidrag");
		db.setDbDgRow(true);
		beans.add(db);

		ProjectBalanceBean dg = new ProjectBalanceBean();
		dg.setCategory(totalCategory);
		dg.setType("Totaler");
		dg.setName("Dekningsgrad");
		dg.setDbDgRow(true);
		beans.add(dg);

		return beans;
	}

	private void installSumListener(ProjectBalanceBean p, List<ProjectBalanceBean> beansToSum) {
		ProjectBalanceBeanSumListener projectBalanceBeanSumListener = new ProjectBalanceBeanSumListener(p, new ArrayList<ProjectBalanceBean>(beansToSum));
		projectBalanceBeanSumListener.installListener();

	}

	private void installPercentageSaver(ProjectBalanceBeanCalculationListener p) {
		p.setSavePercentage(true);

	}

	/**
	 * Returns the listener so the caller can switch on percentage saving after the first values
	 * are set.
	 */
	private ProjectBalanceBeanCalculationListener installCalcualation(ProjectBalanceBean p) {
		ProjectBalanceBeanCalculationListener projectBalanceBeanCalculationListener = new ProjectBalanceBeanCalculationListener(p);
		p.addPropertyChangeListener(projectBalanceBeanCalculationListener);
		return projectBalanceBeanCalculationListener;

	}

	/**
	 * Section rows come first, so the null-row pruning in addActivityRows sees them before
	 * activity rows are appended.
	 */
	public  List<ProjectBalanceBean> getSectionActivityCostRows() {

		List<ProjectBalanceBean> rows = new ArrayList<>();
		addSectionRows(rows);
		addActivityRows(rows);
		return rows;
	}

	/**
	 * The name repeats the project field twice, so project "P" gives "P - P".
	 */
	public ProjectBalanceBean getExpensesProjectRow() {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":IncomedAdditionsRow");
		ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);

		p.setCategory(COST_CATEGORY);
		p.setType(" Prosjekt");
		p.setName(project + " - " + project);

		p.setBudgetedAmount(getExpensesProjectBudgetedAmount());
		p.setIncurredAmount(getExpensesIncurredAmount(null, null));
		p.setProducedPercentage(getProducedPercentage(p));
		installPercentageSaver(installCalcualation);
		return p;
	}

	/**
	 * The do-while checks i++ < 10 after each pass, so it runs for i = 0 through 10, eleven
	 * sections. Sorting with compareStringAsInt puts "10" after "9" rather than after "1".
	 */
	private void addSectionRows(List<ProjectBalanceBean> rows) {
		List<ProjectBalanceBean> listToSort = new ArrayList<>();
		int i = 0;
		do {
			ProjectBalanceBean expensesRow = getExpensesRow("" + i, null);
			if (expensesRow != null) {
				listToSort.add(expensesRow);
			}
		} while (i++ < 10);

		Collections.sort(listToSort, new Comparator<ProjectBalanceBean>() {
			@Override
			public int compare(ProjectBalanceBean o1, ProjectBalanceBean o2) {
				return compareStringAsInt(o1.getSectionOrActivityId(), o2.getSectionOrActivityId());
			}
		});

		rows.addAll(listToSort);
	}

	/**
	 * Ids made only of digits compare as numbers, and numeric ids sort after non-numeric ones.
	 * Examples: "2" against "10" gives -8, "a100" against "5" gives -1, and "a100" against "a101"
	 * falls back to String.compareTo.
	 */
	public static int compareStringAsInt(String id, String id2) {
		// Integer.MIN_VALUE is the "not numeric" marker; digits-only input has no minus sign, so
		// parsing can never produce it. Because both parsed values are non-negative, intId1 -
		// intId2 cannot overflow.
		int intId1 = Integer.MIN_VALUE;
		int intId2 = Integer.MIN_VALUE;
		try {
			// The pattern also matches the empty string, but parseInt("") throws
			// NumberFormatException, so an empty id counts as non-numeric. A too-large digit
			// string counts as non-numeric in the same way.
			if (id.matches("[0-9]*")) {
				intId1 = Integer.parseInt(id.replaceAll("[^0-9]", ""));
			}
		} catch (NumberFormatException e) {
			// Do nothing
		}
		try {
			if (id2.matches("[0-9]*")) {
				intId2 = Integer.parseInt(id2.replaceAll("[^0-9]", ""));
			}
		} catch (NumberFormatException e) {
			// Do nothing
		}
		if (intId1 != Integer.MIN_VALUE) {
			if (intId2 != Integer.MIN_VALUE) {
				return intId1 - intId2;
			}
			// id2 is non-int, numbers sort after non-numeric ids
			return 1;
		}

		// id1 is non-int
		if (intId2 != Integer.MIN_VALUE) {
			return -1;
		}
		return id.compareTo(id2);
	}

	/**
	 * Tries 11 sections times activities a100..a109, 110 candidates. The activity ids are
	 * non-numeric, so they sort as strings. Collections.sort is stable, so rows with the same
	 * activity id keep section order 0..10.
	 */
	private void addActivityRows(List<ProjectBalanceBean> rows) {
		List<ProjectBalanceBean> listToSort = new ArrayList<>();
		int i = 0;
		do {
			for (int j = 100; j < 110; j++) {
				ProjectBalanceBean expensesRow = getExpensesRow("" + i, "a" + j);
				if (expensesRow != null) {
					listToSort.add(expensesRow);
				}
			}
		} while (i++ < 10);

		Collections.sort(listToSort, new Comparator<ProjectBalanceBean>() {
			@Override
			public int compare(ProjectBalanceBean o1, ProjectBalanceBean o2) {
				return compareStringAsInt(o1.getSectionOrActivityId(), o2.getSectionOrActivityId());
			}
		});
		// This pass removes zero-amount rows already in the caller's list, the section rows,
		// before the activity rows are appended.
		if (hideNullRows) {
			for (Iterator<ProjectBalanceBean> it = rows.iterator(); it.hasNext();) {
				ProjectBalanceBean b = it.next();
				if (isRowNullRow(b)) {
					it.remove();
				}
			}
		}

		rows.addAll(listToSort);
	}

	/**
	 * Sum rows are never null rows. Otherwise a row is a null row only when incurred and budgeted
	 * both equal zero by compareTo, so 0.00 counts as zero, unlike equals.
	 */
	public boolean isRowNullRow(ProjectBalanceBean row) {
		if (row.isSumRow())
			return false;
		boolean nullRow = true;
		if (nullRow)
			nullRow = row.getIncurredAmount().compareTo(BigDecimal.ZERO) == 0;
		if (nullRow)
			nullRow = row.getBudgetedAmount().compareTo(BigDecimal.ZERO) == 0;

		return nullRow;
	}

	/**
	 * The id joins project, section and activity, so a section row's id ends in ":null". The
	 * calculation listener is registered before any setter runs.
	 */
	private ProjectBalanceBean getExpensesRow(String sectionId, String activityId) {
		ProjectBalanceBean p = new ProjectBalanceBean();
		p.setId(projectId + ":" + sectionId + ":" + activityId);
		ProjectBalanceBeanCalculationListener installCalcualation = installCalcualation(p);

		p.setCategory(COST_CATEGORY);
		p.setSectionId(sectionId);
		p.setActivityId(activityId);
		if (sectionId != null && activityId == null) {
			sectionNameMapping.put(sectionId, sectionId + "name");
			p.setName(sectionId + " - " + sectionId + "name");
			p.setSectionOrActivityId(sectionId);
			// A section budget is the difference of two random amounts, so it lies between -10000
			// and 10000 and can be negative. An activity budget lies between 0 and 1000.
			p.setBudgetedAmount(new BigDecimal(Math.random() * 10000).subtract(new BigDecimal(Math.random() * 10000)));
			p.setAdditionRow(Math.random() < 0.20);
			p.setSectionRow(true);
		} else {
			p.setName(activityId + " - " + activityId + "name");
			p.setSectionOrActivityId(activityId);
			p.setBudgetedAmount(new BigDecimal(Math.random() * 1000));
			p.setAdditionRow(Math.random() < 0.20);

			p.setSectionRow(false);
		}
		// Activity rows get the type of their section, which is what puts them in the same group
		// and sum row as that section.
		p.setType("Avsnitt: " + p.getSectionId() + " - " + getSectionName(p.getSectionId()));

		p.setIncurredAmount(getExpensesIncurredAmount(sectionId, activityId));

		p.setProducedPercentage(getProducedPercentage(p));

		// A dropped row is returned as null before its save-percentage flag is set; callers skip
		// nulls.
		if (hideNullRows && isRowNullRow(p)) {
			return null;
		}

		installPercentageSaver(installCalcualation);

		return p;
	}

	/**
	 * Every amount source below returns a random value. new BigDecimal(double) keeps the double's
	 * full binary expansion, so amounts carry many decimal places.
	 */
	private BigDecimal getIncomeContractBudgetedAmount() {
		return new BigDecimal(Math.random() * 100000);
	}

	private BigDecimal getIncomeAdditonalContractBudgetedAmount() {
		return new BigDecimal(Math.random() * 100000);
	}

	/**
	 * The bean is not read; the result is a random value from 0 up to but not including 100.
	 */
	private BigDecimal getProducedPercentage(ProjectBalanceBean bean) {
		return new BigDecimal(Math.random() * 100);
	}

	private BigDecimal getIncomeContractIncurredAmount() {
		return new BigDecimal(Math.random() * 100000);
	}

	private BigDecimal getIncomeAdditonalContractIncurredAmount() {
		return new BigDecimal(Math.random() * 10000);
	}

	private BigDecimal getIncomeApprovedAdditionIncurredAmount() {
		return new BigDecimal(Math.random() * 10000);
	}

	private BigDecimal getIncomeApprovedAdditionBudgetedAmount() {

		return new BigDecimal(Math.random() * 10000);
	}

	private BigDecimal getExpensesProjectBudgetedAmount() {
		return new BigDecimal(Math.random() * 100000);
	}

	private BigDecimal getExpensesIncurredAmount(String section, String activity) {
		return new BigDecimal(Math.random() * 100000);
	}

	private BigDecimal getIncomeRemainingAmount() {
		return new BigDecimal(Math.random() * 100000);
	}

	/**
	 * Falls back to id + "name", the same value getExpensesRow stores, so section names do not
	 * depend on section rows having been built.
	 */
	private String getSectionName(String sectionId) {
		if (!sectionNameMapping.containsKey(sectionId)) {
			return sectionId + "name";
		}
		return sectionNameMapping.get(sectionId);

	}

	/**
	 * The two JGoodies entries are registered with UIManager first, then the colour defaults, then
	 * Plastic XP is set. A failure is logged at SEVERE and the previous look and feel stays. The
	 * table is built for project "" with today's date and no hiding.
	 */
	public static void main(String[] args) {
		UIManager.installLookAndFeel("JGoodies Plastic", "com.jgoodies.looks.plastic.PlasticLookAndFeel");
		UIManager.installLookAndFeel("JGoodies Plastic XP", "com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		initLF();
		Lm.verifyLicense("Example Company", "ExampleProduct", "LICENSE_KEY_PLACEHOLDER");

		try {
			UIManager.setLookAndFeel("com.jgoodies.looks.plastic.PlasticXPLookAndFeel");
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(ProperProjectBalanceBuilder.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(ProperProjectBalanceBuilder.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(ProperProjectBalanceBuilder.class.getName()).log(Level.SEVERE, null, ex);
		} catch (UnsupportedLookAndFeelException ex) {
			Logger.getLogger(ProperProjectBalanceBuilder.class.getName()).log(Level.SEVERE, null, ex);
		}

		JFrame standardDialog = new JFrame();

		standardDialog.getContentPane().add(getProjectBalanceTable("", new java.util.Date(), false).getView());
		standardDialog.setTitle("Jide grouping bug");
		standardDialog.pack();
		standardDialog.setVisible(true);
	}

	/**
	 * Puts the custom colours into the UIDefaults table, then queues a UI refresh of every
	 * existing frame on the event dispatch thread.
	 */
	public static void initLF() {
		System.out.println("initLF()");

		Color panelBackground = new Color(248, 248, 255);
		Color defaultBackground = panelBackground;

		UIDefaults defaults = UIManager.getDefaults();
		defaults.put("CustomLook", true);
		defaults.put("Panel.background", defaultBackground);
		defaults.put("ScrollPane.background", panelBackground);
		defaults.put("Viewport.background", panelBackground);
		defaults.put("Label.background", panelBackground);
		defaults.put("RadioButton.background", panelBackground);
		defaults.put("OptionPane.background", panelBackground);
		defaults.put("CheckBox.background", panelBackground);
		defaults.put("Slider.background", panelBackground);
		defaults.put("SplitPane.background", panelBackground);
		defaults.put("TabbedPane.background", panelBackground);
		defaults.put("Slider.background", panelBackground);
		defaults.put("ScrollBar.background", panelBackground);

		Color buttonBackground = new Color(230, 230, 245);
		defaults.put("Button.background", buttonBackground);
		defaults.put("ToggleButton.background", buttonBackground);
		defaults.put("TableHeader.background", buttonBackground);
		defaults.put("ScrollBar.thumb", new Color(214, 225, 239));

		Color menuBackground = new Color(218, 224, 242);
		defaults.put("MenuBar.background", menuBackground);
		defaults.put("ToolBar.background", menuBackground);
		defaults.put("TabbedPane.shadow", menuBackground);
		defaults.put("TabbedPane.contentAreaColor ", menuBackground);
		defaults.put("Overlay.firstGradient", new Color(149, 173, 206));
		defaults.put("Overlay.secondGradient", new Color(248, 248, 255));

		// The refresh runs later on the event thread and covers the frames that exist when it
		// runs; any exception is swallowed.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				try {
					Frame[] frames = Frame.getFrames();
					for (Frame mainFrame : frames) {
						if (mainFrame != null) {
							SwingUtilities.updateComponentTreeUI(mainFrame);

						}
					}
				} catch (Exception t) {
				}
			}
		});

		System.out.println("initLF() done");
	}

	/**
	 * Refreshes the whole subtree and then invalidates, validates and repaints the root so the new
	 * UI delegates are laid out and drawn.
	 */
	public static void updateComponentTreeUI(Component c) {
		updateComponentTreeUI0(c);
		c.invalidate();
		c.validate();
		c.repaint();

	}

	/**
	 * Scroll panes are updated before their children and other components after them. The JMenu
	 * check comes first because a JMenu is also a Container, and its items come from
	 * getMenuComponents rather than getComponents.
	 */
	private static void updateComponentTreeUI0(Component c) {
		if (c instanceof JScrollPane) {
			((JComponent)c).updateUI();
		}

		Component[] children = null;
		if (c instanceof JMenu) {
			children = ((JMenu)c).getMenuComponents();
		} else if (c instanceof Container) {
			children = ((Container)c).getComponents();
		}

		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				updateComponentTreeUI0(children[i]);
			}
		}
		if (c instanceof JComponent && !(c instanceof JScrollPane)) {
			((JComponent)c).updateUI();
		}
	}

}
