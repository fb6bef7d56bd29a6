/*
 * Imports an accounting export file by reading it whole in the given encoding and walking it line
 * by line, where each recognised "@" header line chooses the record parser and column layout for
 * the data lines under it. After parsing, customers and suppliers are upserted first, because
 * getDagbok decides whether an account number is a customer, a supplier or a ledger account by
 * checking the database. Each journal line then becomes a dagbok row with accounts, VAT and
 * currency filled in. Every row is stamped with the current user's selger id and saved, and the
 * source file is renamed so it is not imported again.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.ColumnOrder;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexAvendoImport;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexCustomer;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexJournalExportDescription;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexJournalLine;
import com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal.TorrinexSupplier;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Imports an Opera hotel export written in the Torrinex journal format: "@" header lines switch which
 * record type the following lines are parsed as, then customers and suppliers are upserted before
 * journal lines are turned into dagbok rows and saved.
 */
public class FaktjournalOpera extends ProgressRunnable {
    /**
     * Shared by getDagbok for both voucher and due dates, so both must be eight-digit
     * year-month-day strings. SimpleDateFormat is lenient by default, so an out-of-range month or
     * day rolls over instead of failing.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

    /**
     * Column keys read by getValue, which tries the lowercased form first and then the exact form.
     */
    private static final String bilagsnr = "VoNo";
    private static final String bilagsdato = "VoDt";
    private static final String forfallsdato = "DueDt";


    /**
     * Read once at the start of run and renamed to a .bak name once all rows are saved.
     */
    private final File file;
    private final ZProgressDialog dialog;
    /**
     * Art given to a row by default; negativeArt replaces it only when the row's VoTp is 10013.
     */
    private final int positiveArt;
    private final int negativeArt;
    /**
     * Character set handed to FileUtil.readText when the whole file is read.
     */
    private final String encoding;

    /**
     * The empty ProgressWorker array means the superclass gets no sub-workers; all progress is
     * reported from run.
     */
    public FaktjournalOpera(File fil, ZProgressDialog dialog, int positiveArt, int negativeArt, String encoding) {
        super(new ProgressWorker[0]);
        this.file = fil;
        this.dialog = dialog;
        this.positiveArt = positiveArt;
        this.negativeArt = negativeArt;
        this.encoding = encoding;
    }

