package com.garrevex.olfi.modules.ordre;

import com.jeta.forms.gui.form.FormAccessor;
import com.jeta.forms.gui.form.GridView;
import com.jgoodies.forms.layout.CellConstraints;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.FocusStealingButton;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingButtonGroup;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.filechooser.FileChooserFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.export.forsendelse.converter.ScenarioFakturaJournal;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.ordre.export.FakturaJournalExport;
import com.garrevex.olfi.modules.ordre.export.FakturaJournalJsonExport;
import com.garrevex.olfi.modules.regnskap.factoring.FactoringExportFile;
import com.garrevex.olfi.modules.regnskap.factoring.FactoringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.ftpupload.FTPDialog;
import com.garrevex.olfi.services.sftpupload.SFTPDialog;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * The form definition comes from forms_2 under form_ordreoppdatering, and every component lookup
 * in buildForeground goes by a name in that form, so renaming a form element means changing the
 * matching string here.
 */
public final class formOrdreOppdatering extends dataForm {

    /**
     * Key for ResourceLockerUtil. Claiming it before an update and freeing it afterwards stops two
     * users from running the update at the same time.
     */
    public static final String FAKTURAOPPDATERING_RESOURCE_ID = "fakturaoppdatering";
    private AbstractButton factutskrift;
    private AbstractButton startfactoring;
    private AbstractButton startfactoringkopi;
    public boolean ok = false;
    /**
     * Loaded from the "dagbok"/"faktjournal" user preference in buildForeground and kept in step
     * with the JOURNALUTSKRIFT checkbox. When true, the Start handler prints the journal that the
     * update produced.
     */
    private boolean printJournal = true;
    /**
     * Passed to OrdreOppdatering.setOppdaterDagbok on each run. Only the DAGBOK checkbox changes
     * it, and that checkbox stays hidden until Alt+F11 is pressed on JOURNALUTSKRIFT.
     */
    private boolean oppdaterdagbok = true;
    /**
     * Journal number printed by SKRIVHISTORIKK and SKRIVHISTORIKK2. buildJournalHistory sets it to
     * the newest journal, and the journalList listener updates it when the selection changes.
     */
    private int printJournalid = 0;
    /**
     * Factoring journal id used in the report filter for FACTUTSKRIFT and for the PDF attached to
     * a factoring email. buildFactoringHistory, its combo listener and both export actions set it.
     */
    private int printBuntid = 0;
    /**
     * Each of these three initial instances is replaced before the form is shown: journalList in
     * buildForeground, journalExportFormat in installJournalExportControls, and factoringBuntId on
     * every buildFactoringHistory call.
     */
    private JComboBox journalList = new JComboBox();
    private JComboBox factoringBuntId = new JComboBox();
    private JComboBox journalExportFormat = new JComboBox();
    /**
     * Stores the chosen radio button under "factoringOutput" by the keys given in the constructor,
     * with "file" as the default. exportData reads the radio buttons directly, not this group.
     */
    private final RememberingButtonGroup factoringOutputTypeButtonGroup = new RememberingButtonGroup("factoringOutput", "file");
    private final JRadioButton file = new JRadioButton("Fil");
    private final JRadioButton email = new JRadioButton("EMail");
    private final JRadioButton ftp = new JRadioButton("FTP");
    private final JRadioButton sftp = new JRadioButton("SFTP");
    /**
     * Its selected item is the charset name that both factoring actions pass to getFactortingData.
     * There it goes to Charset.forName and is recorded in the result.
     */
    private final RememberingEncodingPicker encoding = new RememberingEncodingPicker("fakturajournal");
    
    public formOrdreOppdatering() {
        super(forms_2.form_ordreoppdatering,forms_2.form_ordreoppdatering,forms_2.getForm(forms_2.form_ordreoppdatering));
            
        // The radio buttons are put into the group before buildForeground runs, because
        // buildForeground places these same instances into the form in place of the "file",
        // "email", "ftp" and "sftp" placeholders.
        factoringOutputTypeButtonGroup.add(file, "file");
        factoringOutputTypeButtonGroup.add(email, "email");
        factoringOutputTypeButtonGroup.add(ftp, "ftp");
        factoringOutputTypeButtonGroup.add(sftp, "sftp");
            
        buildForeground();
        
    }
    
    @Override
    public String registerId() {
        return forms_2.form_ordreoppdatering;
    }

    /**
     * The Start button. It is public, and the Start handler disables it for the length of a run.
     */
    public AbstractButton button = null;
    /**
     * Read after a successful lock claim. When true and a super form exists, the overlay closes
     * once the update finishes.
     */
    private boolean hideOnUpdate = false;
    
