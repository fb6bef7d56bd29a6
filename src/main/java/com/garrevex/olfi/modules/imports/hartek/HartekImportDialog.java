/*
 * Lets the user pick a folder and a date pattern, then runs HartekImporter.importFolder on them
 * inside a progress dialog. The browse action fills importFolder with the chosen directory.
 * GroupUtil places this dialog's fields into the HartekImportView. The Importer button first
 * stores the folder in the property store and then imports. The dialog closes once importFolder
 * returns normally; if it throws, the dialog stays open and shows the message.
 */
package com.garrevex.olfi.modules.imports.hartek;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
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

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class HartekImportDialog extends StandardDialog {

    private final JTextField importFolder = new JTextField();
    /**
     * Pattern handed to SimpleDateFormat for column 2 of every CSV line; the default expects day,
     * month and four-digit year separated by dots.
     */
    private final JTextField datoFormat = new JTextField("dd.MM.yyyy");
    private final FileChooserAction browseAction = new FileChooserAction("HartekImportDialog", ConfigManager.getPropertyStore().getValue(false, true, "HartekImportDialogPath", "HartekImport"),
            importFolder);
    private final JButton browse = new JButton(browseAction);

    public HartekImportDialog() {
        super("Hartek import", "Import av oppgjør i CSV format(nettobeløp)", GarrevexIcons.getIcon("images/32/edit.png"));
        // Only directories can be picked, because importFolder reads every .csv file in the folder
        // rather than one chosen file.
        browseAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        browseAction.setSaveDialog(false);

        HartekImportView view = new HartekImportView();
        // Runs before setView, so the view is shown with this dialog's own importFolder,
        // datoFormat and browse components, which are the ones the Importer action reads.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        setView(view);
        addAffirmativeButton(new AbstractSimpleProgressAction("Importer",
                GarrevexIcons.getIcon("images/16/import.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog z) {
                GoogleLogger.logImport("Hartek", "diary", "File");
                return new ProgressRunnable(z) {
                    public void run() {
                        try {
                            // The folder is stored before the import starts, so it is saved even
                            // if the import then fails.
                            ConfigManager.getPropertyStore().putValue(false, true, "HartekImportPath", importFolder.getText(), "HartekImport");
                            HartekImporter.importFolder(new File(importFolder.getText()), datoFormat.getText());
                            // Also reached when the importer stopped after showing its own error
                            // box, since it returns instead of throwing in those cases.
                            HartekImportDialog.this.dispose();
                        }
                        catch (Exception ex) {
                            // Only exceptions that escape importFolder land here; the dialog stays
                            // open so the user can correct the folder or date pattern.
                            MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                        }
                    }
                };
            }
        });
        addDefaultAbortButton();
    }

}
