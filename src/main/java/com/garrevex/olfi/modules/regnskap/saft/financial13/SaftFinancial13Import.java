/*
 * Reads a SAF-T Financial XML file into a JAXB AuditFile model and copies its contents into the
 * accounting database through EntityService. ImportAll runs the steps in a fixed order: company
 * header and bank accounts, then general ledger accounts with opening balances, then suppliers and
 * customers. After that, journal lines become ledger postings and, when a line names a customer or
 * supplier, subledger postings, and PostMatcherRoutine.reparer runs last. Suppliers and customers
 * are keyed by their SAF-T IDs stored as eannr, which is how the posting step links lines to them,
 * so they must be imported first. Opening balances of accounts, suppliers and customers share one
 * sign rule and are dated to the selection start date or, when a start year is given, the last day
 * of the month before the start period.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial13;

import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.inngbalanseObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.imports.paperless.PaperlessConverter;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.postmatcher.PostMatcherRoutine;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.saft.financial13.AddressStructure;
import com.garrevex.saft.financial13.AmountStructure;
import com.garrevex.saft.financial13.AnalysisStructure;
import com.garrevex.saft.financial13.AuditFile;
import com.garrevex.saft.financial13.BalanceAccountStructure;
import com.garrevex.saft.financial13.BankAccountStructure;
import com.garrevex.saft.financial13.CompanyHeaderStructure;
import com.garrevex.saft.financial13.ContactInformationStructure;
import com.garrevex.saft.financial13.PartyInfoStructure;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DataBindingException;
import javax.xml.bind.JAXB;

import org.apache.commons.lang.StringUtils;

public class SaftFinancial13Import {

    /**
     * The SAF-T XML file this importer was built from; it is only handed back through getSaftXml.
     */
    private File saftXml;
    /**
     * Model parsed from saftXml in the constructor; it is null when fileToAuditFileModel rejected
     * the file, so callers must check it before passing it to ImportAll.
     */
    private AuditFile auditFile;

    /**
     * Parses eagerly, so a malformed file shows up as a printed stack trace and a null
     * getAuditFile() rather than as an exception from the constructor.
     */
    public SaftFinancial13Import(File saftXml) {
        this.saftXml = saftXml;
        this.auditFile = fileToAuditFileModel(saftXml);
    }

    public File getSaftXml() {
        return saftXml;
    }

    public AuditFile getAuditFile() {
        return auditFile;
    }

    /**
     * Null when the file cannot be parsed or lacks the header's company, which the import needs.
     */
    public static AuditFile fileToAuditFileModel(File file) {
        AuditFile auditFile;
        try {
            // JAXB.unmarshal reports read and binding failures as the unchecked
            // DataBindingException; only that exception is caught here, and any other runtime
            // exception reaches the caller.
            auditFile = JAXB.unmarshal(file, AuditFile.class);
        } catch (DataBindingException ex) {
            ex.printStackTrace();
            return null;
        }
        // ImportFirma reads getHeader().getCompany() without its own null check, so it depends on
        // this guard.
        if (auditFile.getHeader() == null || auditFile.getHeader().getCompany() == null) {
            return null;
        }
        System.out.println("Company name : " + auditFile.getHeader().getCompany().getName());
        return auditFile;
    }

    /**
     * Runs the whole import against one parsed model. The order matters because ImportKontoposter
     * finds customers and suppliers by the SAF-T IDs that ImportKunder and ImportLeverandorer
     * store as eannr, and the matcher should see every saved posting. ImportKontoposter is
     * private, so this is its only entry point. An exception escaping an earlier step stops all
     * later steps, including the matcher.
     */
    public static void ImportAll(AuditFile auditFile) {
        //importer i denne rekkefølgen: firma, konto, leverandører, kunder, kontoposter

        ImportFirma(auditFile);

        ImportKonto(auditFile);

        ImportLeverandorer(auditFile);

        ImportKunder(auditFile);
        ImportKontoposter(auditFile);

        //Kjør matchrutine
        PostMatcherRoutine.reparer();

    }

    /**
     * Updates the existing company record with key 1 in place instead of creating one, so that
     * record must exist before the import. Its name, organisation number, postal address and
     * contact fields are replaced from the header company, and the header bank accounts are saved
     * as separate records.
     */
    public static void ImportFirma(AuditFile auditFile) {

        //Har et selskap
        firmaObject firma = EntityService.get(firmaObject.class, 1);
        System.out.println("Import firma, henter firma fra workbench.. id : " + firma.getFirmaid());

        CompanyHeaderStructure company = auditFile.getHeader().getCompany();

        firma.setNavn(company.getName());

        firma.setOrgnr(company.getRegistrationNumber());

        List<AddressStructure> address = company.getAddress();

        // Only addresses typed PostalAddress, in any case, are used; with several, the last one
        // wins, and a company with none keeps its stored address.
        for (AddressStructure addres : address) {

            if ("PostalAddress".equalsIgnoreCase(addres.getAddressType())) {
                firma.setAdresse1(addres.getStreetName() + "");
                firma.setPostnrid(addres.getPostalCode());
                firma.setPoststed(addres.getCity());
            }
        }

        List<ContactInformationStructure> contacts = company.getContact();
        // Each contact overwrites only the fields it has; a null field keeps the value from an
        // earlier contact or the stored record. For example, the e-mail from the first contact
        // survives when the second has only a phone number.
        for (ContactInformationStructure contact : contacts) {
            if (contact.getEmail() != null) {
                firma.setEmail(contact.getEmail() + "");
            }
            if (contact.getFax() != null) {
                firma.setTelefax(contact.getFax() + "");
            }

            if (contact.getTelephone() != null) {
                firma.setTelefon(contact.getTelephone() + "");
            }

            if (contact.getWebsite() != null) {
                firma.setWebadresse(contact.getWebsite() + "");
            }
        }

        //Ta inn bank 
        try {
            List<BankAccountStructure> bankList;
            bankList = company.getBankAccount();
            // Bank account ids are assigned by position in the file, so the first account gets id
            // 1, the second id 2, and so on.
            int i = 1;
            if (bankList != null && !bankList.isEmpty()) {
                for (BankAccountStructure b : bankList) {
                    bankkontoObject k = new bankkontoObject();
                    k.setBankkontoid(i);
                    k.setNavn(b.getBankAccountName());
                    k.setBankkontonr(b.getBankAccountNumber());
                    k.setIban(b.getIBANNumber());
                    k.setValutaid(b.getCurrencyCode());
                    k.setSwift(b.getBIC());
                    EntityService.save(k);
                    i++;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The company is saved after the bank loop, whose exceptions are caught above, so a bad
        // bank account does not prevent the company update.
        EntityService.save(firma);

        System.out.println("ImportFirma lagret : " + firma.getNavn());
    }

    /**
     * For each supplier, looks for an existing supplier whose eannr equals the SAF-T SupplierID
     * and creates one only when none exists; an existing supplier is left unchanged. The opening
     * balance further down is handled for every supplier, new or existing.
     */
    public static void ImportLeverandorer(AuditFile auditFile) {

        // When the file has no supplier list, only "Ingen leverandører" is logged and nothing is
        // saved.
        if (auditFile.getMasterFiles().getSuppliers() != null && auditFile.getMasterFiles().getSuppliers().getSupplier() != null) {
            List<AuditFile.MasterFiles.Suppliers.Supplier> list = auditFile.getMasterFiles().getSuppliers().getSupplier();
            System.out.println("Import ImportLeverandorer. Ant : " + list.size());

            for (AuditFile.MasterFiles.Suppliers.Supplier s : list) {

                // SupplierID is the matching key and is stored as eannr at creation, which is also
                // how ImportKontoposter resolves SupplierID on journal lines.
                leverandorObject t = leverandorUtil.getLeverandorByEanNr(s.getSupplierID());

                if (t == null) {
                    t = new leverandorObject();
                    t.setDbkey(null);

                    t.setEannr(s.getSupplierID());

                    t.setNotater("Importert via SAF-T import : " + new Date());
                    String name = s.getName();
                    // Strips every U+FFFC object replacement character from the name before
                    // storing it.
                    name = name.replaceAll("\uFFFC", "");

                    t.setNavn(name);

                    t.setOrgnr(StringUtils.defaultIfEmpty(s.getRegistrationNumber(), ""));

                    List<AddressStructure> address = s.getAddress();
                    // Untyped addresses fill the street fields with the fallbacks "0000" for
                    // postal code and "NA" for city. PostalAddress fills the separate postal
                    // fields (Padresse1, Ppostnrid, Ppoststed, Pland_kode) and StreetAddress fills
                    // the street fields, both with city fallback "". Any other type is ignored,
                    // and a later address of the same kind overwrites an earlier one.
                    for (AddressStructure addres : address) {

                        if (addres.getAddressType() == null || addres.getAddressType().length() <= 0) {
                            t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
                            t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
                            t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), "NA"));
                            t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
                            continue;
                        }

                        if ("PostalAddress".equalsIgnoreCase(addres.getAddressType())) {
                            t.setPadresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
                            t.setPpostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
                            t.setPpoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
                            t.setPland_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
                        } else if ("StreetAddress".equalsIgnoreCase(addres.getAddressType())) {
                            t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
                            t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
                            t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
                            t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
                        }

                    }

                    PartyInfoStructure partyInfo = s.getPartyInfo();

                    if (partyInfo != null) {
                        if (partyInfo.getCurrencyCode() != null) {
                            t.setValutaid(partyInfo.getCurrencyCode());
                        }

                        // When party info is present, the notes are replaced rather than appended:
                        // the creation line is rebuilt here with the party notes after a line
                        // break.
                        t.setNotater("Importert via SAF-T import : " + new Date() + "\n" + partyInfo.getNotes() + "");
                        // Only a status equal to "Passive", in any case, marks the supplier
                        // passive; any other status, including none, sets it active. A supplier
                        // without party info keeps the object's default.
                        t.setPassiv(partyInfo.getStatus() != null && "Passive".equalsIgnoreCase(partyInfo.getStatus()));
                    }

                    // Saved before the contacts and bank accounts, which copy getLeverandorid()
                    // from this object as their link to the supplier.
                    EntityService.save(t);
                    System.err.println("New supplier leverandorid : " + t.getLeverandorid() + "  eannr  :  " + t.getEannr());

                    // One try covers all contacts, so an exception on one contact, such as a
                    // contact without a contact person, skips that contact and every later one.
                    // The supplier itself stays saved.
                    try {
                        List<ContactInformationStructure> contactList = s.getContact();
                        if (contactList != null && !contactList.isEmpty()) {
                            for (ContactInformationStructure c : contactList) {
                                kontaktpersObject k = new kontaktpersObject();
                                k.setKundeid(t.getLeverandorid());
                                k.setNavn(c.getContactPerson().getFirstName() + " " + c.getContactPerson().getLastName());
                                k.setEmail(c.getEmail());
                                k.setMobilnr(c.getMobilePhone());
                                k.setTelefon(c.getTelephone());

                                k.setKundeid(t.getLeverandorid());
                                EntityService.save(k);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //Ta inn bank 
                    try {
                        List<BankAccountStructure> bankList;
                        bankList = s.getBankAccount();

                        // Each bank account gets a placeholder bank name when none is given.
                        // Account number, IBAN and BIC are set only when non-empty, and the
                        // country code is set to NO only for currency NOK.
                        if (bankList != null && !bankList.isEmpty()) {
                            for (BankAccountStructure b : bankList) {
                                bankkonto_leverandorObject k = new bankkonto_leverandorObject();
                                k.setLeverandorid(t.getLeverandorid());
                                if (b.getBankAccountName() == null || b.getBankAccountName().isEmpty()) {
                                    k.setBanknavn("NA : Importert via Saf-t");
                                } else {
                                    k.setBanknavn(b.getBankAccountName());
                                }
                                if (b.getBankAccountNumber() != null && !b.getBankAccountNumber().isEmpty()) {
                                    k.setBankkonto(b.getBankAccountNumber());
                                }
                                System.err.println("Oppretter bankkonto leverandør : " + k.getBanknavn() + "/" + k.getBankkonto());
                                if (b.getCurrencyCode() != null && b.getCurrencyCode().equalsIgnoreCase("NOK")) {
                                    k.setLand_kode("NO");
                                }

                                if (b.getIBANNumber() != null && b.getIBANNumber().isEmpty() == false) {
                                    k.setIban(b.getIBANNumber());
                                }

                                if (b.getBIC() != null && b.getBIC().isEmpty() == false) {
                                    k.setBic(b.getBIC());
                                }

                                EntityService.save(k);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println("ImportLeverandorer lagret : " + t.getNavn());
                }

                // The opening balance sign follows the debit and credit fields: debit 500 gives
                // 500 and credit 200 gives -200. When both are positive the credit check runs last
                // and wins, so debit 100 with credit 50 gives -50. The account defaults to
                // regnskapUtil.getStdKonto(1) when the balance account has no ID.
                BigDecimal amountIB = BigDecimal.ZERO;
                String accountID = regnskapUtil.getStdKonto(1) + "";// default

                List<BalanceAccountStructure> balanceAccount = s.getBalanceAccount();
                if (balanceAccount != null && !balanceAccount.isEmpty()) {
                    // Only the first balance account is read; any further entries for the supplier
                    // are ignored.
                    BalanceAccountStructure bas = balanceAccount.get(0);
                    if (bas.getAccountID() != null) {
                        accountID = bas.getAccountID();
                        // IDs longer than four characters are cut to their first four, so "24001"
                        // becomes "2400".
                        if (accountID.length() > 4) {
                            accountID = accountID.substring(0, 4);
                        }
                        if (accountID.length() != 4) {
                            System.out.println("Hopper over accountID : " + bas.getAccountID());
                        }
                    }
                    if (bas.getOpeningDebitBalance() != null && bas.getOpeningDebitBalance().compareTo(BigDecimal.ZERO) > 0) {
                        amountIB = bas.getOpeningDebitBalance();
                    }
                    if (bas.getOpeningCreditBalance() != null && bas.getOpeningCreditBalance().compareTo(BigDecimal.ZERO) > 0) {
                        amountIB = bas.getOpeningCreditBalance().negate();
                    }

                    // A zero result, including when neither opening field is positive, writes no
                    // balance row.
                    if (amountIB.compareTo(BigDecimal.ZERO) != 0) {

                        int kontoid = com.garrevex.core.util.StringUtils.extractInt(accountID);

                        inngbalanseObject ib = new inngbalanseObject();
                        // The row is tied to the supplier through reskontronr, and kontotype 1 is
                        // the same code ImportKontoposter uses as reskontrotype for supplier
                        // postings.
                        ib.setReskontronr(t.getLeverandorid());
                        ib.setNavn(t.getNavn());

                        ib.setKontotype(1);

                        ib.setBelop(amountIB);

                        ib.setKontoid(kontoid);
                        ib.setBilagsnr(1);

                        // The dates first come from the selection start date; the period block
                        // below overrides them when PeriodStartYear is given.
                        if (auditFile.getHeader().getSelectionCriteria().getSelectionStartDate() != null) {
                            ib.setForfallsdato(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate().toGregorianCalendar().getTime());
                            ib.setBilagsdato(ib.getForfallsdato());

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(ib.getForfallsdato());
                            ib.setAar(calendar.get(Calendar.YEAR));
                        }

                        if (auditFile.getHeader().getSelectionCriteria().getPeriodStartYear() != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                            int year = auditFile.getHeader().getSelectionCriteria().getPeriodStartYear();
                            int periode = auditFile.getHeader().getSelectionCriteria().getPeriodStart().intValue();
                            try {
                                // Period 0 is read as period 1, so both give the same date.
                                if (periode == 0) {
                                    periode = 1;
                                }

                                // The date becomes the last day of the month before the start
                                // period. Year 2023 with period 1 parses "2023-1" as 1 January
                                // 2023, steps back to December 2022 and sets day 31, giving 31
                                // December 2022 and year 2022. Year 2024 with period 3 gives 29
                                // February 2024.
                                Date dd = sdf.parse(year + "-" + periode);
                                //trekk ifra ett mnd. og gå til siste dag i måneden
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(dd);
                                cal.add(Calendar.MONTH, -1);
                                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

                                ib.setForfallsdato(cal.getTime());
                                ib.setBilagsdato(cal.getTime());
                                ib.setAar(cal.get(Calendar.YEAR));
                            } catch (ParseException ex) {
                                // A parse failure is printed and leaves the dates taken from the
                                // selection start date in place.
                                ex.printStackTrace();
                            }

                        }
                        // The reference text carries the year resolved above, so it reflects
                        // whichever date source was applied last.
                        ib.setRefnr("IB LEVERANDØR SAF-T import " + ib.getAar());
                        EntityService.save(ib);
                    }
                }
            }

        } else {
            System.err.println("Ingen leverandører");
        }
    }

    /**
     * Follows the same flow as ImportLeverandorer, matching customers by CustomerID against eannr,
     * with these differences. The standard account comes from getStdKonto(0) and is resolved only
     * for a non-zero balance, and the balance row uses kontotype 0. Party notes are appended to
     * the creation note, and the organisation number and eannr are set after a first save.
     */
    public static void ImportKunder(AuditFile auditFile) {

        if (auditFile.getMasterFiles().getCustomers() != null && auditFile.getMasterFiles().getCustomers().getCustomer() != null) {
            List<AuditFile.MasterFiles.Customers.Customer> list = auditFile.getMasterFiles().getCustomers().getCustomer();
            System.out.println("Import ImportKunder. Ant : " + list.size());
            for (AuditFile.MasterFiles.Customers.Customer s : list) {
                //Kundeobject
                kundeObject t = new kundeObject();
                // An existing customer with this eannr is reused as is, with no field updated and
                // no contacts added, but its opening balance is still handled below.
                kundeObject getx = KundeUtils.getKundeidFromEeannr(s.getCustomerID());

                if (getx != null) {
                    t = getx;
                    System.err.println("Finner treff på kunde hopper over opprettelse/endring");
                } else {
                    t.setDbkey(null);
                    t.setNotater("Importert via SAF-T import : " + new Date());
                    t.setNavn(s.getName());

                    List<AddressStructure> address = s.getAddress();
                    for (AddressStructure addres : address) {

                        if (addres.getAddressType() == null || addres.getAddressType().length() <= 0) {
                            t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
                            t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
                            t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), "NA"));
                            t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
                            continue;
                        }

                        if ("PostalAddress".equalsIgnoreCase(addres.getAddressType())) {
                            t.setPadresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
                            t.setPpostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
                            t.setPpoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
                            t.setPland_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
                        } else if ("StreetAddress".equalsIgnoreCase(addres.getAddressType())) {
                            t.setAdresse1(StringUtils.defaultIfEmpty(addres.getStreetName(), ""));
                            t.setPostnrid(StringUtils.defaultIfEmpty(addres.getPostalCode(), "0000"));
                            t.setPoststed(StringUtils.defaultIfEmpty(addres.getCity(), ""));
                            t.setLand_kode(StringUtils.defaultIfEmpty(addres.getCountry(), ""));
                        }

                    }

                    PartyInfoStructure partyInfo = s.getPartyInfo();

                    if (partyInfo != null) {
                        if (partyInfo.getCurrencyCode() != null) {
                            t.setValutaid(partyInfo.getCurrencyCode());
                        }

                        // Appends to the creation note, so a customer with party info ends up with
                        // two import lines followed by the party notes.
                        t.setNotater(t.getNotater() + "\nImportert via SAF-T import : " + new Date() + "\n" + partyInfo.getNotes() + "");
                        t.setPassiv(partyInfo.getStatus() != null && "Passive".equalsIgnoreCase(partyInfo.getStatus()));
                    }

                    // orgnr and eannr are set after this first save and persisted by the second.
                    // eannr holds CustomerID, the key that getKundeidFromEeannr and
                    // ImportKontoposter use to find this customer later.
                    EntityService.save(t);

                    t.setOrgnr(StringUtils.defaultIfEmpty(s.getRegistrationNumber(), ""));
                    t.setEannr(s.getCustomerID());

                    EntityService.save(t);
                    System.out.println("Savin new customer id/org/name/eannr : " + t.getKundeid() + "/" + t.getOrgnr() + "/" + t.getNavn() + "/" + t.getEannr());

                    //Sett opp kontakinformasjon
                    try {
                        // As for suppliers, a failing contact skips itself and all remaining
                        // contacts; each contact row is linked through getKundeid().
                        List<ContactInformationStructure> contactList = s.getContact();
                        if (contactList != null && !contactList.isEmpty()) {
                            for (ContactInformationStructure c : contactList) {
                                kontaktpersObject k = new kontaktpersObject();
                                k.setKundeid(t.getKundeid());
                                k.setNavn(c.getContactPerson().getFirstName() + " " + c.getContactPerson().getLastName());
                                k.setEmail(c.getEmail());
                                k.setMobilnr(c.getMobilePhone());
                                k.setTelefon(c.getTelephone());

                                k.setKundeid(t.getKundeid());
                                EntityService.save(k);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    System.out.println("ImportKunder lagret : " + t.getNavn());
                }
                BigDecimal amountIB = BigDecimal.ZERO;
                List<BalanceAccountStructure> balanceAccount = s.getBalanceAccount();
                if (balanceAccount != null && !balanceAccount.isEmpty()) {
                    BalanceAccountStructure bas = balanceAccount.get(0);

                    // Same sign rule as for suppliers: debit 300 gives 300, while a positive
                    // credit of 80 gives -80 and overrides any positive debit.
                    if (bas.getOpeningDebitBalance() != null && bas.getOpeningDebitBalance().compareTo(BigDecimal.ZERO) > 0) {
                        amountIB = bas.getOpeningDebitBalance();
                    }
                    if (bas.getOpeningCreditBalance() != null && bas.getOpeningCreditBalance().compareTo(BigDecimal.ZERO) > 0) {
                        amountIB = bas.getOpeningCreditBalance().negate();
                    }

                    if (amountIB.compareTo(BigDecimal.ZERO) != 0) {
                        String accountID = regnskapUtil.getStdKonto(0) + "";// default
                        if (bas.getAccountID() != null) {
                            accountID = bas.getAccountID();
                            if (accountID.length() > 4) {
                                accountID = accountID.substring(0, 4);
                            }
                            if (accountID.length() != 4) {
                                System.out.println("Hopper over accountID : " + bas.getAccountID());
                            }
                        }

                        int kontoid = com.garrevex.core.util.StringUtils.extractInt(accountID);

                        inngbalanseObject ib = new inngbalanseObject();
                        ib.setKontotype(0);
                        ib.setNavn(t.getNavn());
                        // kontotype 0 with reskontronr set to the customer id matches the
                        // reskontrotype 0 that ImportKontoposter uses for customer postings.
                        ib.setReskontronr(t.getKundeid());

                        ib.setBelop(amountIB);
                        ib.setKontoid(kontoid);
                        ib.setBilagsnr(1);

                        if (auditFile.getHeader().getSelectionCriteria().getSelectionStartDate() != null) {
                            ib.setForfallsdato(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate().toGregorianCalendar().getTime());
                            ib.setBilagsdato(ib.getForfallsdato());

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(ib.getForfallsdato());
                            ib.setAar(calendar.get(Calendar.YEAR));
                        }

                        if (auditFile.getHeader().getSelectionCriteria().getPeriodStartYear() != null) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

                            int year = auditFile.getHeader().getSelectionCriteria().getPeriodStartYear();
                            int periode = auditFile.getHeader().getSelectionCriteria().getPeriodStart().intValue();
                            try {
                                if (periode == 0) {
                                    periode = 1;
                                }

                                // Same date rule as the supplier balance: year 2023 with period 7
                                // steps back from 1 July to June and gives 30 June 2023.
                                Date dd = sdf.parse(year + "-" + periode);
                                //trekk ifra ett mnd. og gå til siste dag i måneden
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(dd);
                                cal.add(Calendar.MONTH, -1);
                                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

                                ib.setForfallsdato(cal.getTime());
                                ib.setBilagsdato(cal.getTime());
                                ib.setAar(cal.get(Calendar.YEAR));
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }

                        }
                        // The reference text carries whichever year was resolved last above.
                        ib.setRefnr("IB KUNDE SAF-T import " + ib.getAar());
                        EntityService.save(ib);
                    }
                }
            }

        } else {
            System.err.println("Ingen kunder");
        }

    }

    /**
     * Walks the general ledger accounts and keeps only those whose ID is four characters after
     * trimming. Each kept account and its description go to PaperlessConverter.validateAccount,
     * and an opening balance row with kontotype 2 is written when the opening amount is non-zero.
     * Account IDs are trimmed the same way as in ImportKontoposter, so balances and postings refer
     * to the same four-character IDs.
     */
    public static void ImportKonto(AuditFile auditFile) {
        // When the file has no account list, only "Ingen LedgerAccounts" is logged and nothing is
        // saved.
        if (auditFile.getMasterFiles().getGeneralLedgerAccounts() != null && auditFile.getMasterFiles().getGeneralLedgerAccounts().getAccount() != null) {
            List<AuditFile.MasterFiles.GeneralLedgerAccounts.Account> list = auditFile.getMasterFiles().getGeneralLedgerAccounts().getAccount();
            System.out.println("Import ImportKonto. Ant : " + list.size());
            for (AuditFile.MasterFiles.GeneralLedgerAccounts.Account s : list) {
                String accountID = s.getAccountID();

                // "30001" becomes "3000"; an ID shorter than four characters, such as "300", is
                // left as is and then skipped below.
                if (accountID.length() > 4) {
                    accountID = accountID.substring(0, 4);
                }

                System.out.println("accountID : " + accountID + " org : " + s.getAccountID());

                if (accountID.length() != 4) {
                    System.out.println("Hopper over accountID : " + s.getAccountID());
                    // Only this account is skipped; the import continues with the next one.
                    continue;
                }
                int kontoid = com.garrevex.core.util.StringUtils.extractInt(accountID);

                // Runs for every kept account, including those whose opening balance is zero.
                PaperlessConverter.validateAccount(kontoid, s.getAccountDescription());

                // A positive credit overrides a positive debit: debit 1000 gives 1000, and credit
                // 250 gives -250.
                BigDecimal amount = BigDecimal.ZERO;
                if (s.getOpeningDebitBalance() != null && s.getOpeningDebitBalance().compareTo(BigDecimal.ZERO) > 0) {
                    amount = s.getOpeningDebitBalance();
                }
                if (s.getOpeningCreditBalance() != null && s.getOpeningCreditBalance().compareTo(BigDecimal.ZERO) > 0) {
                    amount = s.getOpeningCreditBalance().negate();
                }
                if (amount.compareTo(BigDecimal.ZERO) != 0) {

                    inngbalanseObject ib = new inngbalanseObject();
                    ib.setBelop(amount);
                    ib.setKontoid(kontoid);
                    // The balance row's name comes from RecordNameUtil.getKontoNavn for the
                    // account number, not from the SAF-T description.
                    ib.setNavn(RecordNameUtil.getKontoNavn(kontoid));

                    ib.setKontotype(2);
                    ib.setBilagsnr(1);

                    if (auditFile.getHeader().getSelectionCriteria().getSelectionStartDate() != null) {
                        ib.setForfallsdato(auditFile.getHeader().getSelectionCriteria().getSelectionStartDate().toGregorianCalendar().getTime());
                        ib.setBilagsdato(ib.getForfallsdato());

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(ib.getForfallsdato());
                        ib.setAar(calendar.get(Calendar.YEAR));
                    }

                    if (auditFile.getHeader().getSelectionCriteria().getPeriodStartYear() != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");

                        int year = auditFile.getHeader().getSelectionCriteria().getPeriodStartYear();
                        int periode = auditFile.getHeader().getSelectionCriteria().getPeriodStart().intValue();
                        try {
                            if (periode == 0) {
                                periode = 1;
                            }

                            // Same date rule as for customers and suppliers: year 2022 with period
                            // 1 dates the balance 31 December 2021, with year 2021.
                            Date dd = sdf.parse(year + "-" + periode);
                            //trekk ifra ett mnd. og gå til siste dag i måneden
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(dd);
                            cal.add(Calendar.MONTH, -1);
                            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));

                            ib.setForfallsdato(cal.getTime());
                            ib.setBilagsdato(cal.getTime());
                            ib.setAar(cal.get(Calendar.YEAR));
                        } catch (ParseException ex) {
                            ex.printStackTrace();
                        }

                    }
                    ib.setRefnr("IB KONTO SAF-T import " + ib.getAar());
                    EntityService.save(ib);
                }
            }
        } else {
            System.err.println("Ingen LedgerAccounts");
        }
    }

    /**
     * Turns every journal line into a ledger posting (kontoposterObject) and, when the line names
     * a customer or supplier, also a subledger posting (reskontroposterObject). Each journal runs
     * in its own try, so an exception skips the rest of that journal. Lines already saved stay
     * saved, and the next journal still runs.
     */
    private static void ImportKontoposter(AuditFile auditFile) {

        List<AuditFile.GeneralLedgerEntries.Journal> journalList = auditFile.getGeneralLedgerEntries().getJournal();

        // Fetched once before the loop, so every posting of this import carries the same
        // oppdateringsnr.
        int oppdateringsnr = IDBroker.getInstance().getNextOppdateringsId();

        for (AuditFile.GeneralLedgerEntries.Journal j : journalList) {

            try {
                com.garrevex.core.util.StringUtils.extractInt(j.getJournalID()).intValue();
                List<AuditFile.GeneralLedgerEntries.Journal.Transaction> transactionList = j.getTransaction();
                for (AuditFile.GeneralLedgerEntries.Journal.Transaction t : transactionList) {

                    List<AuditFile.GeneralLedgerEntries.Journal.Transaction.Line> lineList = t.getLine();
                    for (AuditFile.GeneralLedgerEntries.Journal.Transaction.Line l : lineList) {
                        // The period comes from the transaction, so all of its lines share it.
                        int periode = t.getPeriod().intValue();
                        String accountID = l.getAccountID();
                        if (accountID.length() > 4) {
                            accountID = accountID.substring(0, 4);
                        }
                        System.err.println("Transaction : " + t.getPeriodYear() + "-" + t.getPeriod() + " ID :" + t.getTransactionID() + " dec :" + t.getDescription() + " accountID : " + accountID + " org : " + l.getAccountID());

                        // Period 13 is folded into 12, so a transaction in period 13 of 2023 gets
                        // foring 2023 * 100 + 12 = 202312.
                        if (periode == 13) {
                            periode = 12;
                        }
                        kontoposterObject k = new kontoposterObject();

                        k.setReferansenr(t.getTransactionID());
                        // A line whose trimmed account is not four characters is skipped; the
                        // remaining lines of this transaction are still imported.
                        if (accountID.length() != 4) {
                            System.err.println("Hopper over accountID : " + l.getAccountID());
                            continue;
                        }

                        // A four-character ID that is not numeric makes parseInt throw, which ends
                        // this journal through the outer catch.
                        k.setKontoid(Integer.parseInt(accountID));
                        k.setForingsdato(t.getGLPostingDate().toGregorianCalendar().getTime());

                        // The voucher number is taken from the transaction ID through extractInt,
                        // so all lines of a transaction share it.
                        k.setBilagsnr(com.garrevex.core.util.StringUtils.extractInt(t.getTransactionID()));

                        // Credit amounts are stored negative and debit amounts positive, so credit
                        // 100 gives -100. If a line carries both, the debit check runs last and
                        // its value is kept.
                        BigDecimal amount = BigDecimal.ZERO;
                        AmountStructure creditAmount = l.getCreditAmount();
                        if (creditAmount != null) {
                            amount = l.getCreditAmount().getAmount().negate();
                        }
                        AmountStructure debitAmount = l.getDebitAmount();
                        if (debitAmount != null) {
                            amount = l.getDebitAmount().getAmount();
                        }
                        k.setBelop(amount);
                        k.setForingsaar(t.getPeriodYear());

                        k.setTekst(l.getDescription());
                        // The ledger text is cut to 50 characters, while the subledger posting
                        // below stores the full description.
                        if (k.getTekst() != null && k.getTekst().length() > 50) {
                            k.setTekst(k.getTekst().substring(0, 50));
                        }

                        // Analysis entries map by type, in any case: A to avdeling, P to prosjekt,
                        // B to art parsed as an integer, E to ansattid. Entries with an empty type
                        // or ID are skipped, unknown types are logged, and a later entry of the
                        // same type overwrites an earlier one. A non-numeric B value is printed
                        // and leaves art unchanged.
                        List<AnalysisStructure> analysisList = l.getAnalysis();
                        for (AnalysisStructure a : analysisList) {
                            if (a.getAnalysisType() == null || a.getAnalysisType().isEmpty()) {
                                continue;
                            }
                            if (a.getAnalysisID() == null || a.getAnalysisID().isEmpty()) {
                                continue;
                            }

                            if (a.getAnalysisType().equalsIgnoreCase("A")) {
                                k.setAvdeling(a.getAnalysisID());
                            } else if (a.getAnalysisType().equalsIgnoreCase("P")) {
                                k.setProsjekt(a.getAnalysisID());
                            } else if (a.getAnalysisType().equalsIgnoreCase("B")) {
                                try {
                                    k.setArt(Integer.parseInt(a.getAnalysisID().trim()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (a.getAnalysisType().equalsIgnoreCase("E")) {
                                k.setAnsattid(a.getAnalysisID());
                            } else {
                                System.err.println("Ukjent analyse type :  " + a.getAnalysisType() + "/" + a.getAnalysisID());
                            }
                        }

                        // A line naming a customer or supplier also gets a subledger posting with
                        // the same amount, account and voucher number as the ledger posting. If
                        // both IDs are present, the supplier block runs second and its number,
                        // type and art overwrite the customer's.
                        if ((l.getCustomerID() != null && !l.getCustomerID().isEmpty()) || (l.getSupplierID() != null && !l.getSupplierID().isEmpty())) {

                            reskontroposterObject r = new reskontroposterObject();
                            // The customer must already exist with CustomerID as eannr; the lookup
                            // result is used directly, so a missing customer ends this journal
                            // through the outer catch. art is 10 for credit and 21 for debit, and
                            // debit wins when both amounts exist.
                            if (l.getCustomerID() != null && !l.getCustomerID().isEmpty()) {

                                kundeObject kundeidFromEeannr = KundeUtils.getKundeidFromEeannr(l.getCustomerID());
                                r.setReskontronr(kundeidFromEeannr.getKundeid());
                                r.setReskontrotype(0);
                                if (creditAmount != null) {
                                    r.setArt(10);
                                }
                                if (debitAmount != null) {
                                    r.setArt(21);
                                }

                            }

                            // Same for suppliers, with reskontrotype 1, art 3 for credit and 11
                            // for debit; the supplier must already exist with SupplierID as eannr.
                            if (l.getSupplierID() != null && !l.getSupplierID().isEmpty()) {

                                leverandorObject leverandorByEanNr = leverandorUtil.getLeverandorByEanNr(l.getSupplierID());
                                r.setReskontronr(leverandorByEanNr.getLeverandorid());
                                r.setReskontrotype(1);
                                if (creditAmount != null) {
                                    r.setArt(3);
                                }
                                if (debitAmount != null) {
                                    r.setArt(11);
                                }
                            }

                            // foring combines year and period, so 2024 with period 5 gives 202405.
                            r.setForingsperiode(periode);
                            r.setForing(t.getPeriodYear() * 100 + periode);
                            r.setForingsaar(t.getPeriodYear());

                            // The posting date starts as the transaction's GL posting date and is
                            // replaced by the line's value date when one is present; the due date
                            // below copies whichever was kept.
                            r.setForingsdato(t.getGLPostingDate().toGregorianCalendar().getTime());
                            if (l.getValueDate() != null && l.getValueDate() != null) {
                                r.setForingsdato(l.getValueDate().toGregorianCalendar().getTime());
                            }
                            r.setBilagsnr(com.garrevex.core.util.StringUtils.extractInt(t.getTransactionID()));
                            r.setReferansenr(l.getReferenceNumber());
                            r.setTekst(l.getDescription());
                            r.setKontoid(com.garrevex.core.util.StringUtils.extractInt(accountID));
                            // Both referansenr and motpostnr take the line's reference number.
                            r.setMotpostnr(l.getReferenceNumber());

                            r.setBelop(amount);
                            r.setForfallsdato(r.getForingsdato());
                            EntityService.save(r);

                        }

                        try {
                            // Every posting in this run gets the same update number, fetched
                            // before the journal loop.
                            k.setOppdateringsnr(oppdateringsnr);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        k.setForingsperiode(periode);
                        k.setForing(t.getPeriodYear() * 100 + periode);

                        if (k.getMvakode() != 0) {
                            try (jData ds = new jData()) {
                                ds.query("SELECT grlsats FROM mvabehandlingskode WHERE MVABEHANDLINGSKODEID = " + k.getMvakode());
                                if (ds.gotoFirst()) {
                                    k.setGrlsats(0);
                                }
                            }
                        }

                        // The ledger posting is saved after its subledger posting, so a failure
                        // while saving the subledger row leaves this line's ledger posting
                        // unsaved.
                        EntityService.save(k);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

}
