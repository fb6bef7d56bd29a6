/*
 * Imports a semicolon-separated Xledger text file into the day-book table as dagbokObject rows,
 * from a dialog that hosts a form with a file field and an import button. On import, a background
 * task reads the file as UTF-8 and turns each line starting with "C" into an entry through
 * getBetalingsTranser. Each line starting with "a" goes through getSalgKundeKreditt, which first
 * creates or updates the customer it names through verifyKunde. The task then stamps every entry
 * with the current user and saves each one, optionally remapping three accounts. The outer dialog
 * and the inner form share the path field, the file chooser, the hidden checkbox and the date
 * format.
 */
package com.garrevex.olfi.modules.imports.xledger;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationManager;
import com.garrevex.olfi.modules.regnskap.vatcode.ui.VatTranslationComponent;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/**
 * Progress dialog that owns the import: the form runs in its main panel, and the import task is
 * queued on it and run with a progress panel.
 */
public class XledgerElitefoto extends ProgressDialog {

    /**
     * Parses every date field in the file, which must be eight digits, year then month then day;
     * any other layout throws ParseException at the call site.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    /**
     * Starts with the stored import path, but the ImportDagbok constructor replaces it with the
     * form's own component, so only that component is shown and read.
     */
    private JTextField FILNAVN = new JTextField(ConfigManager.getPropertyStore().getValue(false,true,"XLedgerImportDialogPath","XLedgerImport"));
    
    /**
     * Assigned from the form in buildForeground; the import task reads it from its own thread when
     * deciding whether to remap accounts.
     */
    private JCheckBox translateVatCodes;

