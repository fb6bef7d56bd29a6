/*
 * Imports a PowerOffice diary file from a dialog, and can also link voucher files from a folder to
 * the imported diary rows. The start button converts the chosen file with a FileImporter and
 * passes the result to startDatabaseUpdate. When KUNDER or LEVERANDORER is selected,
 * startDatabaseUpdate queues an imports task on the outer dialog and calls its run method. When
 * "Importer bilag" is checked, the button then queues a second task that links voucher files to
 * the current user's dagbokObject rows. That voucher task is added after run has already been
 * called, and run is called only from startDatabaseUpdate. The inner form builds the fields,
 * stores both paths in the client store, and adds tasks through FormPowerOffice.this.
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

/**
 * Progress dialog on the main frame that owns the task queue and hosts a single ImportDagbok form.
 */
public class FormPowerOffice extends ProgressDialog {

    public FormPowerOffice() {
        super(Workbench.getMainFrame());

        setTitleAndIcons("Import",
                "PowerOffice Import", "images/16/import.png","images/32/import.png");
        getMainPanel().add(new ImportDagbok(this));
        // Finished starts disabled; it is registered as the AFFIRMATIVE button and Cancel as the
        // CANCEL button.
        getFinished().setEnabled(false);
        addButton(getFinished(), "AFFIRMATIVE");
        addButton(getCancel(), "CANCEL");        
    }


    /**
     * Form loaded from forms/IMPORTPOWEROFFICE.jfrm, with its named components wired up in
     * buildForeground.
     */
    public class ImportDagbok extends dataForm {

        /**
         * Bound to the FILNAVN component in buildForeground; stays null until then.
         */
        private JTextField filepath = null;
        /**
         * Created with key powerOfficeVouchers and initial value false; its state decides whether
         * the voucher task is queued.
         */
        private RememberingCheckBox includeVouchers = new RememberingCheckBox("powerOfficeVouchers", false, "Importer bilag");
        private JTextField voucherPath = new JTextField();
        /**
         * Opens a directories-only chooser at the current voucher path. Only an approved, non-null
         * choice replaces the text, so cancelling keeps the old path.
         */
        private JButton browse = new JButton(new AbstractAction("Bla gjennom") {
            public void actionPerformed(ActionEvent e) {
                JFileChooser jfc = new JFileChooser();
                File file = new File(voucherPath.getText());
                jfc.setCurrentDirectory(file);
                jfc.setSelectedFile(file);
                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int result = jfc.showOpenDialog(null);
                if (result == JFileChooser.APPROVE_OPTION) {
                    File f = jfc.getSelectedFile();
                    if (f != null) {
                        voucherPath.setText(f.getAbsolutePath());
                    }
                }    
            }
        });
        private JCheckBox kundeCheckBox;
        private JCheckBox leverandorCheckBox;
        private ProgressDialog parent;
        private JButton startButton;
        /**
         * Overwritten from includeVouchers on every start click before it is read, so the initial
         * true is not read before that.
         */
        private boolean importEBilag = true;

        public ImportDagbok(ProgressDialog dialog) {
            super("Import dagbok", "Import dagbok", "forms/IMPORTPOWEROFFICE.jfrm");
            // Passed to the imports task as its ProgressWorker.
            parent = dialog;
            buildForeground();
        }

