/*
 * A modal Swing dialog for importing a SAF-T financial XML file. The user picks a file path and a
 * selector value, then presses the import button. The import runs through a progress runnable,
 * which first saves the path to the property store and then passes the file and the selector value
 * to the journal importer. The browse action reads that same stored path when the dialog is built,
 * so each new dialog starts from the last path used. When the import succeeds the dialog closes;
 * when it fails an error box is shown and the dialog stays open.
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

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JTextField;

public class SaftImportDialog extends StandardDialog {

    private final JTextField importFolder = new JTextField();
    private final RememberingIntegerSelector defaultart = new RememberingIntegerSelector("SaftImportArt", 15, false, false, false);
    /**
     * The starting path comes from the same property key that the import step writes, and the
     * chooser puts the chosen path into importFolder.
     */
    private final FileChooserAction browseAction = new FileChooserAction("SaftImportDialog", ConfigManager.getPropertyStore().getValue(false, true, "SaftImportDialogPath", "SaftImportDialog"), importFolder);
    private final JButton browse = new JButton(browseAction);

    public SaftImportDialog() {
        super("Saf-t import", "Import av saf-t xml", GarrevexIcons.getIcon("images/32/edit.png"));
        // Uses an open dialog rather than a save dialog, because the file being imported must
        // already exist.
        browseAction.setSaveDialog(false);
        SaftImportView view = new SaftImportView();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        setView(view);
        addAffirmativeButton(new AbstractSimpleProgressAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {

            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
                GoogleLogger.logImport("SaftImportDialog", "diary", "File");
                return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {

                    @Override
                    public void run() {
                        try {                            
                            // The path is saved before the import runs, so it is remembered even
                            // when the import then throws.
                            ConfigManager.getPropertyStore().putValue(false, true, "SaftImportDialogPath", importFolder.getText(), "SaftImportDialog");
                            SaftFInancialJournalImport saftFInancialJournalImport = new SaftFInancialJournalImport();
                            saftFInancialJournalImport.importFile(new File(importFolder.getText()), defaultart.getSelectedAmount());                        
                            // The dialog is disposed only after importFile returns normally.
                            dispose();
                        } catch (Exception ex) {
                            // Any exception, including runtime ones, ends up here, and the dialog
                            // stays open so the user can correct the path; the message shown can
                            // be null.
                            MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                        }
                    }
                };
            }
        });
        addDefaultAbortButton();
        addHelpButton(new AbstractAction("Hjelp/Info", GarrevexIcons.getIcon("images/16/help2.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // If the platform lacks desktop or browse support, the click does nothing and the
                // user gets no message.
                if (Desktop.isDesktopSupported()) {                    
                    if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                        try {                            
                            Desktop.getDesktop().browse(new URI("https://support.example/hjelp/erp/regnskap/bokforing/saf-t-financial-import/"));
                        } catch (URISyntaxException ex) {
                            // Failures to open the page are only logged and are never shown to the
                            // user.
                            Logger.getLogger(SaftImportDialog.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IOException ex) {
                            Logger.getLogger(SaftImportDialog.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }
        });
    }
}
