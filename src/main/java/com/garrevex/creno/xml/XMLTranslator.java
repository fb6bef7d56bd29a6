/*
 * Translates the application's Creno case records into the generated XML File tree. Top-level
 * methods pick a file type and wrap a single Case through CrenoXMLFactory. Each case builder
 * starts from getMinimalCase, which holds only the customer reference and any existing case id,
 * and adds one section such as notes, a transaction or a remittance. A creation file also reads
 * the debtor from the kunde table and lists every invoice and payment. All dates pass through
 * getXMLGregorianTime and the instance's DatatypeFactory.
 */
package com.garrevex.creno.xml;

import com.garrevex.core.exceptions.CustomerNotFoundException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCaseNote;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.data.CrenoCaseRemittance;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import no.creno.ns.File;
import no.creno.ns.File.Creditor;
import no.creno.ns.File.Creditor.Cases.Case;
import no.creno.ns.File.Creditor.Cases.Case.Debtor;
import no.creno.ns.File.Creditor.Cases.Case.Messages;
import no.creno.ns.File.Creditor.Cases.Case.Messages.Message;
import no.creno.ns.File.Creditor.Cases.Case.Notes;
import no.creno.ns.File.Creditor.Cases.Case.Remittance;
import no.creno.ns.File.Creditor.Cases.Case.Transactions;
import no.creno.ns.MessageCode;

public class XMLTranslator {
    
    /**
     * Sole instance, since the constructor is private.
     */
    public static XMLTranslator instance = new XMLTranslator();
    public DatatypeFactory datatypeFactory;

    private XMLTranslator() {
        try {
            // On failure the exception is only printed and datatypeFactory stays null; every date
            // conversion below uses it.
            datatypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException ignore) {
            ignore.printStackTrace();
        }
    }

    public File getCreationCaseFile(CrenoCase _case) throws 
            CustomerNotFoundException,
            NotFoundException 
    {
        CrenoXMLFactory factory = CrenoXMLFactory.instance;
        // getBaseCase runs first and throws if the customer row or its name is missing, so no file
        // is built in that case.
        File caseFile = factory.getCrenoFile(CrenoConstants.CASE, 
                factory.getCreditor(getBaseCase(_case)));

        // get(0) works because the factory built exactly one creditor holding exactly one case;
        // the transaction and message lists are attached to that case.
        caseFile.getCreditor().get(0).getCases().getCase().get(0).setTransactions(
                new Creditor.Cases.Case.Transactions());

        List<Transactions.Transaction> transList = caseFile.
                getCreditor().get(0).getCases().getCase().get(0).
                getTransactions().getTransaction();
        Messages messages = new Messages();
        caseFile.getCreditor().get(0).getCases().getCase().get(0).setMessages(messages);
        
        // Each invoice yields one transaction and one DEBT_RECOVERY message referencing its
        // invoice id, in the case's invoice order.
        for(CrenoCaseInvoice transaction : _case.getInvoice()) {
            transList.add(getInvoiceTransaction(transaction));
            messages.getMessage().add(getTransactionMessage(CrenoConstants.DEBT_RECOVERY, transaction));
        }

        // Payments add transactions only, after all invoice transactions; e.g. two invoices and
        // one payment give three transactions and two messages.
        for(CrenoCasePayment payments : _case.getPayment()) {
            transList.add(getPaymentTransaction(payments));
        }

        return caseFile;
    }

    public File getNewNoteCaseFile(CrenoCase _case, CrenoCaseNote note) {
        return CrenoXMLFactory.instance.getCrenoFile(CrenoConstants.CASE, 
                CrenoXMLFactory.instance.getCreditor(getNote(_case, note)));
    }

    /**
     * Sent as a PAYMENT file rather than a CASE file, with a case holding only this payment's
     * transaction.
     */
    public File getNewPaymentCaseFile(CrenoCase _case, CrenoCasePayment payment) {
        return CrenoXMLFactory.instance.getCrenoFile(CrenoConstants.PAYMENT, 
                CrenoXMLFactory.instance.getCreditor(getPaymentTransaction(_case, payment)));
    }

