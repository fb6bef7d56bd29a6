package cashregister.taxation.standardauditfile.no;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB scans this registry for its create methods, so every class reachable from Auditfile needs a
 * factory method here or a context built from this package cannot handle that element.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cashregister.taxation.standardauditfile.no
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link Auditfile }
     *
     * @return
     *     an instance of auditfile
     */
    public Auditfile createAuditfile() {
        // Root of the object tree. Every other type in this factory is a class nested inside
        // Auditfile, and the nesting matches the element nesting of the document.
        return new Auditfile();
    }

    /**
     * Create an instance of {@link Auditfile.Company }
     *
     * @return
     *     an instance of company
     */
    public Auditfile.Company createAuditfileCompany() {
        // Each call returns a new, empty instance with nothing shared, so the caller fills in and
        // attaches it to its parent.
        return new Auditfile.Company();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location }
     *
     * @return
     *     an instance of location
     */
    public Auditfile.Company.Location createAuditfileCompanyLocation() {
        // Location has its own StreetAddress class, separate from the Company one, so the two are
        // not interchangeable even though they share a simple name.
        return new Auditfile.Company.Location();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister }
     *
     * @return
     *     an instance of cashregister
     */
    public Auditfile.Company.Location.Cashregister createAuditfileCompanyLocationCashregister() {
        // A register is created inside a location, and its transactions and events are created
        // under it through the methods that follow.
        return new Auditfile.Company.Location.Cashregister();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction }
     *
     * @return
     *     an instance of cashtransaction
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction createAuditfileCompanyLocationCashregisterCashtransaction() {
        // Method names join every enclosing class name, which is what keeps the two Vat, Savings,
        // Discount and Raise factories apart.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine }
     *
     * @return
     *     an instance of line
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine createAuditfileCompanyLocationCashregisterCashtransactionCtLine() {
        // CtLine has its own Vat, Savings, Discount and Raise classes, distinct from the
        // transaction-level ones with the same names.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event }
     *
     * @return
     *     an instance of event
     */
    public Auditfile.Company.Location.Cashregister.Event createAuditfileCompanyLocationCashregisterEvent() {
        // Events carry the reports; every Report class below is nested under EventReport.
        return new Auditfile.Company.Location.Cashregister.Event();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport }
     *
     * @return
     *     an instance of report
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport createAuditfileCompanyLocationCashregisterEventEventReport() {
        // The plural Report classes are wrappers, and each one holds its singular entries created
        // further down.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayOuts }
     *
     * @return
     *     an instance of payouts
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayOuts createAuditfileCompanyLocationCashregisterEventEventReportReportPayOuts() {
        // Wrapper for ReportPayOut entries; create each entry with the matching ReportPayOut
        // factory.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayOuts();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayIns }
     *
     * @return
     *     an instance of payins
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayIns createAuditfileCompanyLocationCashregisterEventEventReportReportPayIns() {
        // Wrapper for ReportPayIn entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayIns();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs }
     *
     * @return
     *     an instance of othercorrs
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs createAuditfileCompanyLocationCashregisterEventEventReportReportOtherCorrs() {
        // Wrapper for ReportOtherCorr entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries }
     *
     * @return
     *     an instance of priceinquiries
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries createAuditfileCompanyLocationCashregisterEventEventReportReportPriceInquiries() {
        // Wrapper for ReportPriceInquiry entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCorrLines }
     *
     * @return
     *     an instance of corrlines
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCorrLines createAuditfileCompanyLocationCashregisterEventEventReportReportCorrLines() {
        // Wrapper for ReportCorrLine entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCorrLines();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats }
     *
     * @return
     *     an instance of empopeningchangefloats
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats createAuditfileCompanyLocationCashregisterEventEventReportReportEmpOpeningChangeFloats() {
        // Wrapper for ReportEmpOpeningChangeFloat entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat }
     *
     * @return
     *     an instance of cashsalesvat
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat createAuditfileCompanyLocationCashregisterEventEventReportReportCashSalesVat() {
        // Wrapper for ReportCashSaleVat entries. The singular name differs from the plural by more
        // than a trailing letter.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpPayments }
     *
     * @return
     *     an instance of emppayments
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpPayments createAuditfileCompanyLocationCashregisterEventEventReportReportEmpPayments() {
        // Wrapper for ReportEmpPayment entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpPayments();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayments }
     *
     * @return
     *     an instance of payments
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayments createAuditfileCompanyLocationCashregisterEventEventReportReportPayments() {
        // Wrapper for ReportPayment entries. It is distinct from the Cashtransaction Payment
        // class.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayments();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups }
     *
     * @return
     *     an instance of empartgroups
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups createAuditfileCompanyLocationCashregisterEventEventReportReportEmpArtGroups() {
        // Wrapper for ReportEmpArtGroup entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportArtGroups }
     *
     * @return
     *     an instance of artgroups
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportArtGroups createAuditfileCompanyLocationCashregisterEventEventReportReportArtGroups() {
        // Wrapper for ReportArtGroup entries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportArtGroups();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Basics }
     *
     * @return
     *     an instance of basics
     */
    public Auditfile.Company.Basics createAuditfileCompanyBasics() {
        // Wrapper for Basic entries, created with createAuditfileCompanyBasicsBasic.
        return new Auditfile.Company.Basics();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Articles }
     *
     * @return
     *     an instance of articles
     */
    public Auditfile.Company.Articles createAuditfileCompanyArticles() {
        // Wrapper for Article entries.
        return new Auditfile.Company.Articles();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Employees }
     *
     * @return
     *     an instance of employees
     */
    public Auditfile.Company.Employees createAuditfileCompanyEmployees() {
        // Wrapper for Employee entries. Each employee can in turn hold EmployeeRole entries.
        return new Auditfile.Company.Employees();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Employees.Employee }
     *
     * @return
     *     an instance of employee
     */
    public Auditfile.Company.Employees.Employee createAuditfileCompanyEmployeesEmployee() {
        return new Auditfile.Company.Employees.Employee();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Periods }
     *
     * @return
     *     an instance of periods
     */
    public Auditfile.Company.Periods createAuditfileCompanyPeriods() {
        // Wrapper for Period entries.
        return new Auditfile.Company.Periods();
    }

    /**
     * Create an instance of {@link Auditfile.Company.VatCodeDetails }
     *
     * @return
     *     an instance of vatcodedetails
     */
    public Auditfile.Company.VatCodeDetails createAuditfileCompanyVatCodeDetails() {
        // Wrapper for VatCodeDetail entries.
        return new Auditfile.Company.VatCodeDetails();
    }

    /**
     * Create an instance of {@link Auditfile.Company.GeneralLedger }
     *
     * @return
     *     an instance of generalledger
     */
    public Auditfile.Company.GeneralLedger createAuditfileCompanyGeneralLedger() {
        // Wrapper for LedgerAccount entries.
        return new Auditfile.Company.GeneralLedger();
    }

    /**
     * Create an instance of {@link Auditfile.Company.CustomersSuppliers }
     *
     * @return
     *     an instance of customerssuppliers
     */
    public Auditfile.Company.CustomersSuppliers createAuditfileCompanyCustomersSuppliers() {
        // Wrapper for CustomerSupplier entries. Whether each entry is a customer or a supplier is
        // expressed with Custsuptype.
        return new Auditfile.Company.CustomersSuppliers();
    }

    /**
     * Create an instance of {@link Auditfile.Company.CustomersSuppliers.CustomerSupplier }
     *
     * @return
     *     an instance of customersupplier
     */
    public Auditfile.Company.CustomersSuppliers.CustomerSupplier createAuditfileCompanyCustomersSuppliersCustomerSupplier() {
        // The entry has its own address classes, separate from the Company and Header ones.
        return new Auditfile.Company.CustomersSuppliers.CustomerSupplier();
    }

    /**
     * Create an instance of {@link Auditfile.Header }
     *
     * @return
     *     an instance of header
     */
    public Auditfile.Header createAuditfileHeader() {
        // Header sits beside Company directly under Auditfile rather than inside it.
        return new Auditfile.Header();
    }

    /**
     * Create an instance of {@link Auditfile.Header.AuditfileSender }
     *
     * @return
     *     an instance of auditfilesender
     */
    public Auditfile.Header.AuditfileSender createAuditfileHeaderAuditfileSender() {
        // The sender has its own StreetAddress and PostalAddress classes.
        return new Auditfile.Header.AuditfileSender();
    }

    /**
     * Create an instance of {@link Auditfile.Company.StreetAddress }
     *
     * @return
     *     an instance of streetaddress
     */
    public Auditfile.Company.StreetAddress createAuditfileCompanyStreetAddress() {
        // Company-level address. Any code that copies addresses between levels has to convert by
        // field, since the classes are unrelated types.
        return new Auditfile.Company.StreetAddress();
    }

    /**
     * Create an instance of {@link Auditfile.Company.PostalAddress }
     *
     * @return
     *     an instance of postaladdress
     */
    public Auditfile.Company.PostalAddress createAuditfileCompanyPostalAddress() {
        // Company-level postal address, a different class from the sender's and the customer's.
        return new Auditfile.Company.PostalAddress();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.StreetAddress }
     *
     * @return
     *     an instance of streetaddress
     */
    public Auditfile.Company.Location.StreetAddress createAuditfileCompanyLocationStreetAddress() {
        // Location offers only a street address here; no postal address factory exists at this
        // level.
        return new Auditfile.Company.Location.StreetAddress();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.Vat }
     *
     * @return
     *     an instance of vat
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.Vat createAuditfileCompanyLocationCashregisterCashtransactionVat() {
        // Transaction-level Vat, not the CtLine one.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.Vat();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.Savings }
     *
     * @return
     *     an instance of savings
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.Savings createAuditfileCompanyLocationCashregisterCashtransactionSavings() {
        // Transaction-level Savings.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.Savings();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.Discount }
     *
     * @return
     *     an instance of discount
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.Discount createAuditfileCompanyLocationCashregisterCashtransactionDiscount() {
        // Transaction-level Discount.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.Discount();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.Raise }
     *
     * @return
     *     an instance of raise
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.Raise createAuditfileCompanyLocationCashregisterCashtransactionRaise() {
        // Transaction-level Raise.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.Raise();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.Rounding }
     *
     * @return
     *     an instance of rounding
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.Rounding createAuditfileCompanyLocationCashregisterCashtransactionRounding() {
        // Rounding exists only at transaction level; CtLine has no counterpart.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.Rounding();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.Payment }
     *
     * @return
     *     an instance of payment
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.Payment createAuditfileCompanyLocationCashregisterCashtransactionPayment() {
        // Transaction Payment, distinct from the report's ReportPayment.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.Payment();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Vat }
     *
     * @return
     *     an instance of vat
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Vat createAuditfileCompanyLocationCashregisterCashtransactionCtLineVat() {
        // Line-level Vat, nested under CtLine.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Vat();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Savings }
     *
     * @return
     *     an instance of savings
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Savings createAuditfileCompanyLocationCashregisterCashtransactionCtLineSavings() {
        // Line-level Savings.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Savings();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Discount }
     *
     * @return
     *     an instance of discount
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Discount createAuditfileCompanyLocationCashregisterCashtransactionCtLineDiscount() {
        // Line-level Discount.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Discount();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Raise }
     *
     * @return
     *     an instance of raise
     */
    public Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Raise createAuditfileCompanyLocationCashregisterCashtransactionCtLineRaise() {
        // Line-level Raise.
        return new Auditfile.Company.Location.Cashregister.Cashtransaction.CtLine.Raise();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportTotalCashSales }
     *
     * @return
     *     an instance of totalcashsales
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportTotalCashSales createAuditfileCompanyLocationCashregisterEventEventReportReportTotalCashSales() {
        // Single-valued report parts such as this one have no wrapper, unlike the plural reports.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportTotalCashSales();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportTip }
     *
     * @return
     *     an instance of tip
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportTip createAuditfileCompanyLocationCashregisterEventEventReportReportTip() {
        // Single report part with no wrapper.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportTip();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCreditSales }
     *
     * @return
     *     an instance of creditsales
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCreditSales createAuditfileCompanyLocationCashregisterEventEventReportReportCreditSales() {
        // Single report part with no wrapper.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCreditSales();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCreditMemos }
     *
     * @return
     *     an instance of creditmemos
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCreditMemos createAuditfileCompanyLocationCashregisterEventEventReportReportCreditMemos() {
        // Single report part with no wrapper.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCreditMemos();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayOuts.ReportPayOut }
     *
     * @return
     *     an instance of payout
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayOuts.ReportPayOut createAuditfileCompanyLocationCashregisterEventEventReportReportPayOutsReportPayOut() {
        // Entry type held by ReportPayOuts.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayOuts.ReportPayOut();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayIns.ReportPayIn }
     *
     * @return
     *     an instance of payin
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayIns.ReportPayIn createAuditfileCompanyLocationCashregisterEventEventReportReportPayInsReportPayIn() {
        // Entry type held by ReportPayIns.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayIns.ReportPayIn();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs.ReportOtherCorr }
     *
     * @return
     *     an instance of othercorr
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs.ReportOtherCorr createAuditfileCompanyLocationCashregisterEventEventReportReportOtherCorrsReportOtherCorr() {
        // Entry type held by ReportOtherCorrs.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs.ReportOtherCorr();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries.ReportPriceInquiry }
     *
     * @return
     *     an instance of priceinquiry
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries.ReportPriceInquiry createAuditfileCompanyLocationCashregisterEventEventReportReportPriceInquiriesReportPriceInquiry() {
        // Entry type held by ReportPriceInquiries.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries.ReportPriceInquiry();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCorrLines.ReportCorrLine }
     *
     * @return
     *     an instance of corrline
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCorrLines.ReportCorrLine createAuditfileCompanyLocationCashregisterEventEventReportReportCorrLinesReportCorrLine() {
        // Entry type held by ReportCorrLines.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCorrLines.ReportCorrLine();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats.ReportEmpOpeningChangeFloat }
     *
     * @return
     *     an instance of empopeningchangefloat
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats.ReportEmpOpeningChangeFloat createAuditfileCompanyLocationCashregisterEventEventReportReportEmpOpeningChangeFloatsReportEmpOpeningChangeFloat() {
        // Entry type held by ReportEmpOpeningChangeFloats.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats.ReportEmpOpeningChangeFloat();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat.ReportCashSaleVat }
     *
     * @return
     *     an instance of cashsalevat
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat.ReportCashSaleVat createAuditfileCompanyLocationCashregisterEventEventReportReportCashSalesVatReportCashSaleVat() {
        // Entry type held by ReportCashSalesVat.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat.ReportCashSaleVat();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpPayments.ReportEmpPayment }
     *
     * @return
     *     an instance of emppayment
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpPayments.ReportEmpPayment createAuditfileCompanyLocationCashregisterEventEventReportReportEmpPaymentsReportEmpPayment() {
        // Entry type held by ReportEmpPayments.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpPayments.ReportEmpPayment();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayments.ReportPayment }
     *
     * @return
     *     an instance of payment
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayments.ReportPayment createAuditfileCompanyLocationCashregisterEventEventReportReportPaymentsReportPayment() {
        // Entry type held by ReportPayments.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportPayments.ReportPayment();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups.ReportEmpArtGroup }
     *
     * @return
     *     an instance of empartgroup
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups.ReportEmpArtGroup createAuditfileCompanyLocationCashregisterEventEventReportReportEmpArtGroupsReportEmpArtGroup() {
        // Entry type held by ReportEmpArtGroups.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups.ReportEmpArtGroup();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Location.Cashregister.Event.EventReport.ReportArtGroups.ReportArtGroup }
     *
     * @return
     *     an instance of artgroup
     */
    public Auditfile.Company.Location.Cashregister.Event.EventReport.ReportArtGroups.ReportArtGroup createAuditfileCompanyLocationCashregisterEventEventReportReportArtGroupsReportArtGroup() {
        // Entry type held by ReportArtGroups.
        return new Auditfile.Company.Location.Cashregister.Event.EventReport.ReportArtGroups.ReportArtGroup();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Basics.Basic }
     *
     * @return
     *     an instance of basic
     */
    public Auditfile.Company.Basics.Basic createAuditfileCompanyBasicsBasic() {
        // Entry type held by Basics.
        return new Auditfile.Company.Basics.Basic();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Articles.Article }
     *
     * @return
     *     an instance of article
     */
    public Auditfile.Company.Articles.Article createAuditfileCompanyArticlesArticle() {
        // Entry type held by Articles.
        return new Auditfile.Company.Articles.Article();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Employees.Employee.EmployeeRole }
     *
     * @return
     *     an instance of employeerole
     */
    public Auditfile.Company.Employees.Employee.EmployeeRole createAuditfileCompanyEmployeesEmployeeEmployeeRole() {
        // Role nested under a single Employee, not under the Employees wrapper.
        return new Auditfile.Company.Employees.Employee.EmployeeRole();
    }

    /**
     * Create an instance of {@link Auditfile.Company.Periods.Period }
     *
     * @return
     *     an instance of period
     */
    public Auditfile.Company.Periods.Period createAuditfileCompanyPeriodsPeriod() {
        // Entry type held by Periods.
        return new Auditfile.Company.Periods.Period();
    }

    /**
     * Create an instance of {@link Auditfile.Company.VatCodeDetails.VatCodeDetail }
     *
     * @return
     *     an instance of vatcodedetail
     */
    public Auditfile.Company.VatCodeDetails.VatCodeDetail createAuditfileCompanyVatCodeDetailsVatCodeDetail() {
        // Entry type held by VatCodeDetails.
        return new Auditfile.Company.VatCodeDetails.VatCodeDetail();
    }

    /**
     * Create an instance of {@link Auditfile.Company.GeneralLedger.LedgerAccount }
     *
     * @return
     *     an instance of ledgeraccount
     */
    public Auditfile.Company.GeneralLedger.LedgerAccount createAuditfileCompanyGeneralLedgerLedgerAccount() {
        // Entry type held by GeneralLedger.
        return new Auditfile.Company.GeneralLedger.LedgerAccount();
    }

    /**
     * Create an instance of {@link Auditfile.Company.CustomersSuppliers.CustomerSupplier.StreetAddress }
     *
     * @return
     *     an instance of streetaddress
     */
    public Auditfile.Company.CustomersSuppliers.CustomerSupplier.StreetAddress createAuditfileCompanyCustomersSuppliersCustomerSupplierStreetAddress() {
        // Customer or supplier street address, its own class.
        return new Auditfile.Company.CustomersSuppliers.CustomerSupplier.StreetAddress();
    }

    /**
     * Create an instance of {@link Auditfile.Company.CustomersSuppliers.CustomerSupplier.PostalAddress }
     *
     * @return
     *     an instance of postaladdress
     */
    public Auditfile.Company.CustomersSuppliers.CustomerSupplier.PostalAddress createAuditfileCompanyCustomersSuppliersCustomerSupplierPostalAddress() {
        // Customer or supplier postal address, its own class.
        return new Auditfile.Company.CustomersSuppliers.CustomerSupplier.PostalAddress();
    }

    /**
     * Create an instance of {@link Auditfile.Header.AuditfileSender.StreetAddress }
     *
     * @return
     *     an instance of streetaddress
     */
    public Auditfile.Header.AuditfileSender.StreetAddress createAuditfileHeaderAuditfileSenderStreetAddress() {
        // Sender street address, its own class.
        return new Auditfile.Header.AuditfileSender.StreetAddress();
    }

    /**
     * Create an instance of {@link Auditfile.Header.AuditfileSender.PostalAddress }
     *
     * @return
     *     an instance of postaladdress
     */
    public Auditfile.Header.AuditfileSender.PostalAddress createAuditfileHeaderAuditfileSenderPostalAddress() {
        // Sender postal address, its own class.
        return new Auditfile.Header.AuditfileSender.PostalAddress();
    }

}
