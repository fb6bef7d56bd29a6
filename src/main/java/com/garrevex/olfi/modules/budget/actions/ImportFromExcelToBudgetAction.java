/*
 * Swing action that lets the user pick an Excel file and loads it into a budget tree table after
 * zeroing the existing values. Both steps are tasks of one progress dialog, with zeroing queued
 * before the import.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.model.BudgetRow;
import com.garrevex.olfi.modules.budget.runnables.ImportFromExcelRunnable;
import com.garrevex.olfi.modules.budget.runnables.ZeroOutBudget;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ImportFromExcelToBudgetAction extends AbstractAction {

	private final TreeTableTab<BudgetRow> tab;

	public ImportFromExcelToBudgetAction(TreeTableTab<BudgetRow> view) {
		putValue(Action.NAME, "Importer fra Excel");
		putValue(Action.SHORT_DESCRIPTION, "Importer fra excel");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/line-chart_into.png"));
		tab = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Uses the same chooser key as the Excel export action, but opens it as an open dialog
		// rather than a save dialog.
		FileChooserAction fileChooser = new FileChooserAction("budgetExcelPath");
		fileChooser.setSaveDialog(false);
		fileChooser.setTitle("Velg Exceldokument");
		fileChooser.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.actionPerformed(e);
		// Any chooser result other than approve leaves the budget untouched.
		if (fileChooser.getResult() == JFileChooser.APPROVE_OPTION) {
			File fil = fileChooser.getSelectedFile();
			ZProgressDialog progress = MessageBox.createProgressBar(SystemProperties.getMainFrame(), "Import av excelformat");
			// Remove previous values
			progress.addTask(new ZeroOutBudget(tab, progress));
			// Add new values
			progress.addTask(new ImportFromExcelRunnable(tab, fil, progress));
			// Nothing runs after this call, so the action asks for no refresh of the tab itself.
			progress.showDialog();
		}
	}

}
