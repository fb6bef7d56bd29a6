/*
 * Parses semicolon-separated Lindbak export lines into LindbakDiaryLine objects, then turns each
 * into a new diary entry. All entries from one list share one voucher number. Each referenced
 * customer, account and department is checked first; a missing one is created or reported with
 * NotFoundException, depending on createMissingSideRegisters. A static table translates Lindbak
 * VAT codes to Garrevex ones.
 */
package com.garrevex.olfi.modules.regnskap.imports.lindbak;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LindbakImporter {

    /**
     * Maps Lindbak VAT codes, keyed by their decimal string, to the matching Garrevex VAT codes. The
     * "default" entry is used for any code that is not listed.
     */
    private static Map<String, Integer> properties = new HashMap<String, Integer>();

    static {
        properties.put("default", 9);
        properties.put("0", 9);
        properties.put("1", 9);
        properties.put("2", 11);
        properties.put("3", 11);
        properties.put("5", 21);
        properties.put("6", 9);
        properties.put("7", 11);
        properties.put("8", 11);
        properties.put("10", 29);
        properties.put("12", 12);
        properties.put("13", 12);
        properties.put("15", 22);
        properties.put("17", 12);
        properties.put("18", 12);
        properties.put("20", 9);
        properties.put("22", 13);
        properties.put("25", 23);
    }

    public static List<dagbokObject> convertLindbakLinesToDagbokLines(List<LindbakDiaryLine> lines, int voucherTypeId, int nextVoucherNumber, boolean createMissingSideRegisters) throws NotFoundException {

        List<dagbokObject> diaryLines = new ArrayList<dagbokObject>(lines.size());

        // Find the next voucher number if none is given
        if (nextVoucherNumber <= 0) {
            // Date.getYear counts from 1900, so a 2023 date gives 123 and adding 1900 restores
            // 2023. The year comes from the first line, so this path needs a non-empty list.
            nextVoucherNumber = regnskapUtil.getBilagsNr(voucherTypeId, (lines.get(0).getInvoiceDate().getYear()+1900));
        }

        for(LindbakDiaryLine l : lines) {
            diaryLines.add(convertLindbakLineToDagbokLine(l, voucherTypeId, nextVoucherNumber, createMissingSideRegisters));
        }

        return diaryLines;

    }

    public static dagbokObject convertLindbakLineToDagbokLine(LindbakDiaryLine l, int voucherTypeId, int nextVoucherNumber, boolean createMissingSideRegisters) throws NotFoundException {
        DBService<dagbokObject> db = new DBService<>(dagbokObject.class);
        dagbokObject d = db.ny();
        // The amount sign picks the side: 1250.00 goes to debit, -1250.00 to credit with 1250.00
        // stored, since only the absolute value is kept. Zero counts as credit.
        boolean debet = l.getAmount().compareTo(BigDecimal.ZERO) > 0;

        d.setArt(voucherTypeId);
        d.setBelop(l.getAmount().abs());

        // Customer or account?
        if(l.getAccountId() == 0) {

            // An account id of 0 marks a customer line, which is how createLines leaves lines read
            // from the customer amount column. An unknown customer stops the whole conversion
            // unless creation is allowed.
            if(!ExistUtils.doRecordExist(l.getCustomerId(), "kunde")) {
                if(createMissingSideRegisters) {
                    createCustomer(l.getCustomerId(), l.getCustomerName());
                } else {
                    throw new NotFoundException("Fant ikke kunde " + l.getCustomerId() + " - " + l.getCustomerName() + " i Garrevex");
                }
            }

            if(debet) {
                d.setDebetreskontronr(l.getCustomerId());
            } else {
                d.setKreditreskontronr(l.getCustomerId());
            }

        } else {

            if(!ExistUtils.doRecordExist(l.getAccountId(), "konto")) {
                if(createMissingSideRegisters) {
                    createAccount(l.getAccountId(), l.getAccountName());
                } else {
                    throw new NotFoundException("Fant ikke konto " + l.getAccountId() + " - " + l.getAccountName() + " i Garrevex");
                }
            }

            if(debet) {
                d.setDebetkontonr(l.getAccountId());
            } else {
                d.setKreditkontonr(l.getAccountId());
            }

        }

        // Department
        if(!l.getDepartment().isEmpty()) {

            // Only a non-empty department is checked or created; the department is still written
            // to the entry below either way.
            if(!ExistUtils.doRecordExist(l.getDepartment(), "avdeling")) {
                if(createMissingSideRegisters) {
                    createDepartment(l.getDepartment());
                } else {
                    throw new NotFoundException("Fant ikke avdeling " + l.getDepartment() + " i Garrevex");
                }
            }
        }

        if(debet) {
            d.setDebetavdeling(l.getDepartment());
        } else {
            d.setKreditavdeling(l.getDepartment());
        }

        d.setTekst(l.getText());
        d.setForfallsdato(l.getDueDate());
        d.setBilagsdato(l.getInvoiceDate());
        d.setReferansenr(Integer.toString(l.getInvoiceNo()));
        // Date.getMonth is zero-based, so a March date gives 2 and the period becomes 3. A null
        // invoice date, which getDate returns for unreadable text, makes these calls throw
        // NullPointerException.
        d.setPeriode(l.getInvoiceDate().getMonth()+1);
        d.setAar(l.getInvoiceDate().getYear()+1900);
        d.setBilagsnr(nextVoucherNumber);

        if (debet) {
            // The VAT code goes only on the side that carries the amount.
            d.setDebetmvakode(LindbakImporter.convertLindbakVatCodeToGarrevexVatCode(l.getLindbakVatCode()));
        } else {
            d.setKreditmvakode(LindbakImporter.convertLindbakVatCodeToGarrevexVatCode(l.getLindbakVatCode()));
        }

        return d;

    }

    /**
     * The stream is closed in every case; a failure while closing is logged, not thrown, so it
     * does not replace the result or the parse exception.
     */
    public static List<LindbakDiaryLine> createLinesFromFile(File file, String encoding) throws FileNotFoundException, UnsupportedEncodingException, IOException {
        FileInputStream fileInputStream = new FileInputStream(file);
        
        try {
            return createLines(fileInputStream, encoding);
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException ex) {
                Logger.getLogger(LindbakImporter.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Reads the stream to its end but leaves it open; closing stays with the caller.
     */
    public static List<LindbakDiaryLine> createLines(InputStream input, String encoding) throws UnsupportedEncodingException, IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, encoding));

        List<LindbakDiaryLine> arrayList = new ArrayList<>();

        String line = null;
        while ((line = reader.readLine()) != null) {
            line = line.trim();

            if (line.isEmpty()) {
                continue;
            }

            // String.split drops trailing empty fields, so a line whose last columns are blank
            // gives fewer parts and fails the length check.
            String[] split = line.split(";");

            // Only lines with at least 15 columns are read
            if(split.length >= 15) {

                boolean customerType = false;
                LindbakDiaryLine lindbakDiaryLine = new LindbakDiaryLine();
                // Index 14 holds the customer amount and index 12 the account amount. A non-zero
                // customer amount wins; otherwise a non-zero account amount makes an account line,
                // and both zero drops the line. Non-numeric text, an empty column included, throws
                // NumberFormatException and ends the whole read.
                BigDecimal bigDecimal = getAmount(split[14]);

                if(bigDecimal.signum() != 0) {
                    customerType = true;
                    lindbakDiaryLine.setAmount(bigDecimal);
                } else {
                    BigDecimal amount = getAmount(split[12]);
                    if(amount.signum() != 0) {
                        // account type
                        lindbakDiaryLine.setAmount(amount);
                    } else {
                        // not valid
                        continue;
                    }
                }

                if(customerType) {
                    lindbakDiaryLine.setCustomerId(getInteger(split[1]));
                    lindbakDiaryLine.setCustomerName(split[0].trim());
                } else {
                    lindbakDiaryLine.setAccountId(getInteger(split[1]));
                    lindbakDiaryLine.setAccountName(split[0].trim());
                }
                
                // Other fixed columns: department at index 2, invoice number 4, invoice date 5,
                // due date 7, text 9, VAT code 11.
                lindbakDiaryLine.setDepartment(split[2].trim());
                lindbakDiaryLine.setDueDate(getDate(split[7]));
                lindbakDiaryLine.setInvoiceDate(getDate(split[5]));
                lindbakDiaryLine.setInvoiceNo(getInteger(split[4]));
                lindbakDiaryLine.setLindbakVatCode(getInteger(split[11]));
                lindbakDiaryLine.setText(split[9].trim());

                arrayList.add(lindbakDiaryLine);
            }
        }

        return arrayList;
    }

    private static BigDecimal getAmount(String string) {
        System.out.println("bel\u00f8p: " + string);

        string = string.trim();
        // Only the first comma becomes a decimal point, so "-1250,50" parses as -1250.50.
        string = string.replaceFirst(",", ".");

        return new BigDecimal(string);
    }

    private static int getInteger(String string) {
        // Every non-digit is removed first, so "K-1001" becomes 1001 and any sign is lost; nothing
        // left to parse throws NumberFormatException.
        return Integer.parseInt(string.replaceAll("[^0-9]", ""));
    }

    private static Date getDate(String string) {
        try {
            // Reads day, month and two-digit year, so "150323" is 15 March 2023; unreadable text
            // gives null instead of an exception.
            return new SimpleDateFormat("ddMMyy").parse(string.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static void createCustomer(int customerId, String customerName) {
        kundeObject o = new kundeObject();
        // Template defaults go on first, so the id and name set afterwards are what gets saved.
        MalStore.setDefaultMalOnObject(o);
        o.setKundeid(customerId);
        o.setNavn(customerName);

        new DBService<kundeObject>(kundeObject.class).lagre(o);
    }

    public static void createAccount(int accountId, String accountName) {
        PaperlessConverter.validateAccount(accountId, accountName);
    }

    public static void createDepartment(String department) {
        avdelingObject o = new avdelingObject();
        MalStore.setDefaultMalOnObject(o);
        // The department code also serves as its name, since the import line carries no separate
        // department name.
        o.setAvdelingid(department);
        o.setNavn(department);

        new DBService<avdelingObject>(avdelingObject.class).lagre(o);
    }

    /**
     * Falls back to the default VAT code, and then to 9, if there is no match.
     */
    public static int convertLindbakVatCodeToGarrevexVatCode(int lindbakVatCode) {
        // Looks up the decimal text of the code to match the table keys: 25 maps to 23, while an
        // unlisted code such as 4 falls to the default entry.
        Integer get = properties.get(Integer.toString(lindbakVatCode));

        if(get == null) {
            get = properties.get("default");
        }

        if(get == null) {
            get = 9;
        }

        return get;
    }

}
