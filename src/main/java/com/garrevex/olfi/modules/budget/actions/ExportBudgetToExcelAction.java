/*
 * Swing action that asks for a save location and writes the budget of the given controller as an
 * Excel file, then opens the written file. The workbook is built at account-post level by
 * BudgetExcelUtil. IO and illegal-argument failures are shown to the user in an error box rather
 * than thrown.
 */
package com.garrevex.olfi.modules.budget.actions;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.AbstractBudgetController;
import com.garrevex.olfi.modules.budget.model.AccountPostTreeLevel;
import com.garrevex.olfi.modules.budget.model.BudgetExcelUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

public class ExportBudgetToExcelAction extends AbstractAction {

	private final AbstractBudgetController tab;

	public ExportBudgetToExcelAction(AbstractBudgetController view) {
		putValue(Action.NAME, "Eksporter til Excel");
		putValue(Action.SHORT_DESCRIPTION, "Eksporter til excel");
		putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
		tab = view;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// The key "budgetExcelPath" is the same one used by ImportFromExcelToBudgetAction.
			FileChooserAction fileChooser = new FileChooserAction("budgetExcelPath");
			fileChooser.getJFileChooser().setFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexExcel));
			fileChooser.setSaveDialog(true);
			fileChooser.setTitle("Velg lagringsdokument");
			fileChooser.setSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
			// The chooser is shown by calling its own actionPerformed with the incoming event; the
			// result and the selected file are read back afterwards.
			fileChooser.actionPerformed(e);
			if (fileChooser.getResult() == JFileChooser.APPROVE_OPTION) {
				File fil = fileChooser.getSelectedFile();
				// The file is given the xls extension before writing, so the file written and the
				// file opened below are the same File.
				fil = FileUtil.ensureExtension(fil, "xls");
				// The file is opened only when writeBytes returns true; a false result ends the
				// action without any message.
				if (FileUtil.writeBytes(fil, BudgetExcelUtil.exportToExcel(AccountPostTreeLevel.ACCOUNT_POST, tab.getBudget()))) {
					FileUtil.executeFile(fil);
				}
			}
		}
		catch (IOException ex) {
			MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Feil ved export", "Det oppstod en feil under export", ex).showDialog();
		}
		catch (IllegalArgumentException ex) {
			MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Feil ved export", "Det oppstod en feil under export", ex).showDialog();
		}
	}
}
