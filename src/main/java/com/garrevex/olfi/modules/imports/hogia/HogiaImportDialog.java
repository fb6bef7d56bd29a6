/*
 * Dialog that shows HogiaImportComponent. Its Importer fil button lets the user pick one or more
 * files, then hands each file to HogiaImportService.importHogiaFileToAccounting as a separate task
 * in one progress dialog. Cancelling the file chooser imports nothing and leaves this dialog open.
 */
package com.garrevex.olfi.modules.imports.hogia;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class HogiaImportDialog extends StandardDialog {

    public HogiaImportDialog() {
        super("Import av lønn", "Importer data fra Hogia", GarrevexIcons.getIcon("images/32/import.png"));
        final HogiaImportComponent hogiaImportComponent = new HogiaImportComponent();
        setView(hogiaImportComponent);

        addAffirmativeButton(new AbstractAction("Importer fil", GarrevexIcons.getIcon("images/16/import.png")) {
            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("HogiaPath");
                fileChooserAction.setSaveDialog(false);
                JFileChooser jFileChooser = fileChooserAction.getJFileChooser();
                // Multi-selection is enabled on the chooser before it is shown, so
                // getSelectedFiles can return several files in one pick.
                jFileChooser.setMultiSelectionEnabled(true);
                fileChooserAction.actionPerformed(e);
                if (fileChooserAction.isResultApproved()) {
                    ZProgressDialog createProgressBar = MessageBox.createProgressBar("Import av hogia lønn");
                    // One task per selected file. The options are read from the component when
                    // each task runs, not when it is queued, so every task calls getVoucherType
                    // and its validation again.
                    for (final File f : fileChooserAction.getSelectedFiles()) {
                        createProgressBar.addTask(new ProgressRunnable() {
                            @Override
                            public void run() {
                                setProgressText("Importer " + f.getAbsolutePath());
                                HogiaImportService.importHogiaFileToAccounting(f, hogiaImportComponent.getVoucherType(), hogiaImportComponent.isOverrideDepartment(), hogiaImportComponent.isDeleteFile());
                            }
                        });

                    }
                    GoogleLogger.logImport("Hogia", "diary", "File");
                    // This dialog is disposed once showDialog returns; the queued tasks keep their
                    // own reference to hogiaImportComponent for reading the options.
                    createProgressBar.showDialog();
                    dispose();
                }

            }
        });
        addDefaultAbortButton();
    }
}
