/*
 * Swing form that runs the invoice update and exports factoring data built from the
 * factoringjournal table. The Start button claims a shared resource lock, runs an OrdreOppdatering
 * task in a progress dialog with the cash filter chosen by the KONTANT radio buttons, then
 * refreshes the journal history and may print the journal. The two export buttons build (file
 * name, content) pairs with getFactortingData inside a progress runnable and pass them to
 * exportData on the Swing event thread, which sends them by FTP, email or to a folder. Combo-box
 * listeners keep printJournalid and printBuntid in step with the selected history entries, and the
 * print and export actions read those fields when clicked.
 */
package com.garrevex.olfi.modules.ordre;

import com.jeta.forms.gui.form.FormAccessor;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.dagbokObject;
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
import com.garrevex.olfi.modules.regnskap.factoring.FactoringExportFile;
import com.garrevex.olfi.modules.regnskap.factoring.FactoringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.ftpupload.FTPDialog;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Desktop;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Components are found by name on the inherited panel, and replaceComponent swaps placeholders in
 * the form layout for the components created here.
 */
public final class formOrdreOppdatering extends dataForm {

    public final static String FAKTURAOPPDATERING_RESOURCE_ID = "fakturaoppdatering";
    private AbstractButton factutskrift;
    private AbstractButton startfactoring;
    private AbstractButton startfactoringkopi;
    public boolean ok = false;
    /**
     * Only holds until buildForeground, which replaces it with the stored "dagbok/faktjournal"
     * preference (default false); afterwards the JOURNALUTSKRIFT checkbox keeps it current.
     */
    private boolean printJournal = true;
    /**
     * Passed to OrdreOppdatering on each run; it can change only through the DAGBOK checkbox,
     * which starts selected and hidden.
     */
    private boolean oppdaterdagbok = true;
    /**
     * Journal number printed by the SKRIVHISTORIKK buttons; set to the newest entry by
     * buildJournalHistory and then by the journalList listener.
     */
    private int printJournalid = 0;
    /**
     * Factoring journal id used in the FACTUTSKRIFT report filter; set by buildFactoringHistory
     * and its combo listener.
     */
    private int printBuntid = 0;
    private JComboBox journalList = new JComboBox();
    /**
     * Replaced by a new combo on every buildFactoringHistory call, so the export action reads
     * whichever instance is current when it runs.
     */
    private JComboBox factoringBuntId = new JComboBox();
    /**
     * Remembers the chosen output type under "factoringOutput", with "file" as the default;
     * exportData checks ftp first, then email, and treats anything else as file output.
     */
    private final RememberingButtonGroup factoringOutputTypeButtonGroup = new RememberingButtonGroup("factoringOutput", "file");
    private final JRadioButton file = new JRadioButton("Fil");
    private final JRadioButton email = new JRadioButton("EMail");
    private final JRadioButton ftp = new JRadioButton("FTP");
    /**
     * The selected encoding name is passed to exportData to turn each file's text into bytes.
     */
    private final RememberingEncodingPicker encoding = new RememberingEncodingPicker("fakturajournal");

    /**
     * When true, the Start action closes the super form's overlay after a run that ends without an
     * exception.
     */
    private boolean hideOnUpdate = false;

    public formOrdreOppdatering() {
        super(forms_2.form_ordreoppdatering, forms_2.form_ordreoppdatering, forms_2.getForm(forms_2.form_ordreoppdatering));

        // The radio buttons join the group before buildForeground places them in the layout.
        factoringOutputTypeButtonGroup.add(file, "file");
        factoringOutputTypeButtonGroup.add(email, "email");
        factoringOutputTypeButtonGroup.add(ftp, "ftp");
        buildForeground();
    }

    @Override
    public String registerId() {
        return forms_2.form_ordreoppdatering;
    }
    public AbstractButton button = null;

