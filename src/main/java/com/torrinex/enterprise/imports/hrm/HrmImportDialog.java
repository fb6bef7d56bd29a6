/*
 * Shows a dialog where the user picks one CSV file and starts an HRM import of it as diary lines.
 * The browse action fills the importFolder text field and opens at the path saved under the
 * "TorrinexEnterpriseHrmImportPath" property, which the Importer action rewrites before each run.
 * That action runs on a progress dialog and hands the file to HrmImporter.importFolder. It closes
 * this dialog when that call returns; an exception is shown as an error box and leaves the dialog
 * open.
 */
package com.torrinex.enterprise.imports.hrm;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

public class HrmImportDialog extends StandardDialog {
	private final JTextField importFolder = new JTextField();
	private final FileChooserAction browseAction = new FileChooserAction("TorrinexEnterpriseHrmImport", // $NON-NLS-2$
			ConfigManager.getPropertyStore().getValue(false, true, "TorrinexEnterpriseHrmImportPath", "TorrinexEnterpriseHrmImport"), importFolder);
	private final JButton browse = new JButton(browseAction);

	public HrmImportDialog() {
		super("TorrinexEnterpriseHrmImport", // $NON-NLS-1$
				"Import av Torrinex Enterprise HRM", GarrevexIcons.getIcon("images/32/edit.png"));
		// Open-mode chooser limited to single files with a .csv extension; the importer asks
		// before parsing a file with any other name.
		browseAction.setSelectionMode(JFileChooser.FILES_ONLY);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.csv", "csv");
		browseAction.getJFileChooser().setFileFilter(filter);
		browseAction.setSaveDialog(false);
		HrmImportView view = new HrmImportView();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		setView(view);
		addAffirmativeButton(new AbstractSimpleProgressAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {
			{
				putValue(AbstractAction.MNEMONIC_KEY, java.awt.event.KeyEvent.VK_O);
			}

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				GoogleLogger.logImport("TorrinexEnterpriseHrmImport", "diary", "File");
				return new ProgressRunnable(new ProgressWorker[] { dialog }) {

					@Override
					public void run() {
						try {
							// The path is stored before the import runs, so it is remembered even
							// when the import fails.
							ConfigManager.getPropertyStore().putValue(false, true, "TorrinexEnterpriseHrmImportPath", importFolder.getText(),
									"TorrinexEnterpriseHrmImport");
							HrmImporter.importFolder(new File(importFolder.getText()));
							// importFolder also returns normally after the user cancels, after it
							// reports validation errors, or after it aborts on a read or parse
							// problem, so the dialog closes in those cases as well.
							HrmImportDialog.this.dispose();
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
						}
					}
				};
			}
		});
		addDefaultAbortButton();
	}

	class CSVFilter extends javax.swing.filechooser.FileFilter {

		@Override
		public boolean accept(File f) {
			// Accepts every regular file, plus any entry whose lower-cased name ends in .csv.
			return f.isFile() || f.getName().toLowerCase().endsWith(".csv"); // $NON-NLS-1$
		}

		@Override
		public String getDescription() {
			return "*.csv"; // $NON-NLS-1$
		}

	}

}
