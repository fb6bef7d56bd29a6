/*
 * Builds an on-screen report table with one row of income, cost and budget figures per project for
 * a date range. The constructor creates each row through ProjectOverviewRowBuilder, loads its
 * saved note and attaches a listener that writes note edits back. It then links rows to their
 * parent projects and, when asked, drops projects with no income or cost. Finally it sets up a
 * table recipe (visible columns, column groups, colours, filters and grouping by parent project)
 * and creates the table. getReportNote and setReportNote read and write the same property-store
 * key, built from a fixed prefix plus the project id.
 */
package com.garrevex.olfi.modules.project.reports.projectoverview;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

public class ProjectOverviewReport {

	public static final Color editableBackground = new Color(232, 248, 255);
	public static final Color nonEditableBackground = Color.WHITE;

	/**
	 * These group colours are mapped to column names in the constructor and then passed to the
	 * recipe.
	 */
	public static final Color budgetIncomeColor = new Color(237, 252, 255);
	public static final Color incomeColor = new Color(220, 244, 220);
	public static final Color budgetCostColor = new Color(250, 252, 223);
	public static final Color costColor = new Color(254, 241, 251);
	public static final Color dbDgColor = new Color(255, 247, 222);
	public static final Color sumColor = new Color(200, 255, 200);
	/**
	 * Created once in the constructor; getView and getTable return it.
	 */
	private final GarrevexTable<ProjectOverviewRow> table;

	private final boolean removeProjectsWithoutMovement;

