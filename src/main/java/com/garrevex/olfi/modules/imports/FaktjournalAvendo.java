/*
 * Runs an invoice journal file import through TorrinexAvendoImport inside a progress dialog. The
 * inner ImportDagbok form is built from a form definition, and its components are looked up by
 * name. The last file path is stored in user preferences and restored when the form is built. The
 * Import button queues one ProgressRunnable on the enclosing dialog, locks the form, adds the
 * progress panel, blocks window closing and starts the run. A button in the help slot opens a VAT
 * code translation editor for the Torrinex Avendo translation type.
 */
package com.garrevex.olfi.modules.imports;

import com.jidesoft.dialog.ButtonPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexAvendoImport;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexAvendoTranslationType;
import com.garrevex.olfi.modules.regnskap.vatcode.ui.VatTranslationComponent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class FaktjournalAvendo extends ProgressDialog {

    public FaktjournalAvendo() {
        super(Workbench.getMainFrame());


        setTitleAndIcons("Import", "Torrinex Business Import", "images/16/import.png", "images/32/import.png");

        //Design dialog panel.

        getMainPanel().add(new ImportDagbok(this));

        // Finished starts disabled, so before an import the user can only cancel.
        getFinished().setEnabled(false);
            addButton(getFinished(), ButtonPanel.AFFIRMATIVE_BUTTON);
            addButton(getCancel(), ButtonPanel.CANCEL_BUTTON);
        AbstractAction codeTransAction = new AbstractAction("Momskoder",GarrevexIcons.getIcon("images/logos/logo_16x16.png"))
               {
                   @Override
                   public void actionPerformed(ActionEvent e) {

                       // The editor is parented to this dialog and edits the translation table for
                       // TorrinexAvendoTranslationType.
                       StandardDialog.createWrapperDialog(FaktjournalAvendo.this, "Momskodeoversettelse", null, null, null, new VatTranslationComponent(TorrinexAvendoTranslationType.getInstance()
                       ), true).showDialogInCenter();

                   }
               };
            addButton(codeTransAction, ButtonPanel.HELP_BUTTON);
    }

    /**
     * Tries the lower-cased key first and falls back to the key as given: for n = "Konto" it looks
     * up "konto" and, if that is absent, "Konto".
     */
    private String getValue(HashMap<String, String> stringBundle, String n) {
        String s = stringBundle.get(n.toLowerCase());
        if (s == null)
            return stringBundle.get(n);

        return s;
    }

    /**
     * Each component is fetched by name from forms/IMPORTFIL.jfrm and cast, so a missing name or a
     * component of another type fails with an exception while the form is built.
     */
    public class ImportDagbok extends dataForm {
        private JTextField filepath = null;
        private String fil = null;

        private JCheckBox kundeCheckBox;
        private JCheckBox leverandorCheckBox;
        private JCheckBox artFraFil;
        private JCheckBox update;

        private JFileChooser jfc;
        private JButton knapp;
        private ProgressDialog parent;

        public ImportDagbok(ProgressDialog parentObject) {
            super("Import dagbok", "Import dagbok", "forms/IMPORTFIL.jfrm");
            parent = parentObject;
            buildForeground();
        }

        private void buildForeground() {

            filepath = (JTextField) this.getComponent("FILNAVN");
            kundeCheckBox = (JCheckBox) this.getComponent("KUNDER");
            leverandorCheckBox = (JCheckBox) this.getComponent("LEVERANDORER");
            artFraFil = (JCheckBox) this.getComponent("ART_FRA_FIL");
            update = (JCheckBox) this.getComponent("UPDATE");

            // UPDATE is forced on and locked, so the user cannot turn it off.
            update.setSelected(true);
            update.setEnabled(false);
            //Velger fil
            initJFileChooser(); //setter standard plassering

            ((JCheckBox) this.getComponent("KUNDER")).setEnabled(false);
            ((JCheckBox) this.getComponent("LEVERANDORER")).setEnabled(false);
            ((JCheckBox) this.getComponent("ART_FRA_FIL")).setEnabled(true);


            ((JButton) this.getComponent("BLAGJENNOM")).addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {

                            // The chosen path is stored both in the field and in fil; the import
                            // reads only fil, so text typed into the field by hand is ignored.
                            int returnVal = jfc.showOpenDialog(null);
                            if (returnVal == JFileChooser.APPROVE_OPTION) {
                                File file = jfc.getSelectedFile();
                                if (file != null) {

                                    filepath.setText(file.getAbsolutePath());
                                    fil = file.getAbsolutePath();
                                }
                            }
                        }
                    });

            knapp = (JButton) this.getComponent("IMPORTER");
            knapp.addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            //Importerer filen
                            if (fil == null) {
                                return;
                            }

                            //Importer fil (starter i egen tråd)

                            try {
                                final File file = new File(fil);
                                if (file.exists()) {
                                    //Lagrer valget
                                    setPreviousFileChoise(file.getAbsolutePath());

                                    FaktjournalAvendo.this.addTask(new ProgressRunnable(new ProgressWorker[0]) {
                                        @Override
                                        public void run() {
                                            try {
                                                FileInputStream is = new FileInputStream(file);

                                                // ART_FRA_FIL is the only option passed to the
                                                // import.
                                                TorrinexAvendoImport.importData(new BufferedReader(new InputStreamReader(is)), artFraFil.isSelected());

                                            } catch (IOException e) {
                                                // A read failure is recorded on the task as an error
                                                // instead of being thrown.
                                                addErrorMessage("Lesningsfeil", e);
                                            }
                                        }
                                    });

                                    // The button and the form are locked once the task is queued,
                                    // so only one import can be started from this dialog.
                                    knapp.setEnabled(false);
                                    UiUtils.disableAllComponents(getMainPanel());
                                    FaktjournalAvendo.this.addProgressPanel(BorderLayout.SOUTH);

                                    // Closing the window is ignored while the import runs.
                                    FaktjournalAvendo.this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
                                    GoogleLogger.logImport("Avendo","diary","File");
                                    FaktjournalAvendo.this.run();

                                }
                                else {
                                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                            ResourceManager.getString("ui.text.noSuchFile.title"),
                                            ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            ((JCheckBox) this.getComponent("KUNDER")).addActionListener(
                    new ActionListener() {
                        // KUNDER and LEVERANDORER act as a pair where selecting one clears the
                        // other; both are disabled when the form is built.
                        public void actionPerformed(ActionEvent evt) {
                            kundeCheckBox.setSelected(true);
                            leverandorCheckBox.setSelected(false);
                        }
                    }
            );

            ((JCheckBox) this.getComponent("LEVERANDORER")).addActionListener(
                    new ActionListener() {
                        public void actionPerformed(ActionEvent evt) {
                            kundeCheckBox.setSelected(false);
                            leverandorCheckBox.setSelected(true);
                        }
                    }
            );
            // Selects KUNDER by default; setSelected fires no ActionEvent, so LEVERANDORER is left
            // as it is.
            initCheckBox();
        }

        /**
         * Must run after filepath has been looked up, since it writes the restored path into that
         * field. Both preference getters read the same key, so the "directory" is the stored file
         * path, and JFileChooser uses its parent when it is not a directory. The default "" gives
         * a File that does not exist, so nothing is preselected on first use. A null from a getter
         * makes the File constructor throw, which the catch prints.
         */
        private void initJFileChooser() {
            jfc = new JFileChooser();
            try {
                File currentDirectory = new File(getPreviousDirectoryChoise());
                File workBook = new File(getPreviousFileChoise());
                if (currentDirectory.exists()) {
                    // setting current directory
                    jfc.setCurrentDirectory(currentDirectory);
                    jfc.setSelectedFile(workBook);
                    // selecting file for import if any
                    if (workBook.getName().length() > 0) {
                        filepath.setText(workBook.getAbsolutePath());
                        fil = workBook.getAbsolutePath();
                    }
                }
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initCheckBox() {

            ((JCheckBox) this.getComponent("KUNDER")).setSelected(true);
        }

        /**
         * Uses the same preference key as setPreviousFileChoise, so each call overwrites the
         * other's value.
         */
        private void setDirectoryChoice(String aPath) {
            try {
                Workbench.userPreferences().put("Torrinex_dagbokFileName", aPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setPreviousFileChoise(String aPath) {
            try {
                Workbench.userPreferences().put("Torrinex_dagbokFileName", aPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*Kan returnere en null dersom lookupen ikke får resultat*/

        private String getPreviousDirectoryChoise() {
            // Returns "" when nothing is stored; null comes back only if the preferences lookup
            // itself throws.
            String selectionItem = null;
            try {
                selectionItem = Workbench.userPreferences().get("Torrinex_dagbokFileName", "");
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return selectionItem;
        }

        private String getPreviousFileChoise() {
            String path = null;
            try {
                path = Workbench.userPreferences().get("Torrinex_dagbokFileName", "");
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return path;
        }

    } //end Class importDagbok

}
