/*
 * Shows a dialog where the user picks a folder and a date pattern, then runs the Cbit CSV import
 * for that folder inside a progress task. The text fields are handed to the view through
 * GroupUtil, and the affirmative action reads them when the task runs. The folder is saved to the
 * property store first, then CbitImporter.importFolder runs, and the dialog closes unless an
 * exception escapes.
 */
package com.garrevex.olfi.modules.imports.cbit;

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

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class CbitImportDialog extends StandardDialog
{

    private final JTextField importFolder = new JTextField();
    private final JTextField datoFormat = new JTextField("dd.MM.yyyy");
    
    
    /**
     * The chooser writes the chosen path into importFolder, and its starting folder comes from the
     * property store key "CbitImportDialogPath".
     */
    private final FileChooserAction browseAction = new FileChooserAction("CbitImportDialog", 
            ConfigManager.getPropertyStore().getValue(false, true, "CbitImportDialogPath", "CbitImport"), importFolder);
    private final JButton browse = new JButton(browseAction);
    
    public CbitImportDialog()
    {
        super("Cbit import", "Import av oppgjør i CSV format(nettobeløp)", GarrevexIcons.getIcon("images/32/edit.png"));
        
        // Only folders can be picked, because the importer reads every .csv file in the chosen
        // folder rather than a single file.
        browseAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        browseAction.setSaveDialog(false);
        
        CbitImportView view = new CbitImportView();
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        this.setView(view);
        
        AbstractSimpleProgressAction action = new AbstractSimpleProgressAction(
                "Importer", 
                GarrevexIcons.getIcon("images/16/import.png"))
        {
            {
                this.putValue(AbstractSimpleProgressAction.MNEMONIC_KEY, KeyEvent.VK_O);
            }
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog)
            {
                // Logged each time the action starts, before the import runs and whether or not it
                // succeeds.
                GoogleLogger.logImport("Cbit", "diary", "File");
                return new ProgressRunnable(new ProgressWorker[]{progressDialog})
                {

                    @Override
                    public void run()
                    {
                        try
                        {
                            
                            // Saved before importing, so the path is kept even if the import
                            // fails.
                            ConfigManager.getPropertyStore().putValue(false, true, "CbitImportPath", CbitImportDialog.this.importFolder.getText(), "CbitImport");
                            // The date text is a SimpleDateFormat pattern for the first CSV
                            // column: the default "dd.MM.yyyy" parses "01.01.2013". importFolder
                            // shows its own messages and returns normally on read, parse or
                            // account errors, so the dialog is disposed then too.
                            CbitImporter.importFolder(new File(CbitImportDialog.this.importFolder.getText()), CbitImportDialog.this.datoFormat.getText());
                            CbitImportDialog.this.dispose();
                        }
                        catch (Exception ex)
                        {
                            MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                        }
                    }
                };
           }
        };
       
        this.addAffirmativeButton(action);
        this.addDefaultAbortButton();
    }
}