    public Debtor getDebtor(int customerId) throws
            CustomerNotFoundException,
            NotFoundException {
        Debtor debtor = new Debtor();

        // The connection is closed in the finally block whether the lookup succeeds or throws.
        jData jdbcConnection = new jData();
        try {
            String query = "SELECT " +
                    "DISTINCT NAVN, " +
                    "BANKKONTONR, " +
                    "TELEFON, " +
                    "MOBIL, " +
                    "TELEFAX, " +
                    "ORGNR, " +
                    "POSTNRID, " +
                    "POSTSTED, " +
                    "ADRESSE1, " +
                    "ADRESSE2, " +
                    "ADRESSE3, " +
                    "LANDID " +
                    "FROM kunde WHERE KUNDEID = " + customerId;

            // Only the first row returned is read.
            jdbcConnection.query(query);
            // No row means the customer does not exist, reported by CustomerNotFoundException with
            // the id as its message.
            if (jdbcConnection.gotoFirst()) {
                // Every debtor built here is typed BUSINESS, and ORGNR is sent in the SSN field.
                debtor.setType(CrenoConstants.BUSINESS);

                debtor.setAddress(getDebtorAddress(
                        jdbcConnection.getPropertyString("LANDID"),
                        jdbcConnection.getPropertyString("POSTNRID"),
                        jdbcConnection.getPropertyString("POSTSTED"),
                        jdbcConnection.getPropertyString("ADRESSE1"),
                        jdbcConnection.getPropertyString("ADRESSE2"),
                        jdbcConnection.getPropertyString("ADRESSE3")));

                // Entries are (label, number) pairs in the order landline, then mobile or fax; an
                // empty string counts as absent.
                List<Pair<String, String>> phoneNumbers = new ArrayList<Pair<String, String>>();
                if (jdbcConnection.getPropertyString("TELEFON") != null && 
                        jdbcConnection.getPropertyString("TELEFON").length() > 0) {
                    phoneNumbers.add(new Pair("Telefon",
                            jdbcConnection.getPropertyString("TELEFON")));
                }

                if (jdbcConnection.getPropertyString("MOBIL") != null && 
                        jdbcConnection.getPropertyString("MOBIL").length() > 0) {
                    phoneNumbers.add(new Pair("Mobil",
                            jdbcConnection.getPropertyString("MOBIL")));
                } else {
                    // Fax is only considered when there is no mobile number. E.g. TELEFON "1",
                    // MOBIL empty and TELEFAX "2" give Telefon and Fax, while any mobile number
                    // leaves the fax out.
                    if (jdbcConnection.getPropertyString("TELEFAX") != null &&
                            jdbcConnection.getPropertyString("TELEFAX").length() > 0) {
                        phoneNumbers.add(new Pair("Fax",
                                jdbcConnection.getPropertyString("TELEFAX")));
                    }
                }

                debtor.setPhones(getDebtorPhone(phoneNumbers));
                debtor.setBankAccount(jdbcConnection.getPropertyString("BANKKONTONR"));
                debtor.setSSN(jdbcConnection.getPropertyString("ORGNR"));
                // The name is set last, so a blank NAVN throws NotFoundException after the other
                // fields were filled, and the debtor is not returned.
                debtor.setName(getDebtorName(jdbcConnection.getPropertyString("NAVN")));
            } else {
                throw new CustomerNotFoundException(Integer.toString(customerId));
            }
        } finally {
            jdbcConnection.close();
        }
        return debtor;
    }

    public Debtor.Name getDebtorName(String name) throws NotFoundException {
        if (name != null && name.trim().length() != 0) {
            Debtor.Name debtorName = new Debtor.Name();
            // The whole stored name goes in the last-name field with an empty first name.
            // Whitespace-only names count as missing, but a valid name is not trimmed.
            debtorName.setFirst("");
            debtorName.setLast(name);
            return debtorName;
        } else {
            throw new NotFoundException("Kunden mangler navn", "navn");
        }
    }

    public Debtor.Phones getDebtorPhone(List<Pair<String, String>> phoneNumbers) {
        Debtor.Phones debtorPhone = new Debtor.Phones();
        // An empty list still yields one phone entry with "Ukjent" as both text and number, so
        // Phones always has at least one entry.
        if (phoneNumbers.size() == 0) {
            Debtor.Phones.Phone phone = new Debtor.Phones.Phone();
            phone.setText("Ukjent");
            phone.setNumber("Ukjent");
            debtorPhone.getPhone().add(phone);
        } else {
            for (Pair<String, String> phoneNumber : phoneNumbers) {
                Debtor.Phones.Phone phone = new Debtor.Phones.Phone();
                phone.setText(phoneNumber.getFirst());
                phone.setNumber(phoneNumber.getSecond());
                debtorPhone.getPhone().add(phone);
            }
        }
        return debtorPhone;
    }

    public Debtor.Address getDebtorAddress(String country, String zipCode, String zipArea,
            String line1, String line2, String line3) {
        Debtor.Address address = new Debtor.Address();
        // Null fields get placeholders: a null or empty country becomes "Norge", a null postcode
        // "0000", a null place "Ukjent", and null line1 or line2 an empty string. line3 passes
        // through as is, even when null, and an empty postcode is kept.
        address.setCountry(country != null && country.length() > 0 ? country : "Norge");
        address.setLine1(line1 != null ? line1 : "");
        address.setLine2(line2 != null ? line2 : "");
        address.setLine3(line3);
        address.setPostCode(zipCode != null ? zipCode : "0000");
        address.setPlace(zipArea != null ? zipArea : "Ukjent");

        return address;
    }

    public Case getBaseCase(CrenoCase _case) throws 
            CustomerNotFoundException, 
            NotFoundException {
        Case newCase = getMinimalCase(_case);
        // Adds the database debtor and the profile type to the minimal case; only the creation
        // file uses this.
        newCase.setDebtor(getDebtor(_case.getCustomerId()));
        newCase.setProfileType(CrenoUtil.getProfileType());
        return newCase;
    }
    
