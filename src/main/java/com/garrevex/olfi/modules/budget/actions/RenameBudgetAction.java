/*
 * Action that renames the budget selected in a BeanTableTab. It prompts with the current name
 * pre-filled and passes a non-null answer to BudgetUtil.renameBudget. It then reloads every row
 * from BudgetUtil.getBudgets so the new name shows. A DuplicateEntryException from this path is
 * reported in an error box, while a missing selection only prints a stack trace.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.exceptions.DuplicateEntryException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RenameBudgetAction extends AbstractAction {
	
	private final BeanTableTab<budsjettObject> table;

	public RenameBudgetAction(BeanTableTab<budsjettObject> table){
		putValue(NAME, "Endre navn");
		putValue(SHORT_DESCRIPTION, "Endre navn på budsjettet");
		putValue(SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/line-chart_edit.png"));
		this.table = table;
	}
	
	public void actionPerformed(ActionEvent e){
		try {
			budsjettObject budget = table.getSelectedObject();
			String name = InputBox.showTextInputBoxSingleLine("Endre navn", "Endre navn på budsjettet", null, budget.getNavn());
			// On a null answer from the prompt nothing is renamed and the table is not reloaded.
			if(name != null){
				BudgetUtil.renameBudget(budget, name);
				table.setRows(BudgetUtil.getBudgets());
			}
		} catch (DuplicateEntryException ex){
			MessageBox.createErrorMessageBox("Feil navn", "Navnet eksisterer fra før av, prøv på nytt").showDialog();
		} catch (NotFoundException ex){
			ex.printStackTrace();
		}
	}
}
