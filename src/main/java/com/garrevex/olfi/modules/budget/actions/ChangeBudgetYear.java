/*
 * Swing action that changes the year of each budget selected in a bean table, asking for the new
 * year once per budget.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.budget.dialogs.YearInputDialog;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ChangeBudgetYear extends AbstractAction {

	private final BeanTableTab<budsjettObject> table;

	public ChangeBudgetYear(BeanTableTab<budsjettObject> table) {
		putValue(Action.NAME, "Endre år");
		putValue(Action.SHORT_DESCRIPTION, "Endre år på budsjettet");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/line-chart_edit.png"));
		this.table = table;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// One YearInputDialog opens per selected budget, with its choices built by
		// DateUtil.getAllXYearsBeforeAndAfterThisYear(25). An empty selection opens no dialog at
		// all.
		List<budsjettObject> models = table.getSelectedObjects();
		for (budsjettObject budget : models) {
			YearInputDialog dialog = new YearInputDialog(DateUtil.getAllXYearsBeforeAndAfterThisYear(25), "Endre år", "Endre år på budsjett");
			// A change is made only when the dialog result is 3 and the chosen year is not -1. Any
			// other outcome skips that budget and moves on to the next one.
			if (DialogHelper.showDialog(dialog) == 3) {
				int selectedYear = dialog.getSelectedYear();
				if (selectedYear != -1) {
					BudgetUtil.changeBudgetYear(budget, dialog.getSelectedYear());
				}
			}
		}
	}
}
