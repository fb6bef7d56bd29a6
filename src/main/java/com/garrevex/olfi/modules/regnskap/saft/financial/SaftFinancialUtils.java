/*
 * Builds a SAF-T financial AuditFile from the accounting tables and writes it out as XML.
 * createFinancialAuditFile drives the flow: initMap first collects, for each model class, the
 * distinct IDs used in kontoposter within an inclusive foring range. The header, the master files
 * and the general ledger entries are then built from that same range. createAnalysisTableEntry and
 * createLedger both read the shared map, and lines and table entries take their type codes from
 * getShortNameAnalysisObject, so the codes on lines match the analysis table. Range bounds are
 * ints whose first four digits are the year and whose remaining digits are the period, e.g.
 * 201903; master-file balances come from saldoregnskapData, ledger lines from kontoposter, and
 * these are matched to reskontroposter for customer and supplier accounts.
 */
package com.garrevex.olfi.modules.regnskap.saft.financial;

import com.jgoodies.binding.beans.Model;
import com.ellenor.AddressStructure;
import com.ellenor.AmountStructure;
import com.ellenor.AnalysisStructure;
import com.ellenor.AuditFile;
import com.ellenor.BankAccountStructure;
import com.ellenor.CompanyHeaderStructure;
import com.ellenor.ContactInformationStructure;
import com.ellenor.InvoiceStructure;
import com.ellenor.PersonNameStructure;
import com.ellenor.SelectionCriteriaStructure;
import com.ellenor.TaxIDStructure;
import com.ellenor.TaxInformationStructure;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.NotNull;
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
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.saft.SaftUtils;
import com.garrevex.saft.financial.SaftXMLUtil;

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
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.commons.lang.StringUtils;
import org.xml.sax.SAXException;

/**
 * Every method here is static apart from the private test method, so no instance state is kept;
 * the two SimpleDateFormat fields are shared by every caller in the class.
 */
public class SaftFinancialUtils {

    /**
     * Public and not final, so any code can reassign this folder path at runtime.
     */
    public static String EXPORT_FOLDER = "c:/SAFTEXPORT/";
    /**
     * Prefix of each generated audit file name; createFinancialAuditFile appends the registration
     * number, a millisecond timestamp and a random UUID to it.
     */
    public static String SAF_T_FINANCIAL_DATA_FILE_NAME = "SAF-T Financial Data";
    private static final boolean debug = true;
    public static final String DATE_PATTERN = "YYYY-MM-DDThh:mm:ss";

    /**
     * Parses the six-digit foring numbers, so "201903" becomes the first day of March 2019 at
     * midnight in the default zone. createHeader uses it for both ends of the selection range.
     */
    static final SimpleDateFormat foring = new SimpleDateFormat("yyyyMM");
    static final SimpleDateFormat sdf_aar = new SimpleDateFormat("yyyy");

