/*
 * Top-level budget window that holds the view of the opened budget as a tab. The constructor adds
 * the create and open actions, applies a one-time rounding repair and opens the default budget.
 * addBudgetView replaces whatever is shown with either a single BudgetController or a
 * DepartmentBudgetsTabbedPane, depending on the budget type.
 */
package com.garrevex.olfi.modules.budget;

import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.budget.actions.CreateBudgetAction;
import com.garrevex.olfi.modules.budget.actions.OpenBudgetsAction;
import com.garrevex.olfi.modules.budget.model.Budget;
import com.garrevex.olfi.modules.budget.model.BudgetType;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;
import com.garrevex.olfi.modules.dataForms.TabbedDataForm;

import java.awt.Component;

public class BudgetMainController extends TabbedDataForm{
	
	public static final String CONFIG_ID = "budgetView";
		
	public BudgetMainController() {	
		super(CONFIG_ID, "Budsjett", "Budsjett", GarrevexIcons.getIcon("images/32/line-chart.png"));
		addVerticalBarMenuGroup("Budsjettmeny", GarrevexIcons.getIcon("images/32/line-chart.png"), new CreateBudgetAction(this),new OpenBudgetsAction(this));
		setShowSelectedTabAsSubtitle(true);
		fixOldBudgetsRoundingError();
		try {
			budsjettObject budget = BudgetUtil.getDefaultBudget();
			addBudgetView(budget);
		} catch (NotFoundException ex) {
			// A missing default budget is only printed, which leaves the window without tabs.
			System.err.println(ex);
		}		
	}

	public Budget getSelectedBudget() throws NotFoundException {
		// Looks only at the outer tabbed pane. The selected tab must itself be a budget
		// controller, otherwise NotFoundException is thrown.
		JideTabbedPane pane = getTabbedPane();
		Component comp = pane.getSelectedComponent();	
		if(comp instanceof BudgetController){
			BudgetController openController = (BudgetController) pane.getSelectedComponent();
			return openController.getBudget();
		}else if(comp instanceof DepartmentBudgetController){
			DepartmentBudgetController openController = (DepartmentBudgetController) pane.getSelectedComponent();
			return openController.getBudget();
		}else{
			throw new NotFoundException("There are no selected budgets");
		}
	}
	
	/**
	 * Replaces all open tabs with a view of the given budget.
	 * @param budget
	 */
	public void addBudgetView(budsjettObject budget){
		getTabbedPane().removeAllTabs();
		// Types are compared as ints. A type that matches neither branch leaves the pane empty,
		// because the tabs were already removed.
		if(budget.getType() == BudgetType.ORDINARY.getType()){
			BudgetController controller = new BudgetController(this, budget);
			addTab(budget.getNavn()+ " ("+budget.getAar()+")",controller);			
		}else if(budget.getType() == BudgetType.DEPARTMENT.getType()){
			DepartmentBudgetsTabbedPane controller = new DepartmentBudgetsTabbedPane(this, budget);
			addTab(budget.getNavn(), controller);
			// Department tabs are added only after the container tab itself is in place.
			controller.addBudgetTabs();
		}
	}	
	
	private void fixOldBudgetsRoundingError() {
		// The flag is stored as the text "true". A missing value defaults to "false", so the
		// repair runs.
		if (!Boolean.parseBoolean(ConfigManager.getPropertyStore().getValueNotNull(false, false,"BudgetFixRoundUpDone", "Budget", "false"))) {
			AlertHandler.showMessage("Budsjett avrunding","Kjørte rutine for å reparere budsjett");
			jData sql = new jData();
			try{
				// CEILING rounds every amount up to a whole number: 12.30 becomes 13 and -2.50
				// becomes -2. The flag is written only after this update succeeds, so a failure
				// repeats the repair and its message on the next start.
				sql.queryUpdateInt("UPDATE budsjettkontoposter SET belop = (SELECT CEILING(belop))");
			}finally{
				sql.close();
			}
			ConfigManager.getPropertyStore().putValue(false, false, "BudgetFixRoundUpDone", Boolean.TRUE.toString(), "Budget");
		}
	}
	
	
}
