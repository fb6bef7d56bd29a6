/*
 * Imports an XML invoice file, unmarshalled with JAXB into GarrevexInvoice, as diary lines for the
 * current user. processSource can first require an empty diary. It then either checks that each
 * listed customer exists or creates and updates it. Next it builds one diary line per invoice body
 * line, plus a balancing customer line from createMotpost. All lines are collected first and saved
 * only once every invoice has been built, each stamped with the user's seller id.
 * translateToVatTreatMentCode maps each body line's gross/net ratio to the nearest VAT code stored
 * in the database.
 */
package com.garrevex.olfi.modules.importer.sourceprocessors.invoicejournal;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.XMLUtils;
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
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.recruitmentmanager.GarrevexInvoice;
import com.garrevex.server.utils.ExistUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class RecruitmentManagerInvoiceJournal extends AbstractSourceProcessor {

    private static final String FORMATID = "recruitmentmanager";
    private static final String requireEmptyDiary = "requireEmptyDiary";
    private static final String updatereskontroParam = "updatereskontro";

    /**
     * Unmarshals one file from a fixed local path into GarrevexInvoice without using the result.
     */
    public static void main(String[] args) throws JAXBException, FileNotFoundException {
        JAXBContext jaxbCtx = JAXBContext.newInstance(GarrevexInvoice.class.getPackage().getName());
        Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
        GarrevexInvoice unmarshal = (GarrevexInvoice) unmarshaller.unmarshal(new FileInputStream("E:\\import\\recruitment manager\\filer\\zirius_141202111632.xml"));


    }

    @Override
    public ImportResultWrapper[] processSource(byte[] source, ImportJob job, String elementId, ImportStorage storage) throws ProcessingException {
        try {
            boolean requireEmpty = Boolean.parseBoolean(getParam(job, storage, requireEmptyDiary, "true"));
            // With updatereskontro set to false, customers are only checked for existence and
            // never written.
            boolean updateResko = Boolean.parseBoolean(getParam(job, storage, updatereskontroParam, "true"));

            if (requireEmpty) {
                jData sql = new jData();
                try {
                    // One diary row for the current seller id aborts the import before the XML is
                    // read.
                    sql.query("select 1 from dagbok where loginid = '" + Workbench.getUser().getSelgerid() + "' limit 1");
                    if (sql.gotoFirst()) {
                        throw new ProcessingException(elementId, "Dagboken må være tom for å kjøre importen");
                    }
                } finally {
                    sql.close();
                }
            }

            JAXBContext jaxbCtx = JAXBContext.newInstance(GarrevexInvoice.class.getPackage().getName());
            Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
            GarrevexInvoice unmarshal = (GarrevexInvoice) unmarshaller.unmarshal(new ByteArrayInputStream(source));

            for (GarrevexInvoice.Customers.Customer r : unmarshal.getCustomers().getCustomer()) {
                if (!updateResko) {

                    // The first missing customer aborts the import before any diary line is built.
                    if (!ExistUtils.doRecordExist(r.getCustomerNo(), "kunde")) {
                        throw new ProcessingException(elementId, "Kundenr " + r.getCustomerNo() + " finnes ikke!");
                    }
                } else {
                    // An existing customer keeps its other fields. A new one gets the default
                    // template and the id first. Either way, name, address, zip, city and country
                    // are overwritten from the file.
                    kundeObject get = EntityService.get(kundeObject.class, r.getCustomerNo());
                    if (get == null) {
                        get = new kundeObject();
                        MalStore.setDefaultMalOnObject(get);
                        get.setKundeid(r.getCustomerNo());
                    }
                    get.setNavn(r.getName());
                    get.setAdresse1(r.getFirstAddress());
                    get.setAdresse2(r.getSecondAddress());
                    get.setPostnrid(r.getZip());
                    get.setPoststed(r.getCity());
                    get.setLand(r.getCountry());

                    EntityService.save(get);
                }
            }

            List<dagbokObject> allLines = new ArrayList<>();

            for (GarrevexInvoice.Invoices.Invoice invoice : unmarshal.getInvoices().getInvoice()) {
                List<dagbokObject> invoiceLines = new ArrayList<>();
                BigDecimal invoiceAmountWithVat = BigDecimal.ZERO;
                BigDecimal invoiceAmountWithoutVat = BigDecimal.ZERO;
                for (GarrevexInvoice.Invoices.Invoice.Body.Line l : invoice.getBody().getLine()) {
                    invoiceAmountWithVat = invoiceAmountWithVat.add(l.getPostVat());
                    invoiceAmountWithoutVat = invoiceAmountWithoutVat.add(l.getPreVat());
                }

                // The kind depends on the invoice's gross total, e.g. lines of +100 and -300 total
                // -200 and give 2. A zero total gives 1.
                int art = invoiceAmountWithVat.signum() < 0 ? 2 : 1;

                for (GarrevexInvoice.Invoices.Invoice.Body.Line l : invoice.getBody().getLine()) {
                    // Each body line keeps its own signed gross amount and its own VAT treatment
                    // code.
                    invoiceLines.add(createDiaryLine(l, invoice.getHead(), art, translateToVatTreatMentCode(l.getPreVat(), l.getPostVat()), l.getPostVat()));
                }
                // The balancing line carries the gross total and KID. Its side is the opposite of
                // that of positive body lines, so the invoice balances.
                invoiceLines.add(createMotpost(invoice.getHead(), art, invoiceAmountWithVat, invoice.getHead().getKid()));

                allLines.addAll(invoiceLines);
            }


            // Nothing is saved until every invoice is built, so an exception while building leaves
            // no diary lines, though customers saved above remain.
            for(dagbokObject o: allLines){
                o.setLoginid(Workbench.getUser().getSelgerid());
                EntityService.save(o);
            }


        } catch (JAXBException ex) {
            Logger.getLogger(RecruitmentManagerInvoiceJournal.class.getName()).log(Level.SEVERE, null, ex);
            // The JAXB cause is logged, not attached, so the ProcessingException carries only the
            // generic message.
            throw new ProcessingException(elementId, "Kunne ikke lese fil (Ugyldig format?)");
        }

        return createImportResultWrapper("Import ok", job);
    }

    private Date getDate(String split) {
        try {
            // Parses ddMMyyyy. Any failure, including a null argument, gives null.
            return new SimpleDateFormat("ddMMyyyy").parse(split.trim());
        } catch (Exception ex) {
            return null;
        }

    }

    private dagbokObject createDiaryLine(GarrevexInvoice.Invoices.Invoice.Body.Line line, GarrevexInvoice.Invoices.Invoice.Head head, int art, int vatTreatmentCode, BigDecimal amount) {
        dagbokObject d = new dagbokObject();
        d.setArt(art);

        // A negative amount goes on the debit account side, zero or positive on the credit side.
        // The unsigned amount is set last.
        if (amount.signum() < 0) {
            d.setDebettype(regnskapUtil.KONTO);
            d.setDebetkontonr(line.getAccount());
            d.setDebetmvakode(vatTreatmentCode);
        } else {
            d.setKredittype(regnskapUtil.KONTO);
            d.setKreditkontonr(line.getAccount());
            d.setKreditmvakode(vatTreatmentCode);
        }

        fillDefaultValue(d, head);
        
        d.setBelop(amount.abs());

        return d;
    }

    private dagbokObject createMotpost(GarrevexInvoice.Invoices.Invoice.Head head, int art, BigDecimal amount, String kid) {
        dagbokObject d = new dagbokObject();
        d.setArt(art);

        // Customer number 0 falls back to the company's cash customer id.
        int customer = head.getCustomerNo() != 0 ? head.getCustomerNo() : Workbench.getFirma().getKontantkundeid();
        int customerAccount = 0;
        jData sql = new jData();
        try {
            // The ledger account is the customer's HOVEDBOK. If it is missing or 0, KONTONR of
            // firmakonto row 1 is used. An SQL error is logged and leaves account 0.
            String query = "select HOVEDBOK from kunde where kundeid = ?";
            Object params[] = {customer};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                customerAccount = rs.getInt("HOVEDBOK");
            }
            if (customerAccount == 0) {
                rs = sql.queryPreparedStatment("SELECT KONTONR FROM `firmakonto` where FIRMAKONTOID=?", 1);
                if (rs.first()) {
                    customerAccount = rs.getInt("KONTONR");
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        } finally {
            sql.close();
        }

        // A negative total puts the customer and account on the credit side with VAT code 0.
        // Otherwise they go on the debit side.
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

        d.setKid(kid);
        fillDefaultValue(d, head);
        
        d.setBelop(amount.abs());

        return d;
    }

    private void fillDefaultValue(dagbokObject d, GarrevexInvoice.Invoices.Invoice.Head head) {
        // The invoice number serves as both voucher number and reference number.
        d.setBilagsnr(head.getInvoiceNo());
        d.setReferansenr(Integer.toString(head.getInvoiceNo()));
        d.setBilagsdato(XMLUtils.getDate(head.getDate()));
        d.setForfallsdato(XMLUtils.getDate(head.getDueDate()));

        d.setAar(head.getDate().getYear());
        d.setPeriode(head.getDate().getMonth());
        // The diary text is the customer's name looked up by the invoice head's customer number,
        // which can be 0.
        d.setTekst(RecordNameUtil.getKundenavn(head.getCustomerNo()));
    }

    private int translateToVatTreatMentCode(BigDecimal preAmount, BigDecimal postAmount) {

        // Derives the VAT rate from the gross/net ratio, e.g. 125 / 100 = 1.2500, which gives
        // 25.00. A zero net amount gives no ratio and maps to 9, as a line without VAT.
        if (preAmount.signum() == 0) {
            return 9;
        }
        // The ratio is rounded half up to four decimals before subtracting 1, so the percentage is
        // exact to hundredths, e.g. 111/100 gives 11.0000.
        BigDecimal percentage = postAmount.divide(preAmount, 4, BigDecimal.ROUND_HALF_UP).subtract(BigDecimal.ONE).multiply(new BigDecimal("100"));
        int vatType = 0;
        // Picks the VAT code whose percentage is closest to the computed one
        jData sql = new jData();
        try {
            // The nearest PROSENT by absolute difference wins. An empty mvakode table leaves
            // vatType at 0, which maps to 9.
            sql.query("SELECT abs(PROSENT-" + percentage + ") as diff,mvakode.MVAKODEID as vatType  FROM mvakode ORDER BY diff limit 1");
            if (sql.gotoFirst()) {
                vatType = sql.getPropertyint("vatType");
            }
        } finally {
            sql.close();
        }
        // Stored VAT code ids 1 to 4 map to treatment codes 21, 22, 23 and 29. Any other id gives
        // 9.
        switch (vatType) {
            case 1:
                return 21;
            case 2:
                return 22;
            case 3:
                return 23;
            case 4:
                return 29;
            default:
                return 9;
        }

    }
}