    public void run() {
        setProgressText("Importerer Opera hotell transer");
        // The stop flag is read once, so a stop requested after parsing starts does not stop the
        // import.
        if (!isStop()) {
            List<dagbokObject> ds = new ArrayList<dagbokObject>();
            try {
                // The whole file is held as one string so it can be parsed here and split again
                // later for the progress count.
                String fileContent = new String(FileUtil.readText(file, encoding));
                BufferedReader br = new BufferedReader(new StringReader(fileContent));
                String line;
                List<TorrinexCustomer> customers = new ArrayList<TorrinexCustomer>(50);
                List<TorrinexSupplier> suppliers = new ArrayList<TorrinexSupplier>(50);
                List<TorrinexJournalExportDescription> journalExportDescription = new ArrayList<TorrinexJournalExportDescription>(1);
                List<TorrinexJournalLine> journalLine = new ArrayList<TorrinexJournalLine>(500);

                // Every recognised header sets all four flags, so at most one is true. Data lines
                // before the first header, or after an unrecognised "@" header, are dropped.
                boolean parsingSupplier = false, parsingCustomer = false, parsingDescription = false, parsingJournalLine = false;
                // Replaced at each recognised header and passed to every parseLine call in that
                // section, so each section is read with its own column layout.
                HashMap<Integer, String> columnHeaders = null;
                while ((line = br.readLine()) != null) {
                    // Trimming first lets indented headers match startsWith("@") and turns
                    // whitespace-only lines into empty ones that are skipped.
                    line = line.trim();
                    if (!line.isEmpty()) {
                        System.out.println("sjekker linje: " + line);
                        if (line.startsWith("@")) {
                            System.out.println("\tstarter med @ er header");
                            //header
                            if (line.toLowerCase().startsWith("@actor")) {
                                System.out.println("\t\tDet er kunder");
                                columnHeaders = ColumnOrder.parseColumns(line);
                                System.out.println("\t\t\tFant headere: " + Arrays.toString(columnHeaders.values().toArray()));
                                // A header naming SupNo but not CustNo starts a supplier section;
                                // one naming both, or neither, starts a customer section.
                                if (line.contains("SupNo") && !line.contains("CustNo")) {
                                    System.out.println("\t\tsLinje har SupNo og ikke noe CustNo");
                                    parsingSupplier = true;
                                    parsingCustomer = false;
                                    parsingDescription = false;
                                    parsingJournalLine = false;
                                } else {
                                    parsingSupplier = false;
                                    parsingCustomer = true;
                                    parsingDescription = false;
                                    parsingJournalLine = false;
                                }
                            } else if (line.toLowerCase().startsWith("@wabnd")) {
                                System.out.println("\t\tDet er kommentarer/beskrivelser");
                                columnHeaders = ColumnOrder.parseColumns(line);
                                System.out.println("\t\t\tFant headere: " + Arrays.toString(columnHeaders.values().toArray()));
                                parsingSupplier = false;
                                parsingCustomer = false;
                                parsingDescription = true;
                                parsingJournalLine = false;
                            } else if (line.toLowerCase().startsWith("@wavo")) {
                                System.out.println("\t\tDet er dagbokslinjer");
                                columnHeaders = ColumnOrder.parseColumns(line);
                                System.out.println("\t\t\tFant headere: " + Arrays.toString(columnHeaders.values().toArray()));
                                parsingSupplier = false;
                                parsingCustomer = false;
                                parsingDescription = false;
                                parsingJournalLine = true;
                            } else {
                                parsingSupplier = false;
                                parsingCustomer = false;
                                parsingDescription = false;
                                parsingJournalLine = false;
                            }
                        } else {
                            if (parsingSupplier) {
                                suppliers.add(TorrinexSupplier.parseLine(line, columnHeaders));
                            } else if (parsingCustomer) {
                                customers.add(TorrinexCustomer.parseLine(line, columnHeaders));
                            } else if (parsingDescription) {
                                journalExportDescription.add(TorrinexJournalExportDescription.parseLine(line, columnHeaders));
                            } else if (parsingJournalLine) {
                                journalLine.add(TorrinexJournalLine.parseLine(line, columnHeaders));
                            }
                        }
                    }
                }
                //Finn kunder;
                verifyKunde(customers);
                // Must run before the journal loop so new customers and suppliers already exist
                // when getDagbok classifies DbAcNo and CrAcNo.
                verifySupplier(suppliers);

                // The split only feeds the progress maximum. Three loops each add one step per
                // journal line, so a 100-line file with 80 journal lines gets a maximum of 300 and
                // ends at 240.
                String[] lines = fileContent.split("\n");
                resetProgress();
                setMaximumProgress(lines.length * 3);
                setProgressText("Leser fil...");
                // All rows are built before any is saved, so an IllegalArgumentException from
                // getDagbok aborts the run with no dagbok rows stored. Customers and suppliers
                // saved above stay stored.
                for (TorrinexJournalLine journal : journalLine) {
                    dagbokObject d = getDagbok(journal);
                    ds.add(d);
                    addProgress();
                }

                //Sett Selgerid
                setProgressText("Setter bruker...");
                for (dagbokObject d : ds) {
                    // Every row gets the selger id of the user logged in when the import runs, not
                    // a value from the file.
                    d.setLoginid(Workbench.getUser().getSelgerid());
                    addProgress();
                }
                setProgressText("Oppdaterer dagbok...");
                DBService dd = new DBService(dagbokObject.class);
                // Rows are saved one at a time, so a failure partway leaves earlier rows stored
                // and the file not renamed.
                for (dagbokObject d : ds) {
                    dd.lagre(d);
                    addProgress();
                }
                // The source file is renamed to a .bak name not already taken, so the same file is
                // not imported twice. A failed rename is reported.
                File ensureExtension = FileUtil.ensureExtension(file, "bak");
                File nextAvailableFile = FileUtil.getNextAvailableFile(ensureExtension);
                if (!file.renameTo(nextAvailableFile)) {
                    addErrorMessage("Filen " + file.getAbsolutePath() + " er importert, men kunne ikke gis nytt navn. Flytt den manuelt for å unngå dobbel import.");
                }

            } catch (IOException ex) {
                // Covers failures while reading the file; the message tells the user the file
                // could not be accessed.
                addErrorMessage("Har ikke tilgang til filen.", ex);
            } catch (IllegalArgumentException ex) {
                // Carries the missing-field messages built in getDagbok straight to the user.
                addErrorMessage(ex.getMessage(), ex);
            }

        }
    }

