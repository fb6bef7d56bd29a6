/*
 * Reads a sectioned text export and turns its journal lines into saved dagbok rows, creating or
 * updating the customers, suppliers, departments and projects those lines refer to. processSource
 * checks the job options, decodes the bytes and hands a reader to importData. importData splits
 * the input into sections at lines starting with "@", upserts customers and then suppliers, and
 * maps each journal line through getDagbok. It then stamps every row with the current user's
 * selgerid and saves it. When updateDiary is on, processSource runs DagbokOppdatering on the saved
 * rows and deletes them again if that update throws.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal.vismajournal;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationManager;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Source processor for the importer framework; job options come through getParam, and only
 * processSource is driven by the framework.
 */
public class TorrinexAvendoImport extends AbstractSourceProcessor {

    /**
     * Job parameter names read through getParam; both default to "true" in processSource.
     */
    private static final String requireEmptyDiary = "requireEmptyDiary";
    private static final String updateDiary = "updateDiary";
    /**
     * Column names shared by the journal-line mapping; lookups go through getValue, so either this
     * spelling or its lowercase form matches.
     */
    private static final String bilagsnr = "VoNo";
    private static final String bilagsdato = "VoDt";
    private static final String forfallsdato = "DueDt";

    /**
     * Finner valutaid ut fra factoringid, eller valutaid hvis ingen treff.
     */
    public static String translateToGarrevexCurrency(String value) {
        // The factoring id is matched first, so a value that is both a factoring id and a valutaid
        // resolves through the factoring mapping.
        String stringFromFirstColumn = SqlUtil.getStringFromFirstColumn("select valutaid from valuta where factoringid = ?", value);
        if (stringFromFirstColumn != null) {
            return stringFromFirstColumn;
        }
        // Fallback only accepts the value if it is itself a known valutaid, so an unmatched code
        // gives null, which getDagbok treats as "no usable currency".
        return SqlUtil.getStringFromFirstColumn("select valutaid from valuta where valutaid = ?", value);
    }

