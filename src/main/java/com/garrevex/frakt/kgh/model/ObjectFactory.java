package com.garrevex.frakt.kgh.model;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.garrevex.frakt.kgh.model package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * This namespace and local name must match the root element of incoming documents. If either
     * changes, JAXB will not bind the document to TJob.
     */
    private final static QName _Job_QNAME = new QName("http://kghcustoms.com/sfc/2", "Job");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garrevex.frakt.kgh.model
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link TJob }
     * 
     */
    public TJob createTJob() {
        // Every factory method returns a new, empty instance, so list properties start null and
        // are created lazily by their getters.
        return new TJob();
    }

    /**
     * Create an instance of {@link TStatInfo }
     * 
     */
    public TStatInfo createTStatInfo() {
        return new TStatInfo();
    }

    /**
     * Create an instance of {@link TInvoiceLine }
     * 
     */
    public TInvoiceLine createTInvoiceLine() {
        return new TInvoiceLine();
    }

    /**
     * Create an instance of {@link TInvoiceLineLicence }
     * 
     */
    public TInvoiceLineLicence createTInvoiceLineLicence() {
        return new TInvoiceLineLicence();
    }

    /**
     * Create an instance of {@link TInvoice }
     * 
     */
    public TInvoice createTInvoice() {
        return new TInvoice();
    }

    /**
     * Create an instance of {@link TAdditionalInfoDecimal }
     * 
     */
    public TAdditionalInfoDecimal createTAdditionalInfoDecimal() {
        return new TAdditionalInfoDecimal();
    }

    /**
     * Create an instance of {@link TBoundedWarehouseDeposit }
     * 
     */
    public TBoundedWarehouseDeposit createTBoundedWarehouseDeposit() {
        return new TBoundedWarehouseDeposit();
    }

    /**
     * Create an instance of {@link TAdditionalInfoInteger }
     * 
     */
    public TAdditionalInfoInteger createTAdditionalInfoInteger() {
        return new TAdditionalInfoInteger();
    }

    /**
     * Create an instance of {@link TBoundedWarehouseOrder }
     * 
     */
    public TBoundedWarehouseOrder createTBoundedWarehouseOrder() {
        return new TBoundedWarehouseOrder();
    }

    /**
     * Create an instance of {@link TItemTransaction }
     * 
     */
    public TItemTransaction createTItemTransaction() {
        return new TItemTransaction();
    }

    /**
     * Create an instance of {@link TParty }
     * 
     */
    public TParty createTParty() {
        return new TParty();
    }

    /**
     * Create an instance of {@link TBoundedWarehouseDepositInvoiceLine }
     * 
     */
    public TBoundedWarehouseDepositInvoiceLine createTBoundedWarehouseDepositInvoiceLine() {
        return new TBoundedWarehouseDepositInvoiceLine();
    }

    /**
     * Create an instance of {@link TWarehouseCode }
     * 
     */
    public TWarehouseCode createTWarehouseCode() {
        return new TWarehouseCode();
    }

    /**
     * Create an instance of {@link TBoundedWarehouseDepositInvoice }
     * 
     */
    public TBoundedWarehouseDepositInvoice createTBoundedWarehouseDepositInvoice() {
        return new TBoundedWarehouseDepositInvoice();
    }

    /**
     * Create an instance of {@link TGoodsDescription }
     * 
     */
    public TGoodsDescription createTGoodsDescription() {
        return new TGoodsDescription();
    }

    /**
     * Create an instance of {@link TTransportUnit }
     * 
     */
    public TTransportUnit createTTransportUnit() {
        return new TTransportUnit();
    }

    /**
     * Create an instance of {@link TIdentificationEXT }
     * 
     */
    public TIdentificationEXT createTIdentificationEXT() {
        return new TIdentificationEXT();
    }

    /**
     * Create an instance of {@link TAdditionalInfoDateTime }
     * 
     */
    public TAdditionalInfoDateTime createTAdditionalInfoDateTime() {
        return new TAdditionalInfoDateTime();
    }

    /**
     * Create an instance of {@link TLicenceMaster }
     * 
     */
    public TLicenceMaster createTLicenceMaster() {
        return new TLicenceMaster();
    }

    /**
     * Create an instance of {@link TEMCSRef }
     * 
     */
    public TEMCSRef createTEMCSRef() {
        return new TEMCSRef();
    }

    /**
     * Create an instance of {@link TStatusInfo }
     * 
     */
    public TStatusInfo createTStatusInfo() {
        return new TStatusInfo();
    }

    /**
     * Create an instance of {@link TAdditionalInfoString }
     * 
     */
    public TAdditionalInfoString createTAdditionalInfoString() {
        return new TAdditionalInfoString();
    }

    /**
     * Create an instance of {@link TStatusCode }
     * 
     */
    public TStatusCode createTStatusCode() {
        return new TStatusCode();
    }

    /**
     * Create an instance of {@link TTransactionItem }
     * 
     */
    public TTransactionItem createTTransactionItem() {
        return new TTransactionItem();
    }

    /**
     * Create an instance of {@link TCertificate }
     * 
     */
    public TCertificate createTCertificate() {
        return new TCertificate();
    }

    /**
     * Create an instance of {@link TAddress }
     * 
     */
    public TAddress createTAddress() {
        return new TAddress();
    }

    /**
     * Create an instance of {@link TTransport }
     * 
     */
    public TTransport createTTransport() {
        return new TTransport();
    }

    /**
     * Create an instance of {@link TCustomsInfo }
     * 
     */
    public TCustomsInfo createTCustomsInfo() {
        return new TCustomsInfo();
    }

    /**
     * Create an instance of {@link TBoundedWarehouseOrderLine }
     * 
     */
    public TBoundedWarehouseOrderLine createTBoundedWarehouseOrderLine() {
        return new TBoundedWarehouseOrderLine();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TJob }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://kghcustoms.com/sfc/2", name = "Job")
    public JAXBElement<TJob> createJob(TJob value) {
        // TJob is a type and not a root element, so it must be wrapped in this JAXBElement before
        // marshalling. The null scope means the element is declared globally.
        return new JAXBElement<TJob>(_Job_QNAME, TJob.class, null, value);
    }

}
