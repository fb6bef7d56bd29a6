/*
 * Lets a user pick a file and a date pattern, then runs the journal import with a progress dialog.
 * The affirmative action stores the chosen path, reads the file through
 * TorrinexGlobalImport.importData, and closes the dialog on success or shows the error message.
 * Unlike processSource, this path neither checks for an empty diary nor posts the lines
 * afterwards; they are only saved.
 */
package com.garrevex.olfi.modules.imports.rubicon;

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
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;

public class RubiconImportDialog extends StandardDialog {

    /**
     * Holds the full path of the file to import, not a folder; FileReader opens it and it is also
     * stored as the remembered path.
     */
    private final JTextField importFolder = new JTextField();
    /**
     * SimpleDateFormat pattern applied to both the voucher date and the due date columns of every
     * line.
     */
    private final JTextField datoFormat = new JTextField("dd.MM.yyyy");

    /**
     * Opens the chooser at the last path stored under the AgileRubiconPath key and writes the
     * chosen file into importFolder.
     */
    private final FileChooserAction browseAction = new FileChooserAction("AgileRubicon", com.garrevex.core.config.ConfigManager.getPropertyStore().getValue(false, true, "AgileRubiconPath", "AgileRubiconImport"), importFolder);
    private final JButton browse = new JButton(browseAction);

    public RubiconImportDialog() {
        super("Agile(Rubicon) import", "Import av fakturajournal", com.garrevex.gui.icons.GarrevexIcons.getIcon("images/32/edit.png"));
        browseAction.setSaveDialog(false);
        RubiconImportView view = new RubiconImportView();
        // Runs before setView, so the view is changed before it is shown.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        setView(view);
        addAffirmativeButton(new AbstractSimpleProgressAction("Importer", com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/import.png")) {
            {
                // Sets O as the action's mnemonic key.
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                GoogleLogger.logImport("AgileRubicon", "diary", "File");
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        BufferedReader bufferedReader = null;
                        try {
                            // The path is stored before the file is opened, so it is remembered
                            // even when reading or importing fails.
                            com.garrevex.core.config.ConfigManager.getPropertyStore().putValue(false, true, "AgileRubiconPath", importFolder.getText(), "AgileRubicon");
                            bufferedReader = new BufferedReader(new FileReader(importFolder.getText()));
                            // artFromFile is passed as false; the diary lines are saved inside
                            // importData, so dispose only happens after saving finished.
                            TorrinexGlobalImport.importData(bufferedReader, false, datoFormat.getText());
                            dispose();
                        } catch (Exception ex) {
                            // On any failure the reader is closed and the exception message is
                            // shown in an error box; the dialog stays open so the user can correct
                            // the path or pattern.
                            try {
                                if (bufferedReader != null) {
                                    bufferedReader.close();
                                }
                            } catch (IOException ex1) {
                                Logger.getLogger(RubiconImportDialog.class.getName()).log(Level.SEVERE, null, ex1);
                            }
                            MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                        }
                    }
                };
            }
        });
        addDefaultAbortButton();
    }

}
