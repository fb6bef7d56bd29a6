/*
 * Imports an accounting journal file into the database through a Swing progress dialog. The outer
 * dialog hosts an ImportDagbok form, and pressing its import button queues a
 * TorrinexDatabaseUpdate task and runs it. The task reads the whole file and splits it into
 * sections, each opened by a line starting with "@actor", "@wabnd" or "@wavo". Each section header
 * fixes the column order through ColumnOrder.parseColumns, and the data lines that follow are
 * parsed with those columns. Customers are then created or updated, and each journal line is
 * turned into a dagbokObject by getDagbok, stamped with the current user's seller id and saved.
 * The chosen path is kept in user preferences under one key so the file chooser reopens on it.
 */
package com.garrevex.olfi.modules.imports.wmsaccountingdata;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal.ColumnOrder;
import com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal.TorrinexCustomer;
import com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal.TorrinexJournalExportDescription;
import com.garrevex.olfi.modules.imports.wmsaccountingdata.vismajournal.TorrinexJournalLine;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Dialog shell around the import form; its Finished button starts disabled, and the import runs as
 * a task queued on this dialog.
 */
public class FaktjournalWMSAvendo extends ProgressDialog {

    /**
     * Creates new form FaktjournalWMSAvendo
     *
     */
    public FaktjournalWMSAvendo() {
        // The main workbench frame is the owner, so the dialog stays attached to it.
        super(Workbench.getMainFrame());

        setTitleAndIcons("Import", "WMS Import", "images/16/import.png", "images/32/import.png");
        // The form receives this dialog so that its import task can report progress to it.
        this.getMainPanel().add(new ImportDagbok(this));

        getFinished().setEnabled(false);


        this.addButton(getFinished(), "AFFIRMATIVE");
        this.addButton(getCancel(), "CANCEL");


    }

    /**
     * Form built from the "forms/IMPORTFIL.jfrm" definition; every widget is fetched by its
     * component name, so those names must match the form file.
     */
    public class ImportDagbok extends dataForm {

        /**
         * Voucher and due dates in the file are eight digits, year then month then day; the same
         * instance parses both dates for every journal line.
         */
        private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        private JTextField filepath = null;
        /**
         * Stays null until a file is picked or restored from preferences, and the import button
         * does nothing while it is null.
         */
        private String filename = null;
        private JCheckBox kundeCheckBox, leverandorCheckBox, update;
        private JFileChooser jfc;
        private JButton startButton;
        /**
         * Handed to each import task as its progress worker.
         */
        private ProgressDialog parent;

        public ImportDagbok(ProgressDialog dialog) {
            super("Import dagbok", "Import dagbok", "forms/IMPORTFIL.jfrm");
            this.parent = dialog;
            this.buildForeground();
        }

