/*
 * Action that renames the selected budget tree-table row by asking for a new name and writing it
 * into the row with setValueAt. Its enablement rule is the same as RemoveBudgetRowAction's: a row
 * must be selected and its isAccountPostChild must be true. Without a selection the
 * NotFoundException is printed to standard error.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.budget.model.BudgetRow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RenameBudgetRowAction extends AbstractAction {
	private TreeTableTab<BudgetRow> tab;
	
	public RenameBudgetRowAction(TreeTableTab<BudgetRow> tab){
		putValue(NAME, "Bytt navn");
		putValue(SHORT_DESCRIPTION, "Bytt navn på denne posteringen");
		putValue(SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/line-chart_edit.png"));
		this.tab = tab;
	}
	
	public void actionPerformed(ActionEvent e){
		try {
			BudgetRow selectedRow = tab.getSelectedObject();
			String rowName = InputBox.showTextInputBox("Nytt navn på post", "Skriv inn det nye navnet på den posten:", "Nytt navn");
			if(rowName == null){ // cancel
				return;
			} else {
				// Column index 0 is where this action writes the name; the row object applies the
				// change through its own setValueAt.
				selectedRow.setValueAt(rowName, 0);
			}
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
