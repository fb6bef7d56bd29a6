/*
 * Reads comma-separated journal lines, keeps those starting with "97", maps each to a RubiconModel
 * by column index, and turns them into diary (dagbok) lines saved for the current user. importData
 * is the shared core: it parses every line first, then upserts customers, chooses voucher type and
 * text per voucher number, builds each line in getDagbok and saves them all. processSource wraps
 * it for the import job framework, optionally refusing to run when the user's diary already holds
 * lines and optionally posting the saved lines. If posting fails, the saved lines are deleted
 * again.
 */
package com.garrevex.olfi.modules.imports.rubicon;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * This class handles the Torrinex Global import. It reads the lines from file and puts them into the database.
 */
public class TorrinexGlobalImport extends AbstractSourceProcessor {

    /**
     * Job parameter names; both default to "true" when the job does not set them.
     */
    private static final java.lang.String requireEmptyDiary = "requireEmptyDiary";
    private static final java.lang.String updateDiary = "updateDiary";
    /**
     * Date pattern processSource passes to importData; the dialog passes the user's own pattern
     * instead.
     */
    private static String dateFormat = "dd.MM.yyyy";

    /**
     * Looks up a currency id first by its factoring id, then as a currency id itself, so a value
     * already in local form passes through; returns null if neither query finds a row.
     */
    public static String translateToGarrevexCurrency(String value) {
        String stringFromFirstColumn = SqlUtil.getStringFromFirstColumn("select valutaid from valuta where factoringid = ?", value);
        if (stringFromFirstColumn != null) {
            return stringFromFirstColumn;
        }
        return SqlUtil.getStringFromFirstColumn("select valutaid from valuta where valutaid = ?", value);
    }

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        try {

            // By default refuses the import when the current user already has any diary line; the
            // query only checks for a single row. The ProcessingException thrown here is caught
            // below and wrapped again with the same message.
            boolean requireEmpty = Boolean.parseBoolean(getParam(job, storage, requireEmptyDiary, "true"));
            if (requireEmpty) {
                jData sql = new jData();
                try {
                    sql.query("select 1 from dagbok where loginid = '" + Workbench.getUser().getSelgerid() + "' limit 1");
                    if (sql.gotoFirst()) {
                        throw new ProcessingException(elementId, "Dagboken må være tom for å kjøre importen");
                    }
                } finally {
                    sql.close();
                }

            }

            boolean artFromFile = Boolean.parseBoolean(getParam(job, storage, "artFromFile", "false"));

            // Source bytes are decoded with the job's encoding setting before lines are read.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), getEncoding(job, "encoding", storage)));

            List<dagbokObject> importData = importData(bufferedReader, artFromFile, dateFormat);

            // Lines are already saved by importData at this point; if posting fails they are
            // deleted again, and the error is logged and passed on to the caller.
            if (Boolean.parseBoolean(getParam(job, storage, updateDiary, "true"))) {
                try {
                    DagbokOppdatering accountingUpdate = new DagbokOppdatering();
                    accountingUpdate.runSilent(importData, Workbench.getUser().getSelgerid(), true, "torrinexGlobalImport", 0, 0);
                } catch (Exception ex) {
                    //something wrong. delete imported diary lines
                    EntityService.del(importData);
                    Logger.getLogger(TorrinexGlobalImport.class.getName()).log(Level.SEVERE, null, ex);
                    throw ex;
                }
            }
            // Reports the number of saved lines, also when posting is turned off.
            return createImportResultWrapper("Importere " + importData.size() + " dagbokslinjer", job);
        } catch (Exception ex) {
            // Every failure, including parse errors and the non-empty-diary check, reaches the job
            // as a ProcessingException carrying the original message.
            throw new ProcessingException(elementId, ex.getMessage(), ex);
        }
    }

    private static String getValue(HashMap<String, String> values, String idToGet) {
        String get = values.get(idToGet.toLowerCase());
        if (get == null) {
            return values.get(idToGet);
        }
        return get;
    }

    /**
     * Builds one unsaved diary line from a parsed record. Each side is booked to a customer ledger
     * with type 0 when its account number matches an existing customer, otherwise to a ledger
     * account with type 2 when non-zero; a zero account leaves that side's type unset. Requires a
     * non-null amount and voucher date.
     */
    public static dagbokObject getDagbok(RubiconModel r, int art, String bilagText) throws ParseException {

        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        DBService s = new DBService(dagbokObject.class);
        // The line is created through the service's ny() and getModel(), so it starts from the
        // defaults that service gives a new record.
        s.ny();
        dagbokObject d = (dagbokObject) s.getModel();
        d.setBilagsnr(r.getBilagsnummer());
        d.setBilagsdato(r.getBilagsdato());

        int avdelingId = r.getAvdeling();
        // Missing departments and projects are created with a fixed name so the line can refer to
        // them; a zero id leaves the line without department or project.
        if (avdelingId > 0 && !ExistUtils.doRecordExist(avdelingId, "avdeling")) {
            avdelingObject a = new avdelingObject();
            a.setAvdelingid(avdelingId + "");
            a.setNavn("Autoopprettet fra torrinex global import");
            new DBService(a.getClass()).lagre(a);
        }
        int prosjektId = r.getProsjekt();
        if (prosjektId > 0 && !ExistUtils.doRecordExist(prosjektId, "prosjekt")) {
            prosjektObject p = new prosjektObject();
            p.setProsjektid(prosjektId + "");
            p.setNavn("Autoopprettet fra torrinex global import");
            new DBService(p.getClass()).lagre(p);
        }

        if (ExistUtils.doKundeExist(r.getDebetkonto())) {
            d.setDebetreskontronr(r.getDebetkonto());
            d.setDebettype(0);

            if (avdelingId > 0) {
                d.setDebetavdeling(avdelingId + "");
            }
            if (prosjektId > 0) {
                d.setDebetprosjekt(prosjektId + "");
            }
        } else {
            d.setDebetkontonr(r.getDebetkonto());
            if (d.getDebetkontonr() != 0 && !regnskapUtil.doKontoExist(d.getDebetkontonr())) {
            }
            if (d.getDebetkontonr() != 0) {
                if (avdelingId > 0) {
                    d.setDebetavdeling(avdelingId + "");
                }
                if (prosjektId > 0) {
                    d.setDebetprosjekt(prosjektId + "");
                }
                d.setDebettype(2);
            }

        }
        if (ExistUtils.doKundeExist(r.getKreditkonto())) {
            d.setKreditreskontronr(r.getKreditkonto());
            d.setKredittype(0);
            if (avdelingId > 0) {
                d.setKreditavdeling(avdelingId + "");
            }
            if (prosjektId > 0) {
                d.setKreditprosjekt(prosjektId + "");
            }
        } else {
            d.setKreditkontonr(r.getKreditkonto());
            if (d.getKreditkontonr() != 0 && !regnskapUtil.doKontoExist(d.getKreditkontonr())) {
                // Only on the server is a missing credit account passed to
                // PaperlessConverter.validateAccount; on the client the number is kept as is.
                if (Workbench.isServer()) {
                    PaperlessConverter.validateAccount(d.getKreditkontonr(), "");
                }
            }
            if (d.getKreditkontonr() != 0) {
                if (avdelingId > 0) {
                    d.setKreditavdeling(avdelingId + "");
                }
                if (prosjektId > 0) {
                    d.setKreditprosjekt(prosjektId + "");
                }
                d.setKredittype(2);
            }
        }

        // If setting the due date throws, the voucher date is used instead.
        try {
            d.setForfallsdato(r.getForfallsdato());
        } catch (Exception e) {
            d.setForfallsdato(r.getBilagsdato());
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d.getBilagsdato());
        d.setArt(art);

        // Calendar.MONTH counts from 0, so a voucher date in March gives 2 and periode 3; aar is
        // the calendar year of the same date.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        String kundensref = r.getKundensref();
        // An empty, missing or "0" customer reference falls back to the voucher number, e.g.
        // bilagsnr 1042 gives referansenr "1042".
        if (kundensref == null || kundensref.equals("0") || kundensref.isEmpty()) {
            kundensref = d.getBilagsnr() + "";
        }

        d.setReferansenr(kundensref);
        d.setKid(r.getKid());
        BigDecimal belop = r.getBelop();
        // Only the absolute amount is stored, as both amount and currency amount; a record whose
        // amount column was empty has null belop and throws here.
        d.setBelop(belop.abs());
        d.setTekst(bilagText);

        // Text is cut to its first 50 characters.
        if (d.getTekst() != null && d.getTekst().length() > 50) {
            d.setTekst(d.getTekst().substring(0, 50));
        }

        d.setValutabelop(belop.abs());
        d.setValutaenhettype(true);
        // Currency amount equals the amount at rate 1, so no conversion is applied.
        d.setValutakurs(java.math.BigDecimal.ONE);

        d.setMotpostnr(r.getMotpost() + "");
        // motpost 0 becomes "0" after string conversion and is replaced by the reference, e.g.
        // "1042".
        if (d.getMotpostnr() == null || d.getMotpostnr().trim().isEmpty() || "0".equals(d.getMotpostnr())) {
            d.setMotpostnr(d.getReferansenr());
        }
        // VAT codes come from each side's account number, not from the mvakode column of the file.
        d.setDebetmvakode(regnskapUtil.getMomsKode(d.getDebetkontonr()));
        d.setKreditmvakode(regnskapUtil.getMomsKode(d.getKreditkontonr()));
        return d;
    }

    /**
     * Creates or updates the customer named in the record when kundeid is not 0, copying name,
     * address, postcode, place and phone. Any exception is printed and swallowed, so a failed
     * customer save does not stop the import.
     */
    public static void verifyKunde(RubiconModel r) {
        try {
            boolean customerExists = ExistUtils.doKundeExist(r.getKundeid());
            if (r.getKundeid() != 0) {

                String adresse1 = r.getKundeadresse1();
                // The first address line is cut to 40 characters for both new and existing
                // customers.
                if (adresse1 != null && adresse1.length() > 40) {
                    adresse1 = adresse1.substring(0, 40);
                }

                if (!customerExists) {

                    kundeObject k = new kundeObject();
                    k.setKilde("VISMARUBICON");
                    k.setKundeid(r.getKundeid());
                    k.setNavn(r.getKundenavn());
                    k.setAdresse1(adresse1);
                    k.setAdresse2(r.getKundeadresse2());
                    k.setPostnrid(r.getKundepostnr());
                    k.setPoststed(r.getKundepoststed());
                    k.setTelefon(r.getTelefon());
                    new DBService(kundeObject.class).lagre(k);
                } else {
                    // An existing customer is loaded and each listed field is overwritten with the
                    // record's value before saving.
                    kundeObject k = com.garrevex.olfi.modules.kunder.util.KundeUtils.getKunde(r.getKundeid());
                    k.setKilde("VISMARUBICON");
                    k.setKundeid(r.getKundeid());
                    k.setNavn(r.getKundenavn());
                    k.setAdresse1(adresse1);
                    k.setAdresse2(r.getKundeadresse2());
                    k.setPostnrid(r.getKundepostnr());
                    k.setPoststed(r.getKundepoststed());
                    k.setTelefon(r.getTelefon());
                    new DBService(kundeObject.class).lagre(k);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses every matching line before anything is saved, so a malformed line aborts with no
     * customer or diary line written. Customers are then upserted per record, and diary lines are
     * saved only after all of them are built. Returns the saved lines in file order, without
     * skipped ones.
     */
    public static List<dagbokObject> importData(BufferedReader bufferedReader, boolean artFromFile, String dateFormat) throws IOException, ParseException {
        List<RubiconModel> impList = new ArrayList<>();
                String line;
        List<dagbokObject> ds = new ArrayList<>();

        while ((line = bufferedReader.readLine()) != null) {
            line = line.trim();
            if (!line.isEmpty()) {
                System.out.println("sjekker linje: " + line);
                // Only lines whose trimmed text starts with "97" are imported; blank and other
                // lines are skipped.
                if (!line.startsWith("97")) {
                    continue;
                } else {
                    System.out.println("Linje ok. Starter med 97");
                    RubiconModel r = parseLine(line, dateFormat, artFromFile);
                    impList.add(r);
                }
            }
        }

        // Voucher type and text are chosen when the voucher number differs from the previous
        // record's and reused for following lines. Starting at 0, a first record with bilagsnummer
        // 0 never triggers the check and keeps type 1 with text "Faktura".
        int bilagsnummerSjekk = 0;
        int bilagsArt = 1;
        String bilagText = "Faktura";

        for (RubiconModel r : impList) {

            verifyKunde(r);

            if (bilagsnummerSjekk != r.getBilagsnummer()) {
                bilagsnummerSjekk = r.getBilagsnummer();
                // A credit account matching a customer marks the voucher as type 2 with text
                // "Kreditnota"; otherwise type 1 with the line's own description.
                if (ExistUtils.doKundeExist(r.getKreditkonto())) {
                    bilagsArt = 2;
                    bilagText = "Kreditnota";
                } else {
                    bilagsArt = 1;
                    bilagText = r.getBeskrivelse();
                }
            }

            // Lines carrying both a debit and a credit account are skipped
            if (r.getDebetkonto() > 0 && r.getKreditkonto() > 0) {
                System.err.println("Hopper over denne linjen har både debet og kredit konto");
                continue;
            }

            dagbokObject d = getDagbok(r, bilagsArt, bilagText);

            ds.add(d);

        }

        // Every line gets the current user's seller id as login id, which is what processSource's
        // empty-diary check queries.
        for (dagbokObject d : ds) {
            d.setLoginid(Workbench.getUser().getSelgerid());
        }

        DBService dd = new DBService(dagbokObject.class);

        // Saved one at a time through a single service instance, after all lines are built.
        for (dagbokObject d : ds) {
            dd.lagre(d);
        }

        return ds;
    }

    /**
     * Strips at most one leading and one trailing double quote, e.g. "abc" in quotes becomes abc;
     * inner quotes stay.
     */
    private static String cleanUpInput(String input) {
        if (input.startsWith("\"")) {
            input = input.substring(1);
        }
        if (input.endsWith("\"")) {
            input = input.substring(0, input.length() - 1);
        }
        return input;
    }

    /**
     * Maps split columns to model fields by zero-based position; unlisted columns are ignored and
     * empty columns leave the field at 0 or null. Numeric columns go through Integer.parseInt, so
     * any non-numeric text there throws NumberFormatException.
     */
    public static RubiconModel parseLine(String line, String dateFormat, boolean artFromFile) throws ParseException {

        String[] split = parseCSVLine(line);
        RubiconModel model = new RubiconModel();
        System.err.println("split.length : " + split.length);

        for (int i = 0; i < split.length; i++) {
            String input = split[i];
            if (input == null || input.isEmpty()) {
                continue;
            }
            input = cleanUpInput(input);
            switch (i) {
                case 0:
                    model.setPosttype(getInteger(input));
                    break;
                case 2:
                    model.setBilagsnummer(getInteger(input));
                    break;
                case 3:
                    model.setBilagsdato(getDate(input, dateFormat));
                    break;
                case 5:
                    model.setBeskrivelse(input);
                    break;
                case 6:
                    model.setAvdeling(getInteger(input));
                    break;
                case 7:
                    model.setProsjekt(getInteger(input));
                    break;
                case 8:
                    model.setDebetkonto(getInteger(input));
                    break;
                case 9:
                    model.setKreditkonto(getInteger(input));
                    break;
                case 10:
                    model.setMvakode(getInteger(input));
                    break;
                case 14:
                    model.setBelop(getBigDecimal(input));
                    break;
                case 15:
                    model.setMotpost(getInteger(input));
                    break;
                case 16:
                    model.setForfallsdato(getDate(input, dateFormat));
                    break;
                case 19:
                    model.setKid(input);
                    break;
                case 30:
                    model.setKundeid(getInteger(input));
                    break;
                case 32:
                    model.setKundenavn(input);
                    break;
                case 33:
                    model.setKundeadresse1(input);
                    break;
                case 34:
                    model.setKundeadresse2(input);
                    break;
                case 35:
                    model.setKundepostnr(input);
                    break;
                case 36:
                    model.setKundepoststed(input);
                    break;
                case 37:
                    model.setKundensref(input);
                    break;
                case 38:
                    model.setTelefon(input);
                    break;
            }
        }
        return model;
    }

    /**
     * No trimming or default: a space or decimal point in an integer column makes the whole import
     * fail.
     */
    private static int getInteger(String input) {
        return Integer.parseInt(input);
    }

    /**
     * A new formatter is built per call; in SimpleDateFormat's default lenient mode out-of-range
     * values such as day 32 roll over instead of failing.
     */
    private static Date getDate(String input, String dateFormat) throws ParseException {
        if (input == null || input.isEmpty()) {
            return null;
        }
        return new SimpleDateFormat(dateFormat).parse(input);
    }

    private static BigDecimal getBigDecimal(String input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        // Commas become dots and everything but digits, dots and minus is dropped: "1 234,50"
        // becomes "1234.50", while "1.234,50" becomes "1.234.50" and BigDecimal throws
        // NumberFormatException.
        input = input.replaceAll("[,]", ".").replaceAll("[^0-9.-]", "");

        return new BigDecimal(input);
    }

    /**
     * Splits on commas followed by an even number of quotes up to the end, i.e. commas outside
     * quoted text; quotes stay in the parts. Example: 97,"a,b",3 gives 97, "a,b" and 3.
     * Pattern.split drops trailing empty parts, so a line ending in empty columns yields a shorter
     * array.
     */
    public static String[] parseCSVLine(String line) {
        // Create a pattern to match commas outside of quotes
        Pattern p = Pattern.compile(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");
        // Split input with the pattern
        return p.split(line);
    }

}
