/*
 * Imports semicolon-separated CSV settlement files from one folder as journal rows of art 23.
 * importFolder works in stages. It reads every .csv file, parses each line with parseLine and
 * checks accounts and dates. Only if all of that succeeds does it call importLines, which gives
 * every line one shared voucher number and saves each row through insertLine. Any read, parse or
 * validation problem is shown to the user and ends the run before any row is saved. Imported files
 * are renamed to .bak afterwards.
 */
package com.garrevex.olfi.modules.imports.hartek;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HartekImporter {

    public static void importFolder(File f, String format) throws Exception {
        System.out.println("import folder: " + f.getAbsolutePath());
        File[] listFiles = f.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                System.out.println("Accept file: " + pathname.getAbsolutePath());
                // The suffix check is case-sensitive, so a file ending in .CSV is not picked up,
                // and files already renamed to .bak are skipped on later runs.
                return pathname.isFile() && pathname.getName().endsWith(".csv");
            }
        });
        Map<File, byte[]> fileContent = new HashMap<>();
        List<File> filesToImport = new ArrayList<>();
        List<HartekModel> linesToImport = new ArrayList<>();
        List<String> errors = new ArrayList<>();

        // All files are read before any parsing, so one unreadable file stops the whole import
        // with nothing parsed or saved.
        for (File file : listFiles) {
            System.out.println("Leser inn fil: " + file.getName());
            try {
                byte[] readBytes = FileUtil.readBytes(file);
                fileContent.put(file, readBytes);
                filesToImport.add(file);
            }
            catch (IOException ex) {
                MessageBox.createErrorMessageBox("IO feil", "Kunne ikke importere grunnet feil: " + ex.getLocalizedMessage(), ex);
                MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
                return;
            }
        }

        // One try covers every file, so a bad line in any file aborts the whole import and
        // discards the lines already collected. Examples are a header or other non-numeric text in
        // column 1, or a date that does not match the pattern.
        try {
            for (File file : filesToImport) {
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    String line;
                    int i = 0;
                    while ((line = reader.readLine()) != null) {
                        System.out.println(line);
                        HartekModel d = parseLine(line, format);
                        System.out.println("konto : " + d.getKonto() + " belop: " + d.getBelop());
                        // Lines with amount zero are dropped, and so is a line without column 8,
                        // such as an empty trailing line.
                        if (d != null && d.getBelop() != null && d.getBelop().signum() != 0) {
                            linesToImport.add(d);
                        }
                        i++;
                    }
                }
                fileContent.remove(file);
            }
        }
        catch (Exception ex) {
            MessageBox.createErrorMessageBox("Problem med import", "Det oppstod et problem under importen: " + ex.getLocalizedMessage(), ex);
            MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
            return;
        }
        // All collected lines are checked, and every problem is gathered before anything is shown,
        // so the user sees the complete list at once; a single error means no row is saved.
        for (HartekModel linesToImport1 : linesToImport) {
            if (!ExistUtils.doRecordExist(linesToImport1.getKonto(), "konto") && linesToImport1.getBelop().signum() != 0) {
                errors.add("Konto er feil / Eksisterer ikke. " + linesToImport1.getKonto());
            }
            if (linesToImport1.getDato() == null) {
                errors.add("Dato mangler. " + linesToImport1.getKonto());
            }
        }
        if (!errors.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String s : errors) {
                sb.append(s + "\n");
            }
            MessageBox.createMessageBox("Feil i importdata/grunndata", sb.toString()).showDialog();
        }
        else {
            importLines(linesToImport);
            // The first count is files, while the second is lines across all files; every line
            // from every file shares the one voucher number from importLines.
            MessageBox.createMessageBox("Import fullført", "Det ble importert: " + filesToImport.size() + " oppgjør\nMed totalt  " + linesToImport.size() + " dagbokslinjer").showDialog();
            for (File file : filesToImport) {
                // Each imported file is renamed to .bak, using the next free name, so the next run
                // of the same folder skips it. A failed rename is reported.
                File toBak = FileUtil.ensureExtension(file, "bak");
                File nextAvailableFile = FileUtil.getNextAvailableFile(toBak);
                if (!file.renameTo(nextAvailableFile)) {
                    MessageBox.createErrorMessageBox("Kunne ikke endre navn", "Filen " + file.getAbsolutePath() + " er importert, men kunne ikke gis nytt navn. Flytt den manuelt for å unngå dobbel import.").showDialog();
                }
            }

        }

    }

    /**
     * Removes at most one quote from each end, so ""abc"" becomes "abc"; quotes inside the field
     * are kept.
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
     * Maps fields by position: 0 ref, 1 account, 2 date, 4 ref2, 5 ref3, 7 description, 8 amount.
     * Columns 3 and 6 and anything past 8 are ignored. String.split drops trailing empty fields,
     * so a line ending in empty columns yields a shorter array and those setters are never called.
     * Empty fields are skipped, so the model keeps whatever value it had when created. A new model
     * is always returned, never null.
     */
    public static HartekModel parseLine(String line, String format) throws ParseException {
        String[] split = line.split(";");
        HartekModel model = new HartekModel();
        for (int i = 0; i < split.length; i++) {
            String string = split[i];
            if (string == null || string.isEmpty()) {
                continue;
            }
            string = cleanUpInput(string);
            switch (i) {

                case 0:
                    model.setRef(string);
                    break;
                case 1:
                    int konto = getInteger(string);
                    model.setKonto(konto);
                    break;
                case 2:
                    model.setDato(getDate(string, format));
                    break;
                case 4:
                    model.setRef2(string);
                    break;
                case 5:
                    model.setRef3(string);
                    break;
                case 7:
                    model.setBeskrivelse(string);
                    break;
                case 8:
                    model.setBelop(getBigDecimal(string));
                    break;
                default:
                    break;

            }
        }

        return model;

    }

    private static int getInteger(String string) {
        return Integer.parseInt(string);
    }

    private static Date getDate(String string, String format) throws ParseException {
        if (string != null && !string.isEmpty()) {
            // A new SimpleDateFormat is built per call from the user's pattern; text that does not
            // match throws ParseException, which aborts the import in importFolder.
            return new SimpleDateFormat(format).parse(string);
        }
        return null;
    }

    /**
     * The comma becomes the decimal point, then every character other than digits, dot and minus
     * is removed. For example, "-1 234,50 kr" becomes "-1234.50". A field left with no digits, or
     * with more than one dot, makes the BigDecimal constructor throw NumberFormatException.
     */
    private static BigDecimal getBigDecimal(String string) {
        if (string != null && !string.isEmpty()) {
            string = string
                    .replaceAll("[,]",".")
                    .replaceAll("[^0-9.-]","");
            return new BigDecimal(string);
        }
        return null;
    }

    /**
     * An empty list saves nothing and requests no voucher number.
     */
    public static void importLines(List<HartekModel> linesToImport) {
        if (!linesToImport.isEmpty()) {
            // The voucher number is taken from the first line's date only. Date.getYear() returns
            // the year minus 1900, e.g. 124 for 2024, so 1900 is added back.
            int bilagsnr = regnskapUtil.getBilagsNr(23, linesToImport.get(0).getDato().getYear() + 1900);
            for (HartekModel o : linesToImport) {
                insertLine(o, bilagsnr);
            }
        }
    }

    /**
     * Builds and saves one journal row from a parsed line, using a fresh DBService for each line.
     * ny() is called before getModel, and lagre stores that model at the end. The voucher number
     * comes from the caller, so all rows of one run share it.
     */
    public static void insertLine(HartekModel o, int bilagsnr) {
        DBService dd = new DBService(dagbokObject.class);
        int konto = o.getKonto();
        dd.ny();
        dagbokObject d = (dagbokObject) dd.getModel();
        d.setLoginid(Workbench.getUser().getSelgerid());
        d.setArt(23);

        Date dato = o.getDato();
        Calendar c = Calendar.getInstance();
        c.setTime(dato);
        // Calendar months start at 0, so 1 is added to give periods 1 to 12.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));

        d.setBilagsnr(bilagsnr);
        d.setBilagsdato(dato);
        d.setForfallsdato(dato);
        BigDecimal belop = o.getBelop();
        // The sign picks the side: -500 posts the account as credit with amount 500, while 500
        // posts it as debit with 500. Zero would go to debit, but importFolder drops zero lines
        // earlier.
        if (belop.compareTo(BigDecimal.ZERO) == -1) {
            d.setKreditreskontronr(konto);
        }
        else {
            d.setDebetreskontronr(konto);
        }
        d.setReferansenr(o.getRef2());
        d.setBelop(o.getBelop().abs());

        // VAT is computed from the account's VAT code, taking the absolute amount as net. The
        // result goes to utgmvabelop when isUtgMva is true and to ingmvabelop otherwise, while
        // both row VAT codes are set to 0.
        int mvakode = regnskapUtil.getMomsKode(konto);
        mvaObject mva = new mvaObject(mvakode, konto, BigDecimal.ZERO, d.getAar(), d.getPeriode());
        mva.calculateMvaFraNetto(d.getBelop());
        d.setGrlsats(mva.getGrlsats());
        d.setDebetmvakode(0);
        d.setKreditmvakode(0);
        if (mva.isUtgMva()) {
            d.setUtgmvabelop(mva.getMvaBelop());
        }
        else {
            d.setIngmvabelop(mva.getMvaBelop());
        }
        d.setTekst(o.getBeskrivelse());
        // Descriptions longer than 50 characters are cut to their first 50; a null description
        // stays null.
        if (d.getTekst() != null && d.getTekst().length() > 50) {
            d.setTekst(d.getTekst().substring(0, 50));
        }

        // The currency amount mirrors the local absolute amount at rate 1.
        d.setValutabelop(belop.abs());
        d.setValutaenhettype(true);
        d.setValutakurs(BigDecimal.ONE);

        dd.lagre(dd.getModel());

    }
}
