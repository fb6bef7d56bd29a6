/*
 * Imports a journal export file through a dialog and can then attach voucher PDFs from a folder to
 * the imported journal rows. The outer dialog hosts one ImportDagbok form, whose start button runs
 * a mapping-driven FileImporter on the chosen file. The converted file then goes to
 * startDatabaseUpdate, which queues an imports task and runs the dialog's tasks. When vouchers are
 * enabled, a second task is queued afterwards that matches PDF file names to journal reference
 * numbers and stores and links the matches in the CMS. Both chosen paths are remembered in the
 * client file store, with the network store as a fallback when reading.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.export.file.FileImporter;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class FormPowerOffice extends ProgressDialog {

    /**
     * Builds the dialog around a single ImportDagbok form, which receives this dialog as its
     * progress worker; Finish starts disabled.
     */
    public FormPowerOffice() {
        super(Workbench.getMainFrame());
        setTitleAndIcons("Import", "PowerOffice Import", "images/16/import.png", "images/32/import.png");
        getMainPanel().add(new ImportDagbok(this));

        getFinished().setEnabled(false);
        addButton(getFinished(), "AFFIRMATIVE");
        addButton(getCancel(), "CANCEL");
    }

    /**
     * Import dagbok
     */
    public class ImportDagbok extends dataForm {

        /**
         * Bound to the form's FILNAVN field in buildForeground, so it is null until the
         * constructor has called that method.
         */
        private JTextField filepath = null;
        /**
         * Remembers its checked state under its own key and defaults to unchecked; it also
         * controls whether voucherPath and browse are enabled.
         */
        private RememberingCheckBox includeVouchers = new RememberingCheckBox("powerOfficeVouchers", false, "Importer bilag");
        private JTextField voucherPath = new JTextField();
        /**
         * Picks the voucher folder; the chooser accepts directories only.
         */
        private JButton browse = new JButton(new AbstractAction("Bla gjennom") {

            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();

                // Opens the chooser at the folder currently typed in the field.
                File file = new File(voucherPath.getText());
                jfc.setCurrentDirectory(file);
                jfc.setSelectedFile(file);
                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // 0 is JFileChooser.APPROVE_OPTION, so cancelling or an error leaves the field
                // unchanged.
                int result = jfc.showOpenDialog(null);
                switch (result) {
                    case 0:
                       File f = jfc.getSelectedFile();
                        if (f != null) {
                            voucherPath.setText(f.getAbsolutePath());
                        }
                        break;
                }
            }
        });

        /**
         * The listeners added in buildForeground keep exactly one of these two selected, with
         * customers selected by initCheckBox.
         */
        private JCheckBox kundeCheckBox, leverandorCheckBox;
        /**
         * Passed to the imports task as its progress worker.
         */
        private ProgressDialog parent;
        private JButton startButton;
        /**
         * Overwritten from includeVouchers each time the start button is pressed.
         */
        private boolean importEBilag = true;

        /**
         * The form definition must already be loaded by the super call before buildForeground
         * runs, because buildForeground looks up components by their names in that form.
         */
        public ImportDagbok(ProgressDialog dialog) {
            super("Import dagbok", "Import dagbok", "forms/IMPORTPOWEROFFICE.jfrm");
            parent = dialog;
            buildForeground();
        }

        private void buildForeground() {

            filepath = (JTextField) getComponent("FILNAVN");
            // The client store is tried first and then the network store; if neither knows the
            // file, the field is left empty.
            File file = FilePathManager.getClientStore().getFile("poweroffice", null);
            if (file == null) {
                file = FilePathManager.getNetworkStore().getFile("poweroffice", null);
            }
            filepath.setText(file != null ? file.getAbsolutePath() : "");

            // The voucher folder is looked up the same way, under its own key.
            File voucherFolder = FilePathManager.getClientStore().getFile("poweroffice_vouchers", null);
            if (voucherFolder == null) {
                voucherFolder = FilePathManager.getNetworkStore().getFile("poweroffice_vouchers", null);
            }

            voucherPath.setText(voucherFolder != null ? voucherFolder.getAbsolutePath() : null);

            kundeCheckBox = (JCheckBox) getComponent("KUNDER");
            leverandorCheckBox = (JCheckBox) getComponent("LEVERANDORER");
            ((JButton) getComponent("BLAGJENNOM")).addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    JFileChooser jfc = new JFileChooser();

                    File file = new File(filepath.getText());
                    // Opens the chooser in the folder of the current file and preselects that
                    // file.
                    jfc.setCurrentDirectory(file.getParentFile());
                    jfc.setSelectedFile(file);

                    int result = jfc.showOpenDialog(null);
                    switch (result) {
                        case 0:
                            File f = jfc.getSelectedFile();
                            if (f != null) {
                                filepath.setText(f.getAbsolutePath());
                            }
                            break;
                    }

                }
            });

            startButton = (JButton) getComponent("IMPORTER");
            startButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // An empty path makes the button do nothing, with no message.
                    if (filepath.getText().isEmpty()) {
                        return;
                    }

                    // The path is remembered before the check that the file exists.
                    FilePathManager.getClientStore().setFile("poweroffice", new File(filepath.getText()));

                    String filename = filepath.getText();

                    importEBilag = includeVouchers.isSelected();
                    String text = voucherPath.getText();
                    File file2 = new File(text);
                    // The folder is checked only when vouchers are enabled, but it is stored at
                    // the next step either way.
                    if (importEBilag && (!file2.exists() || !file2.isDirectory()) ) {
                        MessageBox.createErrorMessageBox("Ugyldig bilagsmappe", "Bilagsmappen er ugyldig").showDialog();
                        return;
                    }
                    FilePathManager.getClientStore().setFile("poweroffice_vouchers", file2);

                    try {
                        File b = new File(filename);
                        if (b.exists()) {
                            // The XML resource defines how the input is read, and setInputFilename
                            // returns the converted file that startDatabaseUpdate imports into the
                            // database.
                            FileImporter fi = new FileImporter("resources/imports/powerofficeimport.xml");
                            File x = fi.setInputFilename(b);
                            fi.doImport();
                            startDatabaseUpdate(x);
                            if (importEBilag) {
                                // Queued after startDatabaseUpdate has already called run on the
                                // dialog.
                                FormPowerOffice.this.addTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        DBService<dagbokObject> service = new DBService<dagbokObject>(dagbokObject.class);
                                        // Only journal rows whose loginid equals the current
                                        // user's selgerid are considered for linking.
                                        service.addPersistentWhere("loginid", Workbench.getUser().getSelgerid(), "=");
                                        List<dagbokObject> result = service.getResult();

                                        // Collects the distinct reference numbers and periods of
                                        // those rows, so each is matched or scanned only once.
                                        List<Integer> perioder = new ArrayList<Integer>();
                                        List<String> refs = new ArrayList<String>();
                                        for (dagbokObject object : result) {
                                            String referansenr = object.getReferansenr();
                                            if (!refs.contains(referansenr)) {
                                                refs.add(referansenr);
                                            }
                                            if (!perioder.contains(object.getPeriode())) {
                                                perioder.add(object.getPeriode());
                                            }
                                        }

                                        // Stays false unless some file in the top folder matches;
                                        // only then is the per-period subfolder scan below tried.
                                        boolean foundFile = false;
                                        File voucherFolder = new File(voucherPath.getText());
                                        File[] listFiles = voucherFolder.listFiles();

                                        for (File file : listFiles) {
                                            String name = file.getName();
                                            //Faktura 1-153.pdf
                                            name = name.replace("Faktura 1-", "");
                                            name = name.replace(".pdf", "");
                                            System.out.println("File: " + name);
                                            // The lookup in refs is case-sensitive, while linking
                                            // below ignores case, so a file is linked to every
                                            // journal row that shares its reference number.
                                            if (refs.contains(name)) {
                                                foundFile = true;
                                                try {
                                                    // Each matching file is stored as a new CMS node and
                                                    // moved to the archive folder. A failure is logged
                                                    // for that file only, so the loop goes on with the
                                                    // next one.
                                                    rep_nodeObject saveNewFile = CmsUtil.saveNewFile(file);
                                                    CmsUtil.moveToArchivedFolder(saveNewFile);
                                                    for (dagbokObject ss : result) {
                                                        if (ss.getReferansenr().equalsIgnoreCase(name)) {
                                                            CmsDbTools.insertRelation(saveNewFile, ss);
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                    Logger.getLogger(FormPowerOffice.class.getName()).log(Level.SEVERE, null, ex);
                                                }
                                            }

                                        }
                                        try {
                                            if (!foundFile) {
                                                // fall back to one sub folder per period
                                                for (Integer integer : perioder) {
                                                    // Builds the subfolder path with a backslash, so a
                                                    // folder "C:\bilag" and period 3 give "C:\bilag\3";
                                                    // periods that have no folder are skipped.
                                                    File voucherFolder1 = new File(voucherPath.getText() + "\\" + integer);
                                                    if (!voucherFolder1.exists()) {
                                                        continue;
                                                    }
                                                    File[] listFiles1 = voucherFolder1.listFiles();

                                                    for (File file : listFiles1) {
                                                        String name = file.getName();
                                                        //Faktura 1-153.pdf
                                                        name = name.replace("Faktura 1-", "");
                                                        name = name.replace(".pdf", "");
                                                        System.out.println("File: " + name);
                                                        if (refs.contains(name)) {
                                                            foundFile = true;
                                                            try {
                                                                rep_nodeObject saveNewFile = CmsUtil.saveNewFile(file);
                                                                CmsUtil.moveToArchivedFolder(saveNewFile);
                                                                for (dagbokObject ss : result) {
                                                                    if (ss.getReferansenr().equalsIgnoreCase(name)) {
                                                                        CmsDbTools.insertRelation(saveNewFile, ss);
                                                                    }
                                                                }
                                                            } catch (IOException ex) {
                                                                ex.printStackTrace();
                                                                Logger.getLogger(FormPowerOffice.class.getName()).log(Level.SEVERE, null, ex);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                            // Logs the import event once the tasks are queued, whether or not
                            // startDatabaseUpdate started anything.
                            GoogleLogger.logImport("Poweroffice", "diary", "File");

                        } else {
                            // Shown when the chosen file does not exist; the title and message
                            // come from resource keys.
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                    ResourceManager.getString("ui.text.noSuchFile.title"),
                                    ResourceManager.getString("ui.text.noSuchFile.message"))
                                    .showDialog();
                        }
                    } catch (Exception e) {
                        // Any other failure during the import or queuing is only printed to the
                        // console.
                        e.printStackTrace();

                    }

                }
            });

            ((JCheckBox) getComponent("KUNDER")).addActionListener(new ActionListener() {
                // Together with the next listener, this makes the two checkboxes act like radio
                // buttons: clicking one selects it and clears the other, so clicking the selected
                // one cannot clear both.
                @Override
                public void actionPerformed(ActionEvent evt) {
                    kundeCheckBox.setSelected(true);
                    leverandorCheckBox.setSelected(false);
                }
            });

            ((JCheckBox) getComponent("LEVERANDORER")).addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    kundeCheckBox.setSelected(false);
                    leverandorCheckBox.setSelected(true);
                }
            });

            initCheckBox();

            // Enter moves focus from the checkbox to the path field, and the field's text is
            // selected when it gains focus.
            UiUtils.enterNextFocus(new Component[]{includeVouchers, voucherPath});
            UiUtils.selectAllText(new Component[]{voucherPath});
            UiUtils.enterPressesWhenFocused(browse);
            // Puts the components built in code in place of the form's placeholders of the same
            // names.
            replaceComponent("includeVouchers", includeVouchers);
            replaceComponent("voucherPath", voucherPath);
            replaceComponent("browse", browse);
            
            voucherPath.setEditable(true);
            // Enables voucherPath and browse only while includeVouchers is selected.
            UiUtils.addEnableOnSelect(includeVouchers, new JComponent[]{voucherPath, browse});

        }

        /**
         * Does nothing unless one of the customer or supplier boxes is selected, which the
         * listeners in buildForeground keep true once initCheckBox has run.
         */
        private void startDatabaseUpdate(File file) {

            if (kundeCheckBox.isSelected() || leverandorCheckBox.isSelected()) {

                // Keeps the name up to its first dot, so "a.b.csv" becomes "a". A name without a
                // dot makes substring throw, and the start button's catch prints the error.
                String name = file.getName();
                int index = name.indexOf(".");
                name = name.substring(0, index);

                String filePath = file.getAbsolutePath();
                // Removing the file name from the absolute path leaves its folder, which is passed
                // both inside myFile and on its own.
                filePath = filePath.replaceAll(file.getName(), "");

                myFile importFile = new myFile(new File(filePath), name);

                // The customer checkbox supplies the customer flag and the UPDATE checkbox the
                // update flag; the other two flags are fixed.
                FormPowerOffice.this.addTask(new imports(
                        new myFile[]{importFile},
                        filePath,
                        true,
                        kundeCheckBox.isSelected(),
                        false,
                        ((JCheckBox) getComponent("UPDATE")).isSelected(),
                        new ProgressWorker[]{parent}));

                // Locks the form, shows progress at the bottom and blocks closing before the
                // queued tasks run.
                startButton.setEnabled(false);
                UiUtils.disableAllComponents(getMainPanel());
                FormPowerOffice.this.addProgressPanel(BorderLayout.SOUTH);
                FormPowerOffice.this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                FormPowerOffice.this.run();
                // The converted file is deleted only when the JVM exits.
                file.deleteOnExit();

            }
        }

        /**
         * Selects customers as the default import type; the supplier box keeps whatever state the
         * form gave it.
         */
        private void initCheckBox() {
            ((JCheckBox) getComponent("KUNDER")).setSelected(true);
        }

    }

}
