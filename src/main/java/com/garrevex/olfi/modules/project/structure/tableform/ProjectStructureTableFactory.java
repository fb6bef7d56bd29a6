/*
 * Builds the table for the project-structure rows, with settings taken from the project behind the
 * tree's root node. The recipe key, editable columns and visible columns depend on the contract
 * type and on whether the project is an offer. The summed columns and the grouping by section id
 * are the same for every project. Once the table exists, an editability rule blocks editing of sum
 * rows and of the name on rows that have no section id.
 */
package com.garrevex.olfi.modules.project.structure.tableform;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.models.GarrevexTableSumFooterModel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.util.ContractType;

import java.util.Arrays;
import java.util.List;

public class ProjectStructureTableFactory {

	public static GarrevexTable<ProjectStructureRow> createTable(ProjectStructureRowModelFromTreeModel model, List<ProjectStructureRow> rows) {
		

		// The root node's user object must be a ProjectStructure, otherwise this cast throws
		// ClassCastException.
		prosjektObject project = ((ProjectStructure)model.getTreeModel().getRootNode().getUserObject()).getProjectObject();
		ContractType contractType = ContractType.getContractType(project);
		// An offer and a non-offer project with the same contract type get recipe keys that differ
		// only by the _offer suffix.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("proj_tbl_" + contractType.getDbValue() + (project.getTilbud() ? "_offer" : ""));

		// These two contract types also allow editing of the addition percentages and sales
		// prices. Every other type allows editing only of the name, the costs and the hour count.
		if(contractType == ContractType.RUNNING_PRICE_SALESPRICE_BASED || contractType == ContractType.A_NOTA) {
			garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("thisLevelName", "materialCost", "materialAdditionPercent", "materialSalesPrice", "hourCost", "hourAdditionPercent", "hourSalesPrice", "hourCount"));
		} else {
			garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("thisLevelName", "materialCost", "hourCost", "hourCount"));
		}
		
		// Only non-offer projects show the budget material columns and allow editing of both
		// budget differences.
		if(!project.getTilbud()) {
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("thisLevelId", "thisLevelName", "budgetMaterialCost", "budgetMaterialDifference", "materialCost", "materialAdditionPercent", "materialSalesPrice"));
			garrevexTablePersistableRecipe.getEditableColumns().add("budgetMaterialDifference");
			garrevexTablePersistableRecipe.getEditableColumns().add("budgetHourDifference");
		} else {
			garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("thisLevelId", "thisLevelName", "materialCost", "materialAdditionPercent", "materialSalesPrice"));
		}
		
		String sumColumns[] = {"materialCost"
			,"materialSalesPrice"
			,"hourCost"
			,"hourSalesPrice"
			,"usageCost"
			,"usageSalesPrice"
			,"totalCost"
			,"totalSalesPrice"
			,"hourCount"

			,"budgetMaterialCost"
			,"budgetMaterialPrice"
			,"budgetMaterialDifference"
			
			,"budgetHourCost"
			,"budgetHourPrice"
			,"budgetHourDifference"
		};
		for (String s : sumColumns) {
			garrevexTablePersistableRecipe.getColumnSum().put(s, true);
		}
		
		garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("sectionId"));
		garrevexTablePersistableRecipe.setGroupColumnSorting(0);
		
		// With an empty row list a newly built row is passed, because rows.get(0) would throw
		// IndexOutOfBoundsException.
		GarrevexTable<ProjectStructureRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, !rows.isEmpty() ? rows.get(0) : new ProjectStructureRow("1", "2", "3", "4"));
		createTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<ProjectStructureRow>() {
			@Override
			public boolean isEditable(ProjectStructureRow row, String columnName) {
				// Sum rows are read-only in every column, and a row without a section id cannot
				// have its name edited.
				if(row.getSectionId() == null && columnName.equalsIgnoreCase("thisLevelName")) {
					return false;
				} else if(row instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
					return false;
				}
				return true;
			}
		});
		
		// Rows inserted later are not placed at the bottom of the table.
		createTable.getRowManager().setInsertNewRowsAtBottom(false);
		return createTable;
	}

}
