package com.garrevex.olfi.modules.imports.payroll;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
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

/**
 * Dialog that collects a folder, a date format and a VAT-from-file choice and runs
 * PayrollHogLImporter.importFolder with them under a progress dialog. The chosen folder is stored
 * under "PayrollImportDialogPath", the same key browseAction reads its start folder from, so the
 * next run opens where the last one pointed. The date format can be edited only in developer mode.
 */
public class PayrollImporterDialog extends StandardDialog {

    private final JTextField importFolder = new JTextField();
    private final JTextField datoFormat = new JTextField("ddMMyyyy");
    private final FileChooserAction browseAction = new FileChooserAction("PayrollImportDialog",
            ConfigManager.getPropertyStore().getValue(false, true, "PayrollImportDialogPath", "PayrollImportDialog"), importFolder);
    private final JButton browse = new JButton(browseAction);
    private RememberingCheckBox mvaFromFile = new RememberingCheckBox("payrollImportMvaFromFile", false, "Mva fra fil");

    public PayrollImporterDialog() {
        super("Payroll import", "Import av payroll i H&L format", GarrevexIcons.getIcon("images/32/edit.png"));
        // Only folders can be chosen, since the importer scans a whole folder for .hlt files.
        browseAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        browseAction.setSaveDialog(false);

        PayrollImportView view = new PayrollImportView();
        if (Workbench.isDeveloperMode()) {
            datoFormat.setEnabled(true);
        } else {
            datoFormat.setEnabled(false);
        }

        // Runs before setView, so the view is set up with this dialog's components when it is
        // installed.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        setView(view);
        addAffirmativeButton(new AbstractSimpleProgressAction("Importer", GarrevexIcons.getIcon("images/16/import.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar('O'));
            }

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                GoogleLogger.logImport("PayrollHogL", "diary", "File");
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        try {
                            // The path is stored before the import runs, so it is remembered even
                            // if the import fails.
                            ConfigManager.getPropertyStore().putValue(false, true, "PayrollImportDialogPath", importFolder.getText(), "PayrollImportDialog");
                            PayrollHogLImporter.importFolder(new File(importFolder.getText()), datoFormat.getText(), mvaFromFile.isSelected());
                            // Reached also when importFolder shows its own error and returns
                            // normally; only an exception it throws keeps the dialog open, with
                            // the message shown below.
                            dispose();
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil", ex.getMessage()).showDialog();
                        }
                    }
                };
            }
        });
        addDefaultAbortButton();

    }

}