    /**
     * Returns the first reskontropost in rl that has the same bilagsnr, kontoid and amount as k
     * and a referansenr equal to k's ignoring case, or null when none does. Amounts are compared
     * with compareTo, so 100.0 and 100.00 match even though equals would not. An exception on one
     * candidate, such as a null referansenr on r, is printed and that candidate is skipped, and
     * the search continues with the next one.
     */
    public static reskontroposterObject getReskotropostForKontoPost(List<reskontroposterObject> rl, kontoposterObject k) {
        for (reskontroposterObject r : rl) {
            try {
                if (r.getBilagsnr() != k.getBilagsnr()) {
                    continue;
                }
                if (r.getKontoid() != k.getKontoid()) {
                    continue;
                }
                if (r.getBelop().compareTo(k.getBelop()) != 0) {
                    continue;
                }
                if (!r.getReferansenr().equalsIgnoreCase(k.getReferansenr())) {
                    continue;
                }
                return r;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Collects the distinct bilagsnr values of k in order of first appearance; postings with
     * bilagsnr 7, 3, 7, 5 give [7, 3, 5], and an empty input gives an empty list.
     */
    public static List<Integer> getBilagsnr(List<kontoposterObject> k) {
        List<Integer> bilag = new ArrayList<>();
        for (kontoposterObject ko : k) {
            if (bilag.contains(ko.getBilagsnr())) {
                continue;
            }
            bilag.add(ko.getBilagsnr());
        }
        return bilag;
    }

    /**
     * Opening balance of one account, found by summing belop for postings with foring after yyyy00
     * and strictly before foringFra, where yyyy is the first four digits of foringFra. For
     * foringFra 201905 this covers 201901 to 201904; for period 01 the window is empty and the
     * method returns ZERO. It also returns ZERO whenever no rows match and the sum is null. The
     * year is spliced into the SQL text, while kontoid and foringFra are bound parameters.
     */
    public static BigDecimal getIbKonto(int foringFra, int kontoid) {
        String aar = (foringFra + "").substring(0, 4);
        return NotNull.notNull((SqlUtil.getBigDecimalFromFirstColumn("select sum(belop) as bel from kontoposter where kontoid=? and foring < ? and  foring > " + aar + "00", kontoid, foringFra)), BigDecimal.ZERO);
    }

    /**
     * Sum of belop for one account from foringFrom to foringTo with both ends included; returns
     * ZERO when no postings match.
     */
    public static BigDecimal getSumKontoBetween(int foringFrom, int foringTo, int kontoid) {
        return NotNull.notNull((SqlUtil.getBigDecimalFromFirstColumn("select sum(belop) as bel from kontoposter where kontoid=? and foring >= ? and foring<= ?", kontoid, foringFrom, foringTo)), BigDecimal.ZERO);
    }

    /**
     * Closing balance as opening plus movement, with a null on either side counting as zero; ib
     * 100 and inPeriod -30 give 70, and ib null with inPeriod 40 gives 40.
     */
    public static BigDecimal getUb(BigDecimal ib, BigDecimal inPeriod) {
        return NotNull.notNull(ib, BigDecimal.ZERO).add(NotNull.notNull(inPeriod, BigDecimal.ZERO));
    }

    /**
     * Same window as getIbKonto, but over reskontroposter for one reskontrotype and reskontronr:
     * strictly after yyyy00 and strictly before foringFra, returning ZERO when nothing matches.
     */
    public static BigDecimal getIbReskontro(int foringFra, int reskotype, int reskontronummer) {
        String aar = (foringFra + "").substring(0, 4);
        return NotNull.notNull((SqlUtil.getBigDecimalFromFirstColumn("select sum(belop) as bel from reskontroposter where reskontrotype=? and reskontronr=? and  foring < ? and  foring > " + aar + "00", reskotype, reskontronummer, foringFra)), BigDecimal.ZERO);
    }

    /**
     * Sum over reskontroposter for one reskontrotype and reskontronr, with foring inclusive at
     * both ends; returns ZERO when nothing matches.
     */
    public static BigDecimal getSumReskontroBetween(int foringFrom, int foringTo, int reskotype, int reskontronummer) {
        return NotNull.notNull((SqlUtil.getBigDecimalFromFirstColumn("select sum(belop) as bel from reskontroposter where reskontrotype=? and reskontronr=? and  foring >= ? and foring <= ?", reskotype, reskontronummer, foringFrom, foringTo)), BigDecimal.ZERO);
    }

    /**
     * Filters k down to the postings with the given bilagsnr and keeps their order; returns an
     * empty list when none match.
     */
    public static List<kontoposterObject> getKontoposterForBilag(List<kontoposterObject> k, int bilag) {
        List<kontoposterObject> ko = new ArrayList<>();
        for (kontoposterObject o : k) {
            if (o.getBilagsnr() != bilag) {
                continue;
            }
            ko.add(o);
        }
        return ko;
    }

    /**
     * Returns the distinct oppdateringsnr values of kontoposter whose foringsaar and
     * foringsperiode fall within the given span. The jData handle is closed in finally even when
     * the query throws.
     */
    public static List<Integer> getOppdateringsNrList(int fromyear, int tooYear, int fromPeriod, int tooPeriod) {
        List<Integer> result = new ArrayList<>();
        jData d = new jData();
        try {
            // The values are concatenated as numbers. Year and period are combined as yyyyPP, so
            // 2019 period 11 to 2020 period 2 covers the whole span across the year boundary.
            d.query("select  distinct oppdateringsnr from kontoposter" + " where (foringsaar * 100 + foringsperiode) between " + (fromyear * 100 + fromPeriod) + " and " + (tooYear * 100 + tooPeriod));
            // gotoFirst is false on an empty result, so the returned list stays empty.
            if (d.gotoFirst()) {
                do {
                    result.add(d.getPropertyint("oppdateringsnr"));

                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
        return result;
    }

    /**
     * Assembles the master files for the range. Ledger accounts are always set, while customers
     * and suppliers are set only when they have at least one entry, so no empty element is
     * emitted. Then come the tax table and the analysis table built from initMap.
     * createAnalysisTableEntry returns null when no analysis records were found, which leaves that
     * element unset.
     */
    public static AuditFile.MasterFiles createMasterFiles(int foringFrom, int foringTo, SetMap<Class, String> initMap) {
        AuditFile.MasterFiles masterFiles = new AuditFile.MasterFiles();
        masterFiles.setGeneralLedgerAccounts(createLedgerAccounts(foringFrom, foringTo, initMap));
        AuditFile.MasterFiles.Customers createCustomers = createCustomers(foringFrom, foringTo, initMap);
        if (!createCustomers.getCustomer().isEmpty()) {
            masterFiles.setCustomers(createCustomers);
        }
        AuditFile.MasterFiles.Suppliers createSuppliers = createSuppliers(foringFrom, foringTo, initMap);
        if (!createSuppliers.getSupplier().isEmpty()) {
            masterFiles.setSuppliers(createSuppliers);
        }

        masterFiles.setTaxTable(createTaxTable());
        masterFiles.setAnalysisTypeTable(createAnalysisTableEntry(initMap));
        return masterFiles;
    }

    /*
     * Create header to be added to AuditFile object.
     */
    public static AuditFile.Header createHeader(int foringFrom, int foringTo, String kontakt, String epost, String telefon, String referanse, ProgressRunnable pr) {
        final firmaObject firma = Workbench.getFirma();
        XMLGregorianCalendar xmlGregorianCalendarFromDate;
        try {
            // Timestamp taken at method entry; it ends up as the creation date written into the
            // header.
            xmlGregorianCalendarFromDate = XmlUtils.getXMLGregorianCalendarFromDate(new java.util.Date());
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }

        AuditFile.Header header = new AuditFile.Header();
        try {
            XMLGregorianCalendar now = XmlUtils.getXMLGregorianCalendarFromDate(new java.util.Date());
            header.setAuditFileDateCreated(now);
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
        pr.setProgressText("Lager header data");

        header.setAuditFileVersion("1.0");
        header.setAuditFileCountry("NO");
        // Sets the creation date again and replaces the value above with the entry timestamp; the
        // two differ only by the time spent between them.
        header.setAuditFileDateCreated(xmlGregorianCalendarFromDate);
        header.setSoftwareCompanyName("Example Software Company");
        header.setSoftwareID("ExampleERP");
        String version = Workbench.version;
        // Caps the version text: anything longer than 18 characters is cut to its first 17, so a
        // 20-character version becomes 17 characters, while one of exactly 18 characters is kept
        // whole.
        if (version.length() > 18) {
            version = version.substring(0, 17);
        }
        header.setSoftwareVersion(version);
        // The currency code comes straight from the company record, with no fallback.
        header.setDefaultCurrencyCode(firma.getValutaid());
        String headerComment = referanse;
        header.setHeaderComment(headerComment);
        header.setTaxAccountingBasis("A");
        CompanyHeaderStructure companyHeaderStructure = new CompanyHeaderStructure();

        companyHeaderStructure.setRegistrationNumber(firma.getOrgnr());
        // A null or empty company name becomes "NA" through getStringNotNullOrBlank.
        companyHeaderStructure.setName(getStringNotNullOrBlank(firma.getNavn()));
        AddressStructure addressStructure = new AddressStructure();
        // Each address part goes through a SaftUtils default helper; the country argument is fixed
        // to NO.
        addressStructure.setStreetName(SaftUtils.getDefaultAdress(firma.getAdresse1()));
        addressStructure.setCity(SaftUtils.getDefaultCity(firma.getPoststed()));
        addressStructure.setPostalCode(SaftUtils.getDefaultPostalCode(firma.getPostnrid()));
        addressStructure.setCountry(SaftUtils.getDefaultCountryCode("NO"));
        addressStructure.setAddressType("PostalAddress");
        companyHeaderStructure.getAddress().add(addressStructure);

        List<ContactInformationStructure> contact = companyHeaderStructure.getContact();
        ContactInformationStructure contactInformationStructure = new ContactInformationStructure();
        contactInformationStructure.setEmail(epost);
        contactInformationStructure.setWebsite(firma.getWebadresse());
        contactInformationStructure.setTelephone(telefon);
        contact.add(contactInformationStructure);
        PersonNameStructure contactPerson = new PersonNameStructure();
        // The name is split at its last space, so "A B C" gives first name "A B" and last name
        // "C". A name with no space puts the whole text into both fields.
        String navn = kontakt;
        String[] split = navn.split(" ");
        int lastIndexOf = navn.lastIndexOf(" ");
        String firstName = navn;
        String lastName = navn;
        if (lastIndexOf > -1) {
            firstName = navn.substring(0, lastIndexOf);
            lastName = navn.substring(lastIndexOf + 1);
        }
        System.out.println("Firstname - Lastname" + firstName + " - " + lastName);
        contactPerson.setFirstName(firstName);
        contactPerson.setLastName(lastName);
        contactInformationStructure.setContactPerson(contactPerson);
        // The company orgnr serves as both the registration number and the tax registration
        // number.
        List<TaxIDStructure> taxRegistration = companyHeaderStructure.getTaxRegistration();
        TaxIDStructure taxIDStructure = new TaxIDStructure();
        taxIDStructure.setTaxRegistrationNumber(firma.getOrgnr());
        taxIDStructure.setTaxAuthority("Skatteetaten");
        taxRegistration.add(taxIDStructure);
        // Adds one BankAccountStructure per stored bank account, carrying its account number and
        // bank name.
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
        SelectionCriteriaStructure selectionCriteria = new SelectionCriteriaStructure();
        try {
            // foringFrom parsed as yyyyMM gives the first day of that month as the selection
            // start.
            XMLGregorianCalendar selectionStartDate = XmlUtils.getXMLGregorianCalendarFromDate(foring.parse(foringFrom + ""));
            // Integer.MIN_VALUE is the JAXP FIELD_UNDEFINED marker, so the date is written without
            // a timezone offset.
            selectionStartDate.setTimezone(Integer.MIN_VALUE);
            selectionCriteria.setSelectionStartDate(selectionStartDate);
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        } catch (ParseException ex) {
            Logger.getLogger(SaftFinancialUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // Derives the last day of the foringTo month by parsing to the first day and then
            // setting the day to the month's length. For 202002 the leap year gives 2020-02-29,
            // and 201902 gives 2019-02-28. SimpleDateFormat is lenient by default, so a period of
            // 13 rolls over into January of the next year.
            Date d = foring.parse(foringTo + "");
            LocalDate convertedDate = d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

            convertedDate = convertedDate.withDayOfMonth(convertedDate.getMonth().length(convertedDate.isLeapYear()));
            // Converted back at the start of the day in the system zone, so the end date has no
            // time-of-day part.
            Date dd = Date.from(convertedDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
            XMLGregorianCalendar selectionEndDate = XmlUtils.getXMLGregorianCalendarFromDate(dd);
            selectionEndDate.setTimezone(Integer.MIN_VALUE);
            selectionCriteria.setSelectionEndDate(selectionEndDate);
        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        } catch (ParseException ex) {
            Logger.getLogger(SaftFinancialUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
        header.setSelectionCriteria(selectionCriteria);

        return header;
    }

    /**
     * Turns the type 0 rows from saldoregnskapData into GL accounts. Only the year of foringFrom
     * is used, and the periods are the digits after the first four of each bound, so 201903 to
     * 201906 asks for 2019, periods 3 to 6. Rows with an id of 0 or below are skipped.
     */
    private static AuditFile.MasterFiles.GeneralLedgerAccounts createLedgerAccounts(int foringFrom, int foringTo, SetMap<Class, String> initMap) {
        AuditFile.MasterFiles.GeneralLedgerAccounts generalLedgerAccounts = new AuditFile.MasterFiles.GeneralLedgerAccounts();
        List<AuditFile.MasterFiles.GeneralLedgerAccounts.Account> accounts = generalLedgerAccounts.getAccount();
        saldoregnskapData model = new saldoregnskapData();
        model.setParameters(false, true, false);

        // A bound with fewer than five digits throws, because no period digits remain to parse.
        int aar = Integer.parseInt((foringFrom + "").substring(0, 4));
        int periodeFra = Integer.parseInt((foringFrom + "").substring(4, (foringFrom + "").length()));
        int periodeTil = Integer.parseInt((foringTo + "").substring(4, (foringTo + "").length()));

        System.out.println("Periode fra-til : " + periodeFra + " - " + periodeTil);
        model.setPeriod(aar, periodeFra, periodeTil);
        model.setType(0);
        // getListFromModel may return null, which leaves an account list with no entries.
        Model[] list = model.getListFromModel();
        // fetch data from database

        if (list != null) {
            for (Model m : list) {
                saldoregnskapObject k = (saldoregnskapObject) m;

                if (k.getId() > 0) {
                    AuditFile.MasterFiles.GeneralLedgerAccounts.Account account = new AuditFile.MasterFiles.GeneralLedgerAccounts.Account();
                    account.setAccountID(k.getId() + "");
                    // The standard account ID is derived by SaftUtils from the account id text.
                    account.setStandardAccountID(SaftUtils.getLedgerStandardAccountID(k.getId() + ""));
                    account.setAccountDescription(k.getNavn());
                    account.setAccountType("GL");

                    // Zero and positive balances go on the debit side and negative ones on the
                    // credit side, always as absolute values. An opening balance of -250 becomes
                    // OpeningCreditBalance 250, and 0 becomes OpeningDebitBalance 0. Only one side
                    // of each opening or closing pair is set.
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
            }
        }

        return generalLedgerAccounts;
    }

    /**
     * Uses the same period split as the ledger accounts but with type 1 rows. Each row becomes a
     * customer only when KundeUtils.getKunde finds a matching kundeObject; rows without one are
     * dropped. The name from the balance row is replaced by the name on the customer record.
     */
    private static AuditFile.MasterFiles.Customers createCustomers(int foringFrom, int foringTo, SetMap<Class, String> initMap) {
        AuditFile.MasterFiles.Customers customers = new AuditFile.MasterFiles.Customers();
        List<AuditFile.MasterFiles.Customers.Customer> customerList = customers.getCustomer();
        saldoregnskapData model = new saldoregnskapData();
        model.setParameters(false, true, false);

        int aar = Integer.parseInt((foringFrom + "").substring(0, 4));
        int periodeFra = Integer.parseInt((foringFrom + "").substring(4, (foringFrom + "").length()));
        int periodeTil = Integer.parseInt((foringTo + "").substring(4, (foringTo + "").length()));

        model.setPeriod(aar, periodeFra, periodeTil);
        model.setType(1);
        Model[] list = model.getListFromModel();
        // fetch data from database

        if (list != null) {
            for (Model m : list) {

                saldoregnskapObject sr = (saldoregnskapObject) m;

                AuditFile.MasterFiles.Customers.Customer c = new AuditFile.MasterFiles.Customers.Customer();
                // The default account is regnskapUtil.getFirmaKonto(1); a positive hovedbok on the
                // customer replaces it.
                c.setAccountID(regnskapUtil.getFirmaKonto(1) + "");
                c.setName(getStringNotNullOrBlank(sr.getNavn()));
                c.setCustomerID(sr.getId() + "");

                kundeObject k = KundeUtils.getKunde(sr.getId());
                if (k != null) {
                    // This name is set without the "NA" fallback, so a customer without a name
                    // overwrites the fallback taken from the balance row.
                    c.setName(k.getNavn());

                    // An orgnr that is null or shorter than nine characters is written as an empty
                    // string.
                    if (k.getOrgnr() != null && k.getOrgnr().length() >= 9) {
                        c.setRegistrationNumber(k.getOrgnr());
                    } else {
                        c.setRegistrationNumber("");
                    }

                    if (k.getHovedbok() > 0) {
                        c.setAccountID(k.getHovedbok() + "");
                    }
                    // postadresse
                    AddressStructure postAdress = new AddressStructure();
                    // The postal address is always added, built from adresse1 and the related
                    // fields, each passed through the SaftUtils defaults.
                    postAdress.setStreetName(SaftUtils.getDefaultAdress(k.getAdresse1()));
                    postAdress.setPostalCode(SaftUtils.getDefaultPostalCode(k.getPostnrid()));
                    postAdress.setCity(SaftUtils.getDefaultCity(k.getPoststed()));
                    postAdress.setCountry(SaftUtils.getDefaultCountryCode(k.getLand_kode()));
                    postAdress.setAddressType("PostalAddress");
                    c.getAddress().add(postAdress);

                    // A second, StreetAddress entry is added only when padresse1 has text, and it
                    // is built from the p-prefixed fields.
                    if (k.getPadresse1() != null && k.getPadresse1().length() > 0) {
                        AddressStructure streetAdress = new AddressStructure();
                        streetAdress.setStreetName(SaftUtils.getDefaultAdress(k.getPadresse1()));
                        streetAdress.setPostalCode(SaftUtils.getDefaultPostalCode(k.getPpostnrid()));
                        streetAdress.setCity(SaftUtils.getDefaultCity(k.getPpoststed()));
                        streetAdress.setCountry(SaftUtils.getDefaultCountryCode(k.getPland_kode()));
                        streetAdress.setAddressType("StreetAddress");
                        c.getAddress().add(streetAdress);
                    }

                    // Uses the same sign rule as the ledger accounts: zero or positive goes to
                    // debit, negative goes to credit, and both are written as absolute values.
                    if (sr.getInngaaende().compareTo(BigDecimal.ZERO) >= 0) {
                        c.setOpeningDebitBalance(sr.getInngaaende().abs());
                    } else {
                        c.setOpeningCreditBalance(sr.getInngaaende().abs());
                    }
                    if (sr.getUtgaaende().compareTo(BigDecimal.ZERO) >= 0) {
                        c.setClosingDebitBalance(sr.getUtgaaende().abs());
                    } else {
                        c.setClosingCreditBalance(sr.getUtgaaende().abs());
                    }

                    customerList.add(c);
                }
            }
        }
        return customers;
    }

    /**
     * Mirrors createCustomers for the type 2 balance rows, looking up a leverandorObject through
     * leverandorUtil.getLeverandor. Rows without a supplier record are dropped, and the default
     * account comes from regnskapUtil.getFirmaKonto(2).
     */
    private static AuditFile.MasterFiles.Suppliers createSuppliers(int foringFrom, int foringTo, SetMap<Class, String> initMap) {
        AuditFile.MasterFiles.Suppliers suppliers = new AuditFile.MasterFiles.Suppliers();
        List<AuditFile.MasterFiles.Suppliers.Supplier> suppList = suppliers.getSupplier();

        saldoregnskapData model = new saldoregnskapData();
        model.setParameters(false, true, false);
        int aar = Integer.parseInt((foringFrom + "").substring(0, 4));
        int periodeFra = Integer.parseInt((foringFrom + "").substring(4, (foringFrom + "").length()));
        int periodeTil = Integer.parseInt((foringTo + "").substring(4, (foringTo + "").length()));

        model.setPeriod(aar, periodeFra, periodeTil);
        model.setType(2);
        Model[] list = model.getListFromModel();
        if (list != null) {
            for (Model m : list) {
                saldoregnskapObject sr = (saldoregnskapObject) m;
                AuditFile.MasterFiles.Suppliers.Supplier s = new AuditFile.MasterFiles.Suppliers.Supplier();
                s.setAccountID(regnskapUtil.getFirmaKonto(2) + "");
                s.setName(getStringNotNullOrBlank(sr.getNavn()));
                s.setSupplierID(sr.getId() + "");
                leverandorObject l = leverandorUtil.getLeverandor(sr.getId());
                if (l != null) {
                    s.setName(l.getNavn());
                    // An orgnr that is null or shorter than nine characters becomes an empty
                    // string, and the supplier name is printed to stdout.
                    if (l.getOrgnr() != null && l.getOrgnr().length() >= 9) {
                        s.setRegistrationNumber(l.getOrgnr());

                    } else {
                        System.out.println(l.getNavn() + "  XXXXXXXXXXXXXXXXXXXXXXXXX");
                        s.setRegistrationNumber("");
                    }

                    // A positive hovedbok on the supplier replaces the default account ID.
                    if (l.getHovedbok() > 0) {
                        s.setAccountID(l.getHovedbok() + "");

                    }
                    // postadresse
                    AddressStructure postAdress = new AddressStructure();
                    postAdress.setStreetName(SaftUtils.getDefaultAdress(l.getAdresse1()));
                    postAdress.setPostalCode(SaftUtils.getDefaultPostalCode(l.getPostnrid()));
                    postAdress.setCity(SaftUtils.getDefaultCity(l.getPoststed()));
                    postAdress.setCountry(SaftUtils.getDefaultCountryCode(l.getLand_kode()));
                    postAdress.setAddressType("PostalAddress");
                    s.getAddress().add(postAdress);

                    // The StreetAddress entry is added only when padresse1 has text.
                    if (l.getPadresse1() != null && l.getPadresse1().length() > 0) {
                        AddressStructure streetAdress = new AddressStructure();
                        streetAdress.setStreetName(SaftUtils.getDefaultAdress(l.getPadresse1()));
                        streetAdress.setPostalCode(SaftUtils.getDefaultPostalCode(l.getPpostnrid()));
                        streetAdress.setCity(SaftUtils.getDefaultCity(l.getPpoststed()));
                        streetAdress.setCountry(SaftUtils.getDefaultCountryCode(l.getPland_kode()));
                        streetAdress.setAddressType("StreetAddress");
                        s.getAddress().add(streetAdress);
                    }
                    // A zero or positive opening or closing balance is written as debit and a
                    // negative one as credit, each as an absolute value.
                    if (sr.getInngaaende().compareTo(BigDecimal.ZERO) >= 0) {
                        s.setOpeningDebitBalance(sr.getInngaaende().abs());
                    } else {
                        s.setOpeningCreditBalance(sr.getInngaaende().abs());
                    }

                    if (sr.getUtgaaende().compareTo(BigDecimal.ZERO) >= 0) {
                        s.setClosingDebitBalance(sr.getUtgaaende().abs());
                    } else {
                        s.setClosingCreditBalance(sr.getUtgaaende().abs());
                    }
                    suppList.add(s);

                }
            }
        }
        return suppliers;
    }

    /**
     * Reads one row per GRLSATS_STD from mvabehandlingskode joined to mvakode where FORHFRADRAG is
     * 0, and turns each row into a TaxTableEntry with a single TaxCodeDetails. Ordering by length
     * first and then by value sorts digit codes numerically, giving 3, 5, 11, 31 rather than 11,
     * 3, 31, 5.
     */
    private static AuditFile.MasterFiles.TaxTable createTaxTable() {
        AuditFile.MasterFiles.TaxTable tax = new AuditFile.MasterFiles.TaxTable();
        List<AuditFile.MasterFiles.TaxTable.TaxTableEntry> taxList = tax.getTaxTableEntry();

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

        // try-with-resources closes the outer jData even when building an entry throws.
        try (jData sql = new jData()) {
            sql.query(qry);
            if (sql.gotoFirst()) {
                do {
                    String GRLSATS_STD = sql.getPropertyNotNull("GRLSATS_STD");
                    String NAVN = sql.getPropertyNotNull("NAVN");
                    BigDecimal PROSENT = sql.getPropertyBigDecimalNotNull("PROSENT");
                    AuditFile.MasterFiles.TaxTable.TaxTableEntry t = new AuditFile.MasterFiles.TaxTable.TaxTableEntry();
                    t.setTaxType("MVA");
                    t.setDescription("Merverdiavgift");

                    List<AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails> taxCodeDetailsList = t.getTaxCodeDetails();
                    AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails taxCodeDetails = new AuditFile.MasterFiles.TaxTable.TaxTableEntry.TaxCodeDetails();

                    taxCodeDetails.setDescription(NAVN);
                    // The same code is used as both TaxCode and StandardTaxCode.
                    taxCodeDetails.setTaxCode(GRLSATS_STD);
                    taxCodeDetails.setTaxPercentage(PROSENT);
                    taxCodeDetails.setCountry("NO");
                    taxCodeDetails.setStandardTaxCode(GRLSATS_STD);

                    // Codes that begin with K are flagged as compensation.
                    if (GRLSATS_STD.startsWith("K")) {
                        taxCodeDetails.setCompensation(true);
                    }
                    // Every code gets a base rate of 100 first; further rates may be appended
                    // below.
                    taxCodeDetails.getBaseRate().add(new BigDecimal("100"));

                    // Finds the distinct konto.FORHFRADRAG values of accounts that have postings
                    // with this code, where the code's mvabehandlingskode row has FORHFRADRAG 1
                    // and the account value is above zero. Each value found adds another base
                    // rate, so a value of 40 gives base rates [100, 40]. The code is placed into
                    // the SQL between quotes.
                    String f = "select distinct konto.FORHFRADRAG AS FORHFRADRAG from mvabehandlingskode, kontoposter, konto\n"
                            + " where mvabehandlingskode.FORHFRADRAG=1\n"
                            + " and kontoposter.GRLSATS_STD = mvabehandlingskode.GRLSATS_STD\n"
                            + " and konto.KONTOID = kontoposter.KONTOID and konto.FORHFRADRAG >0\n"
                            + " and kontoposter.GRLSATS_STD ='" + GRLSATS_STD + "'";
                    try (jData sql2 = new jData()) {
                        sql2.query(f);
                        if (sql2.gotoFirst()) {
                            do {
                                BigDecimal fh = sql2.getPropertyBigDecimal("FORHFRADRAG");

                                // Null and non-positive values are ignored.
                                if (fh != null && fh.compareTo(BigDecimal.ZERO) > 0) {
                                    taxCodeDetails.getBaseRate().add(fh);
                                    System.out.println(GRLSATS_STD + " --> Adder Forhåndsmessig fradrag: " + fh);
                                }
                            } while (sql2.gotoNext());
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
     * Builds the SAF-T financial audit file for the given period and writes it
     * as XML to a uniquely named file in the given folder.
     *
     * @param fileFolder Folder path to write file to.
     *
     * @return the generated file.
     */
    public static File createFinancialAuditFile(int foringFrom, int foringTo, String kontakt, String epost, String telefon, String referanse, File fileFolder, ProgressRunnable pr) {
        System.out.println(foringFrom + " --> " + foringTo);
        AuditFile auditFile = new AuditFile();

        pr.addCompletionMessage(foringFrom + " --> " + foringTo);
        SetMap<Class, String> initMap = SaftFinancialUtils.initMap(foringFrom, foringTo);

        pr.setProgressText("Legge til Header data");
        auditFile.setHeader(SaftFinancialUtils.createHeader(foringFrom, foringTo, kontakt, epost, telefon, referanse, pr));
        pr.setProgressText("Legge til Master data");
        auditFile.setMasterFiles(SaftFinancialUtils.createMasterFiles(foringFrom, foringTo, initMap));
        pr.setProgressText("Legge til Ledger data");
        auditFile.setGeneralLedgerEntries(SaftFinancialUtils.createLedger(initMap, foringFrom, foringTo));
        System.err.println("Ferdig med å bygge fil ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        // The name combines the prefix, the company registration number, a yyyyMMddHHmmssSSS
        // timestamp and a random UUID, so two exports in the same millisecond still get different
        // names.
        String filename = SAF_T_FINANCIAL_DATA_FILE_NAME + "_"
                + auditFile.getHeader().getCompany().getRegistrationNumber() + "_"
                + sdf.format(new java.util.Date()) + "_"
                + UUID.randomUUID().toString() + ".xml";

        File file = new File(fileFolder, filename);
        try {
            // Creates any missing folders; a folder that cannot be written shows up as a
            // FileNotFoundException when the stream is opened.
            file.getParentFile().mkdirs();
            try (FileOutputStream f = new FileOutputStream(file)) {
                // JAXB and SAX errors from this write are reported to pr as failures to validate
                // against the XSD.
                SaftXMLUtil.toXml_ver1_10(f, auditFile, false);
                pr.addCompletionMessage("Generert fil ligger på filområde : " + file.getAbsolutePath());
                // Writes the same document again to standard output, this time with the boolean
                // argument set to true instead of false.
                SaftXMLUtil.toXml_ver1_10(System.out, auditFile, true);
            } catch (JAXBException | SAXException | FileNotFoundException ex) {
                pr.addErrorMessage("Feil på validering av fil mot xsd : ", ex);
                Logger.getLogger(SaftFinancialUtils.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception e) {
            // Any other exception is only printed, and the method still returns the File.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * For each analysis class, loads the records whose ids are in map's set for that class and
     * adds one entry per record. bilagsart entries use type "B" and description "BILAGSART", which
     * is the same type addLedgerLines puts on every line. The other classes take their type and
     * description from getShortNameAnalysisObject, which keeps line codes and table codes in step.
     * Entries follow the order of the loops below.
     */
    private static AuditFile.MasterFiles.AnalysisTypeTable createAnalysisTableEntry(SetMap<Class, String> map) {
        AuditFile.MasterFiles.AnalysisTypeTable analysisTypeTable = new AuditFile.MasterFiles.AnalysisTypeTable();
        for (bilagsartObject o : EntityService.getAll(bilagsartObject.class, "bilagsart.bilagsartid", new ArrayList<>(map.get(bilagsartObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getBilagsartid() + "");
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            e.setAnalysisType("B");
            e.setAnalysisTypeDescription("BILAGSART");
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // Department ids come from the avdeling column of kontoposter and are matched against
        // avdeling.avdelingid; entries get type A and description AVDELING.
        for (avdelingObject o : EntityService.getAll(avdelingObject.class, "avdeling.avdelingid", new ArrayList<>(map.get(avdelingObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAvdelingid());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(avdelingObject.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // Project ids come from the prosjekt column and are matched against prosjekt.prosjektid,
        // with type P and description PROSJEKT.
        for (prosjektObject o : EntityService.getAll(prosjektObject.class, "prosjekt.prosjektid", new ArrayList<>(map.get(prosjektObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getProsjektid());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(prosjektObject.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // The ids in this set are the ansattid values of kontoposter, as paired in initMap, and
        // are matched against selger.selgerid; entries get type E and description ANSATT.
        for (selgerObject o : EntityService.getAll(selgerObject.class, "selger.selgerid", new ArrayList<>(map.get(selgerObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getSelgerid());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(selgerObject.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // Individual ids come from individid, with type and description INDIVID.
        for (individObject o : EntityService.getAll(individObject.class, "individ.individid", new ArrayList<>(map.get(individObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getIndividid());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(individObject.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // anleggsregisterid values are matched against anleggsregister.anleggsregisterid, with
        // type and description ANLEGG.
        for (anleggsregisterObject o : EntityService.getAll(anleggsregisterObject.class, "anleggsregister.anleggsregisterid", new ArrayList<>(map.get(anleggsregisterObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAnleggsregisterid());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(anleggsregisterObject.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // dimensjon1 values are matched against dimensjon1.dimensjon1id, with type and description
        // DIM1.
        for (dimensjon1Object o : EntityService.getAll(dimensjon1Object.class, "dimensjon1.dimensjon1id", new ArrayList<>(map.get(dimensjon1Object.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getDimensjon1id());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(dimensjon1Object.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // dimensjon2 values are matched against dimensjon2.dimensjon2id, with type and description
        // DIM2.
        for (dimensjon2Object o : EntityService.getAll(dimensjon2Object.class, "dimensjon2.dimensjon2id", new ArrayList<>(map.get(dimensjon2Object.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getDimensjon2id());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(dimensjon2Object.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // avsnittid values are matched against avsnitt.avsnittid, with type and description
        // AVSNITT.
        for (avsnittObject o : EntityService.getAll(avsnittObject.class, "avsnitt.avsnittid", new ArrayList<>(map.get(avsnittObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAvsnittid());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(avsnittObject.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // aktivitetid values are matched against aktivitet.aktivitetid, with type and description
        // AKTIVITET.
        for (aktivitetObject o : EntityService.getAll(aktivitetObject.class, "aktivitet.aktivitetid", new ArrayList<>(map.get(aktivitetObject.class)))) {
            // here we must add all used analysis objects
            AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry e = new AuditFile.MasterFiles.AnalysisTypeTable.AnalysisTypeTableEntry();
            e.setAnalysisID(o.getAktivitetid());
            e.setAnalysisIDDescription(getStringNotNullOrBlank(o.getNavn()));
            Pair<String, String> shortName = getShortNameAnalysisObject(aktivitetObject.class);
            e.setAnalysisType(shortName.getFirst());
            e.setAnalysisTypeDescription(shortName.getSecond());
            analysisTypeTable.getAnalysisTypeTableEntry().add(e);
        }
        // Returns null instead of an empty table, so createMasterFiles leaves the element unset
        // when no records were found.
        if (analysisTypeTable.getAnalysisTypeTableEntry().isEmpty()) {
            return null;
        }
        return analysisTypeTable;
    }

    /**
     * For each pair of class and column, runs one query for the distinct non-empty values of that
     * kontoposter column with foring inclusive in the range, and stores them as strings under the
     * class. NULL values are excluded as well, because LENGTH of NULL is not greater than zero.
     * The column name goes into the SQL text, while the bounds are bound parameters. An
     * SQLException is logged and that pair adds nothing, but the remaining pairs still run.
     */
    public static SetMap<Class, String> populateSetMap(int foringFrom, int foringTo, List<Pair<Class, String>> classToFieldName) {
        SetMap<Class, String> map = new SetMap<>();

        for (Pair<Class, String> classToFieldName1 : classToFieldName) {
            try (jData sql = new jData()) {
                String query = "select distinct "
                        + classToFieldName1.getSecond()
                        + " from kontoposter"
                        + " where foring >= ?"
                        + " and foring <= ?"
                        + " and LENGTH("
                        + classToFieldName1.getSecond()
                        + ") > 0";
                Object[] params = {foringFrom, foringTo};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                // first() is false on an empty result, in which case no values are added for that
                // class.
                if (rs.first()) {
                    do {
                        map.add(classToFieldName1.getFirst(), rs.getString(1));
                    } while (rs.next());
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            }
        }
        return map;
    }

    /**
     * Reads the public static fields key and table from each class by reflection and adds every
     * distinct value of that column in that table, with no period filter. Values go into the
     * caller's map and join any already collected there. A class without those fields is logged
     * and skipped, and the loop goes on.
     */
    public static void populateSetMapAll(List<Class<? extends GarrevexModel>> clazz, SetMap<Class, String> map) {

        for (Class<? extends GarrevexModel> clazz1 : clazz) {
            try (jData sql = new jData()) {
                String query = "select distinct "
                        + clazz1.getField("key").get(null) + " from " + clazz1.getField("table").get(null);
                Object[] params = {};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        map.add(clazz1, rs.getString(1));
                    } while (rs.next());
                }
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            } catch (NoSuchFieldException ex) {
                Logger.getLogger(SaftFinancialUtils.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(SaftFinancialUtils.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(SaftFinancialUtils.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(SaftFinancialUtils.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Pairs each analysis class with the kontoposter column that holds its ids, e.g. selgerObject
     * with ansattid and bilagsartObject with art. kontoposterObject is keyed by oppdateringsnr,
     * which createLedger reads as its list of journals. kontoObject and mvakodeObject then get all
     * their ids regardless of the period, and each set's size and contents are printed to stdout.
     */
    private static SetMap<Class, String> initMap(int foringFrom, int foringTo) {
        List<Pair<Class, String>> t = new ArrayList<>();
        t.add(new Pair(kontoposterObject.class, "oppdateringsnr"));
        t.add(new Pair(avdelingObject.class, "avdeling"));
        t.add(new Pair(prosjektObject.class, "prosjekt"));

        t.add(new Pair(avsnittObject.class, "avsnittid"));
        t.add(new Pair(aktivitetObject.class, "aktivitetid"));
        t.add(new Pair(dimensjon1Object.class, "dimensjon1"));
        t.add(new Pair(dimensjon2Object.class, "dimensjon2"));
        t.add(new Pair(selgerObject.class, "ansattid"));
        t.add(new Pair(individObject.class, "individid"));
        t.add(new Pair(anleggsregisterObject.class, "anleggsregisterid"));
        t.add(new Pair(bilagsartObject.class, "art"));
        // These sets are limited to postings with foring inside the range.
        SetMap<Class, String> populateSetMap = populateSetMap(foringFrom, foringTo, t);

        List<Class<? extends GarrevexModel>> r = new ArrayList<>();
        r.add(kontoObject.class);
        r.add(mvakodeObject.class);
        // Adds all ids of these two classes from their own tables into the same map.
        populateSetMapAll(r, populateSetMap);
        for (Map.Entry<Class, Set<String>> entrySet : populateSetMap.entrySet()) {
            Class key = entrySet.getKey();
            Set<String> value = entrySet.getValue();
            System.out.println(value.size() + " Key :" + key + "  -->" + Arrays.toString(value.toArray()));
        }

        System.err.println("Her skal vi loope alle kontoposter med tillhørende sideregister og mappe opp ID'er");
        return populateSetMap;
    }

    /**
     * Builds the GeneralLedgerEntries on three levels: each oppdateringsnr collected by initMap
     * becomes a Journal, each distinct bilagsnr within it becomes a Transaction, and each
     * kontopost of that bilagsnr becomes a Line through addLedgerLines. NumberOfEntries counts
     * transactions, not lines, so two journals with 3 and 2 bilag give 5. The credit and debit
     * totals sum the absolute kreditbelop and debetbelop of every posting across all journals.
     */
    private static AuditFile.GeneralLedgerEntries createLedger(SetMap<Class, String> map, int foringFrom, int foringTo) {
        // The map must hold a set under kontoposterObject; journals follow that set's iteration
        // order.
        Set<String> get = map.get(kontoposterObject.class);
        ArrayList<String> oNrList = new ArrayList<>(get);
        AuditFile.GeneralLedgerEntries gl = new AuditFile.GeneralLedgerEntries();
        AuditFile.GeneralLedgerEntries.Journal j;
        AuditFile.GeneralLedgerEntries.Journal.Transaction transaction;
        BigDecimal totalCreditAmount = BigDecimal.ZERO;
        BigDecimal totalDebitAmount = BigDecimal.ZERO;
        System.out.println("############## ANT UNIKE OPPDATERINGSNR : " + oNrList.size());

        int numberOfEntries = 0;
        for (String oppdateringsnr : oNrList) {

            // OPPDATERINGSNR tilsvarer SAF-T journal
            System.out.println("==========================" + oppdateringsnr + "===============================");
            j = new AuditFile.GeneralLedgerEntries.Journal();
            j.setJournalID(oppdateringsnr);
            j.setType("A");
            j.setDescription("OPPDATERINGSNR: " + oppdateringsnr);

            // Here we load all kontoposter with current oppdateringsnr
            StringBuilder where = new StringBuilder();
            where.append("kontoposter")
                    .append(".").append("oppdateringsnr").append("=").append(oppdateringsnr)
                    .append(" and ").append("kontoposter").append(".").append("foring").append(" >= ").append(foringFrom)
                    .append(" and ").append("kontoposter").append(".").append("foring").append(" <= ").append(foringTo);

            // This first query only supplies the distinct bilagsnr values; the postings of each
            // bilag are loaded again below.
            List<kontoposterObject> kontoposterForOppdateringnr = EntityService.getAll(kontoposterObject.class, where.toString());
            System.out.println("==========================\nANT KONTOPOSTER MED OPPDATERINGSNR : " + oppdateringsnr + "  -->" + kontoposterForOppdateringnr.size() + "\n=================================");
            List<Integer> bilagsnrListDistinct = getBilagsnr(kontoposterForOppdateringnr);
            for (int bilagsnr : bilagsnrListDistinct) {
                StringBuilder bilagsWhere = new StringBuilder();
                bilagsWhere.append("kontoposter").append(".").append("oppdateringsnr").append("=").append(oppdateringsnr)
                        .append(" and ").append("kontoposter").append(".").append("bilagsnr").append("=").append(bilagsnr)
                        .append(" and ").append("kontoposter").append(".").append("foring").append(" >= ").append(foringFrom)
                        .append(" and ").append("kontoposter").append(".").append("foring").append(" <= ").append(foringTo);

                List<kontoposterObject> kontoposterForBilagsnr = EntityService.getAll(kontoposterObject.class, bilagsWhere + "");
                System.out.println("OPPDATERINGSNR: " + oppdateringsnr + " #BILAGSNR : " + bilagsnr + " ANT. KONTOPOSTER: " + kontoposterForBilagsnr.size());
                // A bilagsnr whose second query returns no postings is skipped and produces no
                // transaction.
                if (kontoposterForBilagsnr.isEmpty()) {
                    continue;
                }

                // Transaction-level fields come from the first posting of the bilag.
                kontoposterObject o = kontoposterForBilagsnr.get(0);

                // i vårt system tilsvarer bilagsnr en transaction i saf-t
                transaction = new AuditFile.GeneralLedgerEntries.Journal.Transaction();
                transaction.setTransactionID(bilagsnr + "");
                transaction.setPeriod(new BigInteger(o.getForingsperiode() + ""));
                transaction.setPeriodYear(o.getForingsaar());

                XMLGregorianCalendar tDate;
                try {
                    tDate = XmlUtils.getXMLGregorianCalendarFromDate(o.getForingsdato());
                } catch (DatatypeConfigurationException ex) {
                    throw new RuntimeException(ex);
                }
                // Only the transaction date has its timezone cleared; SystemEntryDate and
                // GLPostingDate keep the offset the conversion produces.
                tDate.setTimezone(Integer.MIN_VALUE);

                transaction.setTransactionDate(tDate);
                transaction.setDescription(StringUtils.defaultString(o.getTekst(), "NA"));

                // BatchID repeats the oppdateringsnr of that first posting.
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
                transaction.setSourceID(o.getOpprettetav());

                int teller = 0;
                for (kontoposterObject ko : kontoposterForBilagsnr) {
                    // Totals add absolute values, so a kreditbelop of -200 adds 200 to the credit
                    // total.
                    BigDecimal creditAmount = ko.getKreditbelop().abs();
                    totalCreditAmount = totalCreditAmount.add(creditAmount);
                    BigDecimal debetAmount = ko.getDebetbelop().abs();
                    totalDebitAmount = totalDebitAmount.add(debetAmount);
                    teller++;
                    // Lines are appended to the transaction in the order the postings came back.
                    addLedgerLines(transaction, ko, foringFrom, foringTo);
                }
                j.getTransaction().add(transaction);
                numberOfEntries++;
            }
            // A journal is added even when none of its bilagsnr produced a transaction.
            gl.getJournal().add(j);
        }
        gl.setNumberOfEntries(BigInteger.valueOf(numberOfEntries));
        gl.setTotalCredit(totalCreditAmount);
        gl.setTotalDebit(totalDebitAmount);
        return gl;
    }

    /**
     * Builds one Line from posting k and appends it to transaction. The line holds the absolute
     * amount on one side, optional VAT information, a value date and analysis references. For
     * accounts with reskontrotype 2 or 3, it also holds customer or supplier details from the
     * matching reskontropost.
     */
    private static void addLedgerLines(AuditFile.GeneralLedgerEntries.Journal.Transaction transaction, kontoposterObject k, int foringFrom, int foringTo) {
        // The account has to exist, because its reskontrotype decides whether reskontroposter are
        // looked up.
        kontoObject kontoById = regnskapUtil.getKontoById(k.getKontoid());
        int reskontrotype = kontoById.getReskontrotype();
        AuditFile.GeneralLedgerEntries.Journal.Transaction.Line line = new AuditFile.GeneralLedgerEntries.Journal.Transaction.Line();

        AmountStructure amount = new AmountStructure();
        // The amount is absolute, so a belop of -500 becomes CreditAmount 500, and a belop of 0
        // also lands on the credit side.
        amount.setAmount(k.getBelop().abs());
        // positive amounts are posted as debit, others as credit
        if (k.getBelop().signum() > 0) {
            line.setDebitAmount(amount);
        } else {
            line.setCreditAmount(amount);
        }

        // VAT information is added only when a grlsats_std is present and is not "0".
        if (k.getGrlsats_std() != null && !"0".equals(k.getGrlsats_std())) {
            TaxInformationStructure taxInformationStructure = new TaxInformationStructure();
            taxInformationStructure.setTaxType("MVA");

            taxInformationStructure.setTaxCode(k.getGrlsats_std());

            AmountStructure amountStructure = new AmountStructure();
            // The tax amount starts at 0.00 with scale 2, so a line with a code but no VAT amounts
            // still states zero.
            amountStructure.setAmount(BigDecimal.ZERO.setScale(2));

            // Incoming VAT wins when both amounts are non-zero, and the base comes from the
            // matching grlingmva or grlutgmva. When neither amount is non-zero, no tax base is
            // set.
            if (k.getIngmvabelop() != null && k.getIngmvabelop().compareTo(BigDecimal.ZERO) != 0) {
                taxInformationStructure.setTaxBase(k.getGrlingmva().abs());
                amountStructure.setAmount(k.getIngmvabelop().abs());
            } else if (k.getUtgmvabelop() != null && k.getUtgmvabelop().compareTo(BigDecimal.ZERO) != 0) {
                taxInformationStructure.setTaxBase(k.getGrlutgmva().abs());
                amountStructure.setAmount(k.getUtgmvabelop().abs());
            }

            taxInformationStructure.setTaxAmount(amountStructure);
            line.getTaxInformation().add(taxInformationStructure);
        }

        // The kontoposterid is the default RecordID; a matched reskontropost replaces it with the
        // bilagsnr further down.
        String recordId = k.getKontoposterid() + "";
        line.setReferenceNumber(k.getReferansenr());
        line.setRecordID(recordId);
        line.setDescription(StringUtils.defaultString(k.getTekst(), "NA"));
        line.setAccountID(k.getKontoid() + "");

        try {
            // The value date is foringsdato with its year and month replaced by the avvikende year
            // and period. The period counts from 1 while Calendar months count from 0, so period 3
            // sets MONTH to 2, which is March. The day and time of foringsdato are kept.
            Calendar cal = Calendar.getInstance();
            cal.setTime(k.getForingsdato());
            cal.set(Calendar.YEAR, k.getAvvikende_foringsaar());
            cal.set(Calendar.MONTH, k.getAvvikende_foringsperiode() - 1);

            XMLGregorianCalendar d = XmlUtils.getXMLGregorianCalendarFromDate(cal.getTime());
            line.setValueDate(d);

        } catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }

        List<AnalysisStructure> analysis = line.getAnalysis();
        AnalysisStructure analysisStructure;

        // The art value is always added with analysis type B, even when it is 0, matching the
        // bilagsart entries in the analysis table.
        analysisStructure = new AnalysisStructure();
        analysisStructure.setAnalysisID(k.getArt() + "");
        analysisStructure.setAnalysisType("B");
        analysis.add(analysisStructure);

        // Each further dimension is added only when it is set and is not "0", with its type code
        // from getShortNameAnalysisObject so that it matches the analysis table.
        if (k.getAktivitetid() != null && !"0".equals(k.getAktivitetid())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getAktivitetid());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(aktivitetObject.class).getFirst());
            analysis.add(analysisStructure);
        }
        if (k.getAvdeling() != null && !"0".equals(k.getAvdeling())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getAvdeling());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(avdelingObject.class).getFirst());
            analysis.add(analysisStructure);
        }
        if (k.getProsjekt() != null && !"0".equals(k.getProsjekt())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getProsjekt());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(prosjektObject.class).getFirst());
            analysis.add(analysisStructure);
        }
        if (k.getAvsnittid() != null && !"0".equals(k.getAvsnittid())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getAvsnittid());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(avsnittObject.class).getFirst());
            analysis.add(analysisStructure);
        }
        if (k.getDimensjon1() != null && !"0".equals(k.getDimensjon1())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getDimensjon1());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(dimensjon1Object.class).getFirst());
            analysis.add(analysisStructure);
        }
        if (k.getDimensjon2() != null && !"0".equals(k.getDimensjon2())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getDimensjon2());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(dimensjon2Object.class).getFirst());
            analysis.add(analysisStructure);
        }
        // ansattid is reported under selgerObject's code E, the same class initMap pairs with that
        // column.
        if (k.getAnsattid() != null && !"0".equals(k.getAnsattid())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getAnsattid());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(selgerObject.class).getFirst());
            analysis.add(analysisStructure);
        }
        if (k.getIndividid() != null && !"0".equals(k.getIndividid())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getIndividid());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(individObject.class).getFirst());
            analysis.add(analysisStructure);
        }
        if (k.getAnleggsregisterid() != null && !"0".equals(k.getAnleggsregisterid())) {
            analysisStructure = new AnalysisStructure();
            analysisStructure.setAnalysisID(k.getAnleggsregisterid());
            analysisStructure.setAnalysisType(getShortNameAnalysisObject(anleggsregisterObject.class).getFirst());
            analysis.add(analysisStructure);
        }

        // Når vi har reskontro sjekker vi om det foreligger reskontroposter for denne posten.
        if (reskontrotype != 1 && (reskontrotype == 2 || reskontrotype == 3)) {
            // hvis vi har kundereskontro eller leverandørreskontro
            String where = "BILAGSNR=" + k.getBilagsnr() + " and OPPDATERINGSNR =" + k.getOppdateringsnr() + " and BELOP=" + k.getBelop();
            List<reskontroposterObject> all = EntityService.getAll(reskontroposterObject.class, where);
            System.out.println("-->Finner match på reskontroposter. Ant treff : " + all.size());
            reskontroposterObject r = getReskotropostForKontoPost(all, k);
            // Without a match, the line keeps the plain posting data and only a message goes to
            // stderr.
            if (r == null) {
                System.err.println("Her finner vi ikke match på reskontropost...." + where);

            } else {
                // On a match, RecordID becomes the bilagsnr, and the description, reference number
                // and cross-reference (from motpostnr) come from the reskontropost; a null tekst
                // becomes "NA".
                recordId = k.getBilagsnr() + "";
                line.setRecordID(recordId);
                line.setDescription(StringUtils.defaultString(r.getTekst(), "NA"));
                line.setReferenceNumber(r.getReferansenr() + "");
                line.setCrossReference(r.getMotpostnr() + "");
                line.setAccountID(k.getKontoid() + "");

                try {
                    XMLGregorianCalendar d = XmlUtils.getXMLGregorianCalendarFromDate(r.getForfallsdato());
                } catch (DatatypeConfigurationException ex) {
                    throw new RuntimeException(ex);
                }

                // reskontronr becomes the CustomerID for type 2 and the SupplierID for type 3.
                if (reskontrotype == 2) {
                    System.out.println("kundereskontro :" + r.getReskontronr() + "  recordID" + recordId);
                    line.setCustomerID(r.getReskontronr() + "");
                }
                if (reskontrotype == 3) {
                    System.out.println("Leverandørreskontro :" + r.getReskontronr() + "  recordID" + recordId);
                    line.setSupplierID(r.getReskontronr() + "");
                }

                // With a VAT code present, another TaxInformation is added next to the one above.
                // It carries utgmvabelop together with the currency amount, currency code and
                // exchange rate of the reskontropost.
                if (k.getGrlsats_std() != null && !"0".equals(k.getGrlsats_std())) {
                    TaxInformationStructure taxInformationStructure = new TaxInformationStructure();
                    taxInformationStructure.setTaxType("MVA");

                    taxInformationStructure.setTaxCode(k.getGrlsats_std());

                    AmountStructure amountStructure = new AmountStructure();
                    amountStructure.setAmount(k.getUtgmvabelop().abs());
                    amountStructure.setCurrencyAmount(r.getValutabelop().abs());
                    amountStructure.setCurrencyCode(r.getValutakode());
                    amountStructure.setExchangeRate(r.getValutakurs());

                    taxInformationStructure.setTaxAmount(amountStructure);

                    line.getTaxInformation().add(taxInformationStructure);
                }

            }
        }
        transaction.getLine().add(line);
    }

    /**
     * Maps an analysis class to a pair of type code and description; the code goes on lines and
     * table entries, and the description only into the table. The checks use isAssignableFrom, so
     * a subclass maps like its parent, and the first match in order wins. An unmapped class,
     * bilagsartObject included, prints a message and gets ("NA", "NOT AVAILABLE").
     */
    private static Pair<String, String> getShortNameAnalysisObject(Class aClass) {
        if (aktivitetObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("AKTIVITET", "AKTIVITET");
        }
        if (avdelingObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("A", "AVDELING");
        }
        if (prosjektObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("P", "PROSJEKT");
        }
        if (avsnittObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("AVSNITT", "AVSNITT");
        }
        if (dimensjon1Object.class.isAssignableFrom(aClass)) {
            return new Pair<>("DIM1", "DIM1");
        }
        if (dimensjon2Object.class.isAssignableFrom(aClass)) {
            return new Pair<>("DIM2", "DIM2");
        }
        if (selgerObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("E", "ANSATT");
        }
        if (individObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("INDIVID", "INDIVID");
        }
        if (anleggsregisterObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("ANLEGG", "ANLEGG");
        }
        System.err.println("Finner ikke shortname mapping for class: " + aClass.getName());
        return new Pair<>("NA", "NOT AVAILABLE");
    }

    /**
     * Adds under clazz the distinct reskontronr values of reskontroposter joined to kontoposter on
     * bilagsnr and oppdateringsnr. Only postings with foring inclusive in the range count, and
     * only when the reskontropost's account has the chosen reskontrotype. A leverandorObject class
     * selects type 3; any other class, kundeObject included, selects 2. An SQLException is logged,
     * and map keeps whatever was added before it.
     */
    private static void getDistinctReskontronrInPeriod_slettes(SetMap<Class, String> map, int foringFrom, int foringTo, Class clazz) {
        try (jData sql = new jData()) {
            int reskontrotype = 2;
            if (kundeObject.class.isAssignableFrom(clazz)) {
                reskontrotype = 2;
            }
            if (leverandorObject.class.isAssignableFrom(clazz)) {
                reskontrotype = 3;
            }
            String query = "SELECT distinct r.RESKONTRONR FROM kontoposter k\n"
                    + " inner JOIN reskontroposter  r on (r.BILAGSNR=k.BILAGSNR and r.OPPDATERINGSNR =k.OPPDATERINGSNR)\n"
                    + " inner JOIN konto  on (konto.KONTOID= r.KONTOID)\n"
                    + " where k.FORING >= ? and k.FORING <= ? \n"
                    + " and konto.RESKONTROTYPE=?\n"
                    + " group by konto.RESKONTROTYPE, r.RESKONTRONR";
            Object[] params = {foringFrom, foringTo, reskontrotype};
            ResultSet rs = sql.queryPreparedStatment(query, params);
            if (rs.first()) {
                do {
                    map.add(clazz, rs.getString(1));
                } while (rs.next());
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Null or empty text becomes "NA"; whitespace-only text such as " " is returned unchanged,
     * because only isEmpty is checked.
     */
    private static String getStringNotNullOrBlank(String txt) {
        if (txt != null && ! txt.isEmpty()) {
            return txt;
        }
        return "NA";
    }

    /**
     * Assembles an AuditFile for the single period 201901 with fixed contact values, building the
     * header, master files and ledger in the same order as createFinancialAuditFile. It then
     * attaches a SourceDocuments object and writes nothing to disk.
     */
    private void test() {
        AuditFile auditFile = new AuditFile();
        int dateFrom = 201901;
        int dateTo = 201901;
        SetMap<Class, String> initMap = SaftFinancialUtils.initMap(dateFrom, dateTo);
        auditFile.setHeader(SaftFinancialUtils.createHeader(dateFrom, dateTo, "KONTAKT", "kontakt@company.example", "00000000", "TEST", null));
        auditFile.setMasterFiles(SaftFinancialUtils.createMasterFiles(dateFrom, dateTo, initMap));
        auditFile.setGeneralLedgerEntries(SaftFinancialUtils.createLedger(initMap, dateFrom, dateTo));
        AuditFile.SourceDocuments sourceDocuments = new AuditFile.SourceDocuments();
        AuditFile.SourceDocuments.SalesInvoices salesInvoices = sourceDocuments.getSalesInvoices();
        List<InvoiceStructure> invoice = salesInvoices.getInvoice();
        InvoiceStructure invoiceStructure = new InvoiceStructure();
        invoiceStructure.setAccountID("1");
        auditFile.setSourceDocuments(sourceDocuments);

    }
}
