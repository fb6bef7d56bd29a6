/*
 * Imports fixed-width ".hlt" payroll files from one folder into dagbok as journal lines.
 * importFolder reads every matching file, parses each line with parseLine into a PayrollHogLModel
 * and keeps only lines with a non-zero amount. It then checks that every account exists and, only
 * if none is missing, calls importLines, which takes one voucher number for the whole batch and
 * writes each line through insertLine. Imported files are renamed afterwards. Nothing is written
 * until all files have been read and parsed, so a read or parse failure in any file leaves dagbok
 * untouched.
 */
package com.garrevex.olfi.modules.imports.payroll;

import com.google.gson.Gson;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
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

import org.apache.commons.lang.StringUtils;

public class PayrollHogLImporter {

    /**
     * Used both as the voucher series passed to getBilagsNr and as the art stored on each dagbok
     * row, so changing it changes both.
     */
    public static int art = 5;

    public static void importFolder(File folder, String dateFormat) throws Exception{
        importFolder(folder, dateFormat, false);
    }
    
    public static void importFolder(File folder, String dateFormat, boolean mvaFromFile) throws Exception {
        System.out.println("import folder: " + folder.getAbsolutePath() + "   Bruke mva fra fil : " +mvaFromFile);
        File[] listFiles = folder.listFiles(new FileFilter() {

            // The match is case-sensitive for the two spellings only: "lonn.hlt" and "LONN.HLT"
            // pass, "lonn.Hlt" does not.
            public boolean accept(File pathname) {
                System.out.println(pathname.isFile() +"  Accept file: " + pathname.getAbsolutePath());
                return pathname.isFile() && (pathname.getName().endsWith(".hlt") || pathname.getName().endsWith(".HLT"));
            }
        });
        Map<File, byte[]> fileContent = new HashMap<File, byte[]>();
        List<File> zList = new ArrayList<File>();
        List<PayrollHogLModel> allLines = new ArrayList<PayrollHogLModel>();
        List<String> errors = new ArrayList<String>();
        System.out.println("Filer i listen : " + listFiles.length);
        for (File f : listFiles) {
            System.out.println("Leser inn fil: " + f.getName());
            // Every file is read up front; the first IOException aborts the whole import before
            // any line is parsed.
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
        // Parse phase: an exception from any line, such as a line shorter than 160 characters or a
        // bad date, aborts the import with nothing saved.
        try {

            for (File f : zList) {
                try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
                    String tmp;
                    int lineNo = 0;
                    while ((tmp = reader.readLine()) != null) {
                        // The line is encoded with the platform default charset and decoded as
                        // UTF-8, so the text only comes through unchanged when the default charset
                        // is UTF-8.
                        String txt = new String(tmp.getBytes(), "UTF-8");
                        PayrollHogLModel d = parseLine(txt, dateFormat);
                        // Lines whose amount field is all zeros give a null amount in
                        // getBigDecimal and are dropped here, as are explicit zero amounts.
                        if (d != null && d.getBelop() != null && d.getBelop().signum() != 0) {
                            allLines.add(d);
                        }
                        lineNo++;
                    }
                }
                fileContent.remove(f);
            }
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Problem med import", "Det oppstod et problem under importen: " + ex.getLocalizedMessage(), ex);
            MessageBox.createErrorMessageBox("Import avbrutt", "Ingen filer ble importert").showDialog();
            return;
        }
      
        // Every parsed line is checked against the konto table before anything is written; one
        // missing account produces one message per line that uses it.
        for (PayrollHogLModel d : allLines) {
            if (!ExistUtils.doRecordExist(d.getKonto(), "konto")) {
                if(d.getBelop().signum()!=0)
                errors.add("Konto er feil / Eksisterer ikke. " + d.getKonto());
            }
        }
        if (!errors.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String e : errors) {
                sb.append(e + "\n");
            }
            MessageBox.createMessageBox("Feil i importdata/grunndata", sb.toString()).showDialog();;
        } else {
            // Reached only when every account exists, so the batch is written in full or not at
            // all.
            importLines(allLines, mvaFromFile);

            MessageBox.createMessageBox("Import fullført", 
                    "Det ble importert: " + zList.size()+" oppgjør\n"
                    + "Med totalt  " +allLines.size()+" dagbokslinjer").showDialog();
            for (File f : zList) {
                File ensureExtension = FileUtil.ensureExtension(f, "bak");
                File nextAvailableFile = FileUtil.getNextAvailableFile(ensureExtension);
                // A failed rename is reported because the file would still match the .hlt filter
                // and be imported again on the next run.
                if (!f.renameTo(nextAvailableFile)) {
                    MessageBox.createMessageBox("Feil ved omdøping", "Filen " + f.getAbsolutePath()
                            + " er importert, men kunne ikke omdøpes. Flytt eller slett filen før neste import.").showDialog();
                }
            }
        }

    }

    private static String cleanUpInput(String input) {
        // Removes at most one quote from each end; inner quotes stay.
        if (input.startsWith("\"")) {
            input = input.substring(1);
        }
        if (input.endsWith("\"")) {
            input = input.substring(0, input.length() - 1);
        }

        return input;
    }
    
    /**
     * Zero-based, end-exclusive column ranges into each line, used with substring. The date range
     * is 8 characters wide, matching the default "ddMMyyyy", and the amount is the 10 characters
     * after a one-character sign.
     */
    private static final Pair<Integer, Integer> p_konto = new Pair<Integer, Integer>(0, 12);
    private static final Pair<Integer, Integer> p_mvakode = new Pair<Integer, Integer>(12, 14);
    private static final Pair<Integer, Integer> p_avdeling = new Pair<Integer, Integer>(14, 26);
    private static final Pair<Integer, Integer> p_prosjekt = new Pair<Integer, Integer>(26, 38);
    private static final Pair<Integer, Integer> p_dim1 = new Pair<Integer, Integer>(38, 50);
    private static final Pair<Integer, Integer> p_dim2 = new Pair<Integer, Integer>(50, 62);
    private static final Pair<Integer, Integer> p_date = new Pair<Integer, Integer>(121, 129);
    private static final Pair<Integer, Integer> p_fortegn = new Pair<Integer, Integer>(149, 150);
    private static final Pair<Integer, Integer> p_belop = new Pair<Integer, Integer>(150, 160);

    public static PayrollHogLModel parseLine(String line, final String dateFormat) throws ParseException {
        PayrollHogLModel model = new PayrollHogLModel();
        // The date keeps its leading zeros, since stripping would turn "05012019" into "5012019"
        // and break the fixed-width format.
        String datoen = getStringValueNotStrippedLeadingZero(line, p_date);
        model.setDato(getDate(datoen, dateFormat));
        
        // konto and mvakode are only trimmed and parsed, so a blank field throws
        // NumberFormatException and aborts the import.
        int konto = getInteger(getIntValue(line, p_konto));
        model.setKonto(konto);
        int mvakode = getInteger(getIntValue(line, p_mvakode));
        System.out.println("MVakode fra fil : " +mvakode);
        model.setMvakode(mvakode);
        model.setAvdeling(getValue(line, p_avdeling));
        model.setProsjekt(getValue(line, p_prosjekt));
        model.setDim1(getValue(line, p_dim1));
        model.setDim2(getValue(line, p_dim2));
        // The description is fixed, not read from the line.
        model.setBeskrivelse("Lønn import PayRoll");
        model.setFortegn(getValue(line, p_fortegn));
        // Example: "0000123456" becomes "123456" in getValue and 1234.56 in getBigDecimal; the
        // sign column is kept apart and only used in insertLine.
        model.setBelop(getBigDecimal(getValue(line, p_belop)));

        if (Workbench.isDeveloperMode()) {

            Gson gson = new Gson();
            String toJson = gson.toJson(model);
            System.out.println(toJson);
        }

        return model;
    }

    /**
     * Parses every line of a local sample file with "ddMMyyyy" and discards the results; only a
     * thrown exception reveals a problem.
     */
    public static void main(String args[]) throws FileNotFoundException, FileNotFoundException, FileNotFoundException, ParseException, FileNotFoundException, FileNotFoundException, IOException {
        File f = new File("G:\\Delte disker\\Integrasjoner\\importExport\\fakturajournal\\visma_payroll\\doc\\HLTrans_900000001_201901.hlt");
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(f))) {
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(line,"ddMMyyyy");
                count++;
            }
        }
    }

    /**
     * Zeros are stripped before trimming, so "000012" gives "12", while " 0012" keeps its zeros
     * and gives "0012".
     */
    private static String getValue(String line, Pair<Integer, Integer>... fields) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair<Integer, Integer> field : fields) {
            stringBuilder.append(line.substring(field.getFirst(), field.getSecond()));
        }
        return StringUtils.stripStart(stringBuilder.toString(), "0").trim();
    }

    private static String getStringValueNotStrippedLeadingZero(String line, Pair<Integer, Integer>... fields) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair<Integer, Integer> field : fields) {
            stringBuilder.append(line.substring(field.getFirst(), field.getSecond()));
        }
        String txt = stringBuilder.toString();
        return txt.trim();
    }

    private static String getIntValue(String line, Pair<Integer, Integer>... fields) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Pair<Integer, Integer> field : fields) {
            stringBuilder.append(line.substring(field.getFirst(), field.getSecond()));
        }
        return stringBuilder.toString().trim();
    }

    private static int getInteger(String input) {
        return Integer.parseInt(input);
    }

    private static Date getDate(String input, String dateFormat) throws ParseException {
        System.out.println(input +"   format: "+dateFormat);
        if (input == null || input.isEmpty()) {
            return null;
        }
        return new SimpleDateFormat(dateFormat).parse(input);
    }

    private static BigDecimal getBigDecimal(String input) {
        if (input == null || input.isEmpty()) {
            return null;
        }
        // Commas become dots and any character other than a digit, dot or minus is removed, so
        // "00012,345" ends as 12.345 before the shift. The field holds whole øre, so
        // movePointLeft(2) turns "12345" into 123.45.
        input = input.replaceAll("[,]", ".")
                .replaceAll("[^0-9.-]", "");
        BigDecimal amount = new BigDecimal(input);

        return amount.movePointLeft(2);
    }

    public static void importLines(List<PayrollHogLModel> list, boolean mvaFromFile) {
        if (!list.isEmpty()) {
            Date dato = list.get(0).getDato();
            Calendar c = Calendar.getInstance();
            c.setTime(dato);
            // One voucher number is taken for the whole batch from the year of the first line's
            // date, and every line shares it, even when files cover different years.
            int bilagsnr = regnskapUtil.getBilagsNr(PayrollHogLImporter.art, c.get(Calendar.YEAR));
            for (PayrollHogLModel o : list) {
                insertLine(o, bilagsnr, mvaFromFile);
            }
        }
    }
    public static void insertLine(PayrollHogLModel o, int bilagsnr, boolean mvaFromFile) {
        DBService dd = new DBService(dagbokObject.class);
        int konto = o.getKonto();
        dd.ny();

        dagbokObject d = (dagbokObject) dd.getModel();

        d.setLoginid(Workbench.getUser().getSelgerid());
        d.setArt(PayrollHogLImporter.art); // payroll import
        Date dato = o.getDato();
        Calendar c = Calendar.getInstance();
        c.setTime(dato);
        // Calendar.MONTH is zero-based, so January gives period 1.
        d.setPeriode(c.get(Calendar.MONTH) + 1);
        d.setAar(c.get(Calendar.YEAR));
        d.setBilagsnr(bilagsnr);

        d.setBilagsdato(dato);
        d.setForfallsdato(dato);
        
        int mvakode = 0;
        // With mvaFromFile the code comes from the line's mvakode column; otherwise it is looked
        // up from the account, ignoring that column.
        if(mvaFromFile){
            mvakode = o.getMvakode();
        }else{
            mvakode = regnskapUtil.getMomsKode(konto);
        }   

        mvaObject mva = new mvaObject(mvakode, konto,BigDecimal.ZERO,d.getAar(), d.getPeriode());
        d.setBelop(o.getBelop());
           
        // VAT is calculated treating the line amount as the net amount; only the base rate and the
        // VAT amount are copied onto the row.
        mva.calculateMvaFraNetto(d.getBelop());
      
        System.out.println(mvakode +"  d.getBelop()  : " +d.getBelop() + "   " + mva.getGrlsats() +"   "+mva.getMvaBelop());
        d.setGrlsats(mva.getGrlsats());

        d.setKreditmvakode(0);
        // A "-" in the sign column posts the line on the credit side; any other value, including a
        // blank, posts it as a debit. The VAT code is set on the used side only and zeroed on the
        // other.
        if ((o.getFortegn() != null) && o.getFortegn().equals("-")) {
                            
                d.setKredittype(2);
                d.setKreditkontonr(konto);
                d.setKreditavdeling(o.getAvdeling());
                d.setKreditprosjekt(o.getProsjekt());
                d.setKreditdimensjon1(o.getDim1());
                d.setKreditdimensjon2(o.getDim2());
                d.setKreditmvakode(mvakode);
                d.setDebetmvakode(0);
        } else {
       
            d.setDebettype(2);
            d.setDebetkontonr(konto);
            d.setDebetavdeling(o.getAvdeling());
            d.setDebetprosjekt(o.getProsjekt());
            d.setDebetdimensjon1(o.getDim1());
            d.setDebetdimensjon2(o.getDim2());

            d.setDebetmvakode(mvakode);
            d.setKreditmvakode(0);
        }
            
        // The VAT amount goes to the outgoing field when the mva object reports outgoing VAT,
        // otherwise to the incoming field.
        if (mva.isUtgMva()) {
            d.setUtgmvabelop(mva.getMvaBelop());
        }else{
           d.setIngmvabelop(mva.getMvaBelop()); 
        }    

        d.setTekst(o.getBeskrivelse());
        if (d.getTekst() != null) {
            // Text is cut to 50 characters; the fixed payroll description is shorter, so this only
            // matters if the description changes.
            if (d.getTekst().length() > 50) {
                d.setTekst(d.getTekst().substring(0, 50));
            }
        }

        // Lines are stored in local currency terms: the currency amount equals the amount and the
        // rate is 1.
        d.setValutabelop(o.getBelop());
        d.setValutaenhettype(true);
        d.setValutakurs(BigDecimal.ONE);

        dd.lagre(dd.getModel());

    }
}
