/*
 * Reads a fixed-width wage export file and books its lines as journal entries.
 * importHogiaFileToAccounting reads the whole file as ISO-8859-1 and sends each line, by its
 * three-character record prefix, to a parser. The parsers all fill one shared HogiaWageImport,
 * which is then handed to importToAccounting. That step builds one dagbokObject per 002 row and
 * saves them all under a single voucher number. The file is deleted or renamed only after booking
 * returns, so a failure while reading or booking leaves it in place.
 */
package com.garrevex.olfi.modules.imports.hogia;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class HogiaImportService {
    /**
     * voucherType is used both as the entry type on every booked row and as the key for fetching
     * the voucher number.
     */
    static void importHogiaFileToAccounting(File file, int voucherType, boolean overrideDepartment, boolean deleteFile) {
        try {
            HogiaWageImport importResult = new HogiaWageImport();

            String readText = FileUtil.readText(file, "ISO-8859-1");
            // Lines are split on newline only. An empty string, such as the one after a trailing
            // newline, matches no prefix and is skipped silently, while any other unknown line is
            // printed to stderr.
            String[] lines = readText.split("\n");
            for (String line : lines) {
                // A 000 record carries the comment, 001 the voucher header and 002 one posting
                // row. A repeated 000 or 001 overwrites the earlier values, while each 002 adds
                // another row.
                if (line.startsWith("000")) {
                    parsePostZero(line, importResult);
                } else if (line.startsWith("001")) {
                    parsePostOne(line, importResult);
                } else if (line.startsWith("002")) {
                    parsePostTwo(line, importResult);
                } else if (!line.isEmpty()) {
                    System.err.println("Ukjent linje:\n" + line);
                }
            }
            importToAccounting(importResult, voucherType, overrideDepartment);

            if (deleteFile) {
                file.delete();
            } else {
                // If renaming to the bak name fails, a random UUID is put into the new name so the
                // file can still be moved aside.
                if (!file.renameTo(FileUtil.ensureExtension(file, "bak"))) {
                    file.renameTo(FileUtil.ensureExtension(file, UUID.randomUUID().toString() + ".bak"));
                }
            }
        } catch (IOException ex) {
            MessageBox.createErrorMessageBox("Feil", "Det oppstod et problem under lesing av fil").showDialog();
        }
    }

    private static void parsePostZero(String line, HogiaWageImport importResult) {
        // Columns 3 to 32 hold the comment text, trimmed; it later becomes the text of every
        // booked row.
        importResult.setKommentar(line.substring(3, 33).trim());
    }

    private static void parsePostOne(String line, HogiaWageImport importResult) {
        // Columns 3 to 10 hold the date as ddMMyyyy, columns 19 to 28 the voucher number and
        // columns 29 to 30 the series.
        importResult.setBilagsdato(getDate(line.substring(3, 11)));
        importResult.setBilagsnummer(getInteger(line.substring(19, 29)));
        importResult.setBilagsserie(line.substring(29, 31));
    }

    private static void parsePostTwo(String line, HogiaWageImport importResult) {
        HogiaWageImportAccountingInformation hogiaWageImportAccountingInformation = new HogiaWageImportAccountingInformation();
        // Every field is cut at fixed offsets, so a 002 line shorter than 189 characters throws
        // StringIndexOutOfBoundsException.
        hogiaWageImportAccountingInformation.setEksternOverforingsKode1(getInteger(line.substring(3, 8)));
        hogiaWageImportAccountingInformation.setEksternOverforingsKode2(getInteger(line.substring(7, 12)));
        hogiaWageImportAccountingInformation.setInnlesningsKode1(getInteger(line.substring(12, 16)));
        hogiaWageImportAccountingInformation.setInnlesningsKode2(getInteger(line.substring(17, 20)));
        hogiaWageImportAccountingInformation.setMvaKode(getInteger(line.substring(20, 22)));
        // The department is kept untrimmed here. The booking step trims department and project
        // and reads blank columns as 0.
        hogiaWageImportAccountingInformation.setAvdeling(line.substring(22, 32));
        hogiaWageImportAccountingInformation.setResultatEnhet(line.substring(32, 41));
        hogiaWageImportAccountingInformation.setKonto(line.substring(41, 50).trim());
        hogiaWageImportAccountingInformation.setKontospesifikasjon(line.substring(50, 60).trim());
        hogiaWageImportAccountingInformation.setProsjekt(line.substring(60, 69).trim());
        // Amount and quantity are 20-character fields parsed as BigDecimal, so their sign and
        // decimal point are kept.
        hogiaWageImportAccountingInformation.setBelop(getBigDecimal(line.substring(99, 119)));
        hogiaWageImportAccountingInformation.setAntall(getBigDecimal(line.substring(119, 139)));
        hogiaWageImportAccountingInformation.setKonteringAvstemt(getInteger(line.substring(139, 144)));
        hogiaWageImportAccountingInformation.setFakturanummer(getInteger(line.substring(144, 153)));
        hogiaWageImportAccountingInformation.setKontaktnummer(getInteger(line.substring(153, 165)));
        hogiaWageImportAccountingInformation.setAutomatKonteringstype(getInteger(line.substring(166, 170)));
        hogiaWageImportAccountingInformation.setAarsOpphjorstransaksjon(getInteger(line.substring(170, 175)));
        hogiaWageImportAccountingInformation.setMvaPliktig(getInteger(line.substring(175, 180)));
        hogiaWageImportAccountingInformation.setLopenummer(getInteger(line.substring(180, 189)));
        importResult.getAccountingInformation().add(hogiaWageImportAccountingInformation);
    }

    /**
     * Returns null instead of throwing when the text does not parse, and prints the input to
     * stderr.
     */
    private static Date getDate(String date) {
        try {
            return parseDate(date);
        } catch (ParseException ex) {
            System.err.println("Fant ingen dato i input " + date);
            return null;
        }
    }

    private static Date parseDate(String input) throws ParseException {
        //Lager datoobjekt med datoformat 8 siffer, i denne rekkefølgen
        //dd = dag
        //MM = måned
        //yyyy = år
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyy");
        // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
        // next month rather than failing.
        return simpleDateFormat.parse(input);
    }

    /**
     * Any text that Integer.parseInt rejects yields 0 rather than an error. Leading zeros are
     * accepted ("00042" gives 42), but spaces are not ("  42" gives 0), which is why callers trim
     * fields that may be padded.
     */
    private static int getInteger(String input) {
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /**
     * All spaces are removed before parsing, so " -1 500.00" becomes -1500.00. A blank field
     * leaves an empty string, which BigDecimal rejects with NumberFormatException.
     */
    private static BigDecimal getBigDecimal(String input) {
        return new BigDecimal(input.trim().replaceAll(" ", ""));
    }

    private static void importToAccounting(HogiaWageImport importResult, int voucherType, boolean overrideDepartment) {
        System.out.println(importResult.getKommentar());
        System.out.println(importResult.getBilagsnummer());
        Date bilagsdato = importResult.getBilagsdato();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(bilagsdato);
        // Calendar.MONTH is zero-based, so a March date gives 2 and the period becomes 3.
        int periode = calendar.get(Calendar.MONTH) + 1;
        int aar = calendar.get(Calendar.YEAR);
        List<dagbokObject> dagboeker = new ArrayList<>();
        DBService<dagbokObject> service = new DBService<>(dagbokObject.class);
        for (HogiaWageImportAccountingInformation h : importResult.getAccountingInformation()) {
            dagbokObject ny = service.ny();
            ny.setAar(aar);
            ny.setPeriode(periode);
            ny.setBilagsdato(bilagsdato);
            ny.setArt(voucherType);
            // The account is parsed with Integer.parseInt directly rather than getInteger, so a
            // non-numeric account aborts the import with NumberFormatException.
            if(!regnskapUtil.doKontoExist(Integer.parseInt(h.getKonto()))) {
                // oppretter kontoen når den ikke finnes fra før
                PaperlessConverter.validateAccount(Integer.parseInt(h.getKonto()), "Autogenerert Hogia");
            }
            // This number from the file is overwritten further down with the one fetched from
            // regnskapUtil once all rows are built.
            ny.setBilagsnr(importResult.getBilagsnummer());
            BigDecimal belop = h.getBelop();
            // Trimming lets getInteger read a padded department or project. A blank or non-numeric
            // column becomes 0, and 0 leaves that field unset.
            int avdeling = getInteger(h.getAvdeling().trim());
            int prosjekt = getInteger(h.getProsjekt().trim());
            // A negative amount books to the credit side, and zero or a positive amount to the
            // debit side. The amount is stored as its absolute value, so -1500.00 becomes a credit
            // of 1500.00 on the account.
            if (belop.compareTo(BigDecimal.ZERO) == -1) {
                ny.setKreditkontonr(Integer.parseInt(h.getKonto()));
                if (avdeling != 0)  ny.setKreditavdeling(avdeling+"");
                if (prosjekt != 0)  ny.setKreditprosjekt(prosjekt+"");
                // A VAT code of 0 in the file is stored as code 9 on the same side. Any other code
                // is not copied to the row.
                if (h.getMvaKode() == 0) {
                    ny.setKreditmvakode(9);
                }
            } else {
                ny.setDebetkontonr(Integer.parseInt(h.getKonto()));
                if (h.getMvaKode() == 0) {
                    ny.setDebetmvakode(9);
                }
                if (prosjekt != 0)  ny.setDebetprosjekt(prosjekt+"");
                if (avdeling != 0)  ny.setDebetavdeling(avdeling+"");
            }
            ny.setTekst(importResult.getKommentar());
            ny.setBelop(h.getBelop().abs());
            ny.setMengde(h.getAntall());
            // Each row is stamped with the current user's selgerid as its loginid.
            ny.setLoginid(Workbench.getUser().getSelgerid());
            dagboeker.add(ny);
            System.out.println("\t" + h.getBelop() + " " + h.getAntall());
        }
        // A voucher number is fetched only when there is at least one row, and every row shares
        // it, so the whole file becomes one voucher. Rows are saved one by one in file order.
        if (!dagboeker.isEmpty()) {
            int bilagsNr = regnskapUtil.getBilagsNr(voucherType, aar);
            for (dagbokObject dagbok : dagboeker) {
                dagbok.setBilagsnr(bilagsNr);
                service.lagre(dagbok);
            }
        }
    }
}