    /**
     * Builds one unsaved dagbok row from a journal line's column values. It may save new
     * departments and projects along the way, and it throws IllegalArgumentException when VoNo or
     * a parseable VoDt is missing.
     */
    private dagbokObject getDagbok(TorrinexJournalLine f) {
        // Only the exact value 10013 switches to negativeArt; every other VoTp value keeps
        // positiveArt.
        int bilagstype = StringUtils.extractInt(getValue(f.getValues(), "VoTp"));
        int art = positiveArt;
        if (bilagstype == 10013) {
            art = negativeArt;
        }
        // The row comes from DBService.ny(), so it starts with whatever defaults that model sets.
        DBService s = new DBService(dagbokObject.class);
        s.ny();
        dagbokObject d = (dagbokObject) s.getModel();
        // VoNo is required; with it checked here, the InvoNo fallback below always finds a value
        // and referansenr is always set.
        String value = getValue(f.getValues(), bilagsnr);
        if (value == null) {
            throw new IllegalArgumentException("VoNo (bilagsnr) er påkrevd men ligger ikke filen");
        }
        d.setBilagsnr(StringUtils.extractInt(value.trim()));

        // InvoNo is preferred as reference; a missing or empty InvoNo falls back to VoNo.
        String get = getValue(f.getValues(), "InvoNo");
        if (get == null || get.isEmpty()) {
            get = getValue(f.getValues(), "VoNo");
        }
        if (get != null) {
            d.setReferansenr(get.trim());
        }
        try {
            // A missing VoDt makes parse throw NullPointerException, which is caught together with
            // bad formats and rethrown as IllegalArgumentException. That ends the whole import.
            d.setBilagsdato(format.parse(getValue(f.getValues(), bilagsdato)));
        } catch (Exception e) {
            System.err.println(bilagsdato);
            e.printStackTrace();
            throw new IllegalArgumentException(bilagsdato + " (bilagsdato) mangler eller er ugyldig for bilag " + d.getBilagsnr(), e);
        }
        try {
            // A missing, empty or "0" due date copies the voucher date. An unparseable one is only
            // printed, and the due date stays at its default.
            String forfall = getValue(f.getValues(), forfallsdato);
            if (forfall == null || forfall.length() == 0 || forfall.equalsIgnoreCase("0")) {
                d.setForfallsdato(d.getBilagsdato());
            } else {
                d.setForfallsdato(format.parse(forfall));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d.getBilagsdato());
        d.setArt(art);
        // Calendar months start at 0, so a voucher dated in March gives 2 + 1 = 3 as period. Year
        // and period use the default time zone.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        // Cid is stored as KID unchanged, with no trim or check.
        d.setKid(getValue(f.getValues(), "Cid"));
        // The amount is read from Am with comma decimals accepted, for example "-1234,50"
        // becomes 1234.50; the sign is dropped because direction comes from art and the debit and
        // credit accounts.
        try {
            // A missing Am column makes replace throw, and a bad number makes BigDecimal throw.
            // Either is only printed, and belop keeps its default.
            String bs = getValue(f.getValues(), "Am");
            bs = bs.replace(",", ".");
            BigDecimal belop = new BigDecimal(bs);
            d.setBelop(belop.abs());
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Her er belop feil" + f.getValues());
            System.err.println("Her er belop feil" + f.getValue());
            System.err.println("Feiler på beløp: " + getValue(f.getValues(), "Am"));
        }
        d.setTekst(getValue(f.getValues(), "Txt"));
        // Text longer than 50 characters is cut to its first 50.
        if (d.getTekst() != null && d.getTekst().length() > 50) {
            d.setTekst(d.getTekst().substring(0, 50));
        }
        // Rate 1 is the default for base currency; the currency block at the end overrides it only
        // for a usable foreign currency.
        d.setValutaenhettype(true);
        d.setValutakurs(BigDecimal.ONE);
        // Fylles forhåpentligvis ut med:
        d.setMotpostnr(getValue(f.getValues(), "AgRef"));
        // A blank or missing AgRef falls back to the reference set above.
        if (d.getMotpostnr() == null || d.getMotpostnr().trim().isEmpty()) {
            d.setMotpostnr(d.getReferansenr());
        }

        d.setFakturajournalnr(1);
        // Customers are checked before suppliers, so a number registered as both gives debit type
        // 0. Numbers matching neither are treated as ledger accounts with type 2.
        if (ExistUtils.doKundeExist(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")))) {
            d.setDebetreskontronr(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")));
            d.setDebettype(0);
        } else if (ExistUtils.doRecordExist(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")), "leverandor")) {
            d.setDebetreskontronr(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")));
            d.setDebettype(1);
        } else {
            d.setDebetkontonr(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")));
            // A non-zero account missing from the chart of accounts goes to
            // PaperlessConverter.validateAccount with an empty second argument.
            if (d.getDebetkontonr() != 0 && !regnskapUtil.doKontoExist(d.getDebetkontonr())) {
                PaperlessConverter.validateAccount(d.getDebetkontonr(), "");
            }
            if (d.getDebetkontonr() != 0) {
                // R1 and R2 are read only for a non-zero ledger account. Missing departments or
                // projects are saved with a fixed name, so later rows, and the credit side of this
                // row, find them existing.
                String get1 = getValue(f.getValues(), "R1");
                if (get1 != null && !get1.trim().isEmpty()) {
                    if (!ExistUtils.doRecordExist(get1, "avdeling")) {
                        //opprett
                        avdelingObject a = new avdelingObject();
                        a.setAvdelingid(get1);
                        a.setNavn("Autoopprettet fra Opera import");
                        new DBService(a.getClass()).lagre(a);
                    }
                    d.setDebetavdeling(get1);
                }
                String get2 = getValue(f.getValues(), "R2");
                if (get2 != null && !get2.trim().isEmpty()) {
                    if (!ExistUtils.doRecordExist(get2, "prosjekt")) {
                        //opprett
                        prosjektObject p = new prosjektObject();
                        p.setProsjektid(get2);
                        p.setNavn("Autoopprettet fra Opera import");
                        new DBService(p.getClass()).lagre(p);
                    }
                    d.setDebetprosjekt(get2);
                }
            }
            // Type 2 is set for every non-customer, non-supplier number, including an account
            // number of 0.
            d.setDebettype(2);
        }
        // The credit side follows the same classification, account check and R1/R2 handling as the
        // debit side, reading CrAcNo.
        if (ExistUtils.doKundeExist(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")))) {
            d.setKreditreskontronr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
            d.setKredittype(0);
        } else if (ExistUtils.doRecordExist(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")), "leverandor")) {
            d.setKreditreskontronr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
            d.setKredittype(1);

        } else {
            d.setKreditkontonr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
            if (d.getKreditkontonr() != 0 && !regnskapUtil.doKontoExist(d.getKreditkontonr())) {
                PaperlessConverter.validateAccount(d.getKreditkontonr(), "");
            }
            if (d.getKreditkontonr() != 0) {
                String get1 = getValue(f.getValues(), "R1");
                if (get1 != null && !get1.trim().isEmpty()) {
                    if (!ExistUtils.doRecordExist(get1, "avdeling")) {
                        //opprett
                        avdelingObject a = new avdelingObject();
                        a.setAvdelingid(get1);
                        a.setNavn("Autoopprettet fra Opera import");
                        new DBService(a.getClass()).lagre(a);
                    }
                    d.setKreditavdeling(get1);
                }
                String get2 = getValue(f.getValues(), "R2");
                if (get2 != null && !get2.trim().isEmpty()) {
                    if (!ExistUtils.doRecordExist(get2, "prosjekt")) {
                        //opprett
                        prosjektObject p = new prosjektObject();
                        p.setProsjektid(get2);
                        p.setNavn("Autoopprettet fra Opera import");
                        new DBService(p.getClass()).lagre(p);
                    }
                    d.setKreditprosjekt(get2);
                }
            }

            d.setKredittype(2);
        }


        /**
         * HER skal vi ha mva import
         */
        int grl = 0;
        // A debit account number of 0 makes the credit account the VAT account. Only that side
        // gets the VAT code, and the other side's code is set to 0.
        boolean debet = true;
        int konto = d.getDebetkontonr();
        if (konto == 0) {
            debet = false;
            konto = d.getKreditkontonr();
        }
        // The VAT code comes from the chosen account. The VAT amount is computed from the already
        // unsigned belop for that row's year and period.
        int mvakode = regnskapUtil.getMomsKode(konto);
        mvaObject mva = new mvaObject(mvakode, konto, BigDecimal.ZERO, d.getAar(), d.getPeriode());
        mva.calculateMva(d.getBelop());
        //Mva finnes, men må avregnes?
        if (!debet) {
            System.out.println(konto + " - Kredit mva kode : " + mvakode + "  Netto beløp" + mva.getBelop() + "  fra fil : " + d.getBelop());
            d.setKreditmvakode(mvakode);
            d.setDebetmvakode(0);
        } else {
            System.out.println(konto + " - Debet mva kode : " + mvakode + "  Netto beløp" + mva.getBelop() + "  fra fil : " + d.getBelop());
            d.setDebetmvakode(mvakode);
            d.setKreditmvakode(0);
        }
        d.setGrlsats(mva.getGrlsats());
        System.out.println(mva.getMvaBelop() + "   " + d.getDebetmvakode() + " / " + d.getKreditmvakode() + "  -->" + mva.getMvakodeid());
        // The computed amount goes into either utgmvabelop or ingmvabelop, as mvaObject reports,
        // and the other field is left unset.
        if (mva.isUtgMva()) {
            d.setUtgmvabelop(mva.getMvaBelop());
        } else {
            d.setIngmvabelop(mva.getMvaBelop());
        }

        /***
         * Lese valuta
         */
        String curRaw = getValue(f.getValues(), "Cur");
        String curAmRaw = getValue(f.getValues(), "CurAm");
        String exRateRaw = getValue(f.getValues(), "Exrt");
        // Currency is read only when Cur, CurAm and Exrt are all present and non-empty; otherwise
        // the row keeps the base currency set earlier.
        if (curRaw != null && !curRaw.isEmpty() && curAmRaw != null && !curAmRaw.isEmpty() && exRateRaw != null && !exRateRaw.isEmpty()) {
            BigDecimal exchangeRate = TorrinexAvendoImport.getBigDecimal(exRateRaw);
            String actualCurrency = TorrinexAvendoImport.translateToGarrevexCurrency(curRaw);
            // An unknown currency, NOK or a zero rate keeps the base currency, so a zero rate never
            // ends up as the exchange rate.
            if (actualCurrency != null && !"NOK".equalsIgnoreCase(actualCurrency) && exchangeRate.signum() != 0) {
                d.setValutakode(actualCurrency);
                d.setValutabelop(TorrinexAvendoImport.getBigDecimal(curAmRaw));
                d.setValutakurs(TorrinexAvendoImport.getBigDecimal(exRateRaw));
            }
        }

        return d;
    }

    /**
     * Upserts each parsed supplier by SupNo. Each record has its own try, so one failing supplier
     * is printed and skipped while the rest continue. A SupNo that extracts to 0 is skipped.
     */
    private void verifySupplier(List<TorrinexSupplier> suppliers) {
        Iterator<TorrinexSupplier> it = suppliers.iterator();
        while (it.hasNext()) {
            try {
                TorrinexSupplier supplier = it.next();
                // Prints every column key of the record to standard error.
                for (String s : supplier.getValues().keySet()) {
                    System.err.println(s);
                }

                int levId = StringUtils.extractInt(getValue(supplier.getValues(), "SupNo"));
                boolean supExist = ExistUtils.doRecordExist(levId, "leverandor");
                String organizationNumber = getValue(supplier.getValues(), "BsNo");
                if (levId != 0) {
                    String adresse1 = getValue(supplier.getValues(), "Ad1");
                    if (adresse1 != null && adresse1.length() > 40) {
                        adresse1 = adresse1.substring(0, 40);
                    }
                    if (!supExist) {
                        leverandorObject k = new leverandorObject();
                        k.setLeverandorid(levId);
                        k.setNavn(getValue(supplier.getValues(), "Nm"));
                        k.setAdresse1(adresse1);
                        k.setPostnrid(getValue(supplier.getValues(), "PNo"));
                        k.setPoststed(getValue(supplier.getValues(), "PArea"));
                        k.setOrgnr(organizationNumber);
                        if (getValue(supplier.getValues(), "Cur") != null) {
                            k.setValutaid(getValue(supplier.getValues(), "Cur"));
                        }

                        // The BGiro bank account is added only for new suppliers, and before the
                        // supplier row itself is saved.
                        if (getValue(supplier.getValues(), "BGiro") != null && getValue(supplier.getValues(), "BGiro").length() != 0) {
                            leverandorUtil.addBankAccountToSupplier(levId, getValue(supplier.getValues(), "BGiro"), true);
                        }
                        new DBService(leverandorObject.class).lagre(k);

                    } else {
                        // For an existing supplier, name, address, postcode and place are always
                        // overwritten, even with null. The organisation number is replaced only
                        // when the file has a non-empty one, and kilde is marked with a fixed
                        // source value.
                        leverandorObject k = leverandorUtil.getLeverandor(levId);
                        k.setKilde("OPERA");
                        k.setNavn(getValue(supplier.getValues(), "Nm"));
                        k.setAdresse1(adresse1);
                        k.setPostnrid(getValue(supplier.getValues(), "PNo"));
                        k.setPoststed(getValue(supplier.getValues(), "PArea"));
                        if (organizationNumber != null && !organizationNumber.isEmpty()) {
                            k.setOrgnr(organizationNumber);
                        }
                        if (getValue(supplier.getValues(), "Cur") != null) {
                            k.setValutaid(getValue(supplier.getValues(), "Cur"));
                        }
                        new DBService(leverandorObject.class).lagre(k);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Upserts each parsed customer by CustNo with the same per-record try, skip-on-zero and
     * 40-character address rules as verifySupplier. It sets no currency and no bank account.
     */
    private void verifyKunde(List<TorrinexCustomer> customers) {
        Iterator<TorrinexCustomer> it = customers.iterator();

        while (it.hasNext()) {
            try {
                TorrinexCustomer torrinexCustomer = it.next();
                for (String s : torrinexCustomer.getValues().keySet()) {
                    System.err.println(s);
                }

                int kundenr = StringUtils.extractInt(getValue(torrinexCustomer.getValues(), "CustNo"));
                boolean customerExists = ExistUtils.doKundeExist(kundenr);
                String organizationNumber = getValue(torrinexCustomer.getValues(), "BsNo");
                if (kundenr != 0) {
                    String adresse1 = getValue(torrinexCustomer.getValues(), "Ad1");
                    if (adresse1 != null && adresse1.length() > 40) {
                        adresse1 = adresse1.substring(0, 40);
                    }
                    if (!customerExists) {
                        kundeObject k = new kundeObject();
                        k.setKundeid(kundenr);
                        k.setNavn(getValue(torrinexCustomer.getValues(), "Nm"));
                        k.setAdresse1(adresse1);
                        k.setPostnrid(getValue(torrinexCustomer.getValues(), "PNo"));
                        k.setPoststed(getValue(torrinexCustomer.getValues(), "PArea"));
                        k.setOrgnr(organizationNumber);
                        new DBService(kundeObject.class).lagre(k);
                    } else {
                        // For an existing customer, name and address fields are overwritten from
                        // the file, while a missing or empty organisation number keeps the stored
                        // one.
                        kundeObject k = KundeUtils.getKunde(kundenr);
                        k.setKilde("OPERA");
                        k.setNavn(getValue(torrinexCustomer.getValues(), "Nm"));
                        k.setAdresse1(adresse1);
                        k.setPostnrid(getValue(torrinexCustomer.getValues(), "PNo"));
                        k.setPoststed(getValue(torrinexCustomer.getValues(), "PArea"));
                        if (organizationNumber != null && !organizationNumber.isEmpty()) {
                            k.setOrgnr(organizationNumber);
                        }
                        new DBService(kundeObject.class).lagre(k);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Looks up a column case-tolerantly: "VoNo" tries "vono" first, then "VoNo". It returns null
     * when neither key is present.
     */
    private String getValue(HashMap<String, String> values, String idToGet) {
        String get = values.get(idToGet.toLowerCase());
        if (get == null) {
            return values.get(idToGet);
        }
        return get;
    }


}
