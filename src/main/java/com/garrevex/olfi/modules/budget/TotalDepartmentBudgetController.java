/*
 * Read-only tab showing department periods for the whole budget. It has no department id, marks
 * the model read-only and fills it through BudgetTotalUtil using the budget id. Only collapse,
 * expand and export actions are installed, with no default create, open or delete action.
 */
package com.garrevex.olfi.modules.budget;

import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.view.table.actions.CollapseAllRowsAction;
import com.garrevex.gui.components.view.table.actions.ExpandAllRowsAction;
import com.garrevex.olfi.modules.budget.actions.ExportBudgetToExcelAction;
import com.garrevex.olfi.modules.budget.model.BudgetTotalUtil;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;

import javax.swing.Action;

public class TotalDepartmentBudgetController extends AbstractBudgetController{
	
	
	public TotalDepartmentBudgetController(budsjettObject budget) {
		super("Totalbudsjett", budget);		
	}
	
	@Override
	protected void fillBudgetWithData(budsjettObject budgetObject, String departmentId, BudgetTreeTableModel tableModel) {
		tableModel.setReadOnly(true);
		BudgetTotalUtil.fillBudgetModelWithDepartmentPeriods(tableModel, budgetObject.getBudsjettid());
	}

	@Override
	protected void addMenus() {
		addVerticalBarMenuGroup("Postering",new Action[]{new CollapseAllRowsAction(this),new ExpandAllRowsAction(this)});
		addVerticalBarMenuGroup("Eksport / Import",new Action[]{new ExportBudgetToExcelAction(this)});
	}

}
