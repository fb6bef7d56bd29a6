/*
 * Offers a dialog where the user picks a folder, then imports it through KKImporter.importFolder
 * inside a progress dialog. The last folder used is read from and written to the property store
 * under the key "kkImportPath" in the "KKImport" group. The next dialog therefore opens on that
 * folder. If the import fails, an error box shows the exception message and the dialog stays open.
 */
package com.garrevex.olfi.modules.imports.kk;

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

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class KKImportDialog extends StandardDialog {
	private final JTextField importFolder = new JTextField();
	/**
	 * Field initializers run before the constructor body, so the stored path is read once, when
	 * the dialog is built. The action is handed importFolder, the same text field the import later
	 * reads.
	 */
	private final FileChooserAction browseAction = new FileChooserAction("KKImportDialog", ConfigManager.getPropertyStore().getValue(false, true, "kkImportPath", "KKImport"),
			importFolder);
	private final JButton browse = new JButton(browseAction);

	public KKImportDialog() {
		super("KK fakturaimport", "Import av fakturadata fra KK filformat", GarrevexIcons.getIcon("images/32/edit.png"));
		// Only directories can be chosen, because the text is later passed to importFolder as a
		// folder.
		browseAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		browseAction.setSaveDialog(false);

		KKImportView kkImportView = new KKImportView();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(kkImportView, this);
		setView(kkImportView);

		addAffirmativeButton(new AbstractSimpleProgressAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {
			{
				// This instance initializer of the anonymous action gives the Importer button the
				// O key as its mnemonic.
				putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
			}

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				// This logging happens when the runnable is built, before run starts, so an import
				// that later fails is logged as well.
				GoogleLogger.logImport("KK", "diary", "File");

				return new ProgressRunnable(new ProgressWorker[]{dialog}) {

					@Override
					public void run() {
						try {
							// The path is saved before the import runs, so a failed import still
							// remembers the chosen folder.
							ConfigManager.getPropertyStore().putValue(false, true, "kkImportPath", importFolder.getText(), "KKImport");
							KKImporter.importFolder(new File(importFolder.getText()));
							// dispose is reached only when importFolder returns without throwing.
							dispose();
						} catch (Exception x) {
							// Any exception, including runtime ones, ends up here, which skips
							// dispose and leaves the dialog open so a different folder can be
							// tried.
							MessageBox.createErrorMessageBox("Feil", x.getMessage()).showDialog();
						}
					}

				};
			}
		});

		addDefaultAbortButton();
	}

}
