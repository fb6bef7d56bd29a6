/*
 * Progress action that deletes every budget selected in a bean table, one by one, inside a single
 * ProgressRunnable. If a deleted budget is the one open in the main controller, all tabs are
 * removed and the menu is reset. Each budget's row then leaves the table.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.budsjettObject;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.budget.BudgetMainController;
import com.garrevex.olfi.modules.budget.model.BudgetUtil;

import java.util.List;

import javax.swing.Action;

public class DeleteBudgetAction extends AbstractProgressAction {

	private final BeanTableTab<budsjettObject> table;
	private final BudgetMainController mainController;

	public DeleteBudgetAction(BeanTableTab<budsjettObject> table, BudgetMainController mainController) {
		putValue(Action.NAME, "Slett budsjett");
		putValue(Action.SHORT_DESCRIPTION, "Sett de merkede budsjettene");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		this.table = table;
		this.mainController = mainController;
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		// The selection is read when the runnable runs, not when getRunnables is called.
		return new ProgressRunnable[] { new ProgressRunnable() {

			@Override
			public void run() {
				List<budsjettObject> models = table.getSelectedObjects();

				// Stays null when the controller throws NotFoundException for having no selected
				// budget; the open-budget check below then never matches.
				budsjettObject openBudget = null;
				try {
					openBudget = mainController.getSelectedBudget().getBudget();
				}
				catch (NotFoundException ex) {}

				for (budsjettObject budget : models) {
					setProgressText("Sletter " + budget.getNavn());
					budget.getBudsjettid();

					BudgetUtil.deleteBudget(budget.getBudsjettid());
					// The comparison is by reference, so only the very object held as the open
					// budget triggers the tab reset.
					if (openBudget != null && budget == openBudget) {
						mainController.removeAllTabs();
						mainController.menuChanged(null);
					}

					// The table row is removed only after deleteBudget has returned for that
					// budget.
					table.removeRows(budget);
				}
			}
		} };
	}
}