        /**
         * Wires the form widgets; filepath must be looked up before initJFileChooser runs, because
         * that method writes the restored path into it.
         */
        private void buildForeground() {

            filepath = (JTextField) getComponent("FILNAVN");

            kundeCheckBox = (JCheckBox) getComponent("KUNDER");
            leverandorCheckBox = (JCheckBox) getComponent("LEVERANDORER");

            // The update box is forced on and locked, so the user cannot turn it off.
            update = (JCheckBox) getComponent("UPDATE");
            update.setSelected(true);
            update.setEnabled(false);

            // May fill both filepath and filename from the stored preference, so a previous file
            // can be imported again without browsing.
            this.initJFileChooser();

            ((JCheckBox) getComponent("KUNDER")).setEnabled(false);
            ((JCheckBox) getComponent("LEVERANDORER")).setEnabled(false);

            ((JButton) getComponent("BLAGJENNOM")).addActionListener(new ActionListener()

            {

                public void actionPerformed(ActionEvent evt) {
                    // A null parent lets the chooser open without an owner; only an approved
                    // choice changes the path.
                    int result = jfc.showOpenDialog(null);
                    if (result == jfc.APPROVE_OPTION) {
                        File f = jfc.getSelectedFile();
                        // Both the visible text field and the filename field get the absolute
                        // path, and the start button reads only filename.
                        if (f != null) {
                            filepath.setText(f.getAbsolutePath());
                            filename = f.getAbsolutePath();
                        }
                    }
                }
            });

            startButton = (JButton) getComponent("IMPORTER");
            startButton.addActionListener(new ActionListener()

            {

                public void actionPerformed(ActionEvent evt) {

                    // Pressing import before any file is chosen or restored is silently ignored.
                    if (filename == null) {
                        return;
                    }

                    try {

                        File file = new File(filename);

                        // A path that no longer exists on disk shows an error box and leaves the
                        // form usable.
                        if (file.exists()) {

                            // The path is stored before the import starts, so it is remembered
                            // even if the import later fails.
                            setPreviousFileChoise(file.getAbsolutePath());

                            // Legg til som en jobb i dialogen
                            FaktjournalWMSAvendo.this.addTask(new TorrinexDatabaseUpdate(file, parent));

                            // Fjern muligheten for å standard trykke på importer
                            startButton.setEnabled(false);

                            // Skru av hele menyen
                            UiUtils.disableAllComponents(getMainPanel());

                            //Legg til fremgangspanelet
                            FaktjournalWMSAvendo.this.addProgressPanel(BorderLayout.SOUTH);

                            // Closing the window is blocked while the queued task runs.
                            FaktjournalWMSAvendo.this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

                            // GoogleLogger.logImport records which import kind was started.
                            GoogleLogger.logImport("WMSAvendo", "diary", "File");

                            // Starts the task that was just queued with addTask; the form is
                            // already disabled at this point, so it cannot be started twice.
                            FaktjournalWMSAvendo.this.run();

                        } else {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.noSuchFile.title"), ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
                        }
                    } catch (Exception e) {
                        // Any failure while preparing the import is only printed to the console.
                        e.printStackTrace();
                    }
                }
            });

            ((JCheckBox) getComponent("KUNDER")).addActionListener(new ActionListener()

            {

                // Together with the listener below, these two boxes act like radio buttons:
                // clicking one selects it and clears the other.
                public void actionPerformed(ActionEvent evt) {
                    kundeCheckBox.setSelected(true);
                    leverandorCheckBox.setSelected(false);
                }
            });
            ((JCheckBox) getComponent("LEVERANDORER")).addActionListener(new ActionListener()

            {

                public void actionPerformed(ActionEvent evt) {
                    kundeCheckBox.setSelected(false);
                    leverandorCheckBox.setSelected(true);
                }
            });

            // Customers is the box selected by default.
            this.initCheckBox();
        }

        /**
         * Background import task; reads and parses the file, saves customers first, then converts
         * and saves journal lines in three passes that each advance the progress bar.
         */
        private class TorrinexDatabaseUpdate extends ProgressRunnable {

            private File file;

            public TorrinexDatabaseUpdate(File fil, ZProgressDialog dialog) {
                super("Torrinex Business Import", new ProgressWorker[]{dialog});
                this.file = fil;
            }