    /**
     * Wires every control on the form. The steps run in a set order: journalList and
     * factoringBuntId are placed before the history builders fill them, and the journal export
     * controls need SKRIVHISTORIKK2 to already sit inside its GridView.
     */
    private void buildForeground() {
        
        FormAccessor accessor = this.panel.getFormAccessor();
        factutskrift = accessor.getButton("FACTUTSKRIFT");
        // KONTANT1 starts selected, so an untouched form sets both the ikkekontant and barekontant
        // flags to false in the Start handler.
        JRadioButton kontant1=panel.getRadioButton("KONTANT1");
        kontant1.setSelected(true);
        
           factutskrift.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e){
            try{
            reportQue q=new reportQue();
        // printBuntid is read at click time. It holds the combo selection, or the id from the most
        // recent export if an export ran after the last selection change. The 3 is passed through
        // to reportQue as is.
        q.addReport(reportUtil.Factoringjournal,"WHERE (factoringjournal.JOURNALID = "+printBuntid+")", 3);
        q.printReport();
            }catch(Exception ex){
            
            }
            
            
            }
        });//end addActionListener
        
        // replaceComponent swaps the named placeholder in the form for the given component. This
        // puts the shared encoding picker and the radio buttons on screen.
        this.replaceComponent("encoding", encoding);
        this.replaceComponent("file", file);
        this.replaceComponent("email", email);
        this.replaceComponent("ftp", ftp);
        this.replaceComponent("sftp", sftp);
        
        // The button named STARTFACTOMKJ re-exports the journal chosen in factoringBuntId. A
        // non-zero id neither takes a new journal number nor marks any rows.
        startfactoringkopi = accessor.getButton("STARTFACTOMKJ");
        
        startfactoringkopi.setAction(new AbstractSimpleProgressAction("Eksporter") {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    
                    @Override
                    public void run() {
                        this.setProgressText("Generer grunnlag");
                        final FactoringExportResult factoringExportResult;
                        try {
                            // When the combo holds only the 0 placeholder that
                            // buildFactoringHistory adds when there is no history,
                            // getFactortingData treats the call as a fresh export. includeJrpxml
                            // is false, so the result holds plain data files, not a ZIP.
                            factoringExportResult = getFactortingData((Integer) factoringBuntId.getSelectedItem(), (String) encoding.getSelectedItem(), false);
                        } catch (UnsupportedEncodingException ex) {
                            Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
                            this.addErrorMessage("Kunne ikke eksportere data pga. encoding-feil");
                            return;
                        }
                        // getFactortingData returns no files when no bunt produced any content.
                        // Nothing is sent in that case, and printBuntid stays unchanged.
                        if(factoringExportResult.getFiles().isEmpty()){
                            this.addErrorMessage("Ingen data å eksportere!");
                        } else {
                            // Set before invokeLater, so exportData and a later FACTUTSKRIFT click
                            // both use the re-exported journal id.
                            printBuntid = factoringExportResult.getJournalId();
                            // Like the fresh export below, this export is run on the Swing
                            // thread, because it opens file, FTP, SFTP or email dialogs.
                            SwingUtilities.invokeLater(new Runnable() {
                                
                                @Override
                                public void run() {
                                    exportData(factoringExportResult);
                                }
                            });
                        }
                    }
                };
            }
        });
        
        
        // Shows the name FactoringUtil gives for the firm's factoring company id. It is set once,
        // when the form is built.
        JLabel fselskap = accessor.getLabel("FAKTORINGNAVN");
        fselskap.setText(FactoringUtil.getName(Workbench.getFirma().getFactoringselskapid()));
        startfactoring = accessor.getButton("STARTFACTOTRING");
        // The fresh-export button. Unlike the re-export, it ignores the combo selection and passes
        // 0.
        startfactoring.setAction(new AbstractSimpleProgressAction("Eksporter", GarrevexIcons.getIcon("images/16/export.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    
                    @Override
                    public void run() {
                        this.setProgressText("Generer grunnlag");
                        final FactoringExportResult factoringExportResult;
                        try {
                            // Journal id 0 starts a fresh export, which takes a new journal number
                            // and stamps the unprinted rows it exports. The history combo is rebuilt
                            // afterwards so the new number shows up.
                            factoringExportResult = getFactortingData(0, (String) encoding.getSelectedItem(), false);
                        } catch (UnsupportedEncodingException ex) {
                            Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
                            this.addErrorMessage("Kunne ikke eksportere data pga. encoding-feil");
                            return;
                        }
                        if(factoringExportResult.getFiles().isEmpty()){
                            this.addErrorMessage("Ingen data å eksportere!");
                        } else {
                            // After a fresh export, getJournalId returns the number just taken
                            // inside getFactortingData, so the emailed PDF and the FACTUTSKRIFT
                            // report point at the new journal.
                            printBuntid = factoringExportResult.getJournalId();
                            // This call runs on the Swing thread through invokeLater, as the
                            // re-export does.
                            SwingUtilities.invokeLater(new Runnable() {
                                
                                @Override
                                public void run() {
                                    exportData(factoringExportResult);
                                    buildFactoringHistory();
                                }
                            });
                            
                        }
                    }
                };
            }
        });
        
        // The Start action runs synchronously on the event thread. The inner finally rebuilds the
        // history and prints, and the outer finally frees the lock, so both still happen when the
        // update throws.
        button = new FocusStealingButton(new AbstractAction("Start", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A random owner id for this one run, so freeResource releases exactly the claim
                // made here.
                String accessUser = UUID.randomUUID().toString();
                boolean gotResource = ResourceLockerUtil.claimResource(FAKTURAOPPDATERING_RESOURCE_ID, accessUser, 30L);
                if(gotResource) {
                    try{
                        ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Faktura oppdatering");
                        OrdreOppdatering oppdat=new OrdreOppdatering(dialog);
                        try{
                            // Disabled for the duration of the run, and enabled again in the
                            // finally block below even when the run throws.
                            button.setEnabled(false);
                            oppdat.setOppdaterDagbok(oppdaterdagbok);
                            JRadioButton kontant1=panel.getRadioButton("KONTANT1");
                            JRadioButton kontant2=panel.getRadioButton("KONTANT2");
                            JRadioButton kontant3=panel.getRadioButton("KONTANT3");

                            // The three radio buttons map to flag pairs: KONTANT1 gives
                            // false/false, KONTANT2 gives ikkekontant=true, and KONTANT3 gives
                            // barekontant=true. If none is selected, OrdreOppdatering keeps
                            // whatever flags it starts with.
                            if(kontant1.isSelected()==true){
                                oppdat.setIkkekontant(false);
                                oppdat.setBarekontant(false);
                            }
                            if(kontant2.isSelected()==true){
                                oppdat.setIkkekontant(true);
                                oppdat.setBarekontant(false);
                            }
                            if(kontant3.isSelected()==true){
                                oppdat.setIkkekontant(false);
                                oppdat.setBarekontant(true);
                            }
                            // The task must be added before showDialog so that the dialog has
                            // something to run.
                            dialog.addTask(oppdat);
                            dialog.showDialog();
                        }finally{
                            // Runs even after a failed update, so the list reflects whatever
                            // journals exist. The print uses oppdat.getJournalnr() whatever the
                            // outcome, with 0 as the second argument.
                            buildJournalHistory();
                            
                            if(printJournal){
                                regnskapUtil.printJournal(oppdat.getJournalnr(),0);
                            }
                            button.setEnabled(true);
                        }
                    } finally {
                        // The outer finally frees the lock after the inner finally has printed. A
                        // long journal print therefore keeps other users waiting.
                        ResourceLockerUtil.freeResource(FAKTURAOPPDATERING_RESOURCE_ID, accessUser);
                    }
                    // Reached only on the claimed path, and only after the lock is freed.
                    if(hideOnUpdate && getSuperForm()!=null){
                        getSuperForm().closeOverlay();
                    }
                } else {
                    // The message text is only shown to the user; the lock duration is set by the
                    // value passed to claimResource above.
                    MessageBox.createErrorMessageBox("I bruk", "Fakturaoppdatering kjøres av en annen bruker for øyeblikket. Det er ikke mulig å kjøre flere oppdatering samtidig!\n\nDersom noe har gått galt vil ressursen bli låst opp innen 30 minutter").showDialog();
                }
            }
        });
        
        replaceComponent("STARTOPPDATERING", button);
        
        // Alt+F11 on the JOURNALUTSKRIFT checkbox is the only thing in this form that reveals the
        // DAGBOK checkbox.
        panel.getCheckBox("JOURNALUTSKRIFT").addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                if(evt.getKeyCode() == KeyEvent.VK_F11 && evt.isAltDown()) {
                    panel.getCheckBox("DAGBOK").setVisible(true);
                }
            }
        });
        
        // Reads the preference as text and parses it with Boolean. A missing key defaults to
        // "false", so journals are not printed unless the user has turned printing on.
        printJournal = (new Boolean(Workbench.userPreferences().node("dagbok").get("faktjournal", new Boolean(false).toString()))).booleanValue();
        panel.getCheckBox("JOURNALUTSKRIFT").setSelected(printJournal);
        panel.getCheckBox("JOURNALUTSKRIFT").addItemListener(new ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    // Changing the checkbox updates both the field and the stored preference, so
                    // the choice carries over to the next time the form opens.
                    printJournal = (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED);
                    Workbench.userPreferences().node("dagbok").put("faktjournal", new Boolean(printJournal).toString());
                }
            });
        
        // DAGBOK is checked before its listener is attached, so this initial state matches
        // oppdaterdagbok=true without writing the "autoupdate" preference.
        panel.getCheckBox("DAGBOK").setSelected(true);
        
        panel.getCheckBox("DAGBOK").setVisible(false);
        panel.getCheckBox("DAGBOK").addItemListener(new ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    oppdaterdagbok = (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED);
                    Workbench.userPreferences().node("dagbok").put("autoupdate",
                         new Boolean(oppdaterdagbok).toString());
                    
                }
            });
            
        // A fresh combo takes the place of the field's initial instance before it is placed at
        // JOURNALLISTE. Every listener below is attached to this instance.
        journalList = new JComboBox();
        replaceComponent("JOURNALLISTE", journalList);
        
        // Hidden keyboard shortcuts on the journal list act on the selected journal number. Any
        // failure is only logged or printed, and no message is shown.
        this.journalList.addKeyListener(new KeyListener() {
            @Override
            public void keyTyped(KeyEvent evt) {
            }

            @Override
            public void keyPressed(KeyEvent evt) {
                // Alt+F12 regenerates and saves the dagbok entries for the chosen journal. Alt+F11
                // and Alt+F8 write that journal as a Scenario or Torrinex Net Finance CSV file.
                if(evt.getKeyCode() == KeyEvent.VK_F12 && evt.isAltDown()) {
                    try {
                        // The selected journal number comes from buildJournalHistory, so it is 0
                        // when faktjournal has no rows.
                        int journalid = (Integer) journalList.getSelectedItem();
                        System.err.println("Regen: fra journalid : "+ journalid);
                        List<dagbokObject> dd = FakturaJournalUtil.getDagbokForFaktjournal(journalid, false);
                        DBService d2 = new DBService(dagbokObject.class);
                        // Saves the regenerated entries through a DBService for dagbokObject.
                        // getDagbokForFaktjournal is called with false, passed through as is.
                        d2.lagre(dd);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                } else if(evt.getKeyCode() == KeyEvent.VK_F11 && evt.isAltDown()) {
                    // actionPerformed(null) opens the save dialog, and isResultApproved reports
                    // whether the user confirmed a file. The "ScenarioExport" key is passed to
                    // FileChooserAction as is.
                    FileChooserAction fileChooserAction = new FileChooserAction("ScenarioExport");
                    fileChooserAction.setSaveDialog(true);
                    fileChooserAction.actionPerformed(null);
                    if(fileChooserAction.isResultApproved()) {
                        try {
                            File selectedFile = fileChooserAction.getSelectedFile();
                            String scenarioFakturaJournal = ScenarioFakturaJournal.getScenarioFakturaJournal((Integer) journalList.getSelectedItem());
                            com.garrevex.core.util.FileUtil.writeString(selectedFile, scenarioFakturaJournal);
                            java.awt.Desktop.getDesktop().open(selectedFile.getParentFile());
                        } catch (IOException ex) {
                            Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                } else if(evt.getKeyCode() == KeyEvent.VK_F8 && evt.isAltDown()) {
                    FileChooserAction fileChooserAction = new FileChooserAction("VnfCsvExport");
                    fileChooserAction.setSaveDialog(true);
                    fileChooserAction.actionPerformed(null);
                    if(fileChooserAction.isResultApproved()) {
                        try {
                            File selectedFile = fileChooserAction.getSelectedFile();
                            // The journal comes back as UTF-8 bytes and is decoded with the same
                            // charset before writeString writes it, so the text itself is
                            // unchanged.
                            String vnf = new String(FakturaJournalUtil.getTorrinexNetFinanceCsvJournalFile((Integer) journalList.getSelectedItem(), "UTF-8"), "UTF-8");
                            com.garrevex.core.util.FileUtil.writeString(selectedFile, vnf);
                            java.awt.Desktop.getDesktop().open(selectedFile.getParentFile());
                        } catch (IOException ex) {
                            Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent evt) {
            }
        });
        
        // Only the first placement. buildFactoringHistory puts a new combo in the BUNTID slot on
        // each call.
        replaceComponent("BUNTID", factoringBuntId);
        // Runs after the SKRIVHISTORIKK2 button exists in the form, because the new controls are
        // placed in that button's grid.
        installJournalExportControls(accessor);
        
        // Fills both history combos for the first time. Each one sets its print id to the newest
        // entry.
        buildJournalHistory();    
        
        buildFactoringHistory();        



        // Both history buttons print printJournalid. They differ only in the second argument, 0 or
        // 1, which is passed through to regnskapUtil.printJournal.
        panel.getButton("SKRIVHISTORIKK").addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    regnskapUtil.printJournal(printJournalid,0);
                }
            });
            
        panel.getButton("SKRIVHISTORIKK2").addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    regnskapUtil.printJournal(printJournalid,1);
                }
            });

    }
    
    
    /**
     * Builds the export format combo and its Eksporter button, and places both in the GridView
     * that contains SKRIVHISTORIKK2. If that button has no GridView ancestor, the controls are
     * created but never shown.
     */
    private void installJournalExportControls(FormAccessor accessor){
        journalExportFormat = new JComboBox(JournalHistoryExportFormat.values());
        // The last chosen format is stored by enum name under "faktjournal"/"historyExportFormat".
        // fromPreference maps a missing or unknown name to GARREVEX_PLUS_PACKAGE.
        journalExportFormat.setSelectedItem(JournalHistoryExportFormat.fromPreference(Workbench.userPreferences().node("faktjournal").get("historyExportFormat", JournalHistoryExportFormat.GARREVEX_PLUS_PACKAGE.name())));
        journalExportFormat.addItemListener(new ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                // Item listeners fire for both deselection and selection, so only the SELECTED
                // event for an enum value is saved.
                if(evt.getStateChange() == java.awt.event.ItemEvent.SELECTED && evt.getItem() instanceof JournalHistoryExportFormat) {
                    Workbench.userPreferences().node("faktjournal").put("historyExportFormat", ((JournalHistoryExportFormat) evt.getItem()).name());
                }
            }
        });
        
        AbstractButton exportJournalButton = new FocusStealingButton(new AbstractAction("Eksporter"){
            @Override
            public void actionPerformed(ActionEvent e) {
                exportSelectedJournalHistory();
            }
            
        });
        
        // The grid is found by walking up from SKRIVHISTORIKK2, not by a name lookup.
        Component historyScreenButton = accessor.getButton("SKRIVHISTORIKK2");
        GridView historyGrid = (GridView) SwingUtilities.getAncestorOfClass(GridView.class, historyScreenButton);
        if(historyGrid != null) {
            // Placed at column 17, row 6, spanning 5 columns. The button goes at row 8 and spans
            // 4.
            historyGrid.getFormAccessor().addBean(journalExportFormat, new CellConstraints().xyw(17, 6, 5));
            historyGrid.getFormAccessor().addBean(exportJournalButton, new CellConstraints().xyw(17, 8, 4));
        }
    }
    
    /**
     * Checks the selection and the format, builds the whole file in memory, then asks where to
     * save it. A failure while building shows the error before any save dialog appears.
     */
    private void exportSelectedJournalHistory() {
        Integer selectedJournalId = (Integer) journalList.getSelectedItem();
        // 0 is the placeholder buildJournalHistory adds when no journal exists, so it counts as no
        // selection.
        if(selectedJournalId == null || selectedJournalId == 0) {
            MessageBox.createErrorMessageBox("Eksport", "Velg en fakturajournal for eksport.").showDialog();
            return;
        }
        
        JournalHistoryExportFormat exportFormat = (JournalHistoryExportFormat) journalExportFormat.getSelectedItem();
        if(exportFormat == null) {
            MessageBox.createErrorMessageBox("Eksport", "Velg eksportformat.").showDialog();
            return;
        }
        
        try {
            // Built before the chooser opens, so a cancelled dialog still costs one full
            // generation.
            ExportFileData exportFile = buildJournalHistoryExportFile(selectedJournalId, exportFormat);
            
            FileChooserAction fileChooserAction = new FileChooserAction("JournalHistoryExport");
            fileChooserAction.setSaveDialog(true);
            // The suggested name comes from buildDefaultJournalHistoryFileName. The name stored
            // inside the ExportFileData is not used here.
            fileChooserAction.setSavedFileForFileChooser(buildDefaultJournalHistoryFileName(selectedJournalId, exportFormat));
            fileChooserAction.actionPerformed(null);
            if(fileChooserAction.isResultApproved()) {
                // Adds the format's extension when the user leaves it out. For zip, "jan" becomes
                // "jan.zip", while "Jan.ZIP" is kept as typed.
                File selectedFile = ensureFileExtension(fileChooserAction.getSelectedFile(), exportFormat.getDefaultExtension());
                writeExportFile(selectedFile, exportFile);
                // The containing folder opens only when the desktop API is available and the file
                // has a parent directory.
                if(Desktop.isDesktopSupported() && selectedFile.getParentFile() != null) {
                    Desktop.getDesktop().open(selectedFile.getParentFile());
                }
            }
        } catch(Exception ex) {
            // Every failure, whether in generation, the dialog or the write, ends in this log
            // entry and one generic error box.
            Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
            MessageBox.createErrorMessageBox("Eksport", "Kunne ikke eksportere valgt fakturajournal.").showDialog();
        }
    }
    
    /**
     * The two ZIP formats take their names from their exporters. The others use the journal id and
     * extension, so journal 42 in SCENARIO gives "fakturajournal_42.txt".
     */
    private String buildDefaultJournalHistoryFileName(int journalId, JournalHistoryExportFormat exportFormat) {
        if(exportFormat == JournalHistoryExportFormat.GARREVEX_PLUS_JSON_PACKAGE) {
            return FakturaJournalJsonExport.getGarrevexPlusJsonPackageFileName(journalId);
        } else if(exportFormat == JournalHistoryExportFormat.GARREVEX_PLUS_PACKAGE) {
            return FakturaJournalExport.getGarrevexPlusPackageFileName(journalId);
        } else {
            return "fakturajournal_" + journalId + "." + exportFormat.getDefaultExtension();
        }
    }
    
    /**
     * Returns a single ExportFileData for each format. SCENARIO and TORRINEX_NET_FINANCE_CSV
     * become one UTF-8 data file, the JSON package comes ready-made from FakturaJournalJsonExport,
     * and the Garrevex+ ZIP is assembled here. Nothing in the database is changed.
     */
    private ExportFileData buildJournalHistoryExportFile(int journalId, JournalHistoryExportFormat exportFormat) throws Exception {
        switch(exportFormat) {
            case SCENARIO:
                // The journal text is encoded as UTF-8 bytes, whatever the encoding picker shows.
                return ExportFileData.dataFile("journal", "scenario-fakturajournal-" + journalId + ".txt", ScenarioFakturaJournal.getScenarioFakturaJournal(journalId).getBytes("UTF-8"));
            case TORRINEX_NET_FINANCE_CSV:
                return ExportFileData.dataFile("journal", "vismanetfinance-fakturajournal-" + journalId + ".csv", FakturaJournalUtil.getTorrinexNetFinanceCsvJournalFile(journalId, "UTF-8"));
            case GARREVEX_PLUS_JSON_PACKAGE:
                return ExportFileData.packageFile(FakturaJournalJsonExport.getGarrevexPlusJsonPackageFileName(journalId), FakturaJournalJsonExport.getGarrevexPlusJsonPackage(journalId, "UTF-8"));
            case GARREVEX_PLUS_PACKAGE:
            default:
                // Reuses the factoring result container for an existing journal id. Because it
                // bypasses getFactortingData, no new number is taken and no rows are marked.
                FactoringExportResult packageResult = new FactoringExportResult(journalId);
                packageResult.setEncoding("UTF-8");
                packageResult.addDataFile("journal", "scenario-fakturajournal-" + journalId + ".txt", ScenarioFakturaJournal.getScenarioFakturaJournal(journalId).getBytes("UTF-8"));
                packageResult.getInvoiceDocuments().addAll(getInvoiceDocumentFiles(journalId));
                // The package holds data/scenario-fakturajournal-<id>.txt, one documents/ entry
                // per rendered invoice, and manifest.json.
                return buildPackageFile(packageResult);
        }
    }
    
    /**
     * A null file (no selection) is returned unchanged. The comparison ignores case on both the
     * name and the extension.
     */
    private File ensureFileExtension(File selectedFile, String extension) {
        if(selectedFile == null) {
            return null;
        }
        String lowerName = selectedFile.getName().toLowerCase();
        String normalizedExtension = "." + extension.toLowerCase();
        if(lowerName.endsWith(normalizedExtension)) {
            return selectedFile;
        }
        // The extension is added to the name exactly as typed, and the file stays in the same
        // parent directory.
        return new File(selectedFile.getParentFile(), selectedFile.getName()+normalizedExtension);
    }
    
    /**
     * FileOutputStream replaces any existing file. The stream is closed in finally, so a failed
     * write still releases the file handle.
     */
    private void writeExportFile(File targetFile, ExportFileData exportFile) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(targetFile);
        try {
            outputStream.write(exportFile.getBytes());
        } finally {
            outputStream.close();
        }
    }
    
    /**
     * Formats offered in the history export combo. displayName is what the combo shows through
     * toString, and defaultExtension drives the suggested file name and ensureFileExtension. Both
     * ZIP formats use "zip".
     */
    private enum JournalHistoryExportFormat {
        GARREVEX_PLUS_JSON_PACKAGE("Garrevex+ JSON ZIP", "zip"),
        GARREVEX_PLUS_PACKAGE("Garrevex+ ZIP", "zip"),
        SCENARIO("Scenario", "txt"),
        TORRINEX_NET_FINANCE_CSV("Torrinex Net Finance CSV", "csv");
        
        private final String displayName;
        private final String defaultExtension;
        
        private JournalHistoryExportFormat(String displayName, String defaultExtension) {
            this.displayName = displayName;
            this.defaultExtension = defaultExtension;
        }
        
        public String getDefaultExtension() {
            return defaultExtension;
        }
        
        /**
         * JComboBox renders items by toString, so this returns the label, not the constant name
         * that is stored in preferences.
         */
        @Override
        public String toString() {
            return displayName;
        }
        
        /**
         * Unknown or missing saved values fall back to the Garrevex+ ZIP format instead of failing.
         */
        public static JournalHistoryExportFormat fromPreference(String value) {
            // valueOf matches the exact constant name, which is the form that name() writes into
            // the preference.
            if(value != null) {
                try {
                    return JournalHistoryExportFormat.valueOf(value);
                } catch(IllegalArgumentException ex) {
                    // Use default below.
                }
            }
            return GARREVEX_PLUS_PACKAGE;
        }
    }
    
    
        
    /**
     * Sends the result files by the first selected choice among FTP, SFTP and email. Any other
     * state, including no selection, falls through to writing into a folder.
     */
    private void exportData(final FactoringExportResult factoringExportResult) {
        System.out.println("exportData");
        final List<ExportFileData> factortingData = factoringExportResult.getFiles();
        if(this.ftp.isSelected()){
            // Each file becomes an in-memory upload item with its name and bytes. The dialogs get
            // the "factoring" key.
            List<FTPDialog.FTPUploadData> data = new ArrayList<FTPDialog.FTPUploadData>();
            for(ExportFileData s: factortingData){
                data.add(new FTPDialog.FTPByteArrayUploadData(s.getFileName(), s.getBytes()));
            }
            new FTPDialog(this.panel, "factoring", data).showDialogInCenter();
        }else if(this.sftp.isSelected()){
            List<SFTPDialog.SFTPUploadData> data = new ArrayList<SFTPDialog.SFTPUploadData>();
            for(ExportFileData s: factortingData){
                data.add(new SFTPDialog.SFTPByteArrayUploadData(s.getFileName(), s.getBytes()));
            }
            new SFTPDialog(this.panel, "factoring", data).showDialogInCenter();
        } else if(this.email.isSelected()) {
            // The recipient and subject are remembered in the property store under "factoring".
            // Each is applied only when it is non-null and non-empty.
            String toAddress = ConfigManager.getPropertyStore().getValue(false, false, "factoringEmail", "factoring");
            String emailTitle = ConfigManager.getPropertyStore().getValue(false, false, "factoringEmailTitle", "factoring");
            EmailComposerController emailComposerController = new EmailComposerController("factoring", false);
            if(toAddress != null && !toAddress.isEmpty()) {
                emailComposerController.getEmailMessageController().addToAddress(toAddress);
            }
            if(emailTitle != null &&  !emailTitle.isEmpty()) {
                emailComposerController.getEmailMessageController().setSubject(emailTitle);
            }
            for(ExportFileData s: factortingData){
                emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(s.getFileName(), s.getBytes()));
            }
            // REVIEW: Add factoringjournal-documents?
            boolean addFactoringJournalPdf = true;
            if(addFactoringJournalPdf) {
                try {
                    reportQue q = new reportQue();
                    // Renders the factoring journal report for printBuntid as a PDF. For id 17 the
                    // attachment is "FactoringJournal_17.pdf". A failure is printed and the email
                    // opens without the PDF.
                    q.addReport(reportUtil.Factoringjournal,"WHERE (factoringjournal.JOURNALID = "+printBuntid+")", 3);
                    JasperPrint report = q.getReport();
                    byte[] pdfFromReport = reportUtil.getPdfFromReport(report);
                    emailComposerController.getEmailMessageController().addAttachment(
                            new EmailAttachment("FactoringJournal_" + printBuntid + ".pdf", pdfFromReport));

                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
            // After showComposer returns, the first recipient and the subject in the composer are
            // saved as the next defaults. This only happens when at least one recipient is
            // present.
            emailComposerController.showComposer(this.panel, true);
            List<String> toAddressUsed = emailComposerController.getEmailMessageController().getToAddress();
            if(!toAddressUsed.isEmpty()) {
                ConfigManager.getPropertyStore().putValue(false, false, "factoringEmail", toAddressUsed.get(0), "factoring");
                ConfigManager.getPropertyStore().putValue(false, false, "factoringEmailTitle", emailComposerController.getEmailMessageController().getSubject(), "factoring");
            }
        } else {
            // The start folder comes from the client store's "factoringFolder". When that is
            // unset, it falls back to the path in the "factoring" user preference.
            File file = FilePathManager.getClientStore().getFile("factoringFolder", new File(Workbench.userPreferences().get("factoring", "")));
            JFileChooser createFolderChooser = FileChooserFactory.createFolderChooser(file,null);
            if(createFolderChooser.showSaveDialog(this.panel)==JFileChooser.APPROVE_OPTION){
                // The chosen folder is remembered before anything is written, so it persists even
                // if a write fails.
                FilePathManager.getClientStore().setFile("factoringFolder", createFolderChooser.getSelectedFile());
                try {
                    // Each file is written under its own name in the chosen folder. The first
                    // IOException stops the loop, and files already written are left in place.
                    for(ExportFileData s: factortingData){
                        FileUtil.writeBytes(new File(createFolderChooser.getSelectedFile(), s.getFileName()), s.getBytes());
                    }
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox(this.panel, "Feil", "Kunne ikke ekpsortere data grunnet feil: " + ex.getMessage(), ex, false).showDialog();
                }
            }
        }
    }
    
    /**
     * Refills journalList with distinct faktjournal journal numbers, newest first. The combo
     * selects the first item added, and printJournalid is set to it. With no rows, the list holds
     * a single 0, which exportSelectedJournalHistory rejects.
     */
    public void buildJournalHistory(){
        // Clearing empties the list before refilling it, so repeated calls after updates do not
        // duplicate entries.
        if(journalList != null && journalList.getItemCount() != 0) {
            journalList.removeAllItems();
        }
        jData jdata=new jData() ;
        try {
            jdata.query("SELECT DISTINCT journalnr FROM faktjournal ORDER BY journalnr DESC");
            if (jdata.gotoFirst()){
                do{
                    journalList.addItem(new Integer(jdata.getPropertyint("journalnr")));
                }while (jdata.gotoNext());
                // The first added item is the auto-selected one, the highest journal number
                // because of the DESC ordering.
                printJournalid = (Integer) journalList.getSelectedItem();
                journalList.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt){
                        // removeAllItems can fire with no selection, so a null item is ignored and
                        // printJournalid stays unchanged.
                        if(((JComboBox) evt.getSource()).getSelectedItem() != null) {
                            printJournalid =(Integer) ((JComboBox) evt.getSource()).getSelectedItem();
                        }
                    }
                });
            } else {
                journalList.addItem(new Integer(0));
            }
        } finally {
            jdata.close();
        }
    }

    
    /**
     * Builds a new combo of factoring journal ids that have rows marked utskrevet=1, newest first,
     * sets printBuntid to the top one, and places it at BUNTID. The re-export action reads the
     * field, so it always uses the latest combo.
     */
    public void buildFactoringHistory(){
        factoringBuntId = new JComboBox();
        if(factoringBuntId.getItemCount() != 0) {
            factoringBuntId.removeAllItems();
        }
        jData jdata=new jData() ;
        try {
            // Rows only get utskrevet=1 and a journal id in the fresh export path of
            // getFactortingData, so unexported rows never show here.
            jdata.query("SELECT distinct journalid FROM factoringjournal where utskrevet=1 order by journalid desc");
            if (jdata.gotoFirst()){
                do{
                    factoringBuntId.addItem(new Integer(jdata.getPropertyint("journalid")));
                }while (jdata.gotoNext());
                // Every rebuild moves printBuntid to the newest listed id, replacing an earlier
                // selection.
                printBuntid = (Integer) factoringBuntId.getSelectedItem();
                factoringBuntId.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent evt){
                        try{
                            if(((JComboBox) evt.getSource()).getSelectedItem() != null) {
                                printBuntid= (Integer) ((JComboBox) evt.getSource()).getSelectedItem();
                            }
                        }catch(Exception e){
            
                        }
                    }
                });
            } else {
                // This 0 placeholder sends the re-export button down the fresh-export path,
                // because getFactortingData treats journal id 0 as "export unprinted rows".
                factoringBuntId.addItem(new Integer(0));
            }
        } finally {
            jdata.close();
        }
        // The combo built above takes the BUNTID slot, and the previous combo leaves the form
        // together with its listener.
        this.replaceComponent("BUNTID", factoringBuntId);
    }
        
    
    /**
     * With journalid 0, it numbers and reads the unprinted bunts, builds the export text, takes a
     * new journal id and marks those rows. Any other id rereads that journal's bunts without
     * writing anything. The file name depends on the firm's factoring company id, and the result
     * is empty when no bunt produces text.
     */
    public static FactoringExportResult getFactortingData(int journalid, String encoding, boolean includeJrpxml) throws UnsupportedEncodingException{
        FactoringExportResult result = new FactoringExportResult(journalid);
        result.setEncoding(encoding);
        String filename="";
        // Company id 2 gives the fixed name "faktura.sgf". Id 7 gives "<navn> <ddMMyyyy>" with no
        // extension, id 9 gives "<navn>_<ddMMyyyy>_factoring.xml", and every other id gives the
        // same pattern ending "_factoring.txt".
        if (Workbench.getFirma().getFactoringselskapid()==2) {
            filename="faktura.sgf";
        } else if (Workbench.getFirma().getFactoringselskapid()==7) {
            filename=Workbench.getFirma().getNavn() + " "+DateUtil.formatDate(new Date(), "ddMMyyyy");
        } else if(Workbench.getFirma().getFactoringselskapid()==9) {
            filename = Workbench.getFirma().getNavn() +"_"+DateUtil.formatDate(new Date(), "ddMMyyyy")+"_factoring.xml";      
        } else {
            filename=Workbench.getFirma().getNavn() +"_"+DateUtil.formatDate(new Date(), "ddMMyyyy")+"_factoring.txt";      
        }
        StringBuilder b = new StringBuilder();
        StringBuilder buntNrList = new StringBuilder();
        jData jdata = new jData();
        try {
            // For every id except 9, bunt numbers are assigned only on a fresh export, once for
            // each distinct valutaid/kreditnota pair among unprinted rows that have buntnr 0. Id 9
            // calls the no-argument setBuntNr on every call, re-exports included.
            if(Workbench.getFirma().getFactoringselskapid()!=9) {
                if(journalid==0) {
                    jdata.query("SELECT distinct valutaid,kreditnota FROM factoringjournal where utskrevet = 0 and buntnr=0");
                    if(jdata.gotoFirst()) {
                        do {
                            FactoringExportFile.setBuntNr( jdata.getPropertyint("valutaid"), jdata.getPropertyint("kreditnota") );
                        } while (jdata.gotoNext());
                    }
                }
            } else {
                FactoringExportFile.setBuntNr();
            }
            // A fresh export reads the bunts of all unprinted rows. A re-export reads the bunts
            // already stamped with this journal id.
            if(journalid==0) {
                jdata.query("SELECT distinct buntnr FROM factoringjournal where utskrevet = 0");
            } else {
                jdata.query("SELECT distinct buntnr FROM factoringjournal where journalid = "+journalid);
            }
            if (jdata.gotoFirst()) {
                // For company id 4, only the first bunt's buffer is appended, yet every bunt
                // number still goes into the list and so into the marking update. Every other id
                // appends one buffer per bunt.
                if(Workbench.getFirma().getFactoringselskapid()!=4) {
                    do{
                        // Builds a comma-separated list such as "3,5,8" for the IN clause of the
                        // marking update. No leading comma appears, because the separator is
                        // skipped while the builder is empty.
                        buntNrList.append(buntNrList.length()==0 ? "" : ",").append(jdata.getPropertyint("buntnr"));
                        b.append(FactoringExportFile.getBufferForBuntNr(jdata.getPropertyint("buntnr"), 0));
                    }while (jdata.gotoNext());
                } else {
                    b.append(FactoringExportFile.getBufferForBuntNr(jdata.getPropertyint("buntnr"), 0));
                    do{
                        buntNrList.append(buntNrList.length()==0 ? "" : ",").append(jdata.getPropertyint("buntnr"));
                    }while (jdata.gotoNext());
                }
            }
        } finally {
            jdata.close();
        }

        // An empty buffer means no file, no new journal id and no row update. The result keeps the
        // id it was given and has an empty file list, which both callers treat as nothing to
        // export.
        if(b.length()!=0) {
            if(journalid==0) {
                // Only a fresh export (journalid 0) takes a new journal number; the update below
                // then stamps the exported rows with it in one statement, so those rows drop out
                // of later fresh exports.
                journalid=IDBroker.getInstance().getNextFactoringJournalID();
                jData jdata2 = new jData();
                try {
                    // This marks only unprinted rows in the bunts read above, so rows added
                    // between the select and this update are left for a later export.
                    jdata2.queryUpdateInt("UPDATE factoringjournal SET utskrevet=1, journalid="+journalid+" where utskrevet=0 and buntnr in ("+buntNrList+")");
                }finally {
                    jdata2.close();
                }
            }
            
            // For a fresh export this is the number just taken; for a re-export it is the id
            // passed in.
            result.setJournalId(journalid);
            // The picker's charset name encodes both the journal file and the customer file. An
            // unknown name makes Charset.forName throw an unchecked exception.
            Charset exportCharset = Charset.forName(encoding);
            result.addDataFile("journal", filename, b.toString().getBytes(exportCharset));
            // A customer file is added only when FactoringUtil.kundefil allows it for this
            // company. It is named "kunde.sgk" for id 2, and otherwise the journal file name
            // without its extension plus "_kunder.txt", so "X_factoring.txt" becomes
            // "X_factoring_kunder.txt".
            if(FactoringUtil.kundefil(Workbench.getFirma().getFactoringselskapid())) {
                if(Workbench.getFirma().getFactoringselskapid()==2) {
                    filename = "kunde.sgk";
                } else {
                    filename = FileUtil.removeExtension(filename) + "_kunder.txt";
                }
                // Uses the final journal id, so a fresh export asks for the customers of the
                // journal just marked. An empty or null result adds no file.
                String kundeFil = FactoringExportFile.getKundeFil(journalid);
                if(kundeFil != null && !kundeFil.isEmpty()) {
                    result.addDataFile("customer", filename, kundeFil.getBytes(exportCharset));
                }
            }
            // When true, rendered invoice documents are added and the file list becomes a single
            // ZIP. Both buttons in this form pass false.
            if(includeJrpxml) {
                result.getInvoiceDocuments().addAll(getInvoiceDocumentFiles(journalid));
                result.replaceFilesWithPackage(buildPackageFile(result));
            }
        }
        return result;
    }

    /**
     * Loads the stathode rows whose journalnr equals the given id and renders each one as an
     * invoice copy in Jasper XML, named like "Invoice_1001.jrpxml". Invoices without a copy, or
     * whose rendering fails, are skipped, so one bad invoice does not stop the rest.
     */
    private static List<ExportFileData> getInvoiceDocumentFiles(int journalid) {
        List<ExportFileData> invoiceDocuments = new ArrayList<ExportFileData>();
        DBService<stathodeObject> dbService = new DBService<>(stathodeObject.class);
        dbService.addPersistentWhere("stathode.journalnr = " + journalid);
        for(stathodeObject invoice : dbService.getResult()) {
            try {
                JasperPrint invoiceCopy = FakturaKopi.getFakturakopi(invoice);
                if(invoiceCopy == null) {
                    continue;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                net.sf.jasperreports.engine.JasperExportManager.exportReportToXmlStream(invoiceCopy, baos);
                invoiceDocuments.add(ExportFileData.invoiceDocument("Invoice_" + invoice.getFakturanr() + ".jrpxml", baos.toByteArray(), invoice.getFakturanr(), invoice.getStathodeid()));
            } catch(Exception ex) {
                // A failure is logged at WARNING with the invoice number, and the loop moves on to
                // the next invoice.
                Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.WARNING, "Kunne ikke generere fakturadokument for faktura " + invoice.getFakturanr(), ex);
            }
        }
        return invoiceDocuments;
    }
    
    /**
     * Writes the result into an in-memory ZIP: data files under "data/", invoice documents under
     * "documents/", and manifest.json last. The package is named
     * "ziriusplus-invoicejournal-<id>.zip". An IOException becomes a RuntimeException, so callers
     * see it without a checked exception.
     */
    private static ExportFileData buildPackageFile(FactoringExportResult factoringExportResult) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Entry names are encoded as UTF-8, so invoice or file names with non-ASCII characters
            // keep their spelling inside the archive.
            ZipOutputStream zipOutputStream = new ZipOutputStream(baos, Charset.forName("UTF-8"));
            try {
                for(ExportFileData dataFile : factoringExportResult.getFiles()) {
                    addZipEntry(zipOutputStream, "data/" + sanitizeArchiveFileName(dataFile.getFileName()), dataFile.getBytes());
                }
                for(ExportFileData invoiceDocument : factoringExportResult.getInvoiceDocuments()) {
                    addZipEntry(zipOutputStream, "documents/" + sanitizeArchiveFileName(invoiceDocument.getFileName()), invoiceDocument.getBytes());
                }
                addZipEntry(zipOutputStream, "manifest.json", buildManifest(factoringExportResult).getBytes(Charset.forName("UTF-8")));
            } finally {
                // The stream must be closed before baos.toByteArray() below, because closing
                // writes the ZIP's central directory. Without it the bytes would not form a
                // readable archive.
                zipOutputStream.close();
            }
            return ExportFileData.packageFile("ziriusplus-invoicejournal-" + factoringExportResult.getJournalId() + ".zip", baos.toByteArray());
        } catch(IOException ex) {
            throw new RuntimeException("Kunne ikke lage ZIP-pakke for journal " + factoringExportResult.getJournalId(), ex);
        }
    }
    
    /**
     * Writes one complete entry. ZipOutputStream rejects a second entry with the same name, so two
     * files whose sanitized names match, such as "a/x.txt" and "b/x.txt", make the package build
     * fail.
     */
    private static void addZipEntry(ZipOutputStream zipOutputStream, String entryName, byte[] bytes) throws IOException {
        ZipEntry zipEntry = new ZipEntry(entryName);
        zipOutputStream.putNextEntry(zipEntry);
        zipOutputStream.write(bytes);
        zipOutputStream.closeEntry();
    }
    
    /**
     * Writes the manifest JSON by hand. String values go through jsonEscape, and the numeric
     * fields are written bare. Each file path repeats the prefix and sanitizeArchiveFileName used
     * for the ZIP entry, so the manifest and the archive agree.
     */
    private static String buildManifest(FactoringExportResult factoringExportResult) {
        StringBuilder manifest = new StringBuilder();
        manifest.append("{\n");
        manifest.append("  \"packageType\": \"ziriusplus.invoicejournal.import\",\n");
        manifest.append("  \"version\": 1,\n");
        manifest.append("  \"sourceSystem\": \"GarrevexCloud4.0\",\n");
        manifest.append("  \"journalId\": ").append(factoringExportResult.getJournalId()).append(",\n");
        manifest.append("  \"id\": \"").append(jsonEscape(FakturaJournalExport.buildGarrevexPlusExportId(factoringExportResult.getJournalId()))).append("\",\n");
        manifest.append("  \"encoding\": \"").append(jsonEscape(factoringExportResult.getEncoding())).append("\",\n");
        manifest.append("  \"dataFiles\": [\n");
        // A comma follows every element except the last, which keeps the arrays valid JSON. An
        // empty list gives an empty array.
        for(int i = 0; i < factoringExportResult.getFiles().size(); i++) {
            ExportFileData dataFile = factoringExportResult.getFiles().get(i);
            manifest.append("    {\"role\": \"").append(jsonEscape(dataFile.getRole()))
                    .append("\", \"file\": \"data/").append(jsonEscape(sanitizeArchiveFileName(dataFile.getFileName()))).append("\"}");
            if(i + 1 < factoringExportResult.getFiles().size()) {
                manifest.append(",");
            }
            manifest.append("\n");
        }
        manifest.append("  ],\n");
        manifest.append("  \"documents\": [\n");
        for(int i = 0; i < factoringExportResult.getInvoiceDocuments().size(); i++) {
            ExportFileData invoiceDocument = factoringExportResult.getInvoiceDocuments().get(i);
            // The invoice number and stathode id are set for every document built by
            // ExportFileData.invoiceDocument. A null would be written as the bare word null.
            manifest.append("    {\"invoiceNumber\": ").append(invoiceDocument.getInvoiceNumber())
                    .append(", \"stathodeId\": ").append(invoiceDocument.getStathodeId())
                    .append(", \"file\": \"documents/").append(jsonEscape(sanitizeArchiveFileName(invoiceDocument.getFileName()))).append("\"}");
            if(i + 1 < factoringExportResult.getInvoiceDocuments().size()) {
                manifest.append(",");
            }
            manifest.append("\n");
        }
        manifest.append("  ]\n");
        manifest.append("}\n");
        return manifest.toString();
    }
    
    /**
     * File.getName drops any directory part on the platform separator, and the remaining slashes
     * and backslashes become underscores. So "dir/x.txt" gives "x.txt", while "a\b.txt" gives
     * "b.txt" on Windows and "a_b.txt" elsewhere.
     */
    private static String sanitizeArchiveFileName(String fileName) {
        return new File(fileName).getName().replace("\\", "_").replace("/", "_");
    }
    
    /**
     * A null value becomes an empty string.
     */
    private static String jsonEscape(String value) {
        if(value == null) {
            return "";
        }
        // Backslashes are escaped before quotes, so the backslashes added for quotes are not
        // doubled. For example, a"b\c becomes a\"b\\c. No other characters are escaped.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
    /**
     * Mutable result of a factoring or history export. The journal id can change after a fresh
     * export takes a number, and both lists are handed out directly, so callers add to them in
     * place.
     */
    private static class FactoringExportResult {
        
        private int journalId;
        private String encoding;
        /**
         * Holds the data files to send, or only the package once replaceFilesWithPackage has run.
         * exportData sends exactly this list.
         */
        private final List<ExportFileData> files = new ArrayList<ExportFileData>();
        private final List<ExportFileData> invoiceDocuments = new ArrayList<ExportFileData>();
        
        private FactoringExportResult(int journalId) {
            this.journalId = journalId;
        }
        
        public List<ExportFileData> getFiles() {
            return files;
        }
        
        public int getJournalId() {
            return journalId;
        }
        
        public void setJournalId(int journalId) {
            this.journalId = journalId;
        }
        
        public String getEncoding() {
            return encoding;
        }
        
        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }
        
        public List<ExportFileData> getInvoiceDocuments() {
            return invoiceDocuments;
        }
        
        public void addDataFile(String role, String fileName, byte[] bytes) {
            this.files.add(ExportFileData.dataFile(role, fileName, bytes));
        }
        
        /**
         * Afterwards the file list holds only the package. invoiceDocuments keeps its entries,
         * which buildPackageFile has already read.
         */
        public void replaceFilesWithPackage(ExportFileData packageFile) {
            this.files.clear();
            this.files.add(packageFile);
        }
        
    }
    
    /**
     * Bytes and naming for one exported file. The role is "journal" or "customer" for data files,
     * "invoiceDocument" for rendered invoices, or "package" for a ZIP, and the role goes into the
     * manifest. Only invoice documents carry an invoice number and stathode id.
     */
    private static class ExportFileData {
        
        private final String fileName;
        private final byte[] bytes;
        private final String role;
        private final Integer invoiceNumber;
        private final Integer stathodeId;
        
        private ExportFileData(String fileName, byte[] bytes, String role, Integer invoiceNumber, Integer stathodeId) {
            this.fileName = fileName;
            this.bytes = bytes;
            this.role = role;
            this.invoiceNumber = invoiceNumber;
            this.stathodeId = stathodeId;
        }
        
        public static ExportFileData dataFile(String role, String fileName, byte[] bytes) {
            return new ExportFileData(fileName, bytes, role, null, null);
        }
        
        public static ExportFileData invoiceDocument(String fileName, byte[] bytes, int invoiceNumber, int stathodeId) {
            return new ExportFileData(fileName, bytes, "invoiceDocument", invoiceNumber, stathodeId);
        }
        
        public static ExportFileData packageFile(String fileName, byte[] bytes) {
            return new ExportFileData(fileName, bytes, "package", null, null);
        }
        
        public String getFileName() {
            return fileName;
        }
        
        /**
         * Returns the array stored at construction, without a copy.
         */
        public byte[] getBytes() {
            return bytes;
        }
        
        public String getRole() {
            return role;
        }
        
        public Integer getInvoiceNumber() {
            return invoiceNumber;
        }
        
        public Integer getStathodeId() {
            return stathodeId;
        }
        
    }
    
    /**
     * Read only by the Start handler, after a claimed update, to decide whether to close the super
     * form's overlay.
     */
    public boolean isHideOnUpdate() {
        return hideOnUpdate;
    }
    
    public void setHideOnUpdate(boolean hideOnUpdate) {
        this.hideOnUpdate = hideOnUpdate;
    }

}
