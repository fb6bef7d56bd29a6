/*
 * Budget tab for one department. It reuses BudgetController's data loading and header popup but
 * installs department-bound import actions plus collapse and expand buttons. The department id it
 * receives goes both to the data fill and to the two import actions.
 */
package com.garrevex.olfi.modules.budget;

import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.view.table.actions.CollapseAllRowsAction;
import com.garrevex.gui.components.view.table.actions.ExpandAllRowsAction;
import com.garrevex.olfi.modules.budget.actions.AddBudgetRowAction;
import com.garrevex.olfi.modules.budget.actions.ExportBudgetToExcelAction;
import com.garrevex.olfi.modules.budget.actions.ImportFromDepartmentAccountsAction;
import com.garrevex.olfi.modules.budget.actions.ImportFromExcelToBudgetAction;
import com.garrevex.olfi.modules.budget.actions.ImportFromSelectedDepartmentAccountAction;
import com.garrevex.olfi.modules.budget.actions.RemoveBudgetRowAction;
import com.garrevex.olfi.modules.budget.actions.RenameBudgetRowAction;
import com.garrevex.olfi.modules.budget.actions.ZeroOutBudgetAction;
import com.garrevex.olfi.modules.budget.actions.ZeroOutRowAction;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import javax.swing.Action;

public class DepartmentBudgetController extends BudgetController {
		
	public DepartmentBudgetController(BudgetMainController mainController, budsjettObject aBudgetObject, String departmentId, String departmentName) {
		super(mainController, aBudgetObject, departmentId, departmentName);					
	}
	
	@Override
	protected void addMenus() {
		setDefaultCreateAction(new AddBudgetRowAction(this));
		setDefaultOpenAction(new RenameBudgetRowAction(this));
		setDefaultDeleteAction(new RemoveBudgetRowAction(this));
		
		addVerticalBarMenuGroup("Postering", new Action[]{new ZeroOutRowAction(this),
				new ZeroOutBudgetAction(this),
				new ImportFromSelectedDepartmentAccountAction(this, getDepartmentId()), new CollapseAllRowsAction(this),
				new ExpandAllRowsAction(this)});
		addVerticalBarMenuGroup("Eksport / Import", new Action[]{
				new ExportBudgetToExcelAction(this),
				new ImportFromExcelToBudgetAction(this),
				new ImportFromDepartmentAccountsAction(this, getDepartmentId())});
		// Adds the same period zero-out header popup as the parent.
		createTableHeaderPopup();
	}
	
	@Override
	protected void fillBudgetWithData(budsjettObject budgetObject, String departmentId, BudgetTreeTableModel tableModel){
		BudgetUtil.getBudgetRowPeriods(budgetObject, departmentId, tableModel);
	}
	
}
