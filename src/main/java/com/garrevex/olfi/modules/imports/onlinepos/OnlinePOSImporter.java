/*
 * Imports settlement lines from every .csv file in a folder as journal entries, in separate
 * phases. First every file is read into memory, then every line is parsed, then every account is
 * checked, and only then is anything written. An I/O error, a parse exception or any unknown
 * account stops the whole run with nothing stored, so one bad file blocks all of them. After a
 * successful write, each file is renamed to a .bak name so it is not imported again. Every stored
 * line from one run shares one voucher number.
 */
package com.garrevex.olfi.modules.imports.onlinepos;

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

public class OnlinePOSImporter {

    public static void importFolder(File folder) throws Exception {
        System.out.println("import folder: " + folder.getAbsolutePath());
        File[] listFiles = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                System.out.println("Accept file: " + pathname.getAbsolutePath());
                // Only regular files whose name ends in lowercase ".csv" are accepted, so
                // "DATA.CSV" is skipped.
                return pathname.isFile() && pathname.getName().endsWith(".csv");
            }
        });
        Map<File, byte[]> fileContent = new HashMap<>();
        java.util.List<File> zList = new ArrayList<>();
        List<OnlinePOSModel> allLines = new ArrayList<>();
        java.util.List<String> errors = new ArrayList<>();
        // Every file is read fully before any parsing, so a single unreadable file ends the import
        // before anything is parsed or written.
        for (File f : listFiles) {
            System.out.println("Leser inn fil: " + f.getName());
            try {
                byte[] readBytes = FileUtil.readBytes(f);
                fileContent.put(f, readBytes);
                zList.add(f);
            } catch (IOException ex) {
                MessageBox.createErrorMessageBox("IO feil", "Kunne ikke importere grunnet feil: " + ex.getLocalizedMessage(), ex);
                MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
                return;
            }
        }

        // One try covers parsing of all files, so a bad date, a non-numeric account or a malformed
        // amount in any line aborts the entire import.
        try {
            for (File f : zList) {
                try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        OnlinePOSModel d = parseLine(line);
                        System.out.println("konto : " + d.getKonto() + " belop: " + d.getBelop());
                        // Lines with no amount column or a zero amount are dropped, e.g. "0,00"
                        // parses to 0.00, whose signum is 0.
                        if (d != null && d.getBelop() != null && d.getBelop().signum() != 0) {
                            allLines.add(d);
                        }
                    }
                }
                fileContent.remove(f);
            }
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Problem med import", "Det oppstod et problem under importen: " + ex.getLocalizedMessage(), ex);
            MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
            return;
        }

        // Each kept line's account is checked against the "konto" records, and one error is added
        // per line, so an account used on three lines is reported three times.
        for (OnlinePOSModel d : allLines) {
            if (!ExistUtils.doRecordExist(d.getKonto(), "konto")) {
                if (d.getBelop().signum() == 0) {
                    continue;
                }
                errors.add("Konto er feil / Eksisterer ikke. " + d.getKonto());
            }
        }
        // If any account is unknown, all errors are listed and no line is stored.
        if (!errors.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String e : errors) {
                sb.append(e + "\n");
            }
            MessageBox.createMessageBox("Feil i importdata/grunndata", sb.toString()).showDialog();
        } else {
            importLines(allLines);
            // zList.size() counts files (one settlement each), while allLines.size() counts
            // journal lines.
            MessageBox.createMessageBox("Import fullført", "Det ble importert: " + zList.size() + " oppgjør\nMed totalt  " + allLines.size() + " dagbokslinjer").showDialog();
            for (File f : zList) {
                // Each imported file gets a .bak name made unique through getNextAvailableFile. A
                // failed rename is only reported, because the lines are already stored and the
                // .csv left behind would be imported again.
                File ensureExtension = FileUtil.ensureExtension(f, "bak");
                File nextAvailableFile = FileUtil.getNextAvailableFile(ensureExtension);
                if (!f.renameTo(nextAvailableFile)) {
                    MessageBox.createMessageBox("Feil ved omdøping", "Filen " + f.getAbsolutePath()
                            + " er importert, men kunne ikke omdøpes. Flytt eller slett filen før neste import.").showDialog();
                }
            }

        }

    }

    /**
     * Strips at most one leading and one trailing double quote, e.g. "\"Kasse\"" becomes Kasse.
     * Splitting on ';' happens before this, so a quoted field containing ';' is still cut in two.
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
     * Columns are 0 = date (dd.MM.yyyy), 1 = description, 2 = account number, 3 = amount; later
     * columns are ignored. An empty field leaves its property unset, and because String.split
     * drops trailing empty strings, a line ending in ";;" simply has fewer columns.
     */
    public static OnlinePOSModel parseLine(String line) throws ParseException {
        String[] split = line.split(";");
        OnlinePOSModel model = new OnlinePOSModel();
        for (int i = 0; i < split.length; i++) {
            String input = split[i];
            if (input == null || input.isEmpty()) {
                continue;
            }
            input = cleanUpInput(input);
            switch (i) {
                case 0:
                    // 0 - Dato (String)

                    model.setDato(getDate(input));
                    break;
                case 1:
                    // 1 - Beskrivelse (String)
                    model.setBeskrivelse(input);
                    break;
                case 2:
                    // 2 - Konto (String)
                    int konto = getInteger(input);
                    model.setKonto(konto);

                    break;
                case 3:
                    // 3 - Beløp (String)
                    model.setBelop(getBigDecimal(input));
                    break;
            }
        }

        return model;
    }

    private static int getInteger(String input) {
        // Integer.parseInt accepts no spaces or separators, so "1920 " throws
        // NumberFormatException and aborts the whole import.
        return Integer.parseInt(input);
    }

    private static Date getDate(String input) throws ParseException {
        if (input == null || input.isEmpty()) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.parse(input);
    }

    private static BigDecimal getBigDecimal(String input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        // Worked example: "-1 234,50" becomes "-1 234.50" after the comma swap, then "-1234.50"
        // after every character other than digits, '.' and '-' is removed. "1.234,50" becomes
        // "1.234.50", which new BigDecimal rejects with a NumberFormatException.
        input = input.replaceAll("[,]", ".").replaceAll("[^0-9.-]", "");
        return new BigDecimal(input);
    }

    /**
     * An empty list stores nothing. Otherwise one voucher number is fetched for art 23 and the
     * year of the first line's date, and every line uses it, even lines dated in another year.
     */
    public static void importLines(List<OnlinePOSModel> list) {
        if (!list.isEmpty()) {
            Calendar first = Calendar.getInstance();
            first.setTime(list.get(0).getDato());
            int bilagsnr = regnskapUtil.getBilagsNr(23, first.get(Calendar.YEAR));

            for (OnlinePOSModel o : list) {
                insertLine(o, bilagsnr);
            }
        }
    }

    public static void insertLine(OnlinePOSModel o, int bilagsnr) {
        // Each line gets its own DBService: a new dagbokObject record is created, filled and saved
        // here, one save per line.
        DBService dd = new DBService(dagbokObject.class);
        int konto = o.getKonto();
        dd.ny();

        dagbokObject d = (dagbokObject) dd.getModel();

        d.setLoginid(Workbench.getUser().getSelgerid());
        d.setArt(23);
        Date dato = o.getDato();
        Calendar c = Calendar.getInstance();
        c.setTime(dato);
        // Calendar.MONTH is zero-based, so +1 gives a period from 1 to 12.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        d.setBilagsnr(bilagsnr);
        d.setBilagsdato(dato);
        d.setForfallsdato(dato);
        BigDecimal belop = o.getBelop();
        // A negative amount books the account on the credit side, and zero or positive books it on
        // the debit side; the stored amount is always the absolute value, e.g. -250 gives credit
        // and 250.
        if (belop.compareTo(BigDecimal.ZERO) == -1) {
            d.setKreditreskontronr(konto);

        } else {
            d.setDebetreskontronr(konto);
        }

        d.setBelop(o.getBelop().abs());
        // The VAT code comes from the account, VAT is computed on the absolute amount, and
        // isUtgMva decides whether it goes in the outgoing or the incoming VAT field.
        int mvakode = regnskapUtil.getMomsKode(konto);
        mvaObject mva = new mvaObject(mvakode, konto, BigDecimal.ZERO, d.getAar(), d.getPeriode());
        mva.calculateMva(d.getBelop());
        d.setGrlsats(mva.getGrlsats());
        if (mva.isUtgMva()) {
            d.setUtgmvabelop(mva.getMvaBelop());
        } else {
            d.setIngmvabelop(mva.getMvaBelop());
        }

        d.setTekst(o.getBeskrivelse());
        // Descriptions are cut to their first 50 characters.
        if (d.getTekst() != null && d.getTekst().length() > 50) {
            d.setTekst(d.getTekst().substring(0, 50));
        }
        // The currency amount mirrors the absolute amount, with exchange rate 1.
        d.setValutabelop(belop.abs());
        d.setValutaenhettype(true);
        d.setValutakurs(BigDecimal.ONE);

        dd.lagre(dd.getModel());
    }

}
