/*
 * Lets the user pick a folder of OnlinePOS settlement CSV files and runs the import as a progress
 * task. The constructor builds the path field and a directories-only chooser action, seeded from
 * the stored "OnlinePOSImportPath" value. It hands them to an OnlinePOSImportView through
 * GroupUtil, then adds an import button and an abort button. When the import runs, the chosen path
 * is stored back first and OnlinePOSImporter.importFolder is called. The dialog closes whenever
 * that call returns normally.
 */
package com.garrevex.olfi.modules.imports.onlinepos;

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

public class OnlinePOSImportDialog extends StandardDialog {

    private final JTextField importFolder;
    private final FileChooserAction browseAction;
    private final JButton browse;

    public OnlinePOSImportDialog() {
        super("OnlinePOS import", "Import av oppgjør i CSV format", GarrevexIcons.getIcon("images/32/edit.png"));
        importFolder = new JTextField();
        // The start folder is read under the same property key and group that the import action
        // writes, so the chooser reopens at the last folder used for an import.
        browseAction = new FileChooserAction("OnlinePOSImportDialog", ConfigManager.getPropertyStore().getValue(false, true, "OnlinePOSImportPath", "OnlinePOSImport"), importFolder);
        browseAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        browseAction.setSaveDialog(false);
        browse = new JButton(browseAction);
        OnlinePOSImportView view = new OnlinePOSImportView();
        // All three fields must already be assigned here, because the helper is given this dialog
        // as the source of the components placed into the view.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        this.setView(view);
        this.addAffirmativeButton(new AbstractSimpleProgressAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {
            {
                this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                // Logging happens when the runnable is built, before any file is read, so an
                // import is logged even when it later fails.
                GoogleLogger.logImport("OnlinePOS", "diary", "File");
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        try {
                            // The path is saved before importing, so a failed import still
                            // remembers the folder for next time.
                            ConfigManager.getPropertyStore().putValue(false, true, "OnlinePOSImportPath", importFolder.getText(), "OnlinePOSImport");
                            OnlinePOSImporter.importFolder(new File(importFolder.getText()));
                            // importFolder shows its own message boxes and returns normally on
                            // read, parse and account errors, so the dialog also closes in those
                            // cases; only a thrown exception keeps it open.
                            OnlinePOSImportDialog.this.dispose();
                        } catch (Exception ex) {
                            // Any exception that escapes importFolder is shown by its message
                            // only, and the dialog stays open so the user can change the folder
                            // and retry.
                            MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                        }
                    }
                };
            }
        });
        this.addDefaultAbortButton();

    }

}
