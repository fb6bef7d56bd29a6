/*
 * Builds a SAF-T Financial 1.3 audit file for a range of posting periods given as yyyyMM integers,
 * and writes it as XML. createFinancialAuditFile drives the run in a fixed order: initMap collects
 * the distinct ids used by postings in the range, then the header, the master files (ledger
 * accounts, customers, suppliers, tax table, analysis types) and the general ledger entries are
 * built and attached to one AuditFile. The id map from initMap is shared state. Its update-number
 * set decides which journals exist, and its dimension sets decide which analysis types are listed.
 * Master file creation stops the export when the standard account table is empty or any account
 * lacks a grouping mapping.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial13;

import com.jgoodies.binding.beans.Model;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.customObjects.saldoregnskapData;
import com.garrevex.customObjects.saldoregnskapObject;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.saft.SaftUtils;
import com.garrevex.saft.financial.SaftXMLUtil13;
import com.garrevex.saft.financial13.AddressStructure;
import com.garrevex.saft.financial13.AmountStructure;
import com.garrevex.saft.financial13.AnalysisStructure;
import com.garrevex.saft.financial13.AuditFile;
import com.garrevex.saft.financial13.AuditFile.GeneralLedgerEntries;
import com.garrevex.saft.financial13.AuditFile.MasterFiles;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.AnalysisTypeTable;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.GeneralLedgerAccounts.Account;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.TaxTable;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.TaxTable.TaxTableEntry;
import com.garrevex.saft.financial13.AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails;
import com.garrevex.saft.financial13.AuditFile.SourceDocuments;
import com.garrevex.saft.financial13.AuditFile.SourceDocuments.SalesInvoices;
import com.garrevex.saft.financial13.BalanceAccountStructure;
import com.garrevex.saft.financial13.BankAccountStructure;
import com.garrevex.saft.financial13.CompanyHeaderStructure;
import com.garrevex.saft.financial13.ContactInformationStructure;
import com.garrevex.saft.financial13.InvoiceStructure;
import com.garrevex.saft.financial13.PersonNameStructure;
import com.garrevex.saft.financial13.SelectionCriteriaStructure;
import com.garrevex.saft.financial13.TaxIDStructure;
import com.garrevex.saft.financial13.TaxInformationStructure;
import com.garrevex.saft.grouping.SaftGroupingSuggestionUtil;
import com.garrevex.saft.grouping.SaftGroupingSuggestionUtil.GroupingValidationReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.XMLGregorianCalendar;

import static org.apache.commons.lang.StringUtils.defaultString;

import org.xml.sax.SAXException;

/**
 * Bygger eksportfil etter SAF-T Financial 1.3 (header, grunndata og hovedbokstransaksjoner).
 * <p>
 * SourceDocuments er ikke implementert.
 */
public class SaftFinancial13Utils {

    public static String EXPORT_FOLDER = "c:/SAFTEXPORT/";
    /**
     * Prefix of the export file name. createFinancialAuditFile appends the company registration
     * number, a millisecond timestamp and a random UUID, so two exports started in the same
     * millisecond still get different names.
     */
    public static String SAF_T_FINANCIAL_DATA_FILE_NAME = "SAF-T_1_3_FinancialData";
    private static final boolean debug = true;
    public static final String DATE_PATTERN = "YYYY-MM-DDThh:mm:ss";

    /**
     * Turns period integers into dates at local midnight on the first day of the month. For
     * example, "201903" parses to 1 March 2019. Parsing is lenient by default, so a month of 13
     * rolls into January of the next year instead of failing. The instance is static and is shared
     * by every call in this class.
     */
    static final SimpleDateFormat foring = new SimpleDateFormat("yyyyMM");

    static final SimpleDateFormat sdf_aar = new SimpleDateFormat("yyyy");

    /**
     * Builds all master file sections for the period range. It runs two checks before any account
     * is written: the standard account table must have at least one row, and every saldo account
     * must have a valid grouping mapping. Either failure throws an Exception with a message for
     * the user. Customers and suppliers are attached only when they are non-empty. The analysis
     * table may be null when no dimension ids were found.
     */
    public static MasterFiles createMasterFiles(int foringFrom, int foringTo, SetMap<Class, String> initMap) throws Exception {
        AuditFile.MasterFiles masterFiles = new AuditFile.MasterFiles();

        // This query only tests that the standard grouping table has rows; its contents are not
        // read here. The connection closes through try-with-resources before validation starts.
        try (jData sql = new jData()) {
            sql.query("SELECT GROUPINGCODE, GROUPINGCATEGORY FROM std_konto");
            if (!sql.gotoFirst()) {
                throw new Exception("Næringsspesifikasjonskode std_konto er tom.!");
            }
        }

        // The context keeps the validated account list together with its report, so
        // createLedgerAccounts works on exactly the accounts that were checked and does not query
        // the balances a second time.
        LedgerAccountGroupingValidationContext ledgerAccountValidation = createLedgerAccountGroupingValidationContext(foringFrom, foringTo);
        // If any mapping is missing, the whole export stops with the report's detailed text and a
        // hint to run the mapping action. createFinancialAuditFile catches this exception, adds a
        // progress message and rethrows it.
        if (ledgerAccountValidation.getGroupingReport().hasMissingMappings()) {
            throw new Exception(ledgerAccountValidation.getGroupingReport().toDetailedMessage()
                    + "\r\nKjør \"Kjør SAF-T mapping\" under konto og prøv igjen.");
        }

        // Can still throw if an account has no entry in the report's valid mappings, even though
        // the missing-mapping check above passed.
        masterFiles.setGeneralLedgerAccounts(createLedgerAccounts(ledgerAccountValidation));

        // Customers are attached only when at least one saldo row matched a stored customer
        // record. Otherwise the Customers element stays unset.
        MasterFiles.Customers createCustomers = createCustomers(foringFrom, foringTo, initMap);

        if (!createCustomers.getCustomer().isEmpty()) {
            masterFiles.setCustomers(createCustomers);
        }

        // Suppliers follow the same rule: the element is attached only when at least one supplier
        // survived the lookup.
        MasterFiles.Suppliers createSuppliers = createSuppliers(foringFrom, foringTo, initMap);
        if (!createSuppliers.getSupplier().isEmpty()) {
            masterFiles.setSuppliers(createSuppliers);
        }

        // The tax table is attached in every case. If the VAT query returns no rows, it has no
        // entries.
        masterFiles.setTaxTable(createTaxTable());

        // A null result, produced when no dimension ids were collected, leaves AnalysisTypeTable
        // unset.
        masterFiles.setAnalysisTypeTable(createAnalysisTableEntry(initMap));

        return masterFiles;
    }

