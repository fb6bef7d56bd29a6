/*
 * Opens a small dialog with a folder-icon button, and pressing that button lets the user pick an
 * XML file. The chosen file is parsed and imported inside a progress dialog task, and a successful
 * result marks the button as chosen. The parsed import is kept in the static field
 * NewEmptyClientWizardClientNamePage.saftFinancialImport. The task writes that field and the code
 * after showDialog reads it, so it is the state this action shares with the wizard page. Each
 * invocation builds a new button and a new dialog.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.startpage.wizards.create.NewEmptyClientWizardClientNamePage;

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

    /**
     * This is recreated on every actionPerformed call, and the inner action changes its icon and
     * text after a successful import.
     */
    private JButton saftFileChooser;

    public SaftFinancialImportAction() {
        super("SAF-T Financial import", GarrevexIcons.getIcon("images/32/import.png"));

    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("Inne start i saft import f");
        saftFileChooser = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/folder.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The file is chosen through FilePathManager with the computer store and the key
                // "SAF-T_FOLDER", and a null result means the user cancelled.
                File browseForOpenFile = FilePathManager.browseForOpenFile(Workbench.getMainFrame(), FilePathManager.getComputerStore(),
                        null, "SAF-T_FOLDER",
                        "Velg SAF-T fil",
                        new FilePathManager.JFileChooserCustomizer() {

                            @Override
                            public void customizeFileChooser(JFileChooser chooser) {
                                chooser.addChoosableFileFilter(new FileFilter() {
                                    @Override
                                    public boolean accept(File f
                                    ) {
                                        // Only folders and names ending in lower- or upper-case ".xml" pass;
                                        // mixed cases such as ".Xml" are hidden.
                                        if (f.isDirectory()) {
                                            return true;
                                        }
                                        if (!f.getName().endsWith(".xml") && !f.getName().endsWith(".XML")) {
                                            return false;
                                        }
                                        return true;
                                    }

                                    @Override
                                    public String getDescription() {
                                        return "Kun xml filer";
                                    }
                                });
                            }
                        });
                // A cancelled chooser returns here and leaves any earlier import in the static
                // field as it was.
                if (browseForOpenFile == null) {
                    return;
                }

                final ZProgressDialog dialog = MessageBox.createProgressBar("Henter ned og verifiserer SAF-T fil");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

                dialog.addTask(new ProgressRunnable(dialog) {

                    @Override
                    public void run() {
                        // Each run overwrites any earlier import in the shared static field before
                        // the new file's audit file is checked.
                        NewEmptyClientWizardClientNamePage.saftFinancialImport = new SaftFinancialImport(browseForOpenFile);
                        // A file that cannot be parsed gives no audit file, and then nothing is imported.
                        if (NewEmptyClientWizardClientNamePage.saftFinancialImport.getAuditFile() != null) {
                            SaftFinancialImport.ImportAll(NewEmptyClientWizardClientNamePage.saftFinancialImport.getAuditFile());
                        }
                    }

                });
                // The checks below read the static field only after showDialog returns, so they
                // see whatever the task stored by then.
                dialog.showDialog();
                // The header is only read once the import, its audit file and header are present.
                if (NewEmptyClientWizardClientNamePage.saftFinancialImport != null && NewEmptyClientWizardClientNamePage.saftFinancialImport.getAuditFile() != null
                        && NewEmptyClientWizardClientNamePage.saftFinancialImport.getAuditFile().getHeader() != null) {
                    System.out.println("SAFT file choosen : " + browseForOpenFile.getAbsolutePath() + " size : " + browseForOpenFile.length() + " orgnr : " + NewEmptyClientWizardClientNamePage.saftFinancialImport.getAuditFile().getHeader().getCompany().getRegistrationNumber());
                    // The icon and label change only on this path, so a file without an audit file
                    // or header leaves the button showing the folder icon with no text.
                    saftFileChooser.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                    saftFileChooser.setText("SAF-T fil valgt");
                    // The company name is only printed; nothing else here uses it.
                    String name = NewEmptyClientWizardClientNamePage.saftFinancialImport.getAuditFile().getHeader().getCompany().getName();
                    System.out.println("Klient navn: " + name);

                }
            }
        });

        // The label is added without a constraint, so BorderLayout puts it in the centre, with the
        // button at the east edge of a 300x300 panel.
        StandardDialog standardDialog = new StandardDialog();
        JPanel saftWrapper = new JPanel(new BorderLayout());
        saftWrapper.setPreferredSize(new Dimension(300, 300));

        saftWrapper.add(new JLabel("Velg SAF-T fil"));
        saftWrapper.add(saftFileChooser, BorderLayout.EAST);

        standardDialog.setView(saftWrapper);
        standardDialog.showDialogInCenterOfScreen();

        System.out.println("saft  f end");

    }
}
