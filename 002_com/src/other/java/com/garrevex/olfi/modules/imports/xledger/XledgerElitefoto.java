/*
 * Imports a semicolon-separated Xledger journal file into the dagbok table. The dialog hosts an
 * ImportDagbok form whose import button checks the chosen path, queues an XLedgerDatabaseUpdate
 * task and runs the dialog. That task reads the file line by line: "C" lines become payment
 * records through getBetalingsTranser and "A" lines become sales credit records through
 * getSalgKundeKreditt, and each parser first creates or updates the customer through verifyKunde.
 * All parsed records are then stamped with the current user's seller id, may have accounts 2710,
 * 2715 and 2716 remapped, and are saved one by one. The parsers share the outer SimpleDateFormat
 * and the Xledger VAT translation type.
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
import com.garrevex.gui.actions.FileChooserAction;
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
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class XledgerElitefoto extends ProgressDialog {

    /**
     * Parses eight-digit year-month-day fields into the voucher, due and period dates. A
     * SimpleDateFormat holds mutable state, so it should only be used from one thread at a time.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    /**
     * Holds the path of the file to import; the import button reads it, and the browse action is
     * built with it.
     */
    private JTextField FILNAVN = new JTextField();
    private JCheckBox translateVatCodes;

    /**
     * The chooser remembers its folder under the "XLedgerImportDialogPath" property, with
     * "XLedgerImport" as the fallback value.
     */
    private final FileChooserAction browseAction = new FileChooserAction("XLedgerImportDialog", ConfigManager.getPropertyStore().getValue(false, true, "XLedgerImportDialogPath", "XLedgerImport"), FILNAVN);

    public XledgerElitefoto() {
        super(Workbench.getMainFrame());
        setTitleAndIcons("Import", "Xledger EliteFoto Import", "images/16/import.png", "images/32/import.png");
        getMainPanel().add(new ImportDagbok(this));
        // Finished stays disabled here; only the progress framework can enable it once the task
        // has run.
        getFinished().setEnabled(false);
        addButton(getFinished(), "AFFIRMATIVE");
        addButton(getCancel(), "CANCEL");
        // Opens the VAT code translation editor for the Xledger type, so users can map the file's
        // VAT codes before they import.
        this.addButton(new AbstractAction("Momskoder", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {
            public void actionPerformed(ActionEvent e) {
                StandardDialog.createWrapperDialog(XledgerElitefoto.this, "MomskodeoversettelseXledger", null, null, null, new VatTranslationComponent(XledgerTranslationType.getInstance()), true).showDialogInCenter();
            }
        }, "HELP");

    }

    /**
     * An inner, non-static form, so it reads and writes the outer dialog's FILNAVN, browseAction,
     * translateVatCodes and format fields.
     */
    public class ImportDagbok extends dataForm {

        private JButton startButton;
        private ProgressDialog parent;

        public ImportDagbok(ProgressDialog dialog) {
            super("Import dagbok", "Import dagbok", "forms/importMamut.jfrm");
            this.parent = dialog;
            buildForeground();
        }

        private void buildForeground() {
            // Restricts the chooser to picking one existing file to open, not to save.
            browseAction.setSelectionMode(JFileChooser.FILES_ONLY);
            browseAction.setSaveDialog(false);

            translateVatCodes = (JCheckBox) this.getComponent("translateVatCodes");
            // The checkbox is hidden, but the save loop still reads isSelected() to decide whether
            // to remap accounts.
            translateVatCodes.setVisible(false);

            ((JButton) getComponent("BLAGJENNOM")).addActionListener(browseAction);


            startButton = (JButton) getComponent("IMPORTER");
            startButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Stores the checkbox state under "xledgerTranslateAccount" before the path is
                    // checked, so the choice is kept even if the import never starts.
                    ConfigManager.getPropertyStore().putValue(false, false, "xledgerTranslateAccount", Boolean.toString(translateVatCodes.isSelected()), "import");
                    System.out.println("FILNAVN : " + FILNAVN.getText());
                    // An empty path does nothing and shows no message.
                    if (FILNAVN.getText() == null || FILNAVN.getText().isEmpty()) {
                        return;
                    }
                    try {
                        File file = new File(FILNAVN.getText());
                        if (file.exists()) {

                            // The dialog is passed as the task's progress worker; the task runs
                            // only when run() is called below.
                            addTask(new XLedgerDatabaseUpdate(file, parent));
                            startButton.setEnabled(false);
                            // Locks the form and blocks window closing so the path and options
                            // cannot change, and the dialog cannot be closed, while records are
                            // being written.
                            UiUtils.disableAllComponents(getMainPanel());
                            addProgressPanel("South");
                            XledgerElitefoto.this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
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
         * Background task that parses the whole file into memory first and then writes the
         * records, so a bad line stops nothing but that line.
         */
        private class XLedgerDatabaseUpdate extends ProgressRunnable {

            private File file;

            public XLedgerDatabaseUpdate(File file, ZProgressDialog dialog) {
                super("XLedger Elitefoto Import", new ProgressWorker[]{dialog});
                this.file = file;
            }

            public void run() {
                setProgressText("Importerer");
                if (!isStop()) {
                    List<dagbokObject> ds = new ArrayList();
                    try {
                        // Decodes with the platform default charset and splits on "\n"; the trim
                        // below removes a trailing "\r" from Windows line endings.
                        String x = new String(FileUtil.getBytesFromFile(file));
                        String[] m = x.split("\n");
                        resetProgress();
                        // Three progress steps per line, one each for reading, setting the user
                        // and saving.
                        setMaximumProgress(m.length * 3);
                        setProgressText("Leser fil...");
                        for (String u : m) {

                            String[] ff = u.trim().split(";");
                            
                            System.out.println(u);

                            try {
                                // The record type is the first field, compared case-insensitively;
                                // any other type is skipped but still counts as a progress step.
                                if (ff[0].equalsIgnoreCase("C") || ff[0].equalsIgnoreCase("a")) {
                                    System.out.println("XLedger fil er av typen : " + ff[0]);
                                    if ("C".equalsIgnoreCase(ff[0])) {
                                        dagbokObject d = getBetalingsTranser(ff);
                                        ds.add(d);
                                    }
                                    if ("a".equalsIgnoreCase(ff[0])) {
                                        dagbokObject d = getSalgKundeKreditt(ff);
                                        ds.add(d);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.err.println("Ikke gyldig trans linje --> "+u);
                            }
                            addProgress();
                        }

                        setProgressText("Setter bruker...");
                        // Update the user
                        for (dagbokObject d : ds) {
                            // Every record is owned by the logged-in user's seller id, not by
                            // anyone named in the file.
                            d.setLoginid(Workbench.getUser().getSelgerid());
                            addProgress();
                        }
                                                        
                        // update the database
                        setProgressText("Oppdaterer dagbok...");
                        DBService dd = new DBService<>(dagbokObject.class);
                        for (dagbokObject d : ds) {
                            // Only the first match in this chain is remapped: a record with 2710
                            // as debit keeps its credit account even if that is also 2710. The
                            // codes 21, 22 and 23 select company accounts, matching the HØY,
                            // MIDDEL and LAV VAT codes in XledgerTranslationType.
                            if(translateVatCodes.isSelected()){
                                if(d.getDebetkontonr() == 2710){
                                   d.setDebetkontonr(regnskapUtil.getFirmaKonto(21));
                                }else if(d.getDebetkontonr() == 2715){
                                   d.setDebetkontonr(regnskapUtil.getFirmaKonto(22));
                                }else if(d.getDebetkontonr() == 2716){
                                   d.setDebetkontonr(regnskapUtil.getFirmaKonto(23));
                                }else if(d.getKreditkontonr() == 2710){
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(21));
                                }else if(d.getKreditkontonr() == 2715){
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(22));
                                }else if(d.getKreditkontonr() == 2716){
                                    d.setKreditkontonr(regnskapUtil.getFirmaKonto(23));
                                }
                            }
                            // Each record is saved on its own, so records written before a failure
                            // stay in the database.
                            dd.lagre(d);
                            addProgress();
                        }


                    } catch (IOException ex) {

                        // Only a read failure is reported here; exceptions from the save loop
                        // leave run() unhandled.
                        addErrorMessage("Har ikke tilgang til filen.", ex);
                    }
                }
            }
        }

        /**
         * Builds a sales credit record (type 15) from an "A" line. Its fields are: 1 voucher
         * number, 2 voucher date, 5 year, 6 account, 7 VAT code, 9 customer number, 15 reference,
         * 16 KID, 17 due date, 20 text, and the amount in field 27 or 8.
         */
        private dagbokObject getSalgKundeKreditt (String f[]){
            int belopfelt = 27;
            // Field 27 is the amount unless field 26 is empty or "0"; for example, when field 26
            // is "0", the amount is read from field 8.
            if (f[26] == null || f[26].length() == 0 || f[26].equals("0")) {
                belopfelt = 8;
            }                        
            // The customer is saved before the voucher number is parsed, so a line that fails
            // later still leaves its customer created or updated.
            verifyKunde(f);
            int knr = 0;
            try {
                // A customer number that is not numeric leaves knr at 0, so no customer ledger
                // number is set on the record.
                knr = Integer.parseInt(f[9]);
            } catch (Exception ex) {
                //Not integer, skip reskontro...
            }
            dagbokObject d = new dagbokObject();
            d.setBilagsnr(Integer.parseInt(f[1]));
            try {
                d.setBilagsdato(format.parse(f[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // sjekker om forfallsdato finnes
                if (f[17] != null && f[17].length() != 0 && !f[17].equalsIgnoreCase("0")) {
                    d.setForfallsdato(format.parse(f[17]));
                } else {
                    d.setForfallsdato(format.parse(f[2]));
                }
            } catch (Exception e) {
            }
            // setter foreløpig alle transer til salgskreditneder
            d.setArt(15);
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(f[2]));
                // Calendar.MONTH counts from 0, so a March date gives 2, and the stored period is
                // 3.
                d.setPeriode(c.get(Calendar.MONTH) + 1);
            } catch (ParseException ex) {
                Logger.getLogger(XledgerElitefoto.class.getName()).log(Level.SEVERE, null, ex);
            }
            d.setAar(Integer.parseInt(f[5]));
            d.setReferansenr(f[15]);
            d.setKid(f[16]);
            BigDecimal belop =  BigDecimal.ZERO;
            try{
            belop= new BigDecimal(f[belopfelt]); 
            }catch(Exception e){
                e.printStackTrace();
            }
            // If field 27 parses to zero, it falls back to field 8; for example, "0.00" in field
            // 27 and "-250" in field 8 give an amount of -250.
            if (belop.signum() == 0 && belopfelt == 27) { // beloppet ugyldig
                try {
                    belopfelt = 8; //setter til andre beloppsfelt
                    belop= new BigDecimal(f[belopfelt]); 
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }                            
            // Only the absolute amount is stored; the sign picks debit or credit below.
            d.setBelop(belop.abs()); //beloppet
            
            d.setTekst(f[20]);
            // Text is cut to 50 characters; a null text is left as it is.
            if (d.getTekst() != null && d.getTekst().length() > 50) {
                d.setTekst(d.getTekst().substring(0, 50));
            }
            d.setValutabelop(belop.abs());
            d.setValutaenhettype(true);
            d.setValutakurs(BigDecimal.ONE);
            d.setMotpostnr(f[15]);
            d.setFakturajournalnr(1);

            // An empty VAT code maps to 9 under the default Xledger translation.
            String mvakodeFraFil = "";
            try {
                mvakodeFraFil = f[7];
            } catch (Exception e) {
                System.err.println("Finner ikke mvakode i filen");
            }
            // The result of compareTo is 1 only for a positive amount, so positive amounts go to
            // debit, while zero and negative amounts go to credit. For example, -250 becomes a
            // credit of 250 on the account in field 6.
            if (belop.compareTo(BigDecimal.ZERO) == BigDecimal.ONE.intValue()) {
                int account = Integer.parseInt(f[6]);
                d.setDebetkontonr(account);
                // The customer ledger number is set only when the account is a customer ledger
                // account and knr is non-zero.
                if (regnskapUtil.isKontoReskontro(d.getDebetkontonr())) {
                    d.setDebetreskontronr(knr);
                }
                // The file's VAT code is mapped through the Xledger translation table, with 0 when
                // there is no mapping.
                d.setDebetmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil+"", 0));
                // Type 0 marks a line tied to a customer ledger, and type 2 one with no ledger
                // number.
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
                    // This exception is caught by the line loop in run(), so the line is skipped.
                    throw new RuntimeException("Det mangler debet konto på linje: "+Arrays.toString(f));
                }
                d.setKreditkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getKreditkontonr())) {
                    d.setKreditreskontronr(knr);
                }
                d.setKreditmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil+"", 0));
                if (d.getKreditreskontronr()!= 0) {
                    d.setKredittype(0);
                } else {
                    d.setKredittype(2);
                }
            }
            try {
            BigDecimal br = new BigDecimal(f[belopfelt]);
                // Sets an outgoing VAT amount only when a non-zero re-read of the amount field
                // differs in size from the amount stored above.
                if (br.compareTo(BigDecimal.ZERO) != 0 && br.abs().compareTo(belop.abs())!= 0) {
                d.setUtgmvabelop(br.abs().subtract(belop.abs())); 
            }
            }catch(Exception e){
            }

            return d;
            
        }
        
        /**
         * Builds a payment record (type 23) from a "C" line. Its fields are: 2 voucher date, 3 due
         * date, 9 customer number, 10 voucher and reference number, 11 KID, 12 account, 15 counter
         * entry, 16 VAT code, 17 text and 19 amount. The year comes from the date rather than from
         * a field.
         */
        private dagbokObject getBetalingsTranser (String f[]){
            // for vanlige transer
            verifyKunde(f);
            int knr = 0;
            try {
                knr = Integer.parseInt(f[9]);
            } catch (Exception ex) {
                //Not integer, skip reskontro...
            }
            dagbokObject d = new dagbokObject();
            d.setBilagsnr(Integer.parseInt(f[10]));
            try {
                d.setBilagsdato(format.parse(f[2]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // sjekker om forfallsdato finnes
                if (f[3] != null && f[3].length() != 0 && !f[3].equalsIgnoreCase("0")) {
                    d.setForfallsdato(format.parse(f[3]));
                } else {
                    d.setForfallsdato(format.parse(f[2]));
                }
            } catch (Exception e) {
            }
            d.setArt(23);
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(format.parse(f[2]));
                d.setPeriode(c.get(Calendar.MONTH) + 1);
                d.setAar(c.get(Calendar.YEAR));
            } catch (ParseException ex) {
                Logger.getLogger(XledgerElitefoto.class.getName()).log(Level.SEVERE, null, ex);
            }

            d.setReferansenr(f[10]);
            d.setKid(f[11]);
            
            BigDecimal belop =  BigDecimal.ZERO;
            try{
            // An amount that is missing or not numeric stays zero, so the record goes to the
            // credit side with amount 0.
            belop= new BigDecimal(f[19]); 
            }catch(Exception e){
            }
            d.setBelop(belop.abs());//beloppet

            d.setTekst(f[17]);
            
            if (d.getTekst() != null && d.getTekst().length() > 50) {
                d.setTekst(d.getTekst().substring(0, 50));
            }
            d.setValutabelop(belop.abs());
            d.setValutaenhettype(true);
            d.setValutakurs(BigDecimal.ONE);
            d.setMotpostnr(f[15]);
            d.setFakturajournalnr(1);

            String mvakodeFraFil = "";
            try {
                mvakodeFraFil = f[16];
            } catch (Exception e) {
                System.err.println("Finner ikke mvakode i filen");
            }

            // Same sign rule as for sales lines: only a positive amount is a debit on the account
            // in field 12.
            if (belop.compareTo(BigDecimal.ZERO) == BigDecimal.ONE.intValue()) {
                int account = Integer.parseInt(f[12]);
                d.setDebetkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getDebetkontonr())) {
                    d.setDebetreskontronr(knr);
                }
                d.setDebetmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil+"", 0));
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
                    throw new RuntimeException("Det mangler debet konto på linje: "+Arrays.toString(f));
                }
                d.setKreditkontonr(account);
                if (regnskapUtil.isKontoReskontro(d.getKreditkontonr())) {
                    d.setKreditreskontronr(knr);
                }
                d.setKreditmvakode(VatTranslationManager.getInstance().getVatTranslation(XledgerTranslationType.getInstance(), mvakodeFraFil+"", 0));
                if (d.getKreditreskontronr() != 0) {
                    d.setKredittype(0);
                } else {
                    d.setKredittype(2);
                }
            }
            
            return d;
        }
        
        /**
         * Creates or updates the customer named by field 9, taking the name from field 11, address
         * from 12, postcode from 13 and place from 14. A customer number that is not numeric, or
         * is 0, makes no change.
         */
        private void verifyKunde(String f[]) {
            int kundenr = 0;
            try {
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
                // The address and name are cut to 40 characters.
                if (adresse1 != null && adresse1.length() > 40) {
                    adresse1 = adresse1.substring(0, 40);
                }
                // Check if the kunde exists in the database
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
                    new DBService<>(kundeObject.class).lagre(k);
                } else {
                    System.out.println("Skal oppdatere kunde: " + kundenr);
                    // An existing customer is overwritten with the file's name and address, and
                    // its source is set to XLEDGER.
                    kundeObject k = KundeUtils.getKunde(kundenr);
                    k.setKilde("XLEDGER");
                    k.setNavn(f[11]);
                    if (k.getNavn().length() > 40) {
                        k.setNavn(k.getNavn().substring(0, 40));
                    }
                    k.setAdresse1(adresse1);
                    k.setPostnrid(f[13]);
                    k.setPoststed(f[14]);
                    new DBService<>(kundeObject.class).lagre(k);
                }
            }
        }
    }
}
