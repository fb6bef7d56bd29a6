/*
 * Swing action that replaces a whole budget with figures from posted accounts for one year the
 * user chooses. actionPerformed first reads the posted years and shows an error when there are
 * none. Otherwise a year dialog leads to a progress dialog with two tasks: zeroing the budget,
 * then importing. getImportRunnable is the protected hook that the department subclass overrides
 * to change the import source.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.BudgetController;
import com.garrevex.olfi.modules.budget.dialogs.YearInputDialog;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;
import com.garrevex.olfi.modules.budget.model.KontoPosterUtil;
import com.garrevex.olfi.modules.budget.runnables.ImportFromAccountsRunnable;
import com.garrevex.olfi.modules.budget.runnables.ZeroOutBudget;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ImportFromAccountsAction extends AbstractAction {

	private final BudgetController tab;

	public ImportFromAccountsAction(BudgetController view) {
		putValue(Action.NAME, "Importer fra kontoposter");
		putValue(Action.SHORT_DESCRIPTION, "Importer fra kontoposter");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/line-chart_into.png"));
		tab = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// An empty list ends in an error box, so the year dialog is never shown without choices.
		List<Integer> years = KontoPosterUtil.getYearsPosted();
		if (years.isEmpty()) {
			displayError();
		}
		else {
			displayImporter(years);
		}
	}

	private void displayError() {
		ZDialog error = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Fant ingen kontoposter", "Fant ingen eksisterende kontoposter");
		DialogHelper.showDialog(error);
	}

	private void displayImporter(List<Integer> years) {
		YearInputDialog dialog = new YearInputDialog(years, "Import av budsjett", "Import fra konto");
		dialog.setTopText("Dette vil overskrive hele budsjettet.");
		// The import starts only when the dialog result is 3 and the chosen year is not -1.
		if (DialogHelper.showDialog(dialog) == 3) {
			int selectedYear = dialog.getSelectedYear();
			if (selectedYear != -1) {
				ZProgressDialog progress = MessageBox.createProgressBarCancel("Import av kontoposter");

				// The controller's table model is cast to BudgetTreeTableModel, so any other model
				// type throws ClassCastException.
				BudgetTreeTableModel budgetTreeTableModel = (BudgetTreeTableModel) tab.getTableModel();
				// Zeroing is queued before the import, in line with the dialog's warning that the
				// whole budget is overwritten.
				progress.addTask(new ZeroOutBudget(tab, progress));
				progress.addTask(getImportRunnable(tab, budgetTreeTableModel, selectedYear, progress));
				DialogHelper.showDialog(progress, false);

				// Runs after the progress dialog call returns, so the view is redrawn with
				// whatever the tasks changed.
				tab.refresh();
				tab.updateUI();
			}
		}
	}

	/**
	 * Subclasses override this to swap in another runnable while the year dialog and zeroing step
	 * stay the same. This version hands the controller, model, year and progress workers to
	 * ImportFromAccountsRunnable.
	 */
	protected ProgressRunnable getImportRunnable(BudgetController controller, BudgetTreeTableModel budgetTreeTableModel, int selectedYear, ProgressWorker... progress) {
		return new ImportFromAccountsRunnable(controller, budgetTreeTableModel, selectedYear, progress);
	}
}