    public static BigDecimal getBigDecimal(String curAmRaw) {
        // Every comma becomes a dot, so "1234,50" parses as 1234.50, but "1.234,50" becomes
        // "1.234.50" and throws NumberFormatException; a null argument throws
        // NullPointerException.
        return new BigDecimal(curAmRaw.replaceAll(",", "."));
    }

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        try {
            // With the default "true", the import refuses to start if the current user already has
            // any dagbok row, because rows added here are stamped with the same loginid.
            boolean requireEmpty = Boolean.parseBoolean(getParam(job, storage, requireEmptyDiary, "true"));            
            if (requireEmpty) {
                jData sql = new jData();
                try {
                    sql.query("select 1 from dagbok where loginid = '" + String.valueOf(Workbench.getUser().getSelgerid()).replace("'", "''") + "' limit 1");
                    if (sql.gotoFirst()) {
                        // Only IOException is caught below, so this ProcessingException reaches
                        // the caller unchanged.
                        throw new ProcessingException(elementId, "Dagboken må være tom for å kjøre importen");
                    }
                } finally {
                    // The query handle is closed whether or not the check throws.
                    sql.close();
                }
            }
            // Off by default; when on, getDagbok copies the voucher type from the file straight
            // into art.
            boolean artFromFile = Boolean.parseBoolean(getParam(job, storage, "artFromFile", "false"));

            // Character set comes from the job's "encoding" parameter.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), getEncoding(job, "encoding", storage)));
            // importData has already saved the rows to the database by the time it returns.
            List<dagbokObject> importData = importData(bufferedReader, artFromFile);
            
            // With updateDiary set to "false", the saved rows stay in the diary without being run
            // through DagbokOppdatering.
            if (Boolean.parseBoolean(getParam(job, storage, updateDiary, "true"))) {
                try {
                    DagbokOppdatering accountingUpdate = new DagbokOppdatering();
                    // If the update fails, the rows saved by importData are deleted again and the
                    // failure is logged and reported to the caller.
                    accountingUpdate.runSilent(importData, Workbench.getUser().getSelgerid(), true, "torrinexAvendoImport", 0, 0);

                } catch (Exception ex) {
                    EntityService.del(importData);
                    Logger.getLogger(TorrinexAvendoImport.class.getName()).log(Level.SEVERE, null, ex);
                    throw new ProcessingException(elementId, ex.getMessage(), ex);
                }
            }
            // The count reported is the number of rows created, whether or not the update step
            // ran.
            return createImportResultWrapper("Importere " + importData.size() + " dagbokslinjer", job);
        } catch (IOException ex) {
            // Read or decode errors from importData are wrapped with the element id.
            throw new ProcessingException(elementId, ex.getMessage(), ex);
        }
    }

    private static String getValue(HashMap<String, String> values, String idToGet) {
        // The lowercase key is tried first and the exact key second, so "VoNo" matches a column
        // stored as "vono" or as "VoNo"; null when neither exists.
        String get = values.get(idToGet.toLowerCase());
        if (get == null) {
            return values.get(idToGet);
        }
        return get;
    }

    public static dagbokObject getDagbok(TorrinexJournalLine f) throws InvalidAccountException {
        // Uses the fixed art rule, not the file's voucher type.
        return getDagbok(f, false);
    }

    /**
     * Builds one unsaved dagbokObject from a parsed journal line; the account lookups can create
     * department and project records as a side effect.
     */
    public static dagbokObject getDagbok(TorrinexJournalLine f, boolean artFromFile) throws InvalidAccountException {

        // Dates must be eight digits, year then month then day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        int bilagstype = StringUtils.extractInt(getValue(f.getValues(), "VoTp"));
        // art is 21 unless the voucher type is 10013, which gives 22; with artFromFile the voucher
        // type number is used as is.
        int art = 21;
        if (artFromFile) {
            art = bilagstype;
        } else if (bilagstype == 10013) {
            art = 22;
        }
        // ny() prepares a fresh model, so the row starts from the DBService defaults before fields
        // are filled in.
        DBService s = new DBService<>(dagbokObject.class);
        s.ny();
        dagbokObject d = (dagbokObject) s.getModel();

        // VoNo is required: a missing column gives null and trim throws NullPointerException.
        d.setBilagsnr(StringUtils.extractInt(getValue(f.getValues(), bilagsnr).trim()));

        String get = getValue(f.getValues(), "InvoNo");
        // InvoNo is the reference unless it is missing, empty or "0", in which case the voucher
        // number text is used instead.
        if (get == null || get.isEmpty() || get.equals("0")) {
            get = getValue(f.getValues(), bilagsnr);
        }
        if (get != null) {
            d.setReferansenr(get.trim());
        }
        // DbAcNo is resolved in a fixed order: customer number (type 0), then supplier number
        // (type 1), then ledger account (type 2), so a number that exists as both customer and
        // account is booked against the customer.
        if (ExistUtils.doKundeExist(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")))) {         
            d.setDebetreskontronr(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")));
            d.setDebettype(0);
        } else if (ExistUtils.doRecordExist(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")), "leverandor")) {
            d.setDebetreskontronr((StringUtils.extractInt(getValue(f.getValues(), "DbAcNo"))));
            d.setDebettype(1);
        } else {
            d.setDebetkontonr(StringUtils.extractInt(getValue(f.getValues(), "DbAcNo")));
            // An account number that is nonzero and unknown stops the import on the client; on the
            // server the check is passed to PaperlessConverter.validateAccount.
            if (d.getDebetkontonr() != 0 && !regnskapUtil.doKontoExist(d.getDebetkontonr())) {
                if (!Workbench.isServer()) {
                    throw new InvalidAccountException("DbAcNo = " + getValue(f.getValues(), "DbAcNo") + " dette er en ukjent. Opprett kunde, leverandør eller konto for å fortsette!");
                } else {
                    PaperlessConverter.validateAccount(d.getDebetkontonr(), "");
                }
            }
            // Dimensions and type 2 are only set when there is an account; a zero DbAcNo leaves
            // the debit side empty with its default type.
            if (d.getDebetkontonr() != 0) {
                String get1 = getValue(f.getValues(), "R1");
                // Blank values and "0" mean no department.
                if (get1 != null && !get1.trim().isEmpty() && !get1.equalsIgnoreCase("0")) {

                    // Missing departments are created on the spot and saved immediately, so they
                    // remain even if the import fails later.
                    if (!ExistUtils.doRecordExist(get1, "avdeling")) {
                        avdelingObject a = new avdelingObject();
                        a.setAvdelingid(get1);
                        a.setNavn("Autoopprettet fra torrinex import");
                        new DBService<>(avdelingObject.class).lagre(a);
                    }
                    d.setDebetavdeling(get1);
                }
                String get2 = getValue(f.getValues(), "R2");
                // Same rule for R2 as for R1: blank and "0" are skipped, and unknown projects are
                // created and saved at once.
                if (get2 != null && !get2.trim().isEmpty() && !get2.equalsIgnoreCase("0")) {

                    if (!ExistUtils.doRecordExist(get2, "prosjekt")) {
                        prosjektObject p = new prosjektObject();
                        p.setProsjektid(get2);
                        p.setNavn("Autoopprettet fra torrinex import");
                        new DBService<>(prosjektObject.class).lagre(p);
                    }
                    d.setDebetprosjekt(get2);
                }
                d.setDebettype(2);//Konto
            }
        }

        // Credit side follows the same customer, supplier, account order using CrAcNo.
        if (ExistUtils.doKundeExist(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")))) {
            d.setKreditreskontronr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
            d.setKredittype(0);
        } else if (ExistUtils.doRecordExist(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")), "leverandor")) {
            d.setKreditreskontronr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
            d.setKredittype(1);
        } else {
            d.setKreditkontonr(StringUtils.extractInt(getValue(f.getValues(), "CrAcNo")));
            // Same unknown-account rule as the debit side: it throws on the client and calls
            // validateAccount on the server.
            if (d.getKreditkontonr() != 0 && !regnskapUtil.doKontoExist(d.getKreditkontonr())) {
                if (!Workbench.isServer()) {
                    throw new InvalidAccountException("CrAcNo = " + getValue(f.getValues(), "CrAcNo") + " dette er en ukjent. Opprett kunde, leverandør eller konto for å fortsette!");
                } else {
                    PaperlessConverter.validateAccount(d.getKreditkontonr(), "");
                }
            }
            if (d.getKreditkontonr() != 0) {
                // R1 and R2 are read from the same columns as on the debit side, so a line with
                // accounts on both sides gets the same department and project on each.
                String get1 = getValue(f.getValues(), "R1");
                if (get1 != null && !get1.trim().isEmpty() && !get1.equalsIgnoreCase("0")) {

                    if (!ExistUtils.doRecordExist(get1, "avdeling")) {
                        avdelingObject a = new avdelingObject();
                        a.setAvdelingid(get1);
                        a.setNavn("Autoopprettet fra torrinex import");
                        new DBService<>(avdelingObject.class).lagre(a);
                    }
                    d.setKreditavdeling(get1);
                }

                String get2 = getValue(f.getValues(), "R2");
                if (get2 != null && !get2.trim().isEmpty() && !get2.equalsIgnoreCase("0")) {

                    if (!ExistUtils.doRecordExist(get2, "prosjekt")) {
                        prosjektObject p = new prosjektObject();
                        p.setProsjektid(get2);
                        p.setNavn("Autoopprettet fra torrinex import");
                        new DBService<>(prosjektObject.class).lagre(p);
                    }
                    d.setKreditprosjekt(get2);
                }
                d.setKredittype(2);
            }
        }

        try {
            // The voucher date is mandatory; a missing or unparsable VoDt is rethrown as
            // IllegalArgumentException naming the voucher number.
            d.setBilagsdato(format.parse(getValue(f.getValues(), bilagsdato).trim()));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException(bilagsdato + " (bilagsdato) mangler eller er ugyldig for bilag " + d.getBilagsnr(), e);
        }
        try {
            String forfall = getValue(f.getValues(), forfallsdato);
            // A blank or "0" due date falls back to the voucher date.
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
        // Calendar months are zero based, so a voucher dated in March gives MONTH 2 and periode 3.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        d.setKid((getValue(f.getValues(), "Cid")));

        // Am is required; a missing column makes replace throw NullPointerException.
        String bs = getValue(f.getValues(), "Am");

        bs = bs.replace(",", ".");

        BigDecimal belop = new BigDecimal(bs);

        // Only the magnitude is stored, so "-150,00" is saved as 150.00.
        d.setBelop((belop.abs()));
        d.setTekst(getValue(f.getValues(), "Txt"));
        // Text is cut to its first 50 characters.
        if (d.getTekst() != null && d.getTekst().length() > 50) {
            d.setTekst(d.getTekst().substring(0, 50));
        }
        // Defaults for a line in the home currency: currency amount equals the amount and the rate
        // is 1, replaced below only when valid foreign-currency data is present.
        d.setValutabelop((belop.abs()));
        d.setValutaenhettype(true);
        d.setValutakurs(BigDecimal.ONE);
        // AgRef is used when present; otherwise the reference chosen earlier is reused.
        d.setMotpostnr(getValue(f.getValues(), "AgRef"));
        if (d.getMotpostnr() == null || d.getMotpostnr().trim().isEmpty()) {
            d.setMotpostnr(d.getReferansenr());
        }
        d.setFakturajournalnr(1);

        // VAT codes are translated through the Avendo translation type, whose default map accepts
        // codes with and without a leading zero, for example "4" and "04".
        d.setDebetmvakode((VatTranslationManager.getInstance().getVatTranslation(TorrinexAvendoTranslationType.getInstance(), getValue(f.getValues(), "DbTxCd"), 0)));
        d.setKreditmvakode((VatTranslationManager.getInstance().getVatTranslation(TorrinexAvendoTranslationType.getInstance(), getValue(f.getValues(), "CrTxCd"), 0)));

        int konto = d.getDebetkontonr();

        if (konto == 0) {
            konto = d.getKreditkontonr();
        }

        String curRaw = getValue(f.getValues(), "Cur");
        String curAmRaw = getValue(f.getValues(), "CurAm");
        String exRateRaw = getValue(f.getValues(), "Exrt");

        // All three of Cur, CurAm and Exrt must be present; if any is missing or empty, the
        // home-currency defaults above are kept.
        if (curRaw == null || curRaw.isEmpty()
                || curAmRaw == null || curAmRaw.isEmpty()
                || exRateRaw == null || exRateRaw.isEmpty()) {
            return d; //Ikke nødvendigvis feil, men vi har ikke valutainfo...
        }

        // The rate is parsed before the currency lookup, so a malformed Exrt throws even for a
        // line that turns out to be NOK.
        BigDecimal exchangeRate = getBigDecimal(exRateRaw);
        String actualCurrency = translateToGarrevexCurrency(curRaw);

        // Unknown codes, where translateToGarrevexCurrency returns null, are treated the same as
        // NOK.
        if (actualCurrency == null || "NOK".equalsIgnoreCase(actualCurrency)) {
            return d; //NOK faktura, ignorer
        }

        // compareTo ignores scale, so "100,00" is caught here as well as "100"; either value, or a
        // zero rate, keeps the home-currency defaults.
        if (exchangeRate.signum() == 0 || exchangeRate.compareTo(new BigDecimal("100")) == 0) { //Valutakurs 0 eller 100
            return d;
        }

        d.setValutakode(actualCurrency);

        // CurAm is stored after comma conversion without taking the absolute value.
        d.setValutabelop(getBigDecimal(curAmRaw));
        d.setValutakurs(exchangeRate);
        return d;
    }

    /**
     * Creates or updates one leverandor per parsed supplier row with a nonzero SupNo; each row has
     * its own try, so a failing row is printed and the rest still run.
     */
    private static void verifySupplier(List<TorrinexSupplier> suppliers) {
        for (TorrinexSupplier supplier : suppliers) {
            try {

                // Prints every column key of the row to stderr.
                for (String s : supplier.getValues().keySet()) {
                    System.err.println(s);
                }

                int levId = StringUtils.extractInt((getValue(supplier.getValues(), "SupNo")));
                boolean supExist = ExistUtils.doRecordExist(levId, "leverandor");

                String organizationNumber = getValue(supplier.getValues(), "BsNo");

                // Rows whose SupNo is zero or not numeric enough to give a nonzero id are skipped
                // entirely.
                if (levId != 0) {

                    String adresse1 = getValue(supplier.getValues(), "Ad1");
                    // Both address lines are cut to their first 40 characters.
                    if (adresse1 != null && adresse1.length() > 40) {
                        adresse1 = adresse1.substring(0, 40);
                    }
                    String adresse2 = getValue(supplier.getValues(), "Ad2");
                    if (adresse2 != null && adresse2.length() > 40) {
                        adresse2 = adresse2.substring(0, 40);
                    }
                    if (!supExist) {

                        leverandorObject k = new leverandorObject();
                        k.setLeverandorid(levId);
                        k.setNavn((getValue(supplier.getValues(), "Nm")));
                        k.setAdresse1(adresse1);
                        k.setAdresse2(adresse2);
                        k.setPostnrid(getValue(supplier.getValues(), "PNo"));
                        k.setPoststed(getValue(supplier.getValues(), "PArea"));
                        // A new supplier gets BsNo even when it is null.
                        k.setOrgnr(organizationNumber);

                        if (getValue(supplier.getValues(), "Cur") != null) {
                            k.setValutaid(getValue(supplier.getValues(), "Cur"));
                        }

                        // A nonempty BGiro value is registered through addBankAccountToSupplier as
                        // well as on the record.
                        if (getValue(supplier.getValues(), "BGiro") != null && getValue(supplier.getValues(), "BGiro").length() != 0) {
                            leverandorUtil.addBankAccountToSupplier(levId, getValue(supplier.getValues(), "BGiro"), true);
                        }
                        new DBService<>(leverandorObject.class).lagre(k);
                    } else {

                        //Oppdaterer leverandøren
                        leverandorObject k = leverandorUtil.getLeverandor(levId);
                        // An existing supplier is marked with source TORRINEX, and its name,
                        // address and postal fields are overwritten from the file.
                        k.setKilde("TORRINEX");
                        k.setNavn((getValue(supplier.getValues(), "Nm")));
                        k.setAdresse1(adresse1);
                        k.setAdresse2(adresse2);
                        k.setPostnrid(getValue(supplier.getValues(), "PNo"));
                        k.setPoststed(getValue(supplier.getValues(), "PArea"));

                        // An empty BsNo keeps the organisation number already stored.
                        if (organizationNumber != null && !organizationNumber.isEmpty()){
                            k.setOrgnr(organizationNumber);
                        }
                        // The currency is only replaced when the file has a Cur column for the
                        // row.
                        if (getValue(supplier.getValues(), "Cur") != null) {
                            k.setValutaid(getValue(supplier.getValues(), "Cur"));
                        }
                        new DBService<>(leverandorObject.class).lagre(k);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates or updates one kunde per parsed customer row with a nonzero CustNo, with the same
     * per-row error handling as verifySupplier.
     */
    public static void verifyKunde(List<TorrinexCustomer> customers) {

        for (TorrinexCustomer torrinexCustomer : customers) {
            try {
                int kundenr = StringUtils.extractInt((getValue(torrinexCustomer.getValues(), "CustNo")));
                boolean customerExists = ExistUtils.doKundeExist(kundenr);

                String organizationNumber = getValue(torrinexCustomer.getValues(), "BsNo");

                if (kundenr != 0) {

                    String adresse1 = getValue(torrinexCustomer.getValues(), "Ad1");
                    // Address lines are limited to 40 characters, as for suppliers.
                    if (adresse1 != null && adresse1.length() > 40) {
                        adresse1 = adresse1.substring(0, 40);
                    }
                    String adresse2 = getValue(torrinexCustomer.getValues(), "Ad2");
                    if (adresse2 != null && adresse2.length() > 40) {
                        adresse2 = adresse2.substring(0, 40);
                    }
                    System.out.println(kundenr + " -Har kundenr skal ");
                    if (!customerExists) {
                        //Oppretter kunden
                        System.out.println(" OPPDATERER");
                        kundeObject k = new kundeObject();
                        // New customers are tagged with source TORRINEX and the number from the
                        // file.
                        k.setKilde("TORRINEX");
                        k.setKundeid(kundenr);

                        k.setNavn((getValue(torrinexCustomer.getValues(), "Nm")));
                        k.setAdresse1(adresse1);
                        k.setAdresse2(adresse2);
                        k.setPostnrid(getValue(torrinexCustomer.getValues(), "PNo"));
                        k.setPoststed(getValue(torrinexCustomer.getValues(), "PArea"));
                        
                        // BsNo is stored as given on creation, even if null or empty.
                        k.setOrgnr(organizationNumber);
                        
                        new DBService<>(kundeObject.class).lagre(k);

                    } else {
                        System.out.println(" OPPRETTER");
                        //Oppdaterer eksisterende kunde
                        kundeObject k = KundeUtils.getKunde(kundenr);
                        // For an existing customer, name, address and postal fields are always
                        // overwritten from the file.
                        k.setKilde("TORRINEX");
                        k.setNavn((getValue(torrinexCustomer.getValues(), "Nm")));
                        k.setAdresse1(adresse1);
                        k.setAdresse2(adresse2);
                        k.setPostnrid(getValue(torrinexCustomer.getValues(), "PNo"));
                        k.setPoststed(getValue(torrinexCustomer.getValues(), "PArea"));

                        // An empty BsNo does not erase the stored organisation number.
                        if (organizationNumber != null && !organizationNumber.isEmpty()) {
                            k.setOrgnr(organizationNumber);
                        }

                        new DBService<>(kundeObject.class).lagre(k);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Parses the sections, upserts customers and suppliers, maps and saves the journal lines, and
     * returns the saved rows in file order.
     */
    public static List<dagbokObject> importData(BufferedReader bufferedReader, boolean artFromFile) throws IOException {
        List<dagbokObject> ds = new ArrayList<>();

        List<TorrinexSupplier> suppliers = new ArrayList<>(50);
        List<TorrinexCustomer> customers = new ArrayList<>(50);
        List<TorrinexJournalExportDescription> journalExportDescription = new ArrayList<>(1);
        List<TorrinexJournalLine> journalLine = new ArrayList<>(500);

        // At most one flag is true at a time, and it decides which list a data line goes into.
        boolean parsingSupplier = false;
        boolean parsingCustomer = false;
        boolean parsingDescription = false;
        boolean parsingJournalLine = false;

        String line;
        // Replaced at every recognised section header, so each data line is parsed against the
        // nearest header above it.
        HashMap<Integer, String> columnHeaders = null;

        while ((line = bufferedReader.readLine()) != null) {

            // Lines are trimmed, and blank lines are skipped without ending the current section.
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }

            System.out.println("sjekker linje: " + line);

            if (line.startsWith("@")) {
                System.out.println("\tstarter med @");
                // Header tests use lowercase prefixes, but the SupNo and CustNo checks below are
                // case-sensitive.
                if (line.toLowerCase().startsWith("@actor")) {
                    System.out.println("\t\tstarter med kunder");
                    columnHeaders = ColumnOrder.parseColumns(line);
                    // An actor header counts as suppliers only when it names SupNo and not CustNo;
                    // a header naming both is read as customers.
                    if (line.contains("SupNo") && !line.contains("CustNo")) {
                        System.out.println("\t\tsLinje har SupNo og ikke noe CustNo");
                        parsingCustomer = false;
                        parsingDescription = false;
                        parsingJournalLine = false;
                        parsingSupplier = true;
                    } else {
                        parsingCustomer = true;
                        parsingDescription = false;
                        parsingJournalLine = false;
                        parsingSupplier = false;
                    }

                    continue;
                }
                if (line.toLowerCase().startsWith("@wabnd")) {
                    System.out.println("\t\tstarter med beskrivelse");

                    columnHeaders = ColumnOrder.parseColumns(line);
                    parsingCustomer = false;
                    parsingDescription = true;
                    parsingJournalLine = false;
                    parsingSupplier = false;
                    continue;
                }
                if (line.toLowerCase().startsWith("@wavo")) {
                    System.out.println("\t\tstarter med dagbokslinjer");

                    columnHeaders = ColumnOrder.parseColumns(line);
                    parsingCustomer = false;
                    parsingDescription = false;
                    parsingJournalLine = true;
                    parsingSupplier = false;
                    continue;
                }

                // Any other "@" line ends the current section, so its data lines are ignored until
                // a known header appears.
                parsingCustomer = false;
                parsingDescription = false;
                parsingJournalLine = false;
                parsingSupplier = false;
                continue;
            }

            // Data lines before the first header fall through, because every flag is still false.
            if (parsingSupplier) {
                suppliers.add(TorrinexSupplier.parseLine(line, columnHeaders));
                continue;
            }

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

        // Customers and suppliers are saved before any journal line is mapped, so getDagbok's
        // existence checks see accounts defined in the same file.
        verifyKunde(customers);
        verifySupplier(suppliers);

        for (TorrinexJournalLine xx : journalLine) {
            dagbokObject d;
            try {
                // The first unknown account aborts the whole import as a RuntimeException; no
                // journal row has been saved yet, but customers, suppliers, departments and
                // projects already written stay.
                d = getDagbok(xx, artFromFile);
            } catch (InvalidAccountException ex) {
                if (!Workbench.isServer()) {
                    // The dialog is only shown on the client.
                    MessageBox.createMessageBox("Feil", ex.getMessage()).showDialog();
                }
                throw new RuntimeException(ex.getMessage());
            }

            ds.add(d);
        }

        for (dagbokObject d : ds) {
            // The loginid is the same value processSource checks when it requires an empty diary.
            d.setLoginid(Workbench.getUser().getSelgerid());
        }

        DBService dd = new DBService<>(dagbokObject.class);
        for (dagbokObject d : ds) {
            // Rows are saved one by one; the returned list lets processSource run the update on
            // them or delete them.
            dd.lagre(d);
        }
        return ds;
    }
}