	/**
	 * The approved and notApproved flags are passed straight to the row builder for every project.
	 */
	public ProjectOverviewReport(List<prosjektObject> projectsToInclude, Date fromDate, Date toDate, boolean removeProjectsWithoutMovement,
			boolean approved, boolean notApproved) {
		List<ProjectOverviewRow> rows = new ArrayList<ProjectOverviewRow>();
		Map<String, List<ProjectOverviewRow>> projectWithSubProject = new HashMap<String, List<ProjectOverviewRow>>();
		// One listener is shared by all rows and saves each edited note at once. The event source
		// is the row, because ProjectOverviewRow fires events with itself as the source.
		final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if ("reportNote".equals(evt.getPropertyName())) {
					ProjectOverviewRow r = (ProjectOverviewRow) evt.getSource();
					setReportNote(r, (String) evt.getNewValue());
				}
			}
		};
		for (prosjektObject p : projectsToInclude) {
			ProjectOverviewRow projectOverViewRowForProject = ProjectOverviewRowBuilder.getProjectOverViewRowForProject(p, fromDate, toDate,
					approved, notApproved);

			// The stored note is set before the listener is added, so loading a note does not
			// write it straight back to the store.
			projectOverViewRowForProject.setReportNote(getReportNote(projectOverViewRowForProject));
			projectOverViewRowForProject.addPropertyChangeListener(propertyChangeListener);
			rows.add(projectOverViewRowForProject);
		}

		// Parent ids must be set before the rows are indexed by parent below, because that index
		// is keyed on them.
		ProjectOverviewRowBuilder.fixParentProjectIdForRows(rows);

		// Maps each parent id to its direct child rows. HashMap accepts a null key, so rows with
		// no parent id all end up in one list under null.
		for (ProjectOverviewRow p : rows) {
			List<ProjectOverviewRow> subRows = projectWithSubProject.get(p.getParentProjectId());

			if (subRows == null) {
				subRows = new ArrayList<ProjectOverviewRow>();
				projectWithSubProject.put(p.getParentProjectId(), subRows);
			}

			subRows.add(p);

		}

		if (removeProjectsWithoutMovement) {
			Iterator<ProjectOverviewRow> rowIterator = rows.iterator();

			while (rowIterator.hasNext()) {
				ProjectOverviewRow projectOverviewRow = rowIterator.next();
				// Only direct children are checked. A parent with no movement whose only movement
				// is in a grandchild is removed, even though the child in between is kept.
				if (!hasMovement(projectOverviewRow)) {
					// a project without movement is kept if one of its subprojects has movement
					boolean childrenActive = false;
					// Example: parent P has zero income and cost, and its child C has an
					// incomeTotal of 500, so P is kept. If no child has movement, P's child list
					// is emptied and P is dropped. The children are still judged on their own as
					// the loop reaches them.
					List<ProjectOverviewRow> subRows = projectWithSubProject.get(projectOverviewRow.getProjectId());
					if (subRows != null) {
						for (ProjectOverviewRow child : subRows) {
							if (hasMovement(child)) {
								childrenActive = true;
								break;
							}
						}
					}
					if (!childrenActive) {
						if (subRows != null) {
							subRows.clear();
						}
						rowIterator.remove();
					}
				}
			}
		}

		// Column keys are ProjectOverviewRow property names. budgetIncomeOfferTotal and
		// budgetCostOfferTotal get a group and a colour but are not in the visible column order.
		List<String> columnOrder = new ArrayList<String>();
		Map<String, String> columnGroup = new HashMap<String, String>();
		Map<String, Color> columnBackground = new HashMap<String, Color>();
		List<String> filterPaneColumns = new ArrayList<String>();
		List<String> groupedRows = new ArrayList<String>();

		columnOrder.add("projectIdAndName");
		columnOrder.add("reportNote");
		columnOrder.add("budgetIncomeContract");
		columnOrder.add("budgetIncomeAddition");
		columnOrder.add("budgetIncomeTotal");
		columnOrder.add("budgetIncomeOfferTotalDiff");
		columnOrder.add("incomeContract");
		columnOrder.add("incomeAddition");
		columnOrder.add("incomeTotal");
		columnOrder.add("budgetCostContract");
		columnOrder.add("budgetCostAddition");
		columnOrder.add("budgetCostTotal");
		columnOrder.add("budgetCostOfferTotalDiff");
		columnOrder.add("costMaterial");
		columnOrder.add("costHours");
		columnOrder.add("costOther");
		columnOrder.add("costTotal");
		columnOrder.add("dbBudget");
		columnOrder.add("dgBudget");
		columnOrder.add("dbIncurred");
		columnOrder.add("dgIncurred");

		columnGroup.put("budgetIncomeContract", "Budsjetterte inntekter");
		columnGroup.put("budgetIncomeAddition", "Budsjetterte inntekter");
		columnGroup.put("budgetIncomeTotal", "Budsjetterte inntekter");
		columnGroup.put("budgetIncomeOfferTotal", "Budsjetterte inntekter");
		columnGroup.put("budgetIncomeOfferTotalDiff", "Budsjetterte inntekter");
		columnBackground.put("budgetIncomeContract", budgetIncomeColor);
		columnBackground.put("budgetIncomeAddition", budgetIncomeColor);
		columnBackground.put("budgetIncomeTotal", budgetIncomeColor);
		columnBackground.put("budgetIncomeOfferTotal", budgetIncomeColor);
		columnBackground.put("budgetIncomeOfferTotalDiff", budgetIncomeColor);

		columnGroup.put("incomeContract", "Inntekter");
		columnGroup.put("incomeAddition", "Inntekter");
		columnGroup.put("incomeTotal", "Inntekter");
		columnBackground.put("incomeContract", incomeColor);
		columnBackground.put("incomeAddition", incomeColor);
		columnBackground.put("incomeTotal", incomeColor);

		columnGroup.put("budgetCostContract", "Budsjetterte kostnader");
		columnGroup.put("budgetCostAddition", "Budsjetterte kostnader");
		columnGroup.put("budgetCostTotal", "Budsjetterte kostnader");
		columnGroup.put("budgetCostOfferTotal", "Budsjetterte kostnader");
		columnGroup.put("budgetCostOfferTotalDiff", "Budsjetterte kostnader");
		columnBackground.put("budgetCostContract", budgetCostColor);
		columnBackground.put("budgetCostAddition", budgetCostColor);
		columnBackground.put("budgetCostTotal", budgetCostColor);
		columnBackground.put("budgetCostOfferTotal", budgetCostColor);
		columnBackground.put("budgetCostOfferTotalDiff", budgetCostColor);

		columnGroup.put("costMaterial", "Kostnader");
		columnGroup.put("costHours", "Kostnader");
		columnGroup.put("costOther", "Kostnader");
		columnGroup.put("costTotal", "Kostnader");
		columnBackground.put("costMaterial", costColor);
		columnBackground.put("costHours", costColor);
		columnBackground.put("costOther", costColor);
		columnBackground.put("costTotal", costColor);

		columnGroup.put("dbBudget", "DB / DG");
		columnGroup.put("dgBudget", "DB / DG");
		columnGroup.put("dbIncurred", "DB / DG");
		columnGroup.put("dgIncurred", "DB / DG");
		columnBackground.put("dbBudget", dbDgColor);
		columnBackground.put("dgBudget", dbDgColor);
		columnBackground.put("dbIncurred", dbDgColor);
		columnBackground.put("dgIncurred", dbDgColor);

		// These grouping fields are offered as filters rather than shown as data columns.
		filterPaneColumns.add("parentProjectIdAndName");
		filterPaneColumns.add("projectLeaderIdAndName");
		filterPaneColumns.add("projectGroupIdAndName");
		filterPaneColumns.add("projectTypeIdAndName");
		filterPaneColumns.add("contractTypeIdAndName");
		filterPaneColumns.add("customerIdAndName");

		// Rows are grouped under their parent project, using the parentProjectIdAndName value set
		// on each row.
		groupedRows.add("parentProjectIdAndName");

		String tableId = "ProjectOverviewReport";

		GarrevexTablePersistableRecipe abstractDefaultGarrevexTableRecipe = new GarrevexTablePersistableRecipe(tableId);
		abstractDefaultGarrevexTableRecipe.setColumnGroup(columnGroup);
		abstractDefaultGarrevexTableRecipe.getVisibleColumnsInOrder().addAll(columnOrder);
		// reportNote is the only editable column, and its edits reach the store through the
		// listener above.
		abstractDefaultGarrevexTableRecipe.getEditableColumns().add("reportNote");
		abstractDefaultGarrevexTableRecipe.setColumnBackground(columnBackground);
		// The same map is used for negative amounts, so negative figures keep their group colour.
		abstractDefaultGarrevexTableRecipe.setColumnBackgroundNegativeAmount(columnBackground);

		abstractDefaultGarrevexTableRecipe.setFilterPaneColumnsInOrder(filterPaneColumns);
		abstractDefaultGarrevexTableRecipe.setRowGroupingInOrder(groupedRows);
		abstractDefaultGarrevexTableRecipe.setAllowRowAveraging(false);
		// Summing is on and averaging is off. The next call marks every BigDecimal field of the
		// row class as summable.
		abstractDefaultGarrevexTableRecipe.setAllowRowSumming(true);

		GarrevexTableHelper.setAllBigDecimalFieldsSummable(abstractDefaultGarrevexTableRecipe, ProjectOverviewRow.class);

		table = GarrevexTableFactory.createTable(abstractDefaultGarrevexTableRecipe, rows, new ProjectOverviewRow());

		// The style provider is given the finished table, so it can only be created after
		// createTable.
		ProjectOverviewStyleProvider projectOverviewStyleProvider = new ProjectOverviewStyleProvider(table);
		table.getMainTable().setTableStyleProvider(projectOverviewStyleProvider);

		this.removeProjectsWithoutMovement = removeProjectsWithoutMovement;
	}

	public JComponent getView() {
		return table.getView();
	}

	public GarrevexTable<ProjectOverviewRow> getTable() {
		return table;
	}

	/**
	 * Null totals count as no movement. compareTo is used instead of equals, so a scaled zero such
	 * as 0.00 also counts as zero. Example: incomeTotal 0.00 and costTotal 12.50 returns true
	 * through the second branch.
	 */
	private boolean hasMovement(ProjectOverviewRow projectOverViewRowForProject) {
		if (projectOverViewRowForProject.getIncomeTotal() != null && projectOverViewRowForProject.getIncomeTotal().compareTo(BigDecimal.ZERO) != 0) {
			return true;
		} else if (projectOverViewRowForProject.getCostTotal() != null && projectOverViewRowForProject.getCostTotal().compareTo(BigDecimal.ZERO) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * The key is the fixed prefix plus the project id, so a note follows the project id between
	 * reports. A null project id gives a key ending in "null".
	 */
	private String getReportNote(ProjectOverviewRow projectOverViewRowForProject) {
		return ConfigManager.getPropertyStore().getValue(false, false, "ProjectOverviewRowNote" + projectOverViewRowForProject.getProjectId(),
				"ProjectOverview");
	}

	/**
	 * Mirrors getReportNote with the same key and section, so a saved note is what the next report
	 * loads.
	 */
	private void setReportNote(ProjectOverviewRow projectOverViewRowForProject, String newValue) {
		ConfigManager.getPropertyStore().putValue(false, false, "ProjectOverviewRowNote" + projectOverViewRowForProject.getProjectId(), newValue,
				"ProjectOverview");
	}
}
