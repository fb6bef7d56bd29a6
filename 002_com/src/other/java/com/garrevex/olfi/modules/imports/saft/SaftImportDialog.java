/*
 * Swing dialog where the user picks a SAF-T XML file and a default art, then
 * SaftFInancialJournalImport.importFile runs on that file inside a progress dialog. The chosen
 * path is written to the property store, and the file chooser starts from that stored path the
 * next time the dialog is built. The dialog closes only when the import returns without throwing.
 */
package com.garrevex.olfi.modules.imports.saft;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

public class SaftImportDialog extends StandardDialog  {

	
	private final JTextField importFolder = new JTextField();

	/**
	 * The art chosen here becomes the default art of every imported row; analysis entries of type
	 * B can still replace it per row.
	 */
	private final RememberingIntegerSelector defaultart = new RememberingIntegerSelector("SaftImportArt", 23, false, false,
			false);

	private final FileChooserAction browseAction = new FileChooserAction("SaftImportDialog",
			ConfigManager.getPropertyStore().getValue(false, true, "SaftImportDialogPath", "SaftImportDialog"),
			importFolder);

	private final JButton browse = new JButton(browseAction);
	

	public SaftImportDialog() {
		super("Saf-t import", "Import av saf-t xml", GarrevexIcons.getIcon("images/32/edit.png"));
		browseAction.setSaveDialog(false);

		SaftImportView view = new SaftImportView();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
		this.setView(view);

		addAffirmativeButton(new AbstractSimpleProgressAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {
			{
				putValue(MNEMONIC_KEY, KeyEvent.VK_O);
			}

			@Override
			public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {

				GoogleLogger.logImport("SaftImportDialog", "diary", "File");

				return new ProgressRunnable(new ProgressWorker[] { dialog }) {

					public void run() {
						try {
							// The path is saved before the import starts, so it is remembered even
							// if the import fails.
							ConfigManager.getPropertyStore().putValue(false, true, "SaftImportDialogPath",
									importFolder.getText(), "SaftImportDialog");
							
						SaftFInancialJournalImport saftFInancialJournalImport = new 	SaftFInancialJournalImport();
						saftFInancialJournalImport.importFile(new File(importFolder.getText()), defaultart.getSelectedAmount());

							// Reached whenever importFile returns. importFile shows account errors
							// in its own message box and returns normally, so the dialog closes in
							// that case too.
							dispose();

						} catch (Exception ex) {
							// Any exception, such as a JAXB failure on an unreadable file, is
							// shown here and the dialog stays open for another try.
							MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
						}
					}
				};
			}
		});

		this.addDefaultAbortButton();

	}


}
