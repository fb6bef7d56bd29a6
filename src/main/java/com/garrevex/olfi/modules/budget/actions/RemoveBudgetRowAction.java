/*
 * Action that deletes the selected budget tree-table row, first from the tab's rows and then
 * through BudgetUtil.deleteBudgetRow. It reports itself enabled only while a row is selected and
 * that row's isAccountPostChild is true. If it runs with no selection, the NotFoundException is
 * printed to standard error.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveBudgetRowAction extends AbstractAction {
	private TreeTableTab<BudgetRow> tab;
	
	public RemoveBudgetRowAction(TreeTableTab<BudgetRow> tab){
		putValue(NAME, "Fjern post");
		putValue(SHORT_DESCRIPTION, "Fjern merkede postering");
		putValue(SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/garbage.png"));
		this.tab = tab;
	}
	
	public void actionPerformed(ActionEvent e){
		try {
			BudgetRow selectedRow = tab.getSelectedObject();
			// The single row is wrapped in an array because removeRows takes several rows at once.
			tab.removeRows(new BudgetRow[]{selectedRow});
			BudgetUtil.deleteBudgetRow(selectedRow);
		} catch (NotFoundException ex){
			System.err.println(ex);
		}
	}
	
	public boolean isEnabled(){
		try {
			BudgetRow selectedRow = tab.getSelectedObject();
			if(!selectedRow.isAccountPostChild()){
				return false;
			}
			return true;
		} catch (NotFoundException ex){
			return false;
		}
	}
}
