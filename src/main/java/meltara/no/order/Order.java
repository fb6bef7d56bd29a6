package meltara.no.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:Order-2", propOrder = {
    "ublVersionID",
    "customizationID",
    "profileID",
    "id",
    "issueDate",
    "issueTime",
    "orderTypeCode",
    "notes",
    "documentCurrencyCode",
    "customerReference",
    "accountingCost",
    "validityPeriods",
    "originatorDocumentReference",
    "additionalDocumentReferences",
    "buyerCustomerParty",
    "sellerSupplierParty",
    "accountingCustomerParty",
    "deliveries",
    "deliveryTerms",
    "taxTotals",
    "anticipatedMonetaryTotal",
    "orderLines"
})
@XmlRootElement(name = "Order", namespace = "urn:oasis:names:specification:ubl:schema:xsd:Order-2")
public class Order {

    // With field access, JAXB reads and writes these fields directly and bypasses the accessors.
    // Every propOrder entry must name one of these fields exactly, so renaming a field without
    // updating propOrder makes JAXBContext creation fail.
    @XmlElement(name = "UBLVersionID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected UBLVersionIDCommonBasic ublVersionID;
    @XmlElement(name = "CustomizationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CustomizationIDCommonBasic customizationID;
    @XmlElement(name = "ProfileID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ProfileIDCommonBasic profileID;
    // Field id maps to the element ID. The accessors keep the upper-case form, as getUBLVersionID
    // and setUBLVersionID do.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "IssueDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueDateCommonBasic issueDate;
    @XmlElement(name = "IssueTime", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueTimeCommonBasic issueTime;
    @XmlElement(name = "OrderTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected OrderTypeCodeCommonBasic orderTypeCode;
    // Holds zero or more Note elements in document order. There is no setter, so a caller changes
    // the content through the list returned by getNotes.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    @XmlElement(name = "DocumentCurrencyCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DocumentCurrencyCodeCommonBasic documentCurrencyCode;
    @XmlElement(name = "CustomerReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CustomerReferenceCommonBasic customerReference;
    @XmlElement(name = "AccountingCost", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AccountingCostCommonBasic accountingCost;
    // This is a repeating aggregate. Like the other lists it has no setter, and JAXB fills the
    // field directly during unmarshalling.
    @XmlElement(name = "ValidityPeriod", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<PeriodType> validityPeriods;
    // This holds a single reference, unlike additionalDocumentReferences below, which repeats.
    // Both use DocumentReferenceType.
    @XmlElement(name = "OriginatorDocumentReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected DocumentReferenceType originatorDocumentReference;
    @XmlElement(name = "AdditionalDocumentReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<DocumentReferenceType> additionalDocumentReferences;
    // Buyer and accounting parties share CustomerPartyType but are separate elements. Setting one
    // object into both writes it out twice, and later changes to that object show in both.
    @XmlElement(name = "BuyerCustomerParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected CustomerPartyType buyerCustomerParty;
    @XmlElement(name = "SellerSupplierParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected SupplierPartyType sellerSupplierParty;
    @XmlElement(name = "AccountingCustomerParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected CustomerPartyType accountingCustomerParty;
    @XmlElement(name = "Delivery", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<DeliveryType> deliveries;
    // The element name is singular, but the field repeats. Each list entry becomes one
    // DeliveryTerms element.
    @XmlElement(name = "DeliveryTerms", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<DeliveryTermsCommonAggregate> deliveryTerms;
    @XmlElement(name = "TaxTotal", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<TaxTotalType> taxTotals;
    // The totals are kept as set or as read. Nothing in Order recomputes them from orderLines or
    // taxTotals.
    @XmlElement(name = "AnticipatedMonetaryTotal", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected MonetaryTotalType anticipatedMonetaryTotal;
    // This is last in propOrder, so order lines are always written after every header element,
    // whichever field was set first.
    @XmlElement(name = "OrderLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<OrderLineCommonAggregate> orderLines;

    /**
     * Gets the value of the ublVersionID property.
     * 
     */
    public UBLVersionIDCommonBasic getUBLVersionID() {
        return ublVersionID;
    }

    /**
     * Sets the value of the ublVersionID property.
     * 
     */
    public void setUBLVersionID(UBLVersionIDCommonBasic value) {
        this.ublVersionID = value;
    }

    /**
     * Gets the value of the customizationID property.
     * 
     */
    public CustomizationIDCommonBasic getCustomizationID() {
        return customizationID;
    }

    /**
     * Sets the value of the customizationID property.
     * 
     */
    public void setCustomizationID(CustomizationIDCommonBasic value) {
        this.customizationID = value;
    }

    /**
     * Gets the value of the profileID property.
     * 
     */
    public ProfileIDCommonBasic getProfileID() {
        return profileID;
    }

    /**
     * Sets the value of the profileID property.
     * 
     */
    public void setProfileID(ProfileIDCommonBasic value) {
        this.profileID = value;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public IDCommonBasic getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(IDCommonBasic value) {
        this.id = value;
    }

    /**
     * Gets the value of the issueDate property.
     * 
     */
    public IssueDateCommonBasic getIssueDate() {
        return issueDate;
    }

    /**
     * Sets the value of the issueDate property.
     * 
     */
    public void setIssueDate(IssueDateCommonBasic value) {
        this.issueDate = value;
    }

    /**
     * Gets the value of the issueTime property.
     * 
     */
    public IssueTimeCommonBasic getIssueTime() {
        return issueTime;
    }

    /**
     * Sets the value of the issueTime property.
     * 
     */
    public void setIssueTime(IssueTimeCommonBasic value) {
        this.issueTime = value;
    }

    /**
     * Gets the value of the orderTypeCode property.
     * 
     */
    public OrderTypeCodeCommonBasic getOrderTypeCode() {
        return orderTypeCode;
    }

    /**
     * Sets the value of the orderTypeCode property.
     * 
     */
    public void setOrderTypeCode(OrderTypeCodeCommonBasic value) {
        this.orderTypeCode = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // The null check keeps a list that unmarshalling already filled. The list is created only
        // on first access, so an order never touched here keeps a null field and writes no Note
        // elements, the same output as an empty list.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * Gets the value of the documentCurrencyCode property.
     * 
     */
    public DocumentCurrencyCodeCommonBasic getDocumentCurrencyCode() {
        return documentCurrencyCode;
    }

    /**
     * Sets the value of the documentCurrencyCode property.
     * 
     */
    public void setDocumentCurrencyCode(DocumentCurrencyCodeCommonBasic value) {
        this.documentCurrencyCode = value;
    }

    /**
     * Gets the value of the customerReference property.
     * 
     */
    public CustomerReferenceCommonBasic getCustomerReference() {
        return customerReference;
    }

    /**
     * Sets the value of the customerReference property.
     * 
     */
    public void setCustomerReference(CustomerReferenceCommonBasic value) {
        this.customerReference = value;
    }

    /**
     * Gets the value of the accountingCost property.
     * 
     */
    public AccountingCostCommonBasic getAccountingCost() {
        return accountingCost;
    }

    /**
     * Sets the value of the accountingCost property.
     * 
     */
    public void setAccountingCost(AccountingCostCommonBasic value) {
        this.accountingCost = value;
    }

    /**
     * Gets the value of the validityPeriods property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<PeriodType> getValidityPeriods() {
        // This is the same lazy creation as getNotes. An empty list and a null field both marshal
        // as no ValidityPeriod elements.
        if (validityPeriods == null) {
            validityPeriods = new ArrayList<PeriodType>();
        }
        return this.validityPeriods;
    }

    /**
     * Gets the value of the originatorDocumentReference property.
     * 
     */
    public DocumentReferenceType getOriginatorDocumentReference() {
        return originatorDocumentReference;
    }

    /**
     * Sets the value of the originatorDocumentReference property.
     * 
     */
    public void setOriginatorDocumentReference(DocumentReferenceType value) {
        this.originatorDocumentReference = value;
    }

    /**
     * Gets the value of the additionalDocumentReferences property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<DocumentReferenceType> getAdditionalDocumentReferences() {
        // This is the same lazy creation as getNotes. An empty list and a null field both marshal
        // as no AdditionalDocumentReference elements.
        if (additionalDocumentReferences == null) {
            additionalDocumentReferences = new ArrayList<DocumentReferenceType>();
        }
        return this.additionalDocumentReferences;
    }

    /**
     * Gets the value of the buyerCustomerParty property.
     * 
     */
    public CustomerPartyType getBuyerCustomerParty() {
        return buyerCustomerParty;
    }

    /**
     * Sets the value of the buyerCustomerParty property.
     * 
     */
    public void setBuyerCustomerParty(CustomerPartyType value) {
        this.buyerCustomerParty = value;
    }

    /**
     * Gets the value of the sellerSupplierParty property.
     * 
     */
    public SupplierPartyType getSellerSupplierParty() {
        return sellerSupplierParty;
    }

    /**
     * Sets the value of the sellerSupplierParty property.
     * 
     */
    public void setSellerSupplierParty(SupplierPartyType value) {
        this.sellerSupplierParty = value;
    }

    /**
     * Gets the value of the accountingCustomerParty property.
     * 
     */
    public CustomerPartyType getAccountingCustomerParty() {
        return accountingCustomerParty;
    }

    /**
     * Sets the value of the accountingCustomerParty property.
     * 
     */
    public void setAccountingCustomerParty(CustomerPartyType value) {
        this.accountingCustomerParty = value;
    }

    /**
     * Gets the value of the deliveries property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<DeliveryType> getDeliveries() {
        // This is the same lazy creation as getNotes. An empty list and a null field both marshal
        // as no Delivery elements.
        if (deliveries == null) {
            deliveries = new ArrayList<DeliveryType>();
        }
        return this.deliveries;
    }

    /**
     * Gets the value of the deliveryTerms property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<DeliveryTermsCommonAggregate> getDeliveryTerms() {
        // This is the same lazy creation as getNotes. An empty list and a null field both marshal
        // as no DeliveryTerms elements.
        if (deliveryTerms == null) {
            deliveryTerms = new ArrayList<DeliveryTermsCommonAggregate>();
        }
        return this.deliveryTerms;
    }

    /**
     * Gets the value of the taxTotals property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<TaxTotalType> getTaxTotals() {
        // This is the same lazy creation as getNotes. An empty list and a null field both marshal
        // as no TaxTotal elements.
        if (taxTotals == null) {
            taxTotals = new ArrayList<TaxTotalType>();
        }
        return this.taxTotals;
    }

    /**
     * Gets the value of the anticipatedMonetaryTotal property.
     * 
     */
    public MonetaryTotalType getAnticipatedMonetaryTotal() {
        return anticipatedMonetaryTotal;
    }

    /**
     * Sets the value of the anticipatedMonetaryTotal property.
     * 
     */
    public void setAnticipatedMonetaryTotal(MonetaryTotalType value) {
        this.anticipatedMonetaryTotal = value;
    }

    /**
     * Gets the value of the orderLines property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<OrderLineCommonAggregate> getOrderLines() {
        // This is the same lazy creation as getNotes. An empty list and a null field both marshal
        // as no OrderLine elements.
        if (orderLines == null) {
            orderLines = new ArrayList<OrderLineCommonAggregate>();
        }
        return this.orderLines;
    }

}