        private void buildForeground() {
            filepath = (JTextField) getComponent("FILNAVN");
            File file;
            // The client store entry wins and the network store is used only when the client store
            // has none. With neither, the field is left empty, and the start button then does
            // nothing.
            file = FilePathManager.getClientStore().getFile("poweroffice", null);
            if (file == null) {
                file = FilePathManager.getNetworkStore().getFile("poweroffice", null);
            }
            filepath.setText(file != null ? file.getAbsolutePath() : "");
            
            File voucherFolder = FilePathManager.getClientStore().getFile("poweroffice_vouchers", null);
            if (voucherFolder == null) {
                voucherFolder = FilePathManager.getNetworkStore().getFile("poweroffice_vouchers", null);
            }
            // If neither store has a voucher folder, the text is set to null.
            voucherPath.setText((voucherFolder != null ? voucherFolder.getAbsolutePath() : null));
            
            kundeCheckBox = (JCheckBox) getComponent("KUNDER");
            leverandorCheckBox = (JCheckBox) getComponent("LEVERANDORER");

            ((JButton) getComponent("BLAGJENNOM")).addActionListener(new ActionListener() {

                // Starts in the parent folder of the current path. With an empty path
                // getParentFile is null, and JFileChooser then opens its default directory.
                public void actionPerformed(ActionEvent evt) {
                    JFileChooser jfc = new JFileChooser();
                    File f = new File(filepath.getText());
                    jfc.setCurrentDirectory(f.getParentFile());
                    jfc.setSelectedFile(f);
                    int result = jfc.showOpenDialog(null);
                    if (result == JFileChooser.APPROVE_OPTION) {
                        f = jfc.getSelectedFile();
                        if (f != null) {                        
                            filepath.setText(f.getAbsolutePath());
                        }
                    }
                }
            });
       
            startButton = (JButton) getComponent("IMPORTER");
            startButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    // An empty path stores nothing and starts nothing.
                    if (filepath.getText().isEmpty()) {
                        return;
                    }

                    // The path is stored before the existence check below, so a missing file is
                    // still remembered.
                    FilePathManager.getClientStore().setFile("poweroffice", new File(filepath.getText()));

                    String filename = filepath.getText();
                    importEBilag = includeVouchers.isSelected();
                    String text = voucherPath.getText();
                    File voucherFile = new File(text);
                    // The folder is validated only when vouchers are included; otherwise even an
                    // invalid voucher path is stored below.
                    if (importEBilag && (!voucherFile.exists() || !voucherFile.isDirectory())) {
                        MessageBox.createErrorMessageBox("Ugyldig bilagsmappe", "Bilagsmappen er ugyldig").showDialog();
                        return;
                    }
                    FilePathManager.getClientStore().setFile("poweroffice_vouchers", voucherFile);
                    try {
                        File f = new File(filename);
                        if (f.exists()) {
                            FileImporter importer = 
                            new FileImporter("resources/imports/powerofficeimport.xml");
                            // The File returned here is the one handed to startDatabaseUpdate
                            // after doImport has finished.
                            File outputFile = importer.setInputFilename(f);
                            importer.doImport();
                            startDatabaseUpdate(outputFile);
                            if (importEBilag) {
                                // Queued after startDatabaseUpdate has already run, so this task
                                // is the last one added.
                                FormPowerOffice.this.addTask(new Runnable() {

                                    public void run() {
                                        // Loads every dagbok row whose loginid equals the current
                                        // user's selgerid.
                                        DBService<dagbokObject> service = new DBService<dagbokObject>(dagbokObject.class);
                                        service.addPersistentWhere("loginid", Workbench.getUser().getSelgerid(), "=");
                                        List<dagbokObject> result = service.getResult();
                                        // Distinct reference numbers and periods are collected in
                                        // first-seen order using List.contains.
                                        List<Integer> perioder = new ArrayList<Integer>();
                                        List<String> fileRefs = new ArrayList<String>();
                                        for (dagbokObject object : result) {
                                            String referansenr = object.getReferansenr();
                                            if (!fileRefs.contains(referansenr)) {
                                                fileRefs.add(referansenr);
                                            }
                                            if (!perioder.contains(object.getPeriode())) {
                                                perioder.add(object.getPeriode());
                                            }
                                        }
                                        // First pass: files directly in the voucher folder.
                                        boolean foundFile = false;
                                        File f2 = new File(voucherPath.getText());
                                        File[] listFiles = f2.listFiles();
                                        for (File file : listFiles) {
                                            // Voucher files are named after the reference number
                                            String name = file.getName();
                                            // Example: "Faktura 1-12345.pdf" becomes "12345". Each
                                            // replace removes every occurrence, not only the
                                            // prefix or suffix.
                                            name = name.replace("Faktura 1-", "");
                                            name = name.replace(".pdf", "");
                                            System.out.println("File: " + name);
                                            // The contains check is case-sensitive. Once a file
                                            // matches, every row whose referansenr
                                            // equalsIgnoreCase the name is related to it.
                                            if (fileRefs.contains(name)) {
                                                foundFile = true;
                                                rep_nodeObject saveNewFile;
                                                try {
                                                    // The file is saved into the CMS and archived before
                                                    // the relations are inserted. An IOException skips
                                                    // only this file, and the loop goes on.
                                                    saveNewFile = CmsUtil.saveNewFile(file);
                                                    CmsUtil.moveToArchivedFolder(saveNewFile);
                                                    for (dagbokObject dagbok : result) {
                                                        if (dagbok.getReferansenr().equalsIgnoreCase(name)) {
                                                            CmsDbTools.insertRelation(saveNewFile, dagbok);
                                                        }
                                                    }
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                    Logger.getLogger(FormPowerOffice.class.getName()).log(Level.SEVERE, null, ex);
                                                }
                                                
                                            }
                                        }
                                        try {
                                            // Fall back to one subfolder per period
                                            if (!foundFile) {
                                                for (Integer integer : perioder) {
                                                    File f3 = new File(voucherPath.getText()+"\\"+integer);
                                                    // Periods without a subfolder are skipped.
                                                    if (f3.exists()) {
                                                        File[] listFiles2 = f3.listFiles();
                                                        for (File file : listFiles2) {
                                                            String name = file.getName();
                                                            name = name.replace("Faktura 1-", "");
                                                            name = name.replace(".pdf", "");
                                                            System.out.println("File: " + name);
                                                            if (fileRefs.contains(name)) {
                                                                foundFile = true;
                                                                rep_nodeObject saveNewFile;
                                                                try {
                                                                    saveNewFile = CmsUtil.saveNewFile(file);
                                                                    CmsUtil.moveToArchivedFolder(saveNewFile);
                                                                    for (dagbokObject dagbok : result) {
                                                                        if (dagbok.getReferansenr().equalsIgnoreCase(name)) {
                                                                            CmsDbTools.insertRelation(saveNewFile,dagbok);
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
                                            }                                            
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            // Logged once the import and tasks are set up, whatever the voucher
                            // linking later finds.
                            GoogleLogger.logImport("Poweroffice","diary","File");
                        } else {
                            // Shown when the diary file no longer exists; nothing is stored or
                            // queued beyond the paths saved above.
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), 
                                                             ResourceManager.getString("ui.text.noSuchFile.title"), 
                                                             ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            ((JCheckBox) getComponent("KUNDER")).addActionListener(new ActionListener() {
                // Together with the LEVERANDORER listener, this makes the two boxes behave like
                // radio buttons: a click selects the clicked box and clears the other.
                public void actionPerformed(ActionEvent evt) {
                    kundeCheckBox.setSelected(true);
                    leverandorCheckBox.setSelected(false);
                }
            });
            ((JCheckBox) getComponent("LEVERANDORER")).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    kundeCheckBox.setSelected(false);
                    leverandorCheckBox.setSelected(true);
                }
            });

            initCheckBox();


            // Enter moves focus from includeVouchers to voucherPath. The three fields created here
            // then replace the form's components named includeVouchers, voucherPath and browse.
            UiUtils.enterNextFocus(new Component[]{includeVouchers, voucherPath});
            UiUtils.selectAllText(new Component[]{voucherPath});
            UiUtils.enterPressesWhenFocused(browse);
            replaceComponent("includeVouchers", includeVouchers);
            replaceComponent("voucherPath", voucherPath);
            replaceComponent("browse", browse);
            voucherPath.setEditable(true);
            UiUtils.addEnableOnSelect(includeVouchers, new JComponent[]{voucherPath, browse});
        }

        /**
         * Runs only when KUNDER or LEVERANDORER is selected. It splits the converted file into a
         * folder and a base name, e.g. C:\tmp\po.out.csv gives name "po" (cut at the first dot)
         * and filePath "C:\tmp\". A name without a dot makes indexOf return -1, and substring then
         * throws StringIndexOutOfBoundsException, which the start listener prints.
         */
        private void startDatabaseUpdate(File file) {
            if (kundeCheckBox.isSelected() || leverandorCheckBox.isSelected()) {
                String name = file.getName();
                int index = name.indexOf(".");
                name = name.substring(0, index);
                String filePath = file.getAbsolutePath();
                filePath = filePath.replaceAll(file.getName(), "");
                myFile importFileEntry = new myFile(new File(filePath), name);
                // The task receives the KUNDER selection and the UPDATE check box state, and
                // reports progress to the parent dialog.
                FormPowerOffice.this.addTask(new imports(new myFile[]{importFileEntry}, filePath, true, kundeCheckBox.isSelected(),
                        false, ((JCheckBox) getComponent("UPDATE")).isSelected(), new ProgressWorker[]{parent}));
                // Locks the form and shows progress before running, so the settings cannot change
                // during the import.
                startButton.setEnabled(false);
                UiUtils.disableAllComponents(getMainPanel());
                FormPowerOffice.this.addProgressPanel("South");
                // Closing the window does nothing while the tasks run.
                FormPowerOffice.this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                FormPowerOffice.this.run();
                // The converted file is deleted only at JVM exit, not here.
                file.deleteOnExit();
            }
        }

        /**
         * KUNDER is the default choice.
         */
        private void initCheckBox() {
            ((JCheckBox) getComponent("KUNDER")).setSelected(true);
        }
    }
}
