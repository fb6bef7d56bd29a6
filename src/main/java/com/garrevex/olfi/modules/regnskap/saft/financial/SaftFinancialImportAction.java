/*
 * Swing action that opens a small dialog holding a folder button. Pressing the button lets the
 * user pick an XML file. A task in a progress dialog then builds a SaftFinancialImport from that
 * file and, when it yields an audit file, imports it and marks the button as done. The button
 * lives in a field that each run of the action replaces and that the background task reads later.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class SaftFinancialImportAction extends AbstractAction {

    private JButton saftFileChooser;

    public SaftFinancialImportAction() {
        // Sets the label and 32-pixel icon shown wherever this action is attached.
        super("SAF-T Financial import", GarrevexIcons.getIcon("images/32/import.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("Inne start i saft import f");

        // The field is replaced each time the action fires, so the task below updates the button
        // of the most recently opened dialog.
        saftFileChooser = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                final File browseForOpenFile = FilePathManager.browseForOpenFile(Workbench.getMainFrame(), FilePathManager.getComputerStore(), null,
                        "SAF-T_FOLDER", "Velg SAF-T fil", new FilePathManager.JFileChooserCustomizer() {
                    @Override
                    public void customizeFileChooser(JFileChooser chooser) {
                        chooser.addChoosableFileFilter(new FileFilter() {
                            @Override
                            public boolean accept(File f) {
                                // Folders and lowercase and all-uppercase extensions are
                                // accepted; a mixed case such as ".Xml" is hidden.
                                if (f.isDirectory() || f.getName().endsWith(".xml") || f.getName().endsWith(".XML")) {
                                    return true;
                                }

                                return false;
                            }

                            @Override
                            public String getDescription() {
                                return "Kun xml filer";
                            }
                        });

                    }
                });
                // A null file means the chooser was closed without a choice, and nothing further
                // happens.
                if (browseForOpenFile == null) {
                    return;
                }

                final ZProgressDialog dialog = MessageBox.createProgressBar(("Henter ned og verifiserer SAF-T fil"));
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                // The progress dialog itself is passed as the worker for this task.
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {

                        // There is no else branch, so an unusable file leaves the button unchanged
                        // and shows no message.
                        SaftFinancialImport saftFinancialImport = new SaftFinancialImport(browseForOpenFile);

                        if (saftFinancialImport != null && saftFinancialImport.getAuditFile() != null) {
                            // The import runs only once the audit file is known to be present;
                            // it is null for a file that cannot be parsed or lacks header/company.
                            SaftFinancialImport.ImportAll(saftFinancialImport.getAuditFile());
                            System.out.println("SAFT file choosen : " + browseForOpenFile.getAbsolutePath() + " size : " + browseForOpenFile.length()
                                    + " orgnr : " + saftFinancialImport.getAuditFile().getHeader().getCompany().getRegistrationNumber());
                            // The button shows the check icon and new text only after ImportAll
                            // has returned.
                            saftFileChooser.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                            saftFileChooser.setText("SAF-T fil valgt");
                            String name = saftFinancialImport.getAuditFile().getHeader().getCompany().getName();
                            System.out.println("Klient navn: " + name);
                        }
                    }
                });

                // The task must be added before the dialog is shown.
                dialog.showDialog();
            }
        });

        StandardDialog standardDialog = new StandardDialog();
        JPanel saftWrapper = new JPanel(new BorderLayout());
        saftWrapper.setPreferredSize(new Dimension(300, 300));
        saftWrapper.add(new JLabel("Velg SAF-T fil"));

        // The label went in with no constraint, so it fills the centre while the button sits on
        // the east side.
        saftWrapper.add(saftFileChooser, BorderLayout.EAST);
        standardDialog.setView(saftWrapper);
        standardDialog.showDialogInCenterOfScreen();

        System.out.println("saft  f end");

    }
}
