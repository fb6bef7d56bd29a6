/*
 * Action that makes the budget selected in a BeanTableTab the default through
 * BudgetUtil.setBudgetAsDefaultBudget. It then reloads all table rows from BudgetUtil.getBudgets
 * rather than updating just the one row. With nothing selected, the NotFoundException skips both
 * steps and prints a stack trace.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SetAsDefaultBudgetAction extends AbstractAction {

	private final BeanTableTab<budsjettObject> table;
	public SetAsDefaultBudgetAction(BeanTableTab<budsjettObject> table){
		putValue(NAME, "Sett som standard");
		putValue(SHORT_DESCRIPTION, "Sett dette budsjettet som standardbudsjett");
		putValue(SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/line-chart_edit.png"));
		this.table = table;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			budsjettObject budget = table.getSelectedObject();
			BudgetUtil.setBudgetAsDefaultBudget(budget);
			table.setRows(BudgetUtil.getBudgets());
		} catch (NotFoundException ex){
			ex.printStackTrace();
		}
	}

}
