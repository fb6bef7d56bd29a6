/*
 * Toggle action that turns the filters of a tree table's filter model on or off, to match the
 * selected state of the button that fired it.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.olfi.modules.budget.model.BudgetRow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;

public class FilterZeroRowsAction extends AbstractAction {

	private final TreeTableTab<BudgetRow> view;

	public FilterZeroRowsAction(TreeTableTab<BudgetRow> view) {
		putValue(Action.NAME, "Filtrer bort nullverdier");
		putValue(Action.SHORT_DESCRIPTION, "Filtrer bort alle rader som ikke har tall i seg");
		this.view = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event source must be an AbstractButton, or this cast throws ClassCastException. The
		// button's state after the click decides the filter flag.
		AbstractButton button = (AbstractButton) e.getSource();
		boolean selected = button.isSelected();
		if (selected) {
			view.getFilterModel().setFiltersApplied(true);
		}
		else {
			view.getFilterModel().setFiltersApplied(false);
		}

	}
}
