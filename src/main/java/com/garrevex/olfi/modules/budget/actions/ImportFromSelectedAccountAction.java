/*
 * Swing action that overwrites the values of the selected budget row with figures from posted
 * accounts for a year the user chooses. actionPerformed needs both a non-empty list of posted
 * years and a selected row. setZeroValueAtEnd is called on the row before the import runnable is
 * queued under a cancellable progress dialog. isEnabled limits the action to account-post rows,
 * and getImportRunnable lets the department subclass change the import source.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.dialogs.YearInputDialog;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.model.BudgetTreeTableModel;
import com.garrevex.olfi.modules.budget.model.KontoPosterUtil;
import com.garrevex.olfi.modules.budget.runnables.ImportFromSelectedAccountRunnable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ImportFromSelectedAccountAction extends AbstractAction {

	private final TreeTableTab<BudgetRow> tab;

	public ImportFromSelectedAccountAction(TreeTableTab<BudgetRow> view) {
		putValue(Action.NAME, "Importer fra kontopost");
		putValue(Action.SHORT_DESCRIPTION, "Importer fra kontopost");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/line-chart_into.png"));
		tab = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// With no posted years the error box is shown whether or not a row was returned. A
			// NotFoundException from the row lookup skips to the catch instead.
			List<Integer> years = KontoPosterUtil.getYearsPosted();
			BudgetRow row = tab.getSelectedObject();
			if (years.isEmpty()) {
				displayError();
			}
			else {
				// A null row ends the action without any dialog.
				if (row != null) {
					if (row != null) {
						displayImporter(years, row);
					}
				}
			}
		}
		catch (NotFoundException ex) {
			// The NotFoundException is only printed to standard error.
			System.err.println(ex);
		}

	}

	private void displayError() {
		ZDialog error = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Fant ingen kontoposter", "Fant ingen eksisterende kontoposter");
		DialogHelper.showDialog(error);
	}

	private void displayImporter(List<Integer> years, BudgetRow row) {
		YearInputDialog dialog = new YearInputDialog(years, "Import av budsjett", "Import fra konto");
		dialog.setTopText("Dette vil overskrive de valgte kontopostene.");
		// The import runs only when the dialog result is 3 and the chosen year is not -1.
		if (DialogHelper.showDialog(dialog) == 3) {
			int selectedYear = dialog.getSelectedYear();
			if (selectedYear != -1) {
				ZProgressDialog progress = MessageBox.createProgressBarCancel(SystemProperties.getMainFrame(), "Import av kontoposter");

				BudgetTreeTableModel budgetTreeTableModel = (BudgetTreeTableModel) tab.getTableModel();
				// Called before the task is queued, so its effect on the row stands even if the
				// progress dialog is cancelled.
				row.setZeroValueAtEnd();
				progress.addTask(getImportRunnable(row, selectedYear, progress));

				DialogHelper.showDialog(progress, false);
			}
		}
	}

	/**
	 * Protected hook; this version imports for the single row through
	 * ImportFromSelectedAccountRunnable.
	 */
	protected ProgressRunnable getImportRunnable(BudgetRow row, int selectedYear, ProgressWorker... progress) {
		return new ImportFromSelectedAccountRunnable(row, selectedYear, progress);
	}

	@Override
	public boolean isEnabled() {
		try {
			BudgetRow selectedRow = tab.getSelectedObject();
			// The action is disabled when no row is selected, when the row is not an account post,
			// or when the lookup throws NotFoundException.
			if (selectedRow == null) {
				return false;
			}
			else {
				if (!selectedRow.isAccountPost()) {
					return false;
				}
			}
			return true;
		}
		catch (NotFoundException ex) {
			return false;
		}
	}
}
