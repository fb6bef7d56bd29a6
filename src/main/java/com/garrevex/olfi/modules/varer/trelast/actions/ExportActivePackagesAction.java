/*
 * Lets the user pick a target file, defaulting to trelastpakker.zip, then runs the export as one
 * task inside a progress dialog. The task passes itself to the export utility as its progress
 * handle. A completion message is added only when the task was not stopped.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageExportUtil;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Asks for a zip file and exports every active trelast package to it as one progress task.
 */
public class ExportActivePackagesAction extends AbstractAction {

	public ExportActivePackagesAction() {
		super("Eksporter aktive pakker", GarrevexIcons.getIcon("images/16/folder_out.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File("trelastpakker.zip"));
		// Cancelling or closing the chooser ends the action before any dialog or task is created.
		if (chooser.showSaveDialog(Workbench.getMainFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		// Kept final so the anonymous task below can capture it.
		final File targetFile = chooser.getSelectedFile();

		// The question text names only the chosen file, while the completion message gives its
		// absolute path.
		ZProgressDialog dialog = MessageBox.createProgressMessageBox(Workbench.getMainFrame(), "Trelast pakkeeksport",
				"Eksportere alle aktive pakker til " + targetFile.getName() + "?");
		dialog.addTask(new ProgressRunnable("Eksporterer pakker", dialog) {
			@Override
			public void run() {
				try {
					// No from date: every active package is exported.
					TrelastPackageExportUtil.exportActivePackages(targetFile, this, null);
					// A stopped run ends silently. An exception thrown by the export is caught and
					// shown as an error with its message, so no completion message follows it.
					if (!isStop()) {
						addCompletionMessage("Aktive pakker er eksportert til " + targetFile.getAbsolutePath());
					}
				} catch (Exception ex) {
					addErrorMessage("Eksporten feilet: " + ex.getMessage(), ex);
				}
			}
		});
		dialog.showDialog();
	}
}
