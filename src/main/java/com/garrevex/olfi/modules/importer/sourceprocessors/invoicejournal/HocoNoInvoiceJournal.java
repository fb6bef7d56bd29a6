/*
 * Imports an invoice journal of semicolon-separated lines into the current user's accounting diary
 * (dagbok). Each line holds an invoice number, invoice date, customer id and name, due date, an
 * amount without VAT, an amount with high VAT, the VAT, the gross amount and a KID. All lines are
 * parsed into records first. Customers are then either upserted or, when that is switched off,
 * each one must already exist. For each record the import builds one line per non-zero VAT class,
 * a rounding line when the parts do not add up to the gross amount, and a customer counter entry.
 * Every line gets the user's login id and is saved at the end.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.importer.exceptions.ProcessingException;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportResultWrapper;
import com.garrevex.olfi.modules.importer.sourceprocessors.AbstractSourceProcessor;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HocoNoInvoiceJournal extends AbstractSourceProcessor {

    private final static String ENCODINGPARAM = "encoding";
    private final static String FORMATID = "hocono";
    private final static String requireEmptyDiary = "requireEmptyDiary";
    private final static String updatereskontroParam = "updatereskontro";
    private final static String highVatAccountParam = "highVatAccount";
    private final static String noVatAccountParam = "noVatAccount";

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Prints 1, 1 and 7. With limit 0, trailing empty fields are dropped, and with -1 they are
        // kept, which is why the parser splits with -1 so that empty trailing columns can still be
        // indexed.
        String s = "test;;;;;;";
        System.out.println(s.split(";").length);
        System.out.println(s.split(";", 0).length);
        System.out.println(s.split(";", -1).length);
    }

    @Override
    public ImportResultWrapper[] processSource(final byte[] source, final ImportJob job, final String elementId, final ImportStorage storage) throws ProcessingException {
        final String encoding = getParam(job, storage, ENCODINGPARAM, "ISO-8859-1");
        final boolean requireEmpty = Boolean.parseBoolean(getParam(job, storage, requireEmptyDiary, "true"));
        final boolean updateResko = Boolean.parseBoolean(getParam(job, storage, updatereskontroParam, "true"));
        final int noVatAccountingAccount = Integer.parseInt(getParam(job, storage, noVatAccountParam, "true"));
        final int vatAccountingAccount = Integer.parseInt(getParam(job, storage, highVatAccountParam, "true"));

        if (requireEmpty) {
            final jData sql = new jData();
            try {
                // Only the current user's diary rows count. If one exists, the ProcessingException
                // is not an SQLException, so it leaves the method after the finally block closes
                // the connection.
                final ResultSet rs = sql.queryPreparedStatment("select 1 from dagbok where loginid = ? limit 1", Workbench.getUser().getSelgerid());
                if (rs.first()) {
                    throw new ProcessingException(elementId, "Dagboken må være tom for å kjøre importen");
                }
            } catch (final SQLException ex) {
                // A failed check is only logged, and the import carries on as if the diary were
                // empty.
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            } finally {
                sql.close();
            }
        }

        final List<HocoNoRecord> records = new ArrayList<>();

        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(source), encoding))) {
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                readLine = readLine.trim();
                // Skip blank lines
                if (!readLine.isEmpty()) {
                    final HocoNoRecord hocoNoRecord = new HocoNoRecord();
                    // A line with fewer than ten fields throws ArrayIndexOutOfBoundsException,
                    // which only the IOException handler surrounds and does not catch. Malformed
                    // numbers and dates do not throw; they become 0, ZERO or null.
                    final String[] split = readLine.split(";", -1);
                    hocoNoRecord.invoiceNoReference = getInt(split[0]);
                    hocoNoRecord.invoiceDate = getDate(split[1]);
                    hocoNoRecord.customerId = getInt(split[2]);
                    hocoNoRecord.customerName = split[3].trim();
                    hocoNoRecord.dueDate = getDate(split[4]);
                    hocoNoRecord.noVat = getBigDecmal(split[5]);
                    hocoNoRecord.withHighVat = getBigDecmal(split[6]);
                    hocoNoRecord.vatAmount = getBigDecmal(split[7]);
                    hocoNoRecord.grossAmount = getBigDecmal(split[8]);
                    hocoNoRecord.kid = split[9].trim();
                    System.err.println(hocoNoRecord);
                    records.add(hocoNoRecord);
                }
            }
        } catch (final IOException ex) {
            throw new ProcessingException(elementId, "Det oppstod en lesningsfeil på kilden " + elementId, ex);
        }

        // Check all before procceeding, if we require customer to exist
        if (!updateResko) {
            for (final HocoNoRecord r : records) {
                if (!ExistUtils.doRecordExist(r.customerId, "kunde")) {
                    throw new ProcessingException(elementId, "Kundenr " + r.customerId + " finnes ikke!");
                }
            }
        }
        final List<dagbokObject> lines = new ArrayList<>();

        for (final HocoNoRecord r : records) {
            // A customer id of 0, including one that failed to parse, is never upserted. A new
            // customer gets the default template values first, and an existing one has its name
            // overwritten.
            if (updateResko && (r.customerId > 0)) {
                kundeObject get = EntityService.get(kundeObject.class, r.customerId);
                if (get == null) {
                    get = new kundeObject();
                    MalStore.setDefaultMalOnObject(get);
                    get.setKundeid(r.customerId);
                }
                get.setNavn(r.customerName);
                EntityService.save(get);
            }
            BigDecimal amount = BigDecimal.ZERO;

            // Is it credit note
            if ((r.noVat != null) && (r.noVat.signum() != 0)) {
                amount = amount.add(r.noVat);
            }
            if ((r.withHighVat != null) && (r.withHighVat.signum() != 0)) {
                amount = amount.add(r.withHighVat);
            }
            // Art 2 marks a credit note and is chosen when the two net amounts sum below zero. For
            // example, a no-VAT amount of -100 and a high-VAT amount of 0 give -100 and art 2.
            final int art = amount.signum() < 0 ? 2 : 1;
            if ((r.noVat != null) && (r.noVat.signum() != 0)) {
                lines.add(createDiaryLine(r, art, noVatAccountingAccount, 20, r.noVat));
            }

            if ((r.withHighVat != null) && (r.withHighVat.signum() != 0)) {
                // The high-VAT line carries net plus VAT: 100 with 25 VAT is booked as 125 on the
                // VAT account with VAT code 21.
                lines.add(createDiaryLine(r, art, vatAccountingAccount, 21, r.withHighVat.add(r.vatAmount)));
            }
            final BigDecimal grossCalc = r.noVat.add(r.withHighVat.add(r.vatAmount));
            // The difference is the computed total minus the file's gross amount: 0 + 100.40 +
            // 25.10 = 125.50 against a gross of 126 gives -0.50. If the company account row with
            // id 7 is missing, no rounding line is added.
            final BigDecimal roundingAmount = grossCalc.subtract(r.grossAmount);
            if (roundingAmount.signum() != 0) {
                final jData sql = new jData();
                try {
                    sql.query("select kontonr from firmakonto where firmakontoid = 7");
                    if (sql.gotoFirst()) {
                        lines.add(createRoundingPost(r, art, sql.getPropertyint("kontonr"), roundingAmount));
                    }
                } finally {
                    sql.close();
                }
            }

            // The counter entry always uses the file's gross amount, not the computed one.
            lines.add(createMotpost(r, art, r.grossAmount));
        }
        for (final dagbokObject o : lines) {
            o.setLoginid(Workbench.getUser().getSelgerid());
            EntityService.save(o);
        }
        return createImportResultWrapper("Import ok", job);
    }

    private Date getDate(final String split) {
        try {
            // The date must be exactly eight digits as day, month, year. Anything else yields
            // null.
            return new SimpleDateFormat("ddMMyyyy").parse(split.trim());
        } catch (final Exception ex) {
            return null;
        }
    }

    private int getInt(final String split) {
        try {
            return Integer.parseInt(split.trim());
        } catch (final Exception ex) {
            return 0;
        }
    }

    private BigDecimal getBigDecmal(final String split) {
        try {
            // Only the first comma is turned into a point before parsing. Any failure, including
            // an empty field, yields ZERO.
            return new BigDecimal(split.trim().replaceFirst(",", "."));
        } catch (final Exception ex) {
            return BigDecimal.ZERO;
        }
    }

    private dagbokObject createDiaryLine(HocoNoRecord r, final int art, final int account, final int vatTreatmentCode, final BigDecimal amount) {
        final dagbokObject d = new dagbokObject();
        d.setArt(art);
        // A negative amount goes on the debit side of the account and a positive one on the credit
        // side. The stored amount is always the absolute value.
        if (amount.signum() < 0) {
            d.setDebettype(regnskapUtil.KONTO);
            d.setDebetkontonr(account);
            d.setDebetmvakode(vatTreatmentCode);
        } else {
            d.setKredittype(regnskapUtil.KONTO);
            d.setKreditkontonr(account);
            d.setKreditmvakode(vatTreatmentCode);
        }
        fillDefaultValue(d, r);
        d.setBelop(amount.abs());
        return d;
    }

    private dagbokObject createMotpost(final HocoNoRecord r, final int art, final BigDecimal amount) {
        final dagbokObject d = new dagbokObject();
        d.setArt(art);

        // A customer id of 0 is replaced by the company's cash customer.
        int customer = r.customerId != 0 ? r.customerId : Workbench.getFirma().getKontantkundeid();
        int customerAccount = 0;
        final jData sql = new jData();
        try {
            final String query = "select HOVEDBOK from kunde where kundeid = ?";

            final Object[] params = {customer};

            ResultSet rs = sql.queryPreparedStatment("select HOVEDBOK from kunde where kundeid = ?", params);
            // The customer's own ledger account (HOVEDBOK) is used. If it is missing or 0, the
            // account of company account row 1 is used instead. On an SQLException the error is
            // logged and the account stays 0.
            if (rs.first()) {
                customerAccount = rs.getInt("HOVEDBOK");
            }
            if (customerAccount == 0) {
                rs = sql.queryPreparedStatment("SELECT KONTONR FROM `firmakonto` where FIRMAKONTOID=?", 1);
                if (rs.first()) {
                    customerAccount = rs.getInt("KONTONR");
                }
            }
        } catch (final SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }
        // The counter entry mirrors createDiaryLine: a positive gross debits the customer and a
        // negative one credits it, with VAT code 0.
        if (amount.signum() < 0) {
            d.setKreditkontonr(customerAccount);
            d.setKredittype(regnskapUtil.KUNDE);
            d.setKreditreskontronr(customer);
            d.setKreditkontonr(customerAccount);
            d.setKreditmvakode(0);
        } else {
            d.setDebetkontonr(customerAccount);
            d.setDebettype(regnskapUtil.KUNDE);
            d.setDebetreskontronr(customer);
            d.setDebetkontonr(customerAccount);
            d.setDebetmvakode(0);
        }
        fillDefaultValue(d, r);
        d.setBelop(amount.abs());
        return d;
    }

    private dagbokObject createRoundingPost(final HocoNoRecord r, final int art, final int account, final BigDecimal amount) {
        final dagbokObject d = new dagbokObject();
        d.setArt(art);
        fillDefaultValue(d, r);
        // Here a positive difference is debited and a negative one credited, so the -0.50 example
        // ends up on the credit side of the rounding account.
        if (amount.signum() > 0) {
            d.setDebettype(regnskapUtil.KONTO);
            d.setDebetkontonr(account);
            d.setDebetmvakode(0);
        } else {
            d.setKredittype(regnskapUtil.KONTO);
            d.setKreditkontonr(account);
            d.setKreditmvakode(0);
        }
        fillDefaultValue(d, r);
        d.setBelop(amount.abs());
        return d;
    }

    /**
     * All lines of one record share its voucher number, reference, dates and text. getYear counts
     * from 1900 and getMonth from 0, so the offsets give the calendar year and a period from 1 to
     * 12. A null invoice date makes these calls throw.
     */
    private void fillDefaultValue(final dagbokObject d, final HocoNoRecord r) {
        d.setBilagsnr(r.invoiceNoReference);
        d.setReferansenr(Integer.toString(r.invoiceNoReference));
        d.setBilagsdato(r.invoiceDate);
        d.setForfallsdato(r.dueDate);
        d.setAar(r.invoiceDate.getYear() + 1900);
        d.setPeriode(r.invoiceDate.getMonth() + 1);
        d.setTekst(r.customerName);
    }

    /**
     * Holds one parsed line. Numbers that do not parse are 0 or ZERO, and dates that do not parse
     * are null.
     */
    private class HocoNoRecord {

        int invoiceNoReference;
        Date invoiceDate;
        int customerId;
        String customerName;
        Date dueDate;
        BigDecimal noVat;
        BigDecimal withHighVat;
        BigDecimal vatAmount;
        BigDecimal grossAmount;
        String kid;
    }
}