    /**
     * Builds the header from the current company, the contact details passed in and the selection
     * period. The pr argument is optional: every progress call is guarded by a null check. A
     * DatatypeConfigurationException is rethrown as a RuntimeException. A bad period string is
     * only logged, and that selection date stays unset.
     */
    public static AuditFile.Header createHeader(int foringFrom, int foringTo, String kontakt,
            String epost, String telefon, String referanse, ProgressRunnable pr) {

        // The company record supplies the registration number, name, address, website and default
        // currency code.
        firmaObject firma = Workbench.getFirma();
        XMLGregorianCalendar xmlGregorianCalendarFromDate;
        try {
            xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(new java.util.Date());
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }

        AuditFile.Header header = new AuditFile.Header();
        XMLGregorianCalendar now;
        try {
            now = XmlUtils.getXMLGregorianCalendarFromDate(new java.util.Date());
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
        // Set here from a timestamp taken now, then set again below from the timestamp taken at
        // the start of the method; the later call decides the written value.
        header.setAuditFileDateCreated(now);

        if (pr != null) {
            pr.setProgressText("Lager header data");
        }
        // The file version "1.30" and country "NO" are fixed values for this format.
        header.setAuditFileVersion("1.30");
        header.setAuditFileCountry("NO");
        header.setAuditFileDateCreated(xmlGregorianCalendarFromDate);
        header.setSoftwareCompanyName("Demo Software AS");
        header.setSoftwareID("DemoLedger");
        String version = Workbench.version;
        // A version longer than 18 characters is cut to its first 17 characters, so a 20-character
        // version becomes 17 characters long. A version of exactly 18 characters is kept whole.
        if (version.length() > 18) {
            version = version.substring(0, 17);
        }
        header.setSoftwareVersion(version);
        // The currency id comes straight from the company record with no length check, unlike the
        // bank account currency handled below.
        header.setDefaultCurrencyCode(firma.getValutaid());
        String headerComment = referanse;
        header.setHeaderComment(headerComment);
        header.setTaxAccountingBasis("A");

        CompanyHeaderStructure companyHeaderStructure = new CompanyHeaderStructure();
        // The same registration number is reused as the tax registration number and appears in the
        // export file name.
        companyHeaderStructure.setRegistrationNumber(firma.getOrgnr());
        companyHeaderStructure.setName(SaftUtils.getStringNotNullOrBlank(firma.getNavn()));

        // setter adressefelt ..
        AddressStructure addressStructure = new AddressStructure();
        // Address fields go through the SaftUtils default helpers. The country passed in is the
        // literal "NO", not a value from the company record.
        addressStructure.setStreetName(SaftUtils.getDefaultAdress(firma.getAdresse1()));
        addressStructure.setCity(SaftUtils.getDefaultCity(firma.getPoststed()));
        addressStructure.setPostalCode(SaftUtils.getDefaultPostalCode(firma.getPostnrid()));
        // The company address is always typed PostalAddress; no street address is added for the
        // company.
        addressStructure.setCountry(SaftUtils.getDefaultCountryCode("NO"));
        addressStructure.setAddressType("PostalAddress");

        companyHeaderStructure.getAddress().add(addressStructure);

        // kontaktinformasjon - telefon + epost.
        List<ContactInformationStructure> contact = companyHeaderStructure.getContact();
        // One contact entry combines the email and phone passed in with the company website. The
        // contact person is attached to this same entry below.
        ContactInformationStructure contactInformationStructure = new ContactInformationStructure();
        contactInformationStructure.setEmail(epost);
        contactInformationStructure.setWebsite(firma.getWebadresse());
        contactInformationStructure.setTelephone(telefon);
        contact.add(contactInformationStructure);

        // contactinformation --> contactperson,
        PersonNameStructure contactPerson = new PersonNameStructure();
        // The contact name is split at its last space. For "A B C", the first name becomes "A B"
        // and the last name becomes " C" with its leading space kept. A name with no space becomes
        // both first and last name. kontakt must not be null, or the calls below throw a
        // NullPointerException.
        String navn = kontakt;
        navn.split(" ");
        int lastIndexOf = navn.lastIndexOf(" ");
        String firstName = navn;
        String lastName = navn;
        if (lastIndexOf > -1) {
            firstName = navn.substring(0, lastIndexOf);
            lastName = navn.substring(lastIndexOf);
        }
        System.out.println("Firstname - Lastname" + firstName + " - " + lastName);
        contactPerson.setFirstName(firstName);
        contactPerson.setLastName(lastName);
        contactInformationStructure.setContactPerson(contactPerson);

        //Skatteregistrere
        List<TaxIDStructure> taxRegistration = companyHeaderStructure.getTaxRegistration();
        // The tax registration uses the company registration number, with a fixed tax authority
        // name.
        TaxIDStructure taxIDStructure = new TaxIDStructure();
        taxIDStructure.setTaxRegistrationNumber(firma.getOrgnr());
        taxIDStructure.setTaxAuthority("Skatteetaten");
        taxRegistration.add(taxIDStructure);

        // Each stored bank account becomes one BankAccountStructure carrying the account number
        // and bank name.
        List<bankkontoObject> bankKontoer = EntityService.getAll(bankkontoObject.class);
        List<BankAccountStructure> bankAccount = companyHeaderStructure.getBankAccount();
        for (bankkontoObject b : bankKontoer) {
            BankAccountStructure bankAccountStructure = new BankAccountStructure();
            bankAccountStructure.setBankAccountNumber(b.getBankkontonr());
            bankAccountStructure.setBankAccountName(b.getBanknavn());
            String valutakode = "NOK";
            if (b.getValutaid() != null && b.getValutaid().length() == 3) {
                valutakode = b.getValutaid();
            }
            bankAccount.add(bankAccountStructure);
        }

        header.setCompany(companyHeaderStructure);

        // selection criteria
        SelectionCriteriaStructure selectionCriteria = new SelectionCriteriaStructure();
        try {

            // The start date is the first day of the foringFrom month. Clearing the timezone makes
            // it serialize as a plain date with no offset. A ParseException is only logged, and
            // the start date then stays unset.
            XMLGregorianCalendar selectionStartDate = XmlUtils.getXMLGregorianCalendarFromDate(foring.parse("" + foringFrom));
            selectionStartDate.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
            selectionCriteria.setSelectionStartDate(selectionStartDate);
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        } catch (ParseException ex) {
            Logger.getLogger(SaftFinancial13Utils.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The end date is the last day of the foringTo month. The value is parsed to the first day
        // of that month, then moved to the month length while taking leap years into account. For
        // example, 202402 gives 29 February 2024 and 202304 gives 30 April 2023.
        try {
            java.util.Date d = foring.parse("" + foringTo);
            LocalDate convertedDate = d.toInstant().atZone(ZoneId.systemDefault())
                    .toLocalDate();
            convertedDate = convertedDate.withDayOfMonth(convertedDate.getMonth().length(convertedDate.isLeapYear()));

            // The date is converted back to a Date at local start of day, so the end date carries
            // no time part before the timezone is cleared.
            java.util.Date dd = Date.from(convertedDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
            XMLGregorianCalendar selectionEndDate = XmlUtils.getXMLGregorianCalendarFromDate(dd);
            selectionEndDate.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
            selectionCriteria.setSelectionEndDate(selectionEndDate);
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        } catch (ParseException ex) {
            Logger.getLogger(SaftFinancial13Utils.class.getName()).log(Level.SEVERE, null, ex);
        }
        header.setSelectionCriteria(selectionCriteria);

        return header;
    }

    /**
     * Collects the positive-id saldo accounts for the range and validates all of their id and name
     * pairs in one call. The accounts and the report are returned together so later steps use the
     * same list.
     */
    private static LedgerAccountGroupingValidationContext createLedgerAccountGroupingValidationContext(int foringFrom, int foringTo)
            throws Exception {
        List<saldoregnskapObject> saldoAccounts = getSaldoAccountsForSaft(foringFrom, foringTo);
        List<SaftGroupingSuggestionUtil.AccountReference> accountReferences = new ArrayList<>();
        for (saldoregnskapObject k : saldoAccounts) {
            accountReferences.add(new SaftGroupingSuggestionUtil.AccountReference(k.getId(), k.getNavn()));
        }
        SaftGroupingSuggestionUtil.GroupingValidationReport groupingReport = SaftGroupingSuggestionUtil.validateAccounts(accountReferences);
        return new LedgerAccountGroupingValidationContext(saldoAccounts, groupingReport);
    }

    /**
     * Loads ledger-account balances for the range. The year comes from the first four digits of
     * foringFrom, and the periods come from the digits after them. For example, 201903 to 201912
     * gives year 2019 and periods 3 to 12. The year of foringTo is not read, so the range is
     * assumed to lie inside the year of foringFrom. A null list from the model gives an empty
     * result.
     */
    private static List<saldoregnskapObject> getSaldoAccountsForSaft(int foringFrom, int foringTo) {
        List<saldoregnskapObject> saldoAccounts = new ArrayList<>();
        saldoregnskapData model = new saldoregnskapData();
        model.setParameters(false, true, false);
        // Assumes a yyyyMM-style integer. A value shorter than four digits makes substring throw.
        int aar = Integer.parseInt((foringFrom + "").substring(0, 4));
        int periodeFra = Integer.parseInt((foringFrom + "").substring(4, (foringFrom + "").length()));
        int periodeTil = Integer.parseInt((foringTo + "").substring(4, (foringTo + "").length()));
        System.out.println("Periode fra-til : " + periodeFra + " - " + periodeTil);
        model.setPeriod(aar, periodeFra, periodeTil);
        // In this class, type 0 is used for ledger accounts, 1 for customers and 2 for suppliers.
        model.setType(0);
        Model[] list = model.getListFromModel();
        if (list != null) {
            for (Model m : list) {
                saldoregnskapObject k = (saldoregnskapObject) m;
                // Rows with an id of zero or below are dropped, so they are never validated or
                // exported.
                if (k.getId() > 0) {
                    saldoAccounts.add(k);
                }
            }
        }
        return saldoAccounts;
    }

    /**
     * Turns each validated saldo account into a GL Account. The grouping category and grouping
     * code come from the report's valid mappings, looked up by account id. An account with no
     * mapping throws, which stops the master files.
     */
    private static AuditFile.MasterFiles.GeneralLedgerAccounts createLedgerAccounts(LedgerAccountGroupingValidationContext validationContext)
            throws Exception {
        AuditFile.MasterFiles.GeneralLedgerAccounts generalLedgerAccounts = new AuditFile.MasterFiles.GeneralLedgerAccounts();
        List<Account> accounts = generalLedgerAccounts.getAccount();
        for (saldoregnskapObject k : validationContext.getSaldoAccounts()) {
            // The lookup is by account id, so the report's valid-mapping keys must match the ids
            // used to build the references.
            SaftGroupingSuggestionUtil.AccountMapping mapping = validationContext.getGroupingReport().getValidMappings().get(k.getId());
            if (mapping == null) {
                throw new Exception("Fant ikke grouping mapping for konto " + k.getId());
            }
            Account account = new Account();
            account.setAccountID(k.getId() + "");
            account.setAccountDescription(k.getNavn());
            account.setAccountType("GL");
            account.setGroupingCategory(mapping.getGroupingCategory());
            account.setGroupingCode(mapping.getGroupingCode());

            // The sign picks the side. Zero or positive goes to the debit balance, and negative
            // goes to the credit balance as an absolute value. For example, -1500.00 gives an
            // opening credit of 1500.00, and 0 gives an opening debit of 0. Only one field of each
            // opening pair and each closing pair is set.
            if (k.getInngaaende().compareTo(BigDecimal.ZERO) >= 0) {
                account.setOpeningDebitBalance(k.getInngaaende().abs());
            } else {
                account.setOpeningCreditBalance(k.getInngaaende().abs());
            }
            if (k.getUtgaaende().compareTo(BigDecimal.ZERO) >= 0) {
                account.setClosingDebitBalance(k.getUtgaaende().abs());
            } else {
                account.setClosingCreditBalance(k.getUtgaaende().abs());
            }
            accounts.add(account);
        }
        return generalLedgerAccounts;
    }

    /**
     * Immutable pair of the saldo accounts and the grouping report built from them, passed from
     * validation to account creation.
     */
    private static class LedgerAccountGroupingValidationContext {

        private final List<saldoregnskapObject> saldoAccounts;
        private final GroupingValidationReport groupingReport;

        public LedgerAccountGroupingValidationContext(List<saldoregnskapObject> saldoAccounts, GroupingValidationReport groupingReport) {
            this.saldoAccounts = saldoAccounts;
            this.groupingReport = groupingReport;
        }

        public List<saldoregnskapObject> getSaldoAccounts() {
            return saldoAccounts;
        }

        public GroupingValidationReport getGroupingReport() {
            return groupingReport;
        }
    }

    /**
     * Builds one customer per type-1 saldo row that has a stored customer record. Rows with no
     * customer are skipped through continue, so they add nothing. Each customer gets a postal
     * address, an optional street address and one balance entry built from the saldo row.
     */
    private static MasterFiles.Customers createCustomers(int foringFrom, int foringTo, SetMap<Class, String> initMap) {
        MasterFiles.Customers customers = new MasterFiles.Customers();

        List<MasterFiles.Customers.Customer> customerList = customers.getCustomer();
        saldoregnskapData model = new saldoregnskapData();
        model.setParameters(false, true, false);
        int aar = Integer.parseInt((foringFrom + "").substring(0, 4));
        int periodeFra = Integer.parseInt((foringFrom + "").substring(4, (foringFrom + "").length()));
        int periodeTil = Integer.parseInt((foringTo + "").substring(4, (foringTo + "").length()));
        model.setPeriod(aar, periodeFra, periodeTil);
        // Type 1 selects customer balances from the same model used for ledger accounts.
        model.setType(1);
        Model[] list = model.getListFromModel();
        if (list != null) {
            for (Model m : list) {

                saldoregnskapObject sr = (saldoregnskapObject) m;
                MasterFiles.Customers.Customer c = new MasterFiles.Customers.Customer();
                c.setName(SaftUtils.getStringNotNullOrBlank(sr.getNavn()));
                c.setCustomerID(sr.getId() + "");
                // The saldo row id is used as the customer number for the lookup, and it is also
                // written as the CustomerID.
                kundeObject k = KundeUtils.getKunde(sr.getId());

                if (k == null) {
                    continue;
                } else {

                    // This overwrites the name taken from the saldo row with the customer record's
                    // name, which is not passed through getStringNotNullOrBlank.
                    c.setName(k.getNavn());
                    // A registration number that is null or shorter than nine characters is
                    // written as an empty string. For example, "12345" becomes "". Values of nine
                    // or more characters are kept unchanged.
                    if (k.getOrgnr() == null || k.getOrgnr().length() < 9) {
                        c.setRegistrationNumber("");
                    } else {
                        c.setRegistrationNumber(k.getOrgnr());
                    }

                    // TODO brreg feil orgnr / etc
                    if (k.getHovedbok() > 0) {

                    } else {

                    }
                }

                // The postal address is always added. A second address typed StreetAddress is
                // added only when padresse1 is non-empty, using the p-prefixed postal code, city
                // and country fields.
                AddressStructure postAdress = new AddressStructure();
                postAdress.setStreetName(SaftUtils.getDefaultAdress(k.getAdresse1()));
                postAdress.setPostalCode(SaftUtils.getDefaultPostalCode(k.getPostnrid()));
                postAdress.setCity(SaftUtils.getDefaultCity(k.getPoststed()));
                postAdress.setCountry(SaftUtils.getDefaultCountryCode(k.getLand_kode()));
                postAdress.setAddressType("PostalAddress");
                c.getAddress().add(postAdress);
                if (k.getPadresse1() != null && k.getPadresse1().length() > 0) {
                    AddressStructure streetAdress = new AddressStructure();
                    streetAdress.setStreetName(SaftUtils.getDefaultAdress(k.getPadresse1()));
                    streetAdress.setPostalCode(SaftUtils.getDefaultPostalCode(k.getPpostnrid()));
                    streetAdress.setCity(SaftUtils.getDefaultCity(k.getPpoststed()));
                    streetAdress.setCountry(SaftUtils.getDefaultCountryCode(k.getPland_kode()));
                    streetAdress.setAddressType("StreetAddress");
                    c.getAddress().add(streetAdress);
                }

                // Uses the same sign rule as the ledger accounts: zero or positive balances are
                // debit, and negative balances are credit as absolute values.
                BalanceAccountStructure bas = new BalanceAccountStructure();
                if (sr.getInngaaende().compareTo(BigDecimal.ZERO) >= 0) {
                    bas.setOpeningDebitBalance(sr.getInngaaende().abs());
                } else {
                    bas.setOpeningCreditBalance(sr.getInngaaende().abs());
                }
                if (sr.getUtgaaende().compareTo(BigDecimal.ZERO) >= 0) {
                    bas.setClosingDebitBalance(sr.getUtgaaende().abs());
                } else {
                    bas.setClosingCreditBalance(sr.getUtgaaende().abs());
                }

                c.getBalanceAccount().add(bas);
                customerList.add(c);
            }
        }
        return customers;
    }

    /**
     * Mirrors createCustomers for type-2 saldo rows and supplier records. Rows with no supplier
     * are skipped. No registration number is set on suppliers, and a short or missing one is only
     * printed.
     */
    private static MasterFiles.Suppliers createSuppliers(int foringFrom, int foringTo, SetMap<Class, String> initMap) {
        MasterFiles.Suppliers suppliers = new MasterFiles.Suppliers();
        saldoregnskapData model = new saldoregnskapData();
        model.setParameters(false, true, false);
        int aar = Integer.parseInt((foringFrom + "").substring(0, 4));
        int periodeFra = Integer.parseInt((foringFrom + "").substring(4, (foringFrom + "").length()));
        int periodeTil = Integer.parseInt((foringTo + "").substring(4, (foringTo + "").length()));
        model.setPeriod(aar, periodeFra, periodeTil);
        // Type 2 selects supplier balances.
        model.setType(2);
        Model[] list = model.getListFromModel();
        if (list != null) {
            for (Model m : list) {
                saldoregnskapObject sr = (saldoregnskapObject) m;
                MasterFiles.Suppliers.Supplier s = new MasterFiles.Suppliers.Supplier();
                s.setName(SaftUtils.getStringNotNullOrBlank(sr.getNavn()));
                s.setSupplierID(sr.getId() + "");
                // The saldo row id serves as both the supplier number for the lookup and the
                // written SupplierID.
                leverandorObject l = leverandorUtil.getLeverandor(sr.getId());

                if (l == null) {
                    continue;
                } else {
                    // Unlike the customer branch, the supplier record's name goes through
                    // getStringNotNullOrBlank.
                    s.setName(SaftUtils.getStringNotNullOrBlank(l.getNavn()));
                    if (l.getOrgnr() == null || l.getOrgnr().length() < 9) {
                        // ok .. reporter
                        System.out.println(l.getNavn() + "  XXXXXXXXXXXXXXXXXXXXXXXXX");

                    } else {

                    }

                    // TODO brreg feil orgnr / etc
                    if (l.getHovedbok() > 0) {

                    }
                }

                AddressStructure postAdress = new AddressStructure();
                postAdress.setStreetName(SaftUtils.getDefaultAdress(l.getAdresse1()));
                postAdress.setPostalCode(SaftUtils.getDefaultPostalCode(l.getPostnrid()));
                postAdress.setCity(SaftUtils.getDefaultCity(l.getPoststed()));
                postAdress.setCountry(SaftUtils.getDefaultCountryCode(l.getLand_kode()));
                postAdress.setAddressType("PostalAddress");
                s.getAddress().add(postAdress);
                if (l.getPadresse1() != null && l.getPadresse1().length() > 0) {
                    AddressStructure streetAdress = new AddressStructure();
                    streetAdress.setStreetName(SaftUtils.getDefaultAdress(l.getPadresse1()));
                    streetAdress.setPostalCode(SaftUtils.getDefaultPostalCode(l.getPpostnrid()));
                    streetAdress.setCity(SaftUtils.getDefaultCity(l.getPpoststed()));
                    streetAdress.setCountry(SaftUtils.getDefaultCountryCode(l.getPland_kode()));
                    streetAdress.setAddressType("StreetAddress");
                    s.getAddress().add(streetAdress);
                }

                // Uses the same sign rule for opening and closing balances as the customers.
                BalanceAccountStructure bas = new BalanceAccountStructure();
                if (sr.getInngaaende().compareTo(BigDecimal.ZERO) >= 0) {
                    bas.setOpeningDebitBalance(sr.getInngaaende().abs());
                } else {
                    bas.setOpeningCreditBalance(sr.getInngaaende().abs());
                }
                if (sr.getUtgaaende().compareTo(BigDecimal.ZERO) >= 0) {
                    bas.setClosingDebitBalance(sr.getUtgaaende().abs());
                } else {
                    bas.setClosingCreditBalance(sr.getUtgaaende().abs());
                }

                s.getBalanceAccount().add(bas);
                suppliers.getSupplier().add(s);

            }
        }

        return suppliers;
    }

    /**
     * Builds one TaxTableEntry per VAT treatment code that has no advance-deduction flag, each
     * with a single TaxCodeDetails. Codes starting with K are marked as compensation. Base rates
     * start at 100 and gain any positive deduction percentages found on accounts that were posted
     * with the code.
     */
    private static TaxTable createTaxTable() {
        TaxTable tax = new TaxTable();
        List<TaxTableEntry> taxList = tax.getTaxTableEntry();

        // GROUP BY makes each code appear once. Ordering by length and then by value puts short
        // codes first, so "3", "5", "11", "31" come out in that order instead of "11", "3", "31",
        // "5".
        String qry = "SELECT\n"
                + "\tmvabehandlingskode.GRLSATS_STD,\n"
                + "\t\tmvabehandlingskode.NAVN ,\n"
                + "\tmvakode.PROSENT\n"
                + "FROM\n"
                + "\t`mvabehandlingskode`,\n"
                + "\tmvakode \n"
                + "WHERE\n"
                + "\t`FORHFRADRAG` = '0' \n"
                + "\tAND mvabehandlingskode.MVAKODEID = mvakode.MVAKODEID \n"
                + "GROUP BY\n"
                + "\tmvabehandlingskode.GRLSATS_STD \n"
                + "ORDER BY\n"
                + "\tlength(mvabehandlingskode.GRLSATS_STD),mvabehandlingskode.GRLSATS_STD ";

        try (jData sql = new jData()) {
            sql.query(qry);
            if (sql.gotoFirst()) {
                do {
                    String GRLSATS_STD = sql.getPropertyNotNull("GRLSATS_STD");
                    String NAVN = sql.getPropertyNotNull("NAVN");
                    BigDecimal PROSENT = sql.getPropertyBigDecimalNotNull("PROSENT");

                    TaxTableEntry t = new TaxTableEntry();
                    t.setTaxType("MVA");
                    t.setDescription("Merverdiavgift");
                    List<TaxCodeDetails> taxCodeDetailsList = t.getTaxCodeDetails();
                    TaxCodeDetails taxCodeDetails = new TaxCodeDetails();
                    taxCodeDetails.setDescription(NAVN);
                    taxCodeDetails.setTaxCode(GRLSATS_STD);
                    taxCodeDetails.setTaxPercentage(PROSENT);
                    taxCodeDetails.setCountry("NO");
                    taxCodeDetails.setStandardTaxCode(GRLSATS_STD);
                    // For a code starting with K, compensation is set and every K is removed from
                    // the standard code. For example, "K5" gets the standard code "5" while the
                    // tax code stays "K5".
                    if (GRLSATS_STD.startsWith("K")) {
                        taxCodeDetails.setCompensation(true);
                        // kompensasjon MVA
                        taxCodeDetails.setStandardTaxCode(GRLSATS_STD.replace("K", ""));

                    }
                    // The first base rate is 100 in every case. A positive FORHFRADRAG value from
                    // the query below is added after it. For example, an account value of 60 gives
                    // the base rates [100, 60].
                    taxCodeDetails.getBaseRate().add(new BigDecimal("100"));

                    // The code is placed into the query text inside quotes. The query collects
                    // distinct account deduction values for postings with this code whose
                    // treatment row is flagged.
                    String f = "select distinct konto.FORHFRADRAG AS FORHFRADRAG from mvabehandlingskode, kontoposter, konto\n"
                            + " where mvabehandlingskode.FORHFRADRAG=1\n"
                            + " and kontoposter.GRLSATS_STD = mvabehandlingskode.GRLSATS_STD\n"
                            + " and konto.KONTOID = kontoposter.KONTOID and konto.FORHFRADRAG >0\n"
                            + " and kontoposter.GRLSATS_STD ='" + GRLSATS_STD + "'";

                    // A separate jData keeps the outer result positioned for its next gotoNext
                    // call while this detail query runs.
                    try (jData detailSql = new jData()) {
                        detailSql.query(f);
                        if (detailSql.gotoFirst()) {
                            do {
                                BigDecimal fh = detailSql.getPropertyBigDecimal("FORHFRADRAG");
                                if (fh != null && fh.compareTo(BigDecimal.ZERO) > 0) {
                                    taxCodeDetails.getBaseRate().add(fh);
                                    System.out.println(GRLSATS_STD + " --> Adder Forhåndsmessig fradrag: " + fh);

                                }
                            } while (detailSql.gotoNext());
                        }
                    }
                    taxCodeDetailsList.add(taxCodeDetails);

                    taxList.add(t);
                } while (sql.gotoNext());
            }
        }

        return tax;
    }

    /**
     * Runs the full export and returns the target File. Master file errors are rethrown after a
     * progress message. Errors while marshalling or writing are only logged and reported, and the
     * File is returned in every case. The pr argument may be null. fileFolder decides where the
     * uniquely named XML file is written.
     */
    public static File createFinancialAuditFile(int foringFrom, int foringTo, String kontakt, String epost, String telefon,
            String referanse, File fileFolder, ProgressRunnable pr) throws Exception {
        System.out.println(foringFrom + " --> " + foringTo);
        AuditFile auditFile = new AuditFile();
        if (pr != null) {
            pr.addCompletionMessage(foringFrom + " --> " + foringTo);
        }

        // The id map is built once and shared. The analysis table reads its dimension sets, and
        // createLedger reads its update numbers, so both describe the same period range.
        SetMap<Class, String> initMap = initMap(foringFrom, foringTo);

        if (pr != null) {
            pr.setProgressText("Legge til Header data");
        }
        auditFile.setHeader(createHeader(foringFrom, foringTo, kontakt, epost, telefon, referanse, pr));

        if (pr != null) {
            pr.setProgressText("Legge til Master data");
        }

        // This catch only adds a user message and rethrows, so the caller still receives the
        // original exception and no file is written.
        try {
            auditFile.setMasterFiles(createMasterFiles(foringFrom, foringTo, initMap));
        } catch (Exception ex) {
            if (pr != null) {
                pr.addCompletionMessage("Feil i grunndata eller mangler mapping. Kjør \"Kjør SAF-T mapping\" under konto.");
            }
            throw ex;
        }

        if (pr != null) {
            pr.setProgressText("Legge til Ledger data");
        }
        // Runs after the master files, so the ledger lines reference accounts, customers,
        // suppliers and analysis ids already listed in them.
        auditFile.setGeneralLedgerEntries(createLedger(initMap, foringFrom, foringTo));

        System.err.println("Ferdig med å bygge fil ");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The name has the form prefix_registrationNumber_yyyyMMddHHmmssSSS_uuid.xml. A null
        // registration number appears as "null" in the name.
        String filename = SAF_T_FINANCIAL_DATA_FILE_NAME + "_" + auditFile.getHeader().getCompany().getRegistrationNumber() + "_" + sdf.format(new Date()) + "_" + UUID.randomUUID().toString() + ".xml";
        File file = new File(fileFolder, filename);
        try {
            // Creates any missing folders. With a null fileFolder, the file has no parent, so the
            // NullPointerException is caught by the outer catch and the returned File has not been
            // written.
            file.getParentFile().mkdirs();

            try (FileOutputStream out = new FileOutputStream(file)) {
                // The file is written first, and the success message is added only after this call
                // returns.
                SaftXMLUtil13.toXml_ver1_13(out, auditFile, false);
                if (pr != null) {
                    pr.addCompletionMessage("Generert fil ligger på filområde : " + file.getAbsolutePath());
                }
                // The same AuditFile is serialized a second time to standard output, with the last
                // flag set to true.
                SaftXMLUtil13.toXml_ver1_13(System.out, auditFile, true);
            } catch (JAXBException | SAXException | FileNotFoundException ex) {
                if (pr != null) {
                    pr.addErrorMessage("Feil på validering av fil mot xsd : ", ex);
                }
                Logger.getLogger(SaftFinancial13Utils.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Lists the analysis types that postings in the range actually use. For each of the ten
     * dimension classes, it loads the entities whose ids are in the map's set for that class and
     * adds one entry each. Voucher types use the fixed type "B" with the description "BILAGSART".
     * The other classes take their type code and description from
     * SaftUtils.getShortNameAnalysisObject for the same class that addLedgerLines uses. It returns
     * null when there are no entries.
     */
    private static AnalysisTypeTable createAnalysisTableEntry(SetMap<Class, String> map) {

        AuditFile.MasterFiles.AnalysisTypeTable analysisTypeTable = new AuditFile.MasterFiles.AnalysisTypeTable();
        // Voucher-type ids come from the posting art column collected in initMap. Ledger lines
        // write art with the same type "B", so both sides must change together.
        for (bilagsartObject o : EntityService.getAll(bilagsartObject.class, "bilagsart.bilagsartid", new ArrayList<>(map.get(bilagsartObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getBilagsartid() + "");
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            e.setAnalysisType("B");
            e.setAnalysisTypeDescription("BILAGSART");
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // Each remaining loop follows one pattern: filter by the entity id column, use the
        // entity's own id and name, and take the type pair from SaftUtils for that class.
        for (avdelingObject o : EntityService.getAll(avdelingObject.class, "avdeling.avdelingid", new ArrayList<>(map.get(avdelingObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAvdelingid());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(avdelingObject.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        for (prosjektObject o : EntityService.getAll(prosjektObject.class, "prosjekt.prosjektid", new ArrayList<>(map.get(prosjektObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getProsjektid());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(prosjektObject.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        for (selgerObject o : EntityService.getAll(selgerObject.class, "selger.selgerid", new ArrayList<>(map.get(selgerObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getSelgerid());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(selgerObject.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        for (individObject o : EntityService.getAll(individObject.class, "individ.individid", new ArrayList<>(map.get(individObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getIndividid());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(individObject.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        for (anleggsregisterObject o : EntityService.getAll(anleggsregisterObject.class, "anleggsregister.anleggsregisterid", new ArrayList<>(map.get(anleggsregisterObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAnleggsregisterid());

            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(anleggsregisterObject.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        for (dimensjon1Object o : EntityService.getAll(dimensjon1Object.class, "dimensjon1.dimensjon1id", new ArrayList<>(map.get(dimensjon1Object.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getDimensjon1id());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(dimensjon1Object.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }

        for (dimensjon2Object o : EntityService.getAll(dimensjon2Object.class, "dimensjon2.dimensjon2id", new ArrayList<>(map.get(dimensjon2Object.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getDimensjon2id());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(dimensjon2Object.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }

        for (avsnittObject o : EntityService.getAll(avsnittObject.class, "avsnitt.avsnittid", new ArrayList<>(map.get(avsnittObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAvsnittid());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(avsnittObject.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        for (aktivitetObject o : EntityService.getAll(aktivitetObject.class, "aktivitet.aktivitetid", new ArrayList<>(map.get(aktivitetObject.class)))) {
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAktivitetid());
            e.setAnalysisIDDescription(SaftUtils.getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> a = SaftUtils.getShortNameAnalysisObject(aktivitetObject.class);
            e.setAnalysisType(a.getFirst());
            e.setAnalysisTypeDescription(a.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // Returning null instead of an empty table leaves the element out of the file.
        if (analysisTypeTable.getAnalysisTypeTableEntry().isEmpty()) {
            return null;
        }
        return analysisTypeTable;
    }

    /**
     * For each class and column pair, collects the distinct non-empty values of that posting
     * column within the foring range, keyed by the class. The period bounds are bound as
     * parameters, while the column name is placed into the query text, so it must name a real
     * posting column. An SQLException is logged per pair, and that class then gets no values.
     */
    public static SetMap<Class, String> populateSetMap(int foringFrom, int foringTo, List<Pair<Class, String>> classToFieldName) {
        SetMap<Class, String> map = new SetMap<>();
        for (Pair<Class, String> classToFieldName1 : classToFieldName) {
            try {
                try (jData sql = new jData()) {
                    // LENGTH(column) > 0 drops empty strings, and the SQL comparison also drops
                    // NULLs. A value of "0" is kept here, even though addLedgerLines skips "0"
                    // ids.
                    String query = "select distinct " + classToFieldName1.getSecond()
                            + " from kontoposter where foring >= ? and foring <= ? and LENGTH("
                                    + classToFieldName1.getSecond()+") > 0";
                    Object[] params = {foringFrom, foringTo};
                    ResultSet rs = sql.queryPreparedStatment(query, params);
                    if (rs.first()) {
                        do {
                            map.add(classToFieldName1.getFirst(), rs.getString(1));
                        } while (rs.next());
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }
        return map;
    }

    /**
     * Adds every distinct key of each class's table, with no period filter. The key column and
     * table names are read by reflection from the class's public static fields key and table. Any
     * reflection or SQL failure is logged, and only that class is skipped.
     */
    public static void populateSetMapAll(List<Class<? extends GarrevexModel>> clazz, SetMap<Class, String> map) {
        for (Class<? extends GarrevexModel> clazz1 : clazz) {
            try {
                try (jData sql = new jData()) {
                    // Both field reads use get(null), which works only for static fields.
                    String query = "select distinct " + clazz1.getField("key").get(null)
                            + " from " + clazz1.getField("table").get(null);
                    Object[] params = {};
                    ResultSet rs = sql.queryPreparedStatment(query, params);
                    if (rs.first()) {
                        do {
                            map.add(clazz1, rs.getString(1));
                        } while (rs.next());
                    }
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            } catch (NoSuchFieldException ex) {
                Logger.getLogger(SaftFinancial13Utils.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(SaftFinancial13Utils.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(SaftFinancial13Utils.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(SaftFinancial13Utils.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Builds the shared id map for one export. Each dimension class is mapped to the posting
     * column that holds its ids, and populateSetMap collects the values used in the range. All
     * account and VAT code keys are then added without a period filter. The contents are printed
     * per class.
     */
    private static SetMap<Class, String> initMap(int foringFrom, int foringTo) {
        List<Pair<Class, String>> t = new ArrayList<>();
        // The postings entry holds the distinct update numbers, not an analysis type. createLedger
        // reads it as the list of journals.
        t.add(new Pair<>(kontoposterObject.class, "oppdateringsnr"));
        t.add(new Pair<>(avdelingObject.class, "avdeling"));
        t.add(new Pair<>(prosjektObject.class, "prosjekt"));
        t.add(new Pair<>(avsnittObject.class, "avsnittid"));
        t.add(new Pair<>(aktivitetObject.class, "aktivitetid"));
        t.add(new Pair<>(dimensjon1Object.class, "dimensjon1"));
        t.add(new Pair<>(dimensjon2Object.class, "dimensjon2"));
        t.add(new Pair<>(selgerObject.class, "ansattid"));
        t.add(new Pair<>(individObject.class, "individid"));
        t.add(new Pair<>(anleggsregisterObject.class, "anleggsregisterid"));
        // Voucher types are keyed on the art column, so the analysis table lists ids taken
        // from that column.
        t.add(new Pair<>(bilagsartObject.class, "art"));

        // All class and column pairs share one period filter, so every set describes the same
        // range.
        SetMap<Class, String> populateSetMap = populateSetMap(foringFrom, foringTo, t);

        // These two classes take every key in their tables, not only the keys used in the range.
        List<Class<? extends GarrevexModel>> r = new ArrayList<>();
        r.add(kontoObject.class);
        r.add(mvakodeObject.class);

        populateSetMapAll(r, populateSetMap);

        // Prints the count and values of each set to standard output.
        for (Map.Entry<Class, Set<String>> entrySet : populateSetMap.entrySet()) {
            Class key = entrySet.getKey();
            Set<String> value = entrySet.getValue();
            System.out.println(value.size() + " Key :" + key + "  -->" + Arrays.toString(value.toArray()));
        }

        System.err.println("Her skal vi loope alle kontoposter med tillhørende sideregister og mappe opp ID'er");

        return populateSetMap;
    }

    /**
     * Turns postings into journals, transactions and lines. There is one journal per update number
     * in the map, one transaction per voucher number inside it, and one line per posting. The
     * totals add up the absolute credit and debit amounts of every posting included.
     * NumberOfEntries counts transactions, not lines.
     */
    private static GeneralLedgerEntries createLedger(SetMap<Class, String> map, int foringFrom, int foringTo) {

        // Reads the update-number set built by initMap from the posting table. The map must come
        // from initMap for the same range.
        Set<String> get = map.get(kontoposterObject.class);

        // liste av unike transaksjonsnr (fra konto poster)
        ArrayList<String> oNrList = new ArrayList<>(get);
        GeneralLedgerEntries gl = new GeneralLedgerEntries();
        BigDecimal totalCreditAmount = BigDecimal.ZERO;
        BigDecimal totalDebitAmount = BigDecimal.ZERO;
        System.out.println("############## ANT UNIKE OPPDATERINGSNR : " + oNrList.size());
        int numberOfEntries = 0;
        // A journal is added for every update number, even if none of its vouchers produces a
        // transaction.
        for (String oppdateringsnr : oNrList) {
            System.out.println("==========================" + oppdateringsnr + "===============================");
            // en journal pr oppdateringsnr
            GeneralLedgerEntries.Journal j = new GeneralLedgerEntries.Journal();
            j.setJournalID(oppdateringsnr);
            j.setType("A");
            j.setDescription("OPPDATERINGSNR: " + oppdateringsnr);

            // The update number and bounds are placed into the filter text, with the update number
            // unquoted.
            String where = "kontoposter" + "." + "oppdateringsnr" + "=" + oppdateringsnr + " and " + "kontoposter" + "." + "foring" + " >= " + foringFrom + " and " + "kontoposter" + "." + "foring" + " <= " + foringTo;
            List<kontoposterObject> kontoposterForOppdateringnr = EntityService.getAll(kontoposterObject.class, where);
            System.out.println("==========================\nANT KONTOPOSTER MED OPPDATERINGSNR : " + oppdateringsnr + "  -->" + kontoposterForOppdateringnr.size() + "\n=================================");
            // vi finner alle bilagsnr som har ref til oppdateringsnr (for transaksjon id)
            List<Integer> bilagsnrListDistinct = SaftUtils.getBilagsnr(kontoposterForOppdateringnr);
            // Each voucher number becomes at most one transaction. Postings are loaded again per
            // voucher, so only rows with this update number and voucher number inside the range
            // are included.
            for (int bilagsnr : bilagsnrListDistinct) {
                String bilagsWhere = "kontoposter" + "." + "oppdateringsnr" + "=" + oppdateringsnr + " and " + "kontoposter" + "." + "bilagsnr" + "=" + bilagsnr + " and " + "kontoposter" + "." + "foring" + " >= " + foringFrom + " and " + "kontoposter" + "." + "foring" + " <= " + foringTo;
                List<kontoposterObject> kontoposterForBilagsnr = EntityService.getAll(kontoposterObject.class, bilagsWhere);
                String desc = "OPPDATERINGSNR: " + oppdateringsnr + " #BILAGSNR : " + bilagsnr + " ANT. KONTOPOSTER: " + kontoposterForBilagsnr.size();
                System.out.println();
                // An empty result adds no transaction and does not increase numberOfEntries.
                if (!kontoposterForBilagsnr.isEmpty()) {
                    // The first posting of the voucher supplies every transaction-level field:
                    // period, year, dates, text, batch, creator and change date.
                    kontoposterObject o = kontoposterForBilagsnr.get(0);
                    GeneralLedgerEntries.Journal.Transaction transaction = new GeneralLedgerEntries.Journal.Transaction();
                    transaction.setTransactionID(bilagsnr + "");
                    // The period is written as a BigInteger built from its text form, so it must
                    // be an integer value.
                    transaction.setPeriod(new BigInteger(o.getForingsperiode() + ""));
                    transaction.setPeriodYear(o.getForingsaar());
                    XMLGregorianCalendar tDate;
                    try {
                        tDate = XmlUtils.getXMLGregorianCalendarFromDate(o.getForingsdato());
                    } catch (DatatypeConfigurationException ex) {
                        throw new RuntimeException(ex);
                    }
                    // Clearing the timezone makes the transaction date serialize as a plain date.
                    // The system entry, posting and modification dates keep their offsets.
                    tDate.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
                    transaction.setTransactionDate(tDate);
                    transaction.setDescription(defaultString(o.getTekst(), "NA"));
                    transaction.setBatchID(o.getOppdateringsnr() + "");
                    XMLGregorianCalendar sDate;

                    try {
                        sDate = XmlUtils.getXMLGregorianCalendarFromDate(o.getOpprettetdato());
                    } catch (DatatypeConfigurationException ex) {
                        throw new RuntimeException(ex);
                    }

                    transaction.setSystemEntryDate(sDate);
                    XMLGregorianCalendar glDate;
                    try {
                        glDate = XmlUtils.getXMLGregorianCalendarFromDate(o.getForingsdato());
                    } catch (DatatypeConfigurationException ex) {
                        throw new RuntimeException(ex);
                    }
                    transaction.setGLPostingDate(glDate);
                    // SourceID is the user who created the first posting.
                    transaction.setSourceID(o.getOpprettetav());

                    XMLGregorianCalendar changedDate;
                    try {
                        changedDate = XmlUtils.getXMLGregorianCalendarFromDate(o.getEndretdato());
                    } catch (DatatypeConfigurationException ex) {
                        throw new RuntimeException(ex);
                    }
                    // The voucher type is fixed, and the voucher description is the text built
                    // above with the update number, voucher number and posting count.
                    transaction.setVoucherType("Dagboksoppdatering");
                    transaction.setVoucherDescription(desc);
                    transaction.setModificationDate(changedDate);

                    int teller = 0;
                    for (kontoposterObject ko : kontoposterForBilagsnr) {
                        // The totals use the absolute debit and credit columns of each posting.
                        // The line sides in addLedgerLines come from the sign of belop instead.
                        // For example, a posting with debit 100 and credit 0 adds 100 to the debit
                        // total.
                        totalCreditAmount = totalCreditAmount.add(ko.getKreditbelop().abs());
                        totalDebitAmount = totalDebitAmount.add(ko.getDebetbelop().abs());
                        teller++;
                        addLedgerLines(transaction, ko, foringFrom, foringTo);
                    }
                    j.getTransaction().add(transaction);

                    // Counts transactions only, to match NumberOfEntries.
                    numberOfEntries++;
                }
            }
            gl.getJournal().add(j);

        }
        // The totals cover every journal in the export, not a single journal.
        gl.setNumberOfEntries(BigInteger.valueOf(numberOfEntries));
        gl.setTotalCredit(totalCreditAmount);
        gl.setTotalDebit(totalDebitAmount);
        return gl;
    }

    /**
     * Adds one line for posting k. The side follows the sign of belop, VAT details are added when
     * a VAT code is present, and analysis references are added for each non-zero dimension id. For
     * accounts of reskontrotype 2 or 3, a matching subledger posting replaces the record id,
     * description and references, and sets the customer or supplier id. foringFrom and foringTo
     * are not read here.
     */
    private static void addLedgerLines(GeneralLedgerEntries.Journal.Transaction transaction, kontoposterObject k, int foringFrom, int foringTo) {
        // The account must exist; its reskontrotype chooses the subledger branch at the end.
        kontoObject kontoById = regnskapUtil.getKontoById(k.getKontoid());
        int reskontrotype = kontoById.getReskontrotype();

        GeneralLedgerEntries.Journal.Transaction.Line line = new GeneralLedgerEntries.Journal.Transaction.Line();

        AmountStructure amount = new AmountStructure();
        // Amounts are written unsigned, and the element chosen below carries the direction.
        amount.setAmount(k.getBelop().abs());

        // Positive goes to debit, while zero or negative goes to credit. For example, a belop of 0
        // gives a credit amount of 0. Account balances treat zero as debit instead.
        if (k.getBelop().signum() > 0) {
            line.setDebitAmount(amount);
        } else {
            line.setCreditAmount(amount);
        }
        // mva info
        if (k.getGrlsats_std() != null && !"0".equals(k.getGrlsats_std())) {
            TaxInformationStructure taxInformationStructure = new TaxInformationStructure();
            taxInformationStructure.setTaxType("MVA");
            taxInformationStructure.setTaxCode(k.getGrlsats_std());

            AmountStructure amountStructure = new AmountStructure();
            // The tax amount starts at 0.00. Incoming VAT is checked first, so when both incoming
            // and outgoing amounts are non-zero, incoming wins. When neither is non-zero, TaxBase
            // stays unset and the amount stays 0.00.
            amountStructure.setAmount(BigDecimal.ZERO.setScale(2));

            // Used when TaxCode present ikke reskontro og  --> kommer erfaringsmessig til å være en ut / ingående
            if (k.getIngmvabelop() != null && k.getIngmvabelop().compareTo(BigDecimal.ZERO) != 0) {
                taxInformationStructure.setTaxBase(k.getGrlingmva().abs());
                amountStructure.setAmount(k.getIngmvabelop().abs());
            } else if (k.getUtgmvabelop() != null && k.getUtgmvabelop().compareTo(BigDecimal.ZERO) != 0) {
                taxInformationStructure.setTaxBase(k.getGrlutgmva().abs());
                amountStructure.setAmount(k.getUtgmvabelop().abs());
            }

            // The tax side follows the sign of belop, with zero counted as debit. A zero posting
            // therefore gets a credit amount but a debit tax amount.
            if (k.getBelop().signum() < 0) {
                taxInformationStructure.setCreditTaxAmount(amountStructure);
            } else {
                taxInformationStructure.setDebitTaxAmount(amountStructure);
            }
            // finn mvakode  finn grunnlag /fradrag
            // finn utgmva /ingmva
            line.getTaxInformation().add(taxInformationStructure);
        }

        // The default record id is the posting id. A matched subledger line replaces it with the
        // voucher number.
        String recordId = k.getKontoposterid() + "";       // en post pr kontopost vi støtter bare NOK er det så bra?
        line.setSourceDocumentID(k.getReferansenr());         // refer to the SourceDocuments section. The type of transaction will define what type of Id you are referring to here. Be careful as non-sale transactions may generate a sales invoice record, so type in the GL should always be known or provided when writing out the file
        line.setReferenceNumber(k.getReferansenr());        // This should refer to the document id that refers to the transaction, such as FactuurNummer, or the payment id, depending on the processing system. If you have multiple SourceDocuments entries, then these should match up to each source item.
        line.setRecordID(recordId);                           // Should refer to the line number for a ledger entry header. In the Customers section, this should refer to the CustomerID, the SupplierID in the suppliers, etc.
        // A missing posting text is written as "NA", the same as at transaction level.
        line.setDescription(defaultString(k.getTekst(), "NA"));
        line.setAccountID(k.getKontoid() + "");
        try {
            // valutte todo
            Calendar cal = Calendar.getInstance();
            // The value date is the posting date with its year and month replaced by the deviating
            // posting year and period. Calendar months are zero-based, hence the minus one. With
            // lenient Calendar rules, day 31 with period 4 rolls over to 1 May.
            cal.setTime(k.getForingsdato());
            cal.set(Calendar.YEAR, k.getAvvikende_foringsaar());
            cal.set(Calendar.MONTH, k.getAvvikende_foringsperiode() - 1);

            XMLGregorianCalendar d = XmlUtils.getXMLGregorianCalendarFromDate(cal.getTime());
            line.setValueDate(d);
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }

        // bilagsartobject todo
        // enkelte kan ha flere (avdeling /prosjekt)
        List<AnalysisStructure> analysis = line.getAnalysis();
        // Every line gets a voucher-type reference of type "B" with the art id, matching the "B"
        // entries built in createAnalysisTableEntry.
        AnalysisStructure a = new AnalysisStructure();
        a.setAnalysisID(k.getArt() + "");
        a.setAnalysisType("B");
        analysis.add(a);

        // aktivitet hvis man først har med denne må man ha med alle som følger :(
        if (k.getAktivitetid() != null && !"0".equals(k.getAktivitetid())) {
            // The dimensions below are added in a fixed order, each only when its id is non-null
            // and not "0". Their type codes come from the same SaftUtils call as the table
            // entries, so the line types match the table.
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getAktivitetid());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(aktivitetObject.class).getFirst());
            analysis.add(a1);
        }
        if (k.getAvdeling() != null && !"0".equals(k.getAvdeling())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getAvdeling());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(avdelingObject.class).getFirst());
            analysis.add(a1);
        }
        if (k.getProsjekt() != null && !"0".equals(k.getProsjekt())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getProsjekt());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(prosjektObject.class).getFirst());
            analysis.add(a1);
        }
        if (k.getAvsnittid() != null && !"0".equals(k.getAvsnittid())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getAvsnittid());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(avsnittObject.class).getFirst());
            analysis.add(a1);
        }

        if (k.getDimensjon1() != null && !"0".equals(k.getDimensjon1())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getDimensjon1());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(dimensjon1Object.class).getFirst());
            analysis.add(a1);
        }

        if (k.getDimensjon2() != null && !"0".equals(k.getDimensjon2())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getDimensjon2());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(dimensjon2Object.class).getFirst());
            analysis.add(a1);
        }

        if (k.getAnsattid() != null && !"0".equals(k.getAnsattid())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getAnsattid());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(selgerObject.class).getFirst());
            analysis.add(a1);
        }
        if (k.getIndividid() != null && !"0".equals(k.getIndividid())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getIndividid());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(individObject.class).getFirst());
            analysis.add(a1);
        }
        if (k.getAnleggsregisterid() != null && !"0".equals(k.getAnleggsregisterid())) {
            AnalysisStructure a1 = new AnalysisStructure();
            a1.setAnalysisID(k.getAnleggsregisterid());
            a1.setAnalysisType(SaftUtils.getShortNameAnalysisObject(anleggsregisterObject.class).getFirst());
            analysis.add(a1);
        }

        // Type 1 adds nothing extra. Types 2 and 3 look for the matching subledger posting. Any
        // other value leaves the line as built.
        if (reskontrotype == 1) {
            // ingen spesiell tabell. Bruker hovedbok  .. her trengs vel mer info todo

        } else if (reskontrotype == 2 || reskontrotype == 3) {
            // Candidates must match the voucher number, the update number and the exact amount.
            // The amount is placed into the filter in its BigDecimal text form.
            String where = "BILAGSNR="+k.getBilagsnr() +" and OPPDATERINGSNR =" +k.getOppdateringsnr() +" and BELOP="+k.getBelop() ;
            List<reskontroposterObject> all = EntityService.getAll(reskontroposterObject.class, where);
            System.out.println("-->Finner match på reskontroposter. Ant treff : "+all.size());
            // The helper picks one posting from the candidates, or null when none fits this
            // posting.
            reskontroposterObject r = SaftUtils.getReskotropostForKontoPost(all, k);

            // Without a match, the line keeps the general ledger record id, text and references,
            // and only a message is printed.
            if (r == null) {
                System.err.println("Her finner vi ikke match på reskontropost...." + where);
            } else {
                // On a match, the record id becomes the voucher number. The description,
                // references and cross reference come from the subledger posting.
                recordId = k.getBilagsnr() + "";
                line.setRecordID(recordId);
                // skal vi oppdatere dette??
                line.setDescription(defaultString(r.getTekst(), "NA"));
                line.setSourceDocumentID(r.getReferansenr() + "");       // refer to the SourceDocuments section. The type of transaction will define what type of Id you are referring to here. Be careful as non-sale transactions may generate a sales invoice record, so type in the GL should always be known or provided when writing out the file
                line.setReferenceNumber(r.getReferansenr() + "");        // This should refer to the document id that refers to the transaction, such as FactuurNummer, or the payment id, depending on the processing system. If you have multiple SourceDocuments entries, then these should match up to each source item.
                line.setCrossReference(r.getMotpostnr() + "");
                line.setAccountID(k.getKontoid() + "");
                XMLGregorianCalendar forfDato;
                try {
                    forfDato = XmlUtils.getXMLGregorianCalendarFromDate(r.getForfallsdato());
                } catch (DatatypeConfigurationException ex) {
                    throw new RuntimeException(ex);
                }

                // Type 2 writes the subledger number as CustomerID, and type 3 writes it as
                // SupplierID.
                if (reskontrotype == 2) {
                    // kunde
                    System.out.println("kundereskontro :" + r.getReskontronr() + "  recordID" + recordId);
                    line.setCustomerID(r.getReskontronr() + "");
                }
                if (reskontrotype == 3) {
                    System.out.println("Leverandørreskontro :" + r.getReskontronr() + "  recordID" + recordId);
                    line.setSupplierID(r.getReskontronr() + "");
                }

                // mva er annerledes sjekk dette...
                if (k.getGrlsats_std() != null && !"0".equals(k.getGrlsats_std())) {
                    // This adds a second TaxInformation entry to the line. A matched subledger
                    // line with a VAT code therefore carries both the general entry and this one.
                    TaxInformationStructure taxInformationStructure = new TaxInformationStructure();
                    taxInformationStructure.setTaxType("MVA");
                    taxInformationStructure.setTaxCode(k.getGrlsats_std());
                    AmountStructure amountStructure = new AmountStructure();
                    // The amount is the absolute outgoing VAT, or 0.00 when it is null. The
                    // incoming VAT amount is not used in this branch.
                    amountStructure.setAmount(k.getUtgmvabelop() != null ? k.getUtgmvabelop().abs() : BigDecimal.ZERO.setScale(2));

                    // The currency amount, code and rate come from the subledger posting.
                    // valutabelop must not be null, or abs throws.
                    amountStructure.setCurrencyAmount(r.getValutabelop().abs());
                    amountStructure.setCurrencyCode(r.getValutakode());
                    amountStructure.setExchangeRate(r.getValutakurs());
                    // finner mvakode her
                    if (k.getUtgmvabelop() != null && k.getUtgmvabelop().signum() < 0) {
                        // Only a negative outgoing VAT amount goes to credit. Zero, positive or
                        // null goes to debit.
                        taxInformationStructure.setCreditTaxAmount(amountStructure);
                    } else {
                        taxInformationStructure.setDebitTaxAmount(amountStructure);
                    }

                    // finner       <TaxBase>2700.00</TaxBase> grunnlag
                    // finner utgmva /ingmva
                    System.err.println("XXXXXXXXXXXXXXXXXXXXX  her må det sjekkes mer  hva ligger ");
                    line.getTaxInformation().add(taxInformationStructure);
                }

            }
        }

        // The line is added last, after every branch has had a chance to change it.
        transaction.getLine().add(line);

    }

    /**
     * Runs the header, master file and ledger steps for the single period 201901 with placeholder
     * contact details, then attaches a SourceDocuments object. It writes no file.
     */
    private void test() throws Exception {

        AuditFile auditFile = new AuditFile();

        int dateFrom = 201901;
        int dateTo = 201901;
        // The id map is built first, for the same reason as in createFinancialAuditFile: the
        // master files and the ledger both read it.
        SetMap<Class, String> initMap = initMap(dateFrom, dateTo);

        auditFile.setHeader(createHeader(dateFrom, dateTo, "KONTAKT", "kontakt@firma.example", "12345678", "TEST", null));
        auditFile.setMasterFiles(createMasterFiles(dateFrom, dateTo, initMap));
        auditFile.setGeneralLedgerEntries(createLedger(initMap, dateFrom, dateTo));

        SourceDocuments sourceDocuments = new SourceDocuments();

        SalesInvoices salesInvoices = sourceDocuments.getSalesInvoices();

        List<InvoiceStructure> invoice = salesInvoices.getInvoice();
        InvoiceStructure invoiceStructure = new InvoiceStructure();
        invoiceStructure.setAccountID("1");
        auditFile.setSourceDocuments(sourceDocuments);
    }

}