    /**
     * Builds the form first; Finished stays disabled while the form and the task drive the dialog.
     */
    public XledgerElitefoto() {
        super(Workbench.getMainFrame());
        setTitleAndIcons("Import", "Xledger EliteFoto Import(UTF-8)", "images/16/import.png", "images/32/import.png");
        getMainPanel().add(new ImportDagbok(this));
        getFinished().setEnabled(false);
        addButton(getFinished(), "AFFIRMATIVE");
        addButton(getCancel(), "CANCEL");
        // Opens the editor for the Xledger VAT-code translation table, the same table the import
        // consults for each line's VAT code.
        addButton(new AbstractAction("Momskoder", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {

            public void actionPerformed(ActionEvent e) {
                StandardDialog.createWrapperDialog(
                        XledgerElitefoto.this,
                        "MomskodeoversettelseXledger",
                        null,
                        null,
                        null,
                        new VatTranslationComponent(XledgerTranslationType.getInstance()),
                        true)
                        .showDialogInCenter();
            }
        }, "HELP");
    }
    

    /**
     * Creates the chooser and, if the stored path still exists, preselects it and copies it into
     * the path field; it must run after the field has been replaced by the form's component, or
     * the text lands in a field nobody sees.
     */
    private void initJFileChooser()
    {
        jfc= new JFileChooser();
        try {
            File file=new File(ConfigManager.getPropertyStore().getValue(false,true,"XLedgerImportDialogPath","XLedgerImport"));
            if (file.exists()) {
                jfc.setSelectedFile(file);
                // A path with an empty final name, such as a filesystem root, is preselected in
                // the chooser but not copied into the field.
                if(file.getName().length()>0) FILNAVN.setText(file.getAbsolutePath());
            }
        } catch(NullPointerException e) {
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
        
    }
    /**
     * Null until initJFileChooser runs, so the browse button depends on buildForeground having
     * called it first.
     */
    private JFileChooser jfc;
    
    /**
     * Form loaded from a form definition; components are looked up by name, so the names used
     * below must exist in that definition or the casts get null.
     */
    public class ImportDagbok extends dataForm {

        private JButton startButton;
        /**
         * Passed to the import task as its progress worker, so task progress shows in this dialog.
         */
        private ProgressDialog parent;

        public ImportDagbok(ProgressDialog dialog) {
            super("Import dagbok", "Import dagbok", "forms/importMamut.jfrm");
            parent = dialog;
            // Swaps the outer field for the form's component before buildForeground, which writes
            // the stored path into it.
            FILNAVN = (JTextField) getComponent("FILNAVN");

            buildForeground();
        }

        private void buildForeground() {
            initJFileChooser();
            translateVatCodes = (JCheckBox) getComponent("translateVatCodes");
            // The box is hidden, but its state is still stored when importing and checked by the
            // task for every entry.
            translateVatCodes.setVisible(false);
            ((JButton) getComponent("BLAGJENNOM")).addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    // The dialog has no owner window; cancelling leaves the current path
                    // untouched.
                    int result = jfc.showOpenDialog(null);
                    if (result == JFileChooser.APPROVE_OPTION) {
                        File f = jfc.getSelectedFile();
                        if (f != null) {
                            System.out.println("Skal sette filnavn : " + f.getAbsolutePath());
                            FILNAVN.setText(f.getAbsolutePath());
                        }
                    }

                }
            });
            startButton = (JButton) getComponent("IMPORTER");
            startButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {

                    // Stored before the path check, so the setting is saved even when the import
                    // goes no further.
                    ConfigManager.getPropertyStore().putValue(false, false, "xledgerTranslateAccount", Boolean.toString(translateVatCodes.isSelected()), "import");

                    System.out.println("FILNAVN : " + FILNAVN.getText());
                    // An empty path returns without any message.
                    if (FILNAVN.getText() == null || FILNAVN.getText().isEmpty()) {
                        return;
                    }
                    
                    // The path is remembered before its existence is checked, so a missing file is
                    // still offered the next time the dialog opens.
                    ConfigManager.getPropertyStore().putValue(false,true,"XLedgerImportDialogPath", FILNAVN.getText(),"XLedgerImport");
                    
                    
                    try {
                        File file = new File(FILNAVN.getText());
                        if (file.exists()) {
                            // Queues the task, then locks the form and blocks window closing so
                            // the user cannot edit or close while run executes the task.
                            XledgerElitefoto.this.addTask(new XLedgerDatabaseUpdate(file,parent));
                            startButton.setEnabled(false);
                            UiUtils.disableAllComponents(getMainPanel());
                            XledgerElitefoto.this.addProgressPanel(BorderLayout.SOUTH);
                            XledgerElitefoto.this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                            GoogleLogger.logImport("XLedger", "diary", "File");
                            XledgerElitefoto.this.run();
                        } else {
                            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.noSuchFile.title"), ResourceManager.getString("ui.text.noSuchFile.message")).showDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * Makes three passes: parse lines, stamp the user, save entries. The maximum progress is
         * three times the line count, but the last two passes add one step per entry only. For
         * example, 10 lines with 4 valid entries give a maximum of 30 and a final progress of 10 +
         * 4 + 4 = 18.
         */
        private class XLedgerDatabaseUpdate extends ProgressRunnable {

            private File file;

            public XLedgerDatabaseUpdate(File file, ZProgressDialog dialog) {
                super("XLedger Elitefoto Import", new ProgressWorker[]{dialog});
                this.file = file;
            }

            @Override
            public void run() {
                setProgressText("Importerer");
                if (!isStop()) {
                    List<dagbokObject> ds = new ArrayList<dagbokObject>();

                    try {
                        // The whole file is read into memory at once; split on "\n" leaves a "\r"
                        // on Windows line endings, which the trim below removes.
                        String x = new String(FileUtil.readFileText(file, "UTF-8"));
                        String[] m = x.split("\n");
                        resetProgress();
                        setMaximumProgress(m.length * 3);
                        setProgressText("Leser fil...");
                        for (String u : m) {
                            // A blank line splits to a single empty field that matches neither
                            // type, so it is skipped but still counted in the progress.
                            String[] ff = u.trim().split(";");
                            System.out.println(u);
                            dagbokObject d = null;
                            try {
                                // The type letter is matched case-insensitively; header lines or
                                // lines of any other type are ignored.
                                if (ff[0].equalsIgnoreCase("C") || ff[0].equalsIgnoreCase("a")) {
                                    System.out.println("XLedger fil er av typen : " + ff[0]);
                                    if ("C".equalsIgnoreCase(ff[0])) {
                                        d = getBetalingsTranser(ff);
                                        ds.add(d);
                                    }
                                    if ("a".equalsIgnoreCase(ff[0])) {
                                        d = getSalgKundeKreditt(ff);
                                        ds.add(d);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.err.println("Ikke gyldig trans linje"
                                        + " --> " + u);
                            }
                            addProgress();
                        }
                        setProgressText("Setter bruker...");
                        for (dagbokObject d : ds) {
                            // Every entry gets the logged-in user's seller id, regardless of who
                            // appears in the file.
                            d.setLoginid(Workbench.getUser().getSelgerid());
                            addProgress();
                        }
                        setProgressText("Oppdaterer dagbok...");
                        DBService dd = new DBService(dagbokObject.class);
                        for (dagbokObject d : ds) {
                            // With the box selected, accounts 2710, 2715 and 2716 become the
                            // company accounts for 21, 22 and 23. The chain stops at the first
                            // match, which covers both sides because each builder sets only one
                            // side of an entry.
                            if (translateVatCodes.isSelected()) {
                                if (d.getDebetkontonr() == 2710) {
                                    d.setDebetkontonr(regnskapUtil.getFirmaKonto(21));
                                } else if (d.getDebetkontonr() == 2715) {
                                    d.setDebetkontonr(regnskapUtil.getFirmaKonto(22));
                                } else if (d.getDebetkontonr() == 2716) {
                                    d.setDebetkontonr(regnskapUtil.getFirmaKonto(23));
                                } else if (d.getKreditkontonr() == 2710) {
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(21));
                                } else if (d.getKreditkontonr() == 2715) {
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(22));
                                } else if (d.getKreditkontonr() == 2716) {
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(23));
                                }
                            }

                            // Entries are saved one at a time; an exception here is not an
                            // IOException, so it leaves run with the earlier entries already
                            // stored.
                            dd.lagre(d);
                            addProgress();
                        }

                    } catch (IOException ex) {
                        // Only the read failure is reported to the dialog; per-line failures go to
                        // the console only.
                        addErrorMessage("Har ikke tilgang til filen.", ex);

                    }

                }
            }

        }

        /**
         * Builds an entry from an "a" line. Field 1 is the voucher, 2 the date, 5 the year and 6
         * the account. Field 7 is the VAT code, 9 the customer, 15 the reference and
         * counter-entry, 16 the KID, 17 the due date and 20 the text.
         */
        private dagbokObject getSalgKundeKreditt(String[] f) {
            // Amount is read from field 27, or from field 8 when field 26 is empty or zero
            int belopfelt = 27;
            // The choice tests field 26, while field 27 is the one read; a zero in field 27 itself
            // is caught by the zero-amount fallback further down.
            if (f[26] == null || f[26].length() == 0 || f[26].equals("0")) {
                belopfelt = 8;
            }
            // Runs before any field of this line is parsed, so the customer is saved even if the
            // line is rejected afterwards.
            verifyKunde(f);
            int knr = 0;
            try {
                // A non-numeric customer number leaves knr at 0, so no sub-ledger number is set
                // and the side type becomes 2.
                knr = Integer.parseInt(f[9]);
            } catch (Exception ex) {
            }
            dagbokObject d = new dagbokObject();
            // Not guarded: a non-numeric voucher number throws and the caller skips the whole
            // line.
            d.setBilagsnr(Integer.parseInt(f[1]));
            try {
                d.setBilagsdato(format.parse(f[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Due date comes from field 17, or from the voucher date when field 17 is empty or
                // "0"; a parse failure leaves it unset without a message.
                if (f[17] == null || f[17].length() == 0 || f[17].equalsIgnoreCase("0")) {
                    d.setForfallsdato(format.parse(f[2]));
                } else {
                    d.setForfallsdato(format.parse(f[17]));
                }

            } catch (Exception e) {
            }
            // Art 15 for "a" lines, 23 for "C" lines.
            d.setArt(15);
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(f[2]));
                // Calendar months count from zero, so adding 1 gives periods 1 to 12.
                d.setPeriode(c.get(Calendar.MONTH) + 1);
            } catch (ParseException ex) {
                Logger.getLogger(XledgerElitefoto.class.getName()).log(Level.SEVERE, null, ex);
            }

            // Here the year comes from field 5, while "C" lines take it from the voucher date.
            d.setAar(Integer.parseInt(f[5]));
            d.setReferansenr(f[15]);
            d.setKid(f[16]);
            BigDecimal belop = BigDecimal.ZERO;
            try {
                belop = new BigDecimal(f[belopfelt]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: field 26 is "5", field 27 is "0" and field 8 is "-1250.00". The amount is
            // read from 27 as zero, so the code switches to 8 and gets -1250.00, which is stored
            // as 1250.00 on the credit side.
            if (belop.signum() == 0 && belopfelt == 27) {
                try {
                    belopfelt = 8;
                    belop = new BigDecimal(f[belopfelt]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The sign is dropped here and kept only in belop, which picks the debit or credit
            // side below.
            d.setBelop(belop.abs());
            d.setTekst(f[20]);
            if (d.getTekst() != null) {
                // Text longer than 50 characters is cut to 50.
                if (d.getTekst().length() > 50) {
                    d.setTekst(d.getTekst().substring(0, 50));
                }
            }
            // The currency amount always equals the amount, at rate 1.
            d.setValutabelop(belop.abs());
            d.setValutaenhettype(true);
            d.setValutakurs(BigDecimal.ONE);

            d.setMotpostnr(f[15]);
            d.setFakturajournalnr(1);
            String mvakodeFraFil ="";
            try{
                mvakodeFraFil =f[7]; 
            }catch(Exception e){System.err.println("Finner ikke mvakode i filen");}
            // Only a strictly positive amount goes to the debit side; zero and negative amounts go
            // to credit.
            if (belop.compareTo(BigDecimal.ZERO) == 1) {
                // A non-numeric account throws NumberFormatException, and the caller skips the
                // line.
                int account = Integer.parseInt(f[6]);
                d.setDebetkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getDebetkontonr())) {
                    d.setDebetreskontronr(knr);
                }

                // The file's VAT code is looked up in the Xledger translation table that the
                // Momskoder button edits.
                d.setDebetmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil + "", 0));
                // Type 0 only when a sub-ledger number was set, which needs both a sub-ledger
                // account and a nonzero customer number; otherwise 2.
                if (d.getDebetreskontronr() != 0) {
                    d.setDebettype(0);
                } else {
                    d.setDebettype(2);
                }

            } else {
                int account = 0;
                try {
                    account = Integer.parseInt(f[6]);
                } catch (NumberFormatException ex) {
                    // Turns a missing or non-numeric account into a RuntimeException with the
                    // whole line, which the caller logs before skipping the line.
                    throw new RuntimeException("Det mangler debet konto på linje: " + Arrays.toString(f));
                }
                d.setKreditkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getKreditkontonr())) {
                    d.setKreditreskontronr(knr);
                }

                d.setKreditmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil + "", 0));
                if (d.getKreditreskontronr() != 0) {
                    d.setKredittype(0);
                } else {
                    d.setKredittype(2);
                }

            }

            //Sjekker at vi muligis har et mva beløp som er utenfor linjen
            try {
                BigDecimal br = new BigDecimal(f[belopfelt]);
                if (br.compareTo(BigDecimal.ZERO) != 0) {
                    if (br.abs().compareTo(belop.abs()) != 0) {
                        d.setUtgmvabelop(br.abs().subtract(belop.abs()));
                    }
                }
            } catch (Exception e) {
            }
            return d;
        }

        /**
         * Builds an entry from a "C" line, with its own field layout. Field 10 is the voucher and
         * reference, 2 the date, 3 the due date, 11 the KID and 12 the account. Field 15 is the
         * counter-entry, 16 the VAT code, 17 the text and 19 the amount. No customer is created or
         * updated for these lines.
         */
        private dagbokObject getBetalingsTranser(String[] f) {
            int knr = 0;
            try {
                knr = Integer.parseInt(f[9]);
            } catch (Exception ex) {
            }
            dagbokObject d = new dagbokObject();
            // Not guarded: a non-numeric voucher number rejects the whole line.
            d.setBilagsnr(Integer.parseInt(f[10]));
            try {
                d.setBilagsdato(format.parse(f[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Due date comes from field 3, or from the voucher date when field 3 is empty or
                // "0".
                if (f[3] == null || f[3].length() == 0 || f[3].equalsIgnoreCase("0")) {
                    d.setForfallsdato(format.parse(f[2]));
                } else {
                    d.setForfallsdato(format.parse(f[3]));
                }

            } catch (Exception e) {
            }
            d.setArt(23);
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(f[2]));
                d.setPeriode(c.get(Calendar.MONTH) + 1);
                // Period and year both come from the voucher date; if it does not parse, both stay
                // unset.
                d.setAar(c.get(Calendar.YEAR));
            } catch (ParseException ex) {
                Logger.getLogger(XledgerElitefoto.class.getName()).log(Level.SEVERE, null, ex);
            }

            d.setReferansenr(f[10]);
            d.setKid(f[11]);
            BigDecimal belop = BigDecimal.ZERO;
            try {
                // An unreadable amount is swallowed and stays zero, so the entry is saved with
                // amount 0 on the credit side.
                belop = new BigDecimal(f[19]);
            } catch (Exception e) {
            }
            d.setBelop(belop.abs());
            d.setTekst(f[17]);
            if (d.getTekst() != null) {
                if (d.getTekst().length() > 50) {
                    d.setTekst(d.getTekst().substring(0, 50));
                }
            }
            d.setValutabelop(belop.abs());
            d.setValutaenhettype(true);
            d.setValutakurs(BigDecimal.ONE);

            d.setMotpostnr(f[15]);
            d.setFakturajournalnr(1);
            String mvakodeFraFil ="";
            try{
                mvakodeFraFil =f[16]; 
            }catch(Exception e){System.err.println("Finner ikke mvakode i filen");}
            // Same side choice as for "a" lines: positive goes to debit, otherwise credit.
            if (belop.compareTo(BigDecimal.ZERO) == 1) {
                int account = Integer.parseInt(f[12]);
                d.setDebetkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getDebetkontonr())) {
                    d.setDebetreskontronr(knr);
                }

                d.setDebetmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil + "", 0));
                if (d.getDebetreskontronr() != 0) {
                    d.setDebettype(0);
                } else {
                    d.setDebettype(2);
                }

            } else {
                int account = 0;
                try {
                    account = Integer.parseInt(f[12]);
                } catch (NumberFormatException ex) {
                    throw new RuntimeException("Det mangler debet konto på linje: " + Arrays.toString(f));
                }
                d.setKreditkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getKreditkontonr())) {
                    d.setKreditreskontronr(knr);
                }

                d.setKreditmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil + "", 0));
                if (d.getKreditreskontronr() != 0) {
                    d.setKredittype(0);
                } else {
                    d.setKredittype(2);
                }

            }

            return d;
        }

        /**
         * Creates or updates the customer named in field 9, using field 11 for the name, 12 for
         * the address, 13 for the postcode and 14 for the place.
         */
        private void verifyKunde(String[] f) {
            int kundenr = 0;
            try {
                // A non-numeric customer number only logs the name and returns; number 0 also
                // returns, so no customer is touched.
                kundenr = Integer.parseInt(f[9]);
            } catch (Exception e) {
                System.err.println("Feil på kunde: " + f[11]);
                return;
            }
            if (kundenr == 0) {
                return;
            }
            System.out.println("Verify kunde: " + kundenr);
            if (kundenr != 0) {
                String adresse1 = f[12];
                // The address and the name are both cut to 40 characters before saving.
                if (adresse1 != null && adresse1.length() > 40) {
                    adresse1 = adresse1.substring(0, 40);
                }

                // A new customer gets the file's number as its id and is marked with source
                // XLEDGER.
                if (!ExistUtils.doKundeExist(kundenr)) {
                    System.out.println("Oppretter kunde");
                    kundeObject k = new kundeObject();
                    k.setKilde("XLEDGER");
                    k.setKundeid(kundenr);
                    k.setNavn(f[11]);
                    if (k.getNavn().length() > 40) {
                        k.setNavn(k.getNavn().substring(0, 40));
                    }
                    k.setAdresse1(adresse1);
                    k.setPostnrid(f[13]);
                    k.setPoststed(f[14]);
                    new DBService(kundeObject.class).lagre(k);
                } else {

                    System.out.println("Skal oppdatere kunde: " + kundenr);
                    // An existing customer's name and address are overwritten with the file's
                    // values each time a line names them, so the last line for a customer wins.
                    kundeObject k = KundeUtils.getKunde(kundenr);
                    k.setKilde("XLEDGER");
                    k.setNavn(f[11]);
                    if (k.getNavn().length() > 40) {
                        k.setNavn(k.getNavn().substring(0, 40));
                    }
                    k.setAdresse1(adresse1);
                    k.setPostnrid(f[13]);
                    k.setPoststed(f[14]);
                    new DBService(kundeObject.class).lagre(k);
                }
            }

        }
    }

}
