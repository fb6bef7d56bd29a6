/*
 * Swing action that adds a named child post under the selected budget row in a tree table. When
 * the selected row then reports exactly one child, its per-period values are moved down into the
 * new child. actionPerformed reads the selection, asks for a name, builds the row through
 * BudgetUtil, then inserts and expands it. isEnabled allows the action only while the selection is
 * an account post.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.budget.model.AccountPostType;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AddBudgetRowAction extends AbstractAction {

	private TreeTableTab<BudgetRow> tab;

	public AddBudgetRowAction(TreeTableTab<BudgetRow> tab) {
		putValue(Action.NAME, "Legg til detaljpost");
		putValue(Action.SHORT_DESCRIPTION, "Legg til en detaljpostering");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/line-chart_add.png"));
		this.tab = tab;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			BudgetRow selectedRow = tab.getSelectedObject();
			String rowName = InputBox.showTextInputBoxSingleLine("Opprett ny post", "Skriv inn navnet på den nye posten:", "Ny post");
			// A null name from the input box skips every step below, so no row is created.
			if (rowName != null) {
				BudgetRow rowToBeAdded = BudgetUtil.createBudgetRow(selectedRow, selectedRow.getAccountId(), rowName, AccountPostType.ACCOUNT_POST_CHILD);
				tab.addRows(selectedRow, rowToBeAdded);
				tab.getTableModel().expandRow(selectedRow, true);

				// Hvis det engang er det første i menyen må vi bryte den ut.
				if (selectedRow.getChildrenCount() == 1) {
					// Periods are indexed from 1 to the size of the period list, so 12 periods
					// gives indexes 1 to 12. For each index the parent's value is read first, then
					// handed to BudgetUtil.addValueAt as zero for the parent and as the old value
					// for the new child.
					for (int i = 1; i <= selectedRow.getBudgetPeriod().size(); i++) {
						// The value is cast to BigDecimal, so any other value type stored for a
						// period throws ClassCastException here.
						BigDecimal value = (BigDecimal) selectedRow.getValueForPeriod(i);
						BudgetUtil.addValueAt(selectedRow, i, BigDecimal.ZERO);
						rowToBeAdded.setPeriodValue(value, i);
						BudgetUtil.addValueAt(rowToBeAdded, i, value);
					}
				}
			}
		}
		catch (NotFoundException ex) {
			// A NotFoundException from any step is only printed to standard error, and the action
			// ends.
			System.err.println(ex);
		}
	}

	@Override
	public boolean isEnabled() {
		// Disabled whenever the selection lookup throws NotFoundException.
		try {
			BudgetRow selectedRow = tab.getSelectedObject();
			if (!selectedRow.isAccountPost()) {
				return false;
			}
			else {
				return true;
			}
		}
		catch (NotFoundException ex) {
			return false;
		}
	}
}