    public Case getMinimalCase(CrenoCase crenoCase) {
        Case existingCase = new Case();
        // The customer id doubles as the case reference.
        existingCase.setReference(Integer.toString(crenoCase.getCustomerId()));
        // A case id of 0 is treated as no id yet and leaves ID unset; any other value identifies
        // the existing case.
        if (crenoCase.getCaseId() != 0) {
            existingCase.setID(crenoCase.getCaseId());
        }
        return existingCase;
    }

    public Notes.Note getNote(CrenoCaseNote caseNote, int customerId) {
        Notes.Note note = new Notes.Note();
        note.setAuthor(caseNote.getAuthor());
        note.setText(caseNote.getNote());
        // The note reference is the customer id, matching the case reference set by
        // getMinimalCase.
        note.setReference(Integer.toString(customerId));
        return note;
    }

    public Case getNote(CrenoCase crenoCase, CrenoCaseNote note) {
        Case existingCase = getMinimalCase(crenoCase);
        existingCase.setNotes(new Notes());
        existingCase.getNotes().getNote().add(getNote(note, crenoCase.getCustomerId()));
        return existingCase;
    }

    public Transactions.Transaction getInvoiceTransaction(CrenoCaseInvoice transaction) {
        Transactions.Transaction trans = new Transactions.Transaction();
        trans.setAmount(transaction.getAmount());
        trans.setDate(getXMLGregorianTime(transaction.getTimestamp()));
        trans.setDueDate(getXMLGregorianTime(transaction.getDueDate()));
        trans.setKID(transaction.getKid());
        trans.setReference(transaction.getInvoiceId());
        // The sign of the amount picks the type: 250.00 gives 101, while 0 and -250.00 both give
        // 102.
        if (transaction.getAmount().compareTo(BigDecimal.ZERO) > 0) {
            trans.setType(101);
        } else {
            trans.setType(102);
        }
        return trans;
    }

    public Transactions.Transaction getPaymentTransaction(CrenoCasePayment transaction) {
        Transactions.Transaction trans = new Transactions.Transaction();
        trans.setAmount(transaction.getAmount());
        // Payments have no separate due date, so the accounting date fills both date fields.
        trans.setDate(getXMLGregorianTime(transaction.getAccountingDate()));
        trans.setDueDate(getXMLGregorianTime(transaction.getAccountingDate()));
        trans.setKID(transaction.getKid());
        trans.setReference(transaction.getInvoiceId());
        trans.setType(801);
        return trans;
    }

    public Case getInvoiceTransaction(CrenoCase crenoCase,
            CrenoCaseInvoice transaction) {
        Case existingCase = getMinimalCase(crenoCase);
        existingCase.setTransactions(new Case.Transactions());
        existingCase.getTransactions().getTransaction().add(
                getInvoiceTransaction(transaction));
        return existingCase;
    }

    public Case getPaymentTransaction(CrenoCase crenoCase, CrenoCasePayment payment) {
        Case existingCase = getMinimalCase(crenoCase);
        existingCase.setTransactions(new Case.Transactions());
        existingCase.getTransactions().getTransaction().add(getPaymentTransaction(payment));
        return existingCase;
    }

    public Remittance getRemittance(CrenoCaseRemittance crenoCaseRemittance) {
        Remittance remittance = new Remittance();
        
        // The remitted time is the moment this XML is built, while the pay date comes from when
        // the payment was received.
        remittance.setRemitted(getXMLGregorianTime(new Date()));
        // The total is the single remit amount added to zero, e.g. 1200.50 gives a total of
        // 1200.50.
        BigDecimal totalAmount = BigDecimal.ZERO;
        totalAmount = totalAmount.add(crenoCaseRemittance.getAmount());
        
        Remittance.Remit remit = new Remittance.Remit();
        remit.setAmount(crenoCaseRemittance.getAmount());
        remit.setPayDate(getXMLGregorianTime(crenoCaseRemittance.getPaymentReceived()));
        remit.setReference(crenoCaseRemittance.getInvoiceId());
        remit.setType(CrenoConstants.CAPITAL_REMITTANCE);

        remittance.getRemit().add(remit);
        remittance.setTotalAmount(totalAmount);
        
        return remittance;
    }

    public Case getRemittance(CrenoCase crenoCase, CrenoCaseRemittance remittances) {
        Case existingCase = getMinimalCase(crenoCase);
        existingCase.setRemittance(getRemittance(remittances));
        return existingCase;
    }

    public XMLGregorianCalendar getXMLGregorianTime(Date time) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(time);
        return datatypeFactory.newXMLGregorianCalendar(calendar);
    }

    public Date getDate(XMLGregorianCalendar time) {
        // Reverses getXMLGregorianTime by going through GregorianCalendar.
        GregorianCalendar calendar = time.toGregorianCalendar();
        return calendar.getTime();
    }

    public Message getTransactionMessage(MessageCode messageCode, CrenoCaseInvoice crenoCaseTransaction) {
        // Only the code and the invoice reference are set; the message carries no text.
        Message invoiceMessage = new Message();
        invoiceMessage.setCode(messageCode);
        invoiceMessage.setReference(crenoCaseTransaction.getInvoiceId());

        return invoiceMessage;
    }
}