            @Override
            public void run() {

                // The progress text shows the task has started before the file is read.
                this.setProgressText("Importerer");

                // Stores the full file path, not its folder, under the same preference key that
                // setPreviousFileChoise uses.
                setDirectoryChoice(file.getAbsolutePath());

                // A task that is already stopped reads nothing and saves nothing.
                if (!this.isStop()) {

                    List<dagbokObject> ds = new ArrayList();

                    try {

                        // The bytes are decoded with the platform default charset; the text is
                        // kept whole so its line count can size the progress bar later.
                        String x = new String(FileUtil.getBytesFromFile(file));

                        BufferedReader br = new BufferedReader(new StringReader(x));

                        List<TorrinexCustomer> customers = new ArrayList(50);
                        List<TorrinexJournalExportDescription> journalExportDescription = new ArrayList(1);
                        List<TorrinexJournalLine> journalLine = new ArrayList(500);

                        boolean parsingCustomer = false;
                        boolean parsingDescription = false;
                        boolean parsingJournalLine = false;

                        // Replaced at each section header; data lines are always parsed with the
                        // most recent header's column order.
                        HashMap<Integer, String> columnHeaders = null;

                        for (String line; (line = br.readLine()) != null;) {

                            // Lines are trimmed, so blank and whitespace-only lines are skipped
                            // before any section test.
                            line = line.trim();
                            if (line.isEmpty()) {
                                continue;
                            }

                            // Each line and the section it falls into are printed to the console.
                            System.out.println("sjekker linje: " + line);

                            // Header matching is case-insensitive, so "@Actor" and "@ACTOR" both
                            // open the customer section.
                            if (line.startsWith("@")) {
                                System.out.println("\tstarter med @");

                                if (line.toLowerCase().startsWith("@actor")) {
                                    System.out.println("\t\tstarter med kunder");
                                    //Vet vi har startet med Kunder
                                    columnHeaders = ColumnOrder.parseColumns(line);
                                    parsingCustomer = true;
                                    parsingDescription = false;
                                    parsingJournalLine = false;
                                    continue; // Kommer ingen data på denne linja uansett
                                }
                                if (line.toLowerCase().startsWith("@wabnd")) {
                                    System.out.println("\t\tstarter med beskrivelse");
                                    //Vet vi har startet med Beskrivelse 
                                    columnHeaders = ColumnOrder.parseColumns(line);
                                    parsingCustomer = false;
                                    parsingDescription = true;
                                    parsingJournalLine = false;
                                    continue; // Kommer ingen data på denne linja uansett
                                }

                                if (line.toLowerCase().startsWith("@wavo")) {
                                    System.out.println("\t\tstarter med dagbokslinjer");
                                    //Vet vi har startet med Dagbokslinjer 
                                    columnHeaders = ColumnOrder.parseColumns(line);
                                    parsingCustomer = false;
                                    parsingDescription = false;
                                    parsingJournalLine = true;
                                    continue; // Kommer ingen data på denne linja uansett
                                }
                                // Nullstill parsingen
                                parsingCustomer = false;
                                parsingDescription = false;
                                parsingJournalLine = false;
                                continue; //Kommer ikke til å ha noen data å lese på disse linjene uansett.
                            }

                            // At most one flag is true at a time, so each data line goes to
                            // exactly one list; lines before the first header match no flag and
                            // are dropped.
                            if (parsingCustomer) {
                                System.out.println("leser som kunde");
                                customers.add(TorrinexCustomer.parseLine(line, columnHeaders));
                                continue;
                            }
                            if (parsingDescription) {
                                System.out.println("leser som beskrivelse");
                                journalExportDescription.add(TorrinexJournalExportDescription.parseLine(line, columnHeaders));
                                continue;
                            }
                            if (parsingJournalLine) {
                                System.out.println("leser som trans");
                                journalLine.add(TorrinexJournalLine.parseLine(line, columnHeaders));
                                continue;
                            }
                        }

                        // Customers are saved before journal lines are converted, because
                        // getDagbok asks whether each account number is an existing customer to
                        // decide whether it is a ledger account or a reskontro number.
                        verifyKunde(customers);

                        // The maximum is three times the number of "\n"-separated pieces in the
                        // raw file, while the three passes below each add one step per journal
                        // line; for a 10-line file with 6 journal lines the maximum is 30 and
                        // progress reaches 18.
                        String[] m = x.split("\n");
                        resetProgress();
                        setMaximumProgress(m.length * 3);

                        this.setProgressText("Leser fil...");
                        // All lines are converted before any is saved, so a bad voucher date stops
                        // the run with no journal line saved; departments, projects and asset
                        // records that getDagbok creates are saved right away.
                        for (TorrinexJournalLine xx : journalLine) {
                            dagbokObject d = getDagbok(xx);
                            ds.add(d);
                            this.addProgress();
                        }

                        this.setProgressText("Setter bruker...");
                        for (dagbokObject d : ds) {
                            // Every entry gets the logged-in user's seller id as its login id.
                            d.setLoginid(Workbench.getUser().getSelgerid());
                            this.addProgress();
                        }

                        this.setProgressText("Oppdaterer dagbok...");
                        // One service instance saves every entry, one at a time, in file order.
                        DBService dd = new DBService(dagbokObject.class);
                        for (dagbokObject d : ds) {
                            dd.lagre(d);
                            this.addProgress();
                        }

                    } catch (IOException ex) {
                        // A read failure becomes a user-facing error message on the task.
                        this.addErrorMessage("Har ikke tilgang til filen.", ex);
                    } catch (IllegalArgumentException ex) {
                        // Carries the voucher-number message thrown by getDagbok;
                        // NumberFormatException from a bad amount is a subclass and also lands
                        // here.
                        this.addErrorMessage(ex.getMessage(), ex);
                    }
                }
            }
        }