    /**
     * Gets or creates every component, attaches the actions and listeners, then fills both history
     * combos. The two history builds run last because they need the replaced combos to be in
     * place.
     */
    private void buildForeground() {
        FormAccessor accessor = panel.getFormAccessor();
        factutskrift = accessor.getButton("FACTUTSKRIFT");
        JRadioButton kontant1 = panel.getRadioButton("KONTANT1");
        // Selecting KONTANT1 by default means the update starts with both cash flags false unless
        // the user picks another option.
        kontant1.setSelected(true);
        factutskrift.addActionListener(new java.awt.event.ActionListener() {

            @SuppressWarnings("unchecked")
            public void actionPerformed(java.awt.event.ActionEvent e) {
                try {
                    reportQue q = new reportQue();
                    // The filter is built from printBuntid at click time, so it prints the
                    // factoring journal currently selected in the BUNTID combo; any exception is
                    // swallowed.
                    q.addReport(reportUtil.Factoringjournal, "WHERE (factoringjournal.JOURNALID = " + printBuntid + ")", 3);
                    q.printReport();
                } catch (Exception ex) {
                }
            }
        });

        replaceComponent("encoding", encoding);
        replaceComponent("file", file);
        replaceComponent("email", email);
        replaceComponent("ftp", ftp);

        //Eksporterer filen for en tidligere sendt bunt på nytt
        startfactoringkopi = accessor.getButton("STARTFACTOMKJ");
        // Re-exports an earlier batch. A non-zero id makes getFactortingData read that journal's
        // bunt numbers without creating new ones or marking rows. When the history is empty, the
        // combo only holds 0, and 0 takes the new-export path instead.
        startfactoringkopi.setAction(new AbstractSimpleProgressAction("Eksporter") {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Generer grunnlag");
                        // Data is gathered inside the progress runnable. The export itself opens
                        // dialogs, so it is posted to the Swing event thread with invokeLater.
                        final List<Pair<String, String>> factortingData = getFactortingData((Integer) factoringBuntId.getSelectedItem());

                        // An empty list means no bunt produced any content, so nothing was written
                        // to the database and there is nothing to send.
                        if (factortingData.size() == 0) {
                            addErrorMessage("Ingen data å eksportere!");
                        } else {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        formOrdreOppdatering.this.exportData(factortingData, (String) encoding.getSelectedItem());
                                    } catch (UnsupportedEncodingException ex) {
                                        // An unknown encoding is only logged. In the FTP and email
                                        // branches the exception comes from getBytes before
                                        // anything is sent.
                                        Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            });
                        }
                    }
                };
            }
        });

        JLabel fselskap = accessor.getLabel("FAKTORINGNAVN");
        // Shows the name FactoringUtil gives for the firm's factoring company id.
        fselskap.setText(FactoringUtil.getName(Workbench.getFirma().getFactoringselskapid()));

        //Sender fakturaene til factoring selskapet
        startfactoring = accessor.getButton("STARTFACTOTRING");
        startfactoring.setAction(new AbstractSimpleProgressAction("Eksporter", GarrevexIcons.getIcon("images/16/export.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Generer grunnlag");
                        final List<Pair<String, String>> factortingData = getFactortingData(0);

                        if (factortingData.size() == 0) {
                            addErrorMessage("Ingen data å eksportere!");
                        } else {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        formOrdreOppdatering.this.exportData(factortingData, (String) encoding.getSelectedItem());
                                    } catch (UnsupportedEncodingException ex) {
                                        Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                    // Rebuilt after exportData returns, so the journal id just
                                    // assigned appears in the BUNTID combo for re-export.
                                    buildFactoringHistory();
                                }
                            });
                        }
                    }
                };
            }
        });

        button = new FocusStealingButton(new AbstractAction("Start", GarrevexIcons.getIcon("images/16/check.png")) {

            public void actionPerformed(java.awt.event.ActionEvent e) {
                // A fresh random id identifies this run's claim, so only this run frees it. The
                // user message says a stale lock clears within 30 minutes.
                String uique_lock_id = UUID.randomUUID().toString();
                boolean lock_obtained = ResourceLockerUtil.claimResource(FAKTURAOPPDATERING_RESOURCE_ID, uique_lock_id, 30);
                if (lock_obtained) {
                    try {
                        ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Faktura oppdatering");

                        OrdreOppdatering lagre = new OrdreOppdatering(dialog);
                        try {
                            // Disabled while the update runs so the same client cannot start it
                            // again; the inner finally re-enables it.
                            button.setEnabled(false);
                            lagre.setOppdaterDagbok(oppdaterdagbok);
                            JRadioButton kontant1 = panel.getRadioButton("KONTANT1");
                            JRadioButton kontant2 = panel.getRadioButton("KONTANT2");
                            JRadioButton kontant3 = panel.getRadioButton("KONTANT3");
                            // Maps the radio choice to two flags: KONTANT1 leaves both false,
                            // KONTANT2 sets only ikkekontant, KONTANT3 sets only barekontant. If
                            // none is selected, the flags keep OrdreOppdatering's own values.
                            if (kontant1.isSelected()) {
                                lagre.setIkkekontant(false);
                                lagre.setBarekontant(false);
                            }
                            if (kontant2.isSelected()) {
                                lagre.setIkkekontant(true);
                                lagre.setBarekontant(false);
                            }
                            if (kontant3.isSelected()) {
                                lagre.setIkkekontant(false);
                                lagre.setBarekontant(true);
                            }

                            // The task is registered before showDialog, which runs it;
                            // getJournalnr is read in the finally block afterwards.
                            dialog.addTask(lagre);

                            dialog.showDialog();
                        } finally {
                            // Runs even when the update throws, so the history list and the
                            // optional journal print always reflect whatever the task left behind.
                            buildJournalHistory();
                            if (printJournal) {
                                regnskapUtil.printJournal(lagre.getJournalnr(), 0);
                            }

                            button.setEnabled(true);
                        }
                    } finally {
                        // Freed in its own finally so a failed update does not hold the lock until
                        // it expires.
                        ResourceLockerUtil.freeResource(FAKTURAOPPDATERING_RESOURCE_ID, uique_lock_id);
                    }
                    // Reached only after a run that did not throw, because an exception from the
                    // block above leaves the method before this check.
                    if (hideOnUpdate && getSuperForm() != null) {
                        getSuperForm().closeOverlay();
                    }
                } else {
                    MessageBox.createErrorMessageBox("I bruk", "Fakturaoppdatering kjøres av en annen bruker for øyeblikket. Det er ikke mulig å kjøre flere oppdatering samtidig!\n\nDersom noe har gått galt vil ressursen bli låst opp innen 30 minutter").showDialog();
                }
            }
        });
        replaceComponent("STARTOPPDATERING", button);

        panel.getCheckBox("JOURNALUTSKRIFT").addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {

                // Alt+F11 on the journal-print checkbox is the only way to show the hidden DAGBOK
                // checkbox.
                if (evt.getKeyCode() == KeyEvent.VK_F11 && evt.isAltDown()) {
                    panel.getCheckBox("DAGBOK").setVisible(true);
                }

            }
        });

        // The stored value is the text form of a Boolean; a missing key gives "false", and any
        // text other than "true" (ignoring case) also reads as false.
        printJournal = new Boolean(Workbench.userPreferences().node("dagbok").get("faktjournal", new Boolean(false).toString()));
        panel.getCheckBox("JOURNALUTSKRIFT").setSelected(printJournal);

        panel.getCheckBox("JOURNALUTSKRIFT").addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                printJournal = evt.getStateChange() == ItemEvent.SELECTED;
                // The new state is saved at once, so it becomes the default the next time the form
                // is built.
                Workbench.userPreferences().node("dagbok").put("faktjournal", new Boolean(printJournal).toString());
            }
        });

        // Selected before its listener is attached, so this initial state writes no preference and
        // matches oppdaterdagbok's initial true.
        panel.getCheckBox("DAGBOK").setSelected(true);
        panel.getCheckBox("DAGBOK").setVisible(false);

        panel.getCheckBox("DAGBOK").addItemListener(new java.awt.event.ItemListener() {

            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                oppdaterdagbok = evt.getStateChange() == java.awt.event.ItemEvent.SELECTED;
                Workbench.userPreferences().node("dagbok").put("autoupdate", new Boolean(oppdaterdagbok).toString());
            }
        });
        // A new combo replaces the one from the field initializer before it is placed in the
        // layout.
        journalList = new JComboBox();
        replaceComponent("JOURNALLISTE", journalList);

        journalList.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent evt) {

                if (evt.getKeyCode() == KeyEvent.VK_F12) {
                    // getModifiers() must equal exactly 8, the value of InputEvent.ALT_MASK, so
                    // Alt+F12 works only when no other modifier is held. It loads the dagbok
                    // entries for the selected journal and saves each one through DBService;
                    // errors are only printed.
                    if (evt.getModifiers() == 8) {
                        try {
                            List<dagbokObject> dagbokList = FakturaJournalUtil.getDagbokForFaktjournal((Integer) journalList.getSelectedItem(), false);
                            DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);
                            for (dagbokObject dagbok : dagbokList) {
                                dagbokService.lagre(dagbok);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (evt.getKeyCode() == KeyEvent.VK_F11 && evt.isAltDown()) {
                    // Alt+F11 asks for a save location, writes the ScenarioFakturaJournal text for
                    // the selected journal there, and opens the containing folder.
                    FileChooserAction chooserAction = new FileChooserAction("ScenarioExport");
                    chooserAction.setSaveDialog(true);
                    chooserAction.actionPerformed(null);

                    if (chooserAction.isResultApproved()) {
                        try {
                            File file1 = chooserAction.getSelectedFile();

                            String scenarioFakturaJournal = ScenarioFakturaJournal.getScenarioFakturaJournal((Integer) journalList.getSelectedItem());

                            FileUtil.writeString(file1, scenarioFakturaJournal);

                            Desktop.getDesktop().open(file1.getParentFile());
                        } catch (IOException ex) {
                            Logger.getLogger(formOrdreOppdatering.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            }

            @Override
            public void keyReleased(KeyEvent evt) {
            }

            @Override
            public void keyTyped(KeyEvent evt) {
            }
        });

        // Initial placement. buildFactoringHistory below swaps in a newly built combo again.
        replaceComponent("BUNTID", factoringBuntId);

        buildJournalHistory();
        buildFactoringHistory();

        panel.getButton("SKRIVHISTORIKK").addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The two history print buttons differ only in the second argument passed to
                // printJournal for the selected journal.
                regnskapUtil.printJournal(printJournalid, 0);
            }
        });

        panel.getButton("SKRIVHISTORIKK2").addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                regnskapUtil.printJournal(printJournalid, 1);
            }
        });
    }

    /**
     * Each pair holds a file name and its text content, and the content is encoded with the given
     * charset name in every branch. In the file branch, getBytes runs inside the IOException
     * catch, so an unsupported encoding there shows an error box instead of propagating.
     */
    private void exportData(List<Pair<String, String>> factortingData, String encoding) throws UnsupportedEncodingException {
        System.out.println("exportData");
        if (ftp.isSelected()) {
            List<FTPDialog.FTPUploadData> data = new ArrayList<FTPDialog.FTPUploadData>();
            for (Pair<String, String> entry : factortingData) {
                data.add(new FTPDialog.FTPByteArrayUploadData(entry.getFirst(), entry.getSecond().getBytes(encoding)));
            }

            FTPDialog ftpDialog = new FTPDialog(panel, "factoring", data);
            ftpDialog.showDialogInCenter();
        } else if (email.isSelected()) {
            // The address and subject stored under "factoring" are used only when present and
            // non-empty.
            String toAddress = ConfigManager.getPropertyStore().getValue(false, false, "factoringEmail", "factoring");
            String emailTitle = ConfigManager.getPropertyStore().getValue(false, false, "factoringEmailTitle", "factoring");

            EmailComposerController ctrl = new EmailComposerController("factoring", false);
            if (toAddress != null && !toAddress.isEmpty()) {
                ctrl.getEmailMessageController().addToAddress(toAddress);
            }
            if (emailTitle != null && !emailTitle.isEmpty()) {
                ctrl.getEmailMessageController().setSubject(emailTitle);
            }
            for (Pair<String, String> entry : factortingData) {
                ctrl.getEmailMessageController().addAttachment(new EmailAttachment(entry.getFirst(), entry.getSecond().getBytes(encoding)));
            }
            ctrl.showComposer(panel, true);

            // Read after showComposer returns. The first To address and the subject are stored for
            // next time, but only if at least one To address was left.
            List<String> toAddressUsed = ctrl.getEmailMessageController().getToAddress();
            if (!toAddressUsed.isEmpty()) {
                ConfigManager.getPropertyStore().putValue(false, false, "factoringEmail", toAddressUsed.get(0), "factoring");
                ConfigManager.getPropertyStore().putValue(false, false, "factoringEmailTitle", ctrl.getEmailMessageController().getSubject(), "factoring");
            }
        } else {
            // The starting folder is the last one saved under "factoringFolder" in the client
            // store, falling back to the path in the user preference "factoring".
            File file1 = FilePathManager.getClientStore().getFile("factoringFolder", new File(Workbench.userPreferences().get("factoring", "")));

            JFileChooser createFolderChooser = FileChooserFactory.createFolderChooser(file1, null);
            if (createFolderChooser.showSaveDialog(panel) == JFileChooser.APPROVE_OPTION) {
                // The chosen folder is remembered before any file is written, so it is kept even
                // if writing fails.
                FilePathManager.getClientStore().setFile("factoringFolder", createFolderChooser.getSelectedFile());
                try {
                    for (Pair<String, String> entry : factortingData) {
                        // Files are written in list order; an IOException stops the remaining
                        // files and shows the error.
                        FileUtil.writeBytes(new File(createFolderChooser.getSelectedFile(), entry.getFirst()), entry.getSecond().getBytes(encoding));
                    }
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox(panel, "Feil", "Kunne ikke ekpsortere data grunnet feil: " + ex.getMessage(), ex, false).showDialog();
                }
            }
        }
    }

    /**
     * Fills journalList with every distinct journal number, newest first, and points
     * printJournalid at the first one.
     */
    public void buildJournalHistory() {
        if (journalList != null && journalList.getItemCount() != 0) {
            journalList.removeAllItems();
        }

        jData jdata = new jData();
        try {
            // Descending order puts the newest journal first, and JComboBox selects the first item
            // added to an empty combo, so that journal becomes the default.
            jdata.query("SELECT DISTINCT journalnr FROM faktjournal ORDER BY journalnr DESC");

            if (jdata.gotoFirst()) {
                do {
                    journalList.addItem(new Integer(jdata.getPropertyint("journalnr")));
                } while (jdata.gotoNext());

                // Safe to cast, because at least one Integer was just added and selected.
                printJournalid = (Integer) journalList.getSelectedItem();

                journalList.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        // Clearing the items fires an action event with no selection, so a null
                        // selection is ignored.
                        if (((JComboBox) evt.getSource()).getSelectedItem() != null) {
                            printJournalid = (Integer) ((JComboBox) evt.getSource()).getSelectedItem();
                        }
                    }
                });

            } else {
                // A single 0 placeholder fills an empty history; printJournalid keeps its previous
                // value in that case.
                journalList.addItem(new Integer(0));
            }
        } finally {
            // The query object is closed on every path, including when a query or cast throws.
            jdata.close();
        }
    }

    /**
     * Builds a new BUNTID combo from the factoring journals already exported and swaps it into the
     * layout. A new instance is used each time, so the item-count check below always sees an empty
     * combo.
     */
    public void buildFactoringHistory() {
        factoringBuntId = new JComboBox();

        if (factoringBuntId.getItemCount() != 0) {
            factoringBuntId.removeAllItems();
        }

        jData jdata = new jData();
        try {
            // Only rows with utskrevet=1 are listed; getFactortingData sets that flag together
            // with the journal id, so these are the batches that can be re-exported.
            jdata.query("SELECT distinct journalid FROM factoringjournal where utskrevet=1 order by journalid desc");

            if (jdata.gotoFirst()) {
                do {
                    factoringBuntId.addItem(new Integer(jdata.getPropertyint("journalid")));
                } while (jdata.gotoNext());

                // The newest journal id, auto-selected as the first item, becomes the default
                // print target.
                printBuntid = (Integer) factoringBuntId.getSelectedItem();

                factoringBuntId.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        try {
                            if (((JComboBox) evt.getSource()).getSelectedItem() != null) {
                                printBuntid = (Integer) ((JComboBox) evt.getSource()).getSelectedItem();
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            } else {
                // With no exported batches, 0 is the only entry, and the re-export button then
                // passes 0 to getFactortingData.
                factoringBuntId.addItem(new Integer(0));
            }
        } finally {
            jdata.close();
        }

        // Puts the new combo into the layout in place of the previous one.
        replaceComponent("BUNTID", factoringBuntId);
    }

    /**
     * Returns (file name, content) pairs for journal id 0, meaning every unsent row, or for an
     * existing journal id, meaning a re-export. The list is empty when no content is produced.
     * With id 0 and some content, it also has side effects: it sets bunt numbers, takes a new
     * journal id and marks the rows as printed.
     */
    public static List<Pair<String, String>> getFactortingData(int journalid) {
        List<Pair<String, String>> files = new ArrayList<Pair<String, String>>();

        String filename = "";
        // The file name depends on the firm's factoring company id. For example, id 9 gives the
        // firm name, "_", today's date as ddMMyyyy and "_factoring.xml"; any id not handled here
        // gets the same pattern ending in "_factoring.txt".
        if (Workbench.getFirma().getFactoringselskapid() == 2) {
            filename = "faktura.sgf";
        } else if (Workbench.getFirma().getFactoringselskapid() == 7) {
            filename = Workbench.getFirma().getNavn() + " " + DateUtil.formatDate(new Date(), "ddMMyyyy");
        } else if (Workbench.getFirma().getFactoringselskapid() == 9) {
            filename = Workbench.getFirma().getNavn() + "_" + DateUtil.formatDate(new Date(), "ddMMyyyy") + "_factoring.xml";
        } else {
            filename = Workbench.getFirma().getNavn() + "_" + DateUtil.formatDate(new Date(), "ddMMyyyy") + "_factoring.txt";
        }

        StringBuilder buffer = new StringBuilder();

        jData jdata = new jData();
        try {
            // For every company id except 9, bunt numbers are created only on a new export, with
            // one setBuntNr call per distinct (valutaid, kreditnota) pair among unsent rows that
            // have buntnr 0. For id 9, the no-argument setBuntNr runs on every call, re-exports
            // included.
            if (Workbench.getFirma().getFactoringselskapid() != 9) {
                //Create a buntid for the elements that should be exported
                if (journalid == 0) {
                    jdata.query("SELECT distinct valutaid,kreditnota FROM factoringjournal where utskrevet = 0 and buntnr=0");

                    if (jdata.gotoFirst()) {
                        do {
                            //Need to create buntnr for all curency
                            FactoringExportFile.setBuntNr(jdata.getPropertyint("valutaid"), jdata.getPropertyint("kreditnota"));
                        } while (jdata.gotoNext());
                    }
                }
            } else {
                FactoringExportFile.setBuntNr();
            }

            // A new export collects the bunt numbers of all unsent rows, and a re-export collects
            // those of the given journal.
            if (journalid == 0) {
                jdata.query("SELECT distinct buntnr FROM factoringjournal where utskrevet = 0");
            } else {
                jdata.query("SELECT distinct buntnr FROM factoringjournal where journalid = " + journalid);
            }

            if (jdata.gotoFirst()) {
                // For company id 4, only the first bunt number returned is exported. Every other
                // id concatenates the content of each bunt in query order.
                if (Workbench.getFirma().getFactoringselskapid() != 4) {
                    do {
                        buffer.append(FactoringExportFile.getBufferForBuntNr(jdata.getPropertyint("buntnr"), 0));
                    } while (jdata.gotoNext());
                } else {
                    // Kun første buntnr tas med for dette selskapet
                    buffer.append(FactoringExportFile.getBufferForBuntNr(jdata.getPropertyint("buntnr"), 0));
                }
            }
        } finally {
            jdata.close();
        }

        // When no bunt produced content, no journal id is taken, no row is updated and the list
        // stays empty.
        if (buffer.length() != 0) {
            if (journalid == 0) {
                // A new journal id is drawn only for a new export. Every row still unsent then
                // gets utskrevet=1 and this id, so later new exports skip these rows and the
                // BUNTID history lists the id.
                journalid = IDBroker.getInstance().getNextFactoringJournalID();

                //Assign Invoices to BuntId
                jData jdata2 = new jData();
                try {
                    jdata2.queryUpdateInt("UPDATE factoringjournal SET utskrevet=1, journalid=" + journalid + " where utskrevet=0");
                } finally {
                    jdata2.close();
                }
            }

            // The main file always comes first in the list; the customer file, if any, follows it.
            files.add(new Pair<String, String>(filename, buffer.toString()));

            if (FactoringUtil.kundefil(Workbench.getFirma().getFactoringselskapid())) {
                // For company id 2 the customer file has a fixed name. Otherwise it reuses the
                // main name without its extension plus "_kunder.txt", so
                // "X_ddMMyyyy_factoring.txt" becomes "X_ddMMyyyy_factoring_kunder.txt".
                if (Workbench.getFirma().getFactoringselskapid() == 2) {
                    filename = "kunde.sgk";
                } else {
                    filename = FileUtil.removeExtension(filename) + "_kunder.txt";
                }

                // Uses the journal id just assigned on a new export, or the given id on a
                // re-export.
                String kundeFil = FactoringExportFile.getKundeFil(journalid);

                // A null or empty customer file is left out, so the list may hold only the main
                // file.
                if (kundeFil != null && !kundeFil.isEmpty()) {
                    files.add(new Pair<String, String>(filename, kundeFil));
                }
            }
        }

        return files;
    }

    public boolean isHideOnUpdate() {
        return hideOnUpdate;
    }

    /**
     * Read by the Start action after each run to decide whether to close the super form's overlay.
     */
    public void setHideOnUpdate(boolean hideOnUpdate) {
        this.hideOnUpdate = hideOnUpdate;
    }

}