        //DEFAULT: 
        private String bilagsnr = "VoNo";
        /**
         * Column names for voucher number, voucher date and due date; getValue tries each in lower
         * case first.
         */
        private String bilagsdato = "VoDt";
        private String forfallsdato = "DueDt";

        /**
         * Builds one unsaved journal entry from a parsed line. For each side it decides between
         * ledger account and customer number, creates any missing dimension records, and fills in
         * dates, period, amount, text and tax codes.
         */
        private dagbokObject getDagbok(TorrinexJournalLine f) {
            int bilagstype = StringUtils.extractInt(getValue(f.getValues(), "VoTp"));
            // Entry kind is 21 unless the voucher type column holds 10013, in which case it is 22.
            int art = 21;
            if (bilagstype == 10013) {
                art = 22;
            }

            // ny() prepares a fresh model on the service, and getModel() hands it back for filling
            // in.
            DBService s = new DBService(dagbokObject.class);
            s.ny();
            dagbokObject d = (dagbokObject) s.getModel();

            d.setBilagsnr(StringUtils.extractInt(getValue(f.getValues(), bilagsnr).trim()));

            // The reference is the invoice number, or the voucher number when the invoice number
            // is missing, empty or "0"; for example InvoNo "0" with VoNo "123" gives "123".
            String x = getValue(f.getValues(), "InvoNo");
            if (x == null || x.isEmpty() || x.equals("0")) {
                x = getValue(f.getValues(), "VoNo");
            }

            if (x != null) {
                d.setReferansenr(x.trim());
            }

            // The debit account number counts as a ledger account only when it is not an existing
            // customer number; customer numbers go to the debit reskontro field instead.
            if (!ExistUtils.doKundeExist(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")))) {
                d.setDebetkontonr(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")));
                // Dimensions are only read when the debit account is non-zero.
                if (d.getDebetkontonr() != 0) {
                    String get1 = getValue(f.getValues(), "R1");
                    if (get1 != null && !get1.trim().isEmpty()) {
                        // A missing department is created with a fixed name so that the entry's
                        // department reference can be resolved.
                        if (!ExistUtils.doRecordExist(get1, "avdeling")) {
                            avdelingObject a = new avdelingObject();
                            a.setAvdelingid(get1);
                            a.setNavn("Autoopprettet fra torrinex import");
                            DBService aa = new DBService(a.getClass());
                            aa.lagre(a);
                        }

                        d.setDebetavdeling(get1);
                    }

                    // Project dimension, handled in the same way as the department.
                    get1 = getValue(f.getValues(), "R2");
                    if (get1 != null && !get1.trim().isEmpty()) {
                        if (!ExistUtils.doRecordExist(get1, "prosjekt")) {
                            prosjektObject p = new prosjektObject();
                            p.setProsjektid(get1);
                            p.setNavn("Autoopprettet fra torrinex import");
                            DBService aa = new DBService(p.getClass());
                            aa.lagre(p);
                        }

                        d.setDebetprosjekt(get1);
                    }

                    // Asset register dimension, handled in the same way.
                    get1 = getValue(f.getValues(), "R3");
                    if (get1 != null && !get1.trim().isEmpty()) {
                        if (!ExistUtils.doRecordExist(get1, "anleggsregister")) {
                            anleggsregisterObject p = new anleggsregisterObject();
                            p.setAnleggsregisterid(get1);
                            p.setNavn("Autoopprettet fra torrinex import");
                            DBService aa = new DBService(p.getClass());
                            aa.lagre(p);
                        }

                        d.setDebetanleggmiddelid(get1);
                    }

                }
            } else {
                d.setDebetreskontronr(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")));
            }

            // The credit side repeats the debit logic with the CrAcNo column and the credit
            // fields.
            if (!ExistUtils.doKundeExist(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")))) {
                d.setKreditkontonr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
                if (d.getKreditkontonr() != 0) {
                    String get1 = getValue(f.getValues(), "R1");
                    if (get1 != null && !get1.trim().isEmpty()) {
                        if (!ExistUtils.doRecordExist(get1, "avdeling")) {
                            avdelingObject a = new avdelingObject();
                            a.setAvdelingid(get1);
                            a.setNavn("Autoopprettet fra torrinex import");
                            DBService aa = new DBService(a.getClass());
                            aa.lagre(a);
                        }

                        d.setKreditavdeling(get1);
                    }

                    get1 = getValue(f.getValues(), "R2");
                    if (get1 != null && !get1.trim().isEmpty()) {
                        if (!ExistUtils.doRecordExist(get1, "prosjekt")) {
                            prosjektObject p = new prosjektObject();
                            p.setProsjektid(get1);
                            p.setNavn("Autoopprettet fra torrinex import");
                            DBService aa = new DBService(p.getClass());
                            aa.lagre(p);
                        }

                        d.setKreditprosjekt(get1);
                    }

                    get1 = getValue(f.getValues(), "R3");
                    if (get1 != null && !get1.trim().isEmpty()) {
                        if (!ExistUtils.doRecordExist(get1, "anleggsregister")) {
                            anleggsregisterObject p = new anleggsregisterObject();
                            p.setAnleggsregisterid(get1);
                            p.setNavn("Autoopprettet fra torrinex import");
                            DBService aa = new DBService(p.getClass());
                            aa.lagre(p);
                        }

                        d.setKreditanleggmiddelid(get1);
                    }
                }
            } else {
                d.setKreditreskontronr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
            }

            // Side type 0 marks a side that holds a reskontro number; a side without one gets type
            // 2.
            if (d.getDebetreskontronr() != 0) {
                d.setDebettype(0);
            } else {
                d.setDebettype(2);
            }

            if (d.getKreditreskontronr() != 0) {
                d.setKredittype(0);
            } else {
                d.setKredittype(2);
            }

            try {
                // A missing or unparsable voucher date stops the import before any journal line
                // is saved.
                d.setBilagsdato(format.parse(getValue(f.getValues(), this.bilagsdato).trim()));
            } catch (Exception e) {
                // The message names the voucher so the user can find the bad line in the file.
                throw new IllegalArgumentException("Ugyldig eller manglende bilagsdato i bilag " + getValue(f.getValues(), bilagsnr), e);
            }

            // The due date falls back to the voucher date when it is empty or "0"; a parse failure
            // is only printed, and the entry keeps the due date the new model started with.
            try {
                String s1 = getValue(f.getValues(), this.forfallsdato);
                if (s1 == null || s1.length() == 0 || s1.equalsIgnoreCase("0")) {
                    d.setForfallsdato(d.getBilagsdato());
                } else {
                    d.setForfallsdato(format.parse(s1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Calendar.MONTH counts from zero, so a voucher date in March gives MONTH 2 and period
            // 3; the year comes from the same date.
            Calendar c = Calendar.getInstance();
            c.setTime(d.getBilagsdato());

            d.setArt(art);
            d.setPeriode(c.get(c.MONTH) + 1);
            d.setAar(c.get(c.YEAR));

            d.setKid(getValue(f.getValues(), "Cid"));

            BigDecimal belop;
            // A decimal comma is accepted, for example "-1234,50" becomes "-1234.50"; the amount
            // is stored without its sign.
            String bs = getValue(f.getValues(), "Am");
            bs = bs.replace(",", ".");

            belop = new BigDecimal(bs);
            d.setBelop(belop.abs());

            // Text is cut to its first 50 characters.
            d.setTekst(getValue(f.getValues(), "Txt"));
            if (d.getTekst() != null) {
                if (d.getTekst().length() > 50) {
                    d.setTekst(d.getTekst().substring(0, 50));
                }
            }

            // The currency amount equals the amount, and the rate is fixed at one.
            d.setValutabelop(belop.abs());
            d.setValutaenhettype(true);
            d.setValutakurs(BigDecimal.ONE);

            // The counter-entry number falls back to the reference when AgRef is missing or blank.
            d.setMotpostnr(getValue(f.getValues(), "AgRef"));
            if (d.getMotpostnr() == null || d.getMotpostnr().trim().isEmpty()) {
                d.setMotpostnr(d.getReferansenr());
            }
            d.setFakturajournalnr(1);

            // Oversett Torrinex mva-koder til interne mva-koder
            int dbgrl = StringUtils.extractInt(getValue(f.getValues(), "DbTxCd"));
            // Only the codes 4, 3, 21, 13, 15 and 9 set a debit code: 4 gives 20, 3 and 21 give
            // 21, 13 gives 22, 15 gives 23 and 9 gives 29.
            if (dbgrl == 4) {
                d.setDebetmvakode(20);
            }
            if (dbgrl == 15) {
                d.setDebetmvakode(23);
            }
            if (dbgrl == 3) {
                d.setDebetmvakode(21);
            }
            if (dbgrl == 21) {
                d.setDebetmvakode(21);
            }
            if (dbgrl == 13) {
                d.setDebetmvakode(22);
            }
            if (dbgrl == 15) {
                d.setDebetmvakode(23);
            }
            if (dbgrl == 9) {
                d.setDebetmvakode(29);
            }

            // The credit tax code uses the same mapping, read from CrTxCd.
            dbgrl = StringUtils.extractInt(getValue(f.getValues(), "CrTxCd"));
            if (dbgrl == 4) {
                d.setKreditmvakode(20);
            }
            if (dbgrl == 3) {
                d.setKreditmvakode(21);
            }
            if (dbgrl == 21) {
                d.setKreditmvakode(21);
            }
            if (dbgrl == 13) {
                d.setKreditmvakode(22);
            }
            if (dbgrl == 15) {
                d.setKreditmvakode(23);
            }
            if (dbgrl == 9) {
                d.setKreditmvakode(29);
            }

            // A side whose tax code is still 0 after the mapping gets code 9.
            if (d.getKreditmvakode() == 0) {
                d.setKreditmvakode(9);
            }

            if (d.getDebetmvakode() == 0) {
                d.setDebetmvakode(9);
            }

            int konto = d.getDebetkontonr();
            if (konto == 0) {
                konto = d.getKreditkontonr();
            }

            return d;
        }

        /**
         * Tries the lower-case key first and then the exact key; for "VoNo" it looks up "vono" and
         * then "VoNo", and it returns null when neither is present.
         */
        private String getValue(HashMap<String, String> values, String idToGet) {
            String get = values.get(idToGet.toLowerCase());
            if (get == null) {
                return values.get(idToGet);
            } else {
                return get;
            }
        }

        /**
         * Creates or updates one customer per parsed customer line, keyed by CustNo. Lines with
         * CustNo 0 are skipped, and each line has its own try so that one failing line does not
         * stop the rest.
         */
        private void verifyKunde(List<TorrinexCustomer> customers) {

            Iterator<TorrinexCustomer> it = customers.iterator();

            while (it.hasNext()) {

                try {
                    TorrinexCustomer torrinexCustomer = it.next();

                    int kundenr = StringUtils.extractInt(getValue(torrinexCustomer.getValues(), "CustNo"));
                    boolean customerExists = ExistUtils.doKundeExist(kundenr);

                    String organizationNumber = getValue(torrinexCustomer.getValues(), "BsNo");

                    if (kundenr != 0) {

                        String adresse1 = getValue(torrinexCustomer.getValues(), "Ad1");
                        // The first address line is cut to 40 characters.
                        if (adresse1 != null && adresse1.length() > 40) {
                            adresse1 = adresse1.substring(0, 40);
                        }

                        if (!customerExists) {

                            // New customers take their number from CustNo and have their source
                            // set to "TORRINEX".
                            kundeObject k = new kundeObject();
                            k.setKilde("TORRINEX");
                            k.setKundeid(kundenr);
                            k.setNavn(getValue(torrinexCustomer.getValues(), "Nm"));
                            k.setAdresse1(adresse1);
                            k.setPostnrid(getValue(torrinexCustomer.getValues(), "PNo"));
                            k.setPoststed(getValue(torrinexCustomer.getValues(), "PArea"));
                            k.setOrgnr(organizationNumber);
                            DBService dd = new DBService(kundeObject.class);
                            dd.lagre(k);
                        } else {

                            // Existing customers have their name, address, post code and place
                            // overwritten from the file.
                            kundeObject k = KundeUtils.getKunde(kundenr);
                            k.setKilde("TORRINEX");
                            k.setNavn(getValue(torrinexCustomer.getValues(), "Nm"));
                            k.setAdresse1(adresse1);
                            k.setPostnrid(getValue(torrinexCustomer.getValues(), "PNo"));
                            k.setPoststed(getValue(torrinexCustomer.getValues(), "PArea"));

                            // The organisation number is replaced only when the file holds a
                            // non-empty one, so a blank value never erases the stored number.
                            if (organizationNumber != null && !organizationNumber.isEmpty()) {
                                k.setOrgnr(organizationNumber);
                            }
                            DBService dd = new DBService(kundeObject.class);
                            dd.lagre(k);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Preselects the previously used file; nothing is preselected unless the stored path
         * exists.
         */
        private void initJFileChooser() {

            jfc = new JFileChooser();

            try {
                File path = new File(this.getPreviousDirectoryChoise());
                File file = new File(getPreviousFileChoise());
                if (path.exists()) {
                    // The stored value is a file path; when it is not a directory, JFileChooser
                    // uses its parent folder as the current directory.
                    jfc.setCurrentDirectory(path);
                    jfc.setSelectedFile(file);
                    // The form fields are filled only when the stored path has a file name part.
                    if (file.getName().length() > 0) {
                        filepath.setText(file.getAbsolutePath());
                        filename = file.getAbsolutePath();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Selects the customer box on start.
         */
        private void initCheckBox() {

            ((JCheckBox) getComponent("KUNDER")).setSelected(true);
        }

        /**
         * Writes the same preference key as setPreviousFileChoise; failures are only printed.
         */
        private void setDirectoryChoice(String path) {
            try {
                Workbench.userPreferences().put("Torrinex_dagbokFileName", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the chosen file path so that initJFileChooser can restore it next time.
         */
        private void setPreviousFileChoise(String fileName) {
            try {
                Workbench.userPreferences().put("Torrinex_dagbokFileName", fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns "" when nothing is stored, or null if reading preferences throws.
         */
        private String getPreviousDirectoryChoise() {
            String dir = null;
            try {
                dir = Workbench.userPreferences().get("Torrinex_dagbokFileName", "");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dir;
        }

        /**
         * Reads the same key as getPreviousDirectoryChoise, with the same "" and null results.
         */
        private String getPreviousFileChoise() {
            String name = null;
            try {
                name = Workbench.userPreferences().get("Torrinex_dagbokFileName", "");
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return name;
        }
    }

    /**
     * Same two-step lookup as the form's getValue: the lower-case key first, then the exact key.
     */
    private String getValue(HashMap<String, String> values, String idToGet) {
        String get = values.get(idToGet.toLowerCase());
        if (get == null) {
            return values.get(idToGet);
        } else {
            return get;
        }
    }
    
}
