package meltara.no.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrderResponseType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderResponseType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:OrderResponse-2", propOrder = {
    "customizationID",
    "profileID",
    "id",
    "issueDate",
    "issueTime",
    "orderResponseCode",
    "notes",
    "documentCurrencyCode",
    "orderReference",
    "sellerSupplierParty",
    "buyerCustomerParty",
    "orderLines"
})
@XmlRootElement(name = "OrderResponse", namespace = "urn:oasis:names:specification:ubl:schema:xsd:OrderResponse-2")
public class OrderResponse {

    // The propOrder list above fixes the element sequence on output. A field mapped here but
    // missing from that list makes JAXB reject the class.
    @XmlElement(name = "CustomizationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CustomizationIDCommonBasic customizationID;
    @XmlElement(name = "ProfileID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ProfileIDCommonBasic profileID;
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "IssueDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueDateCommonBasic issueDate;
    @XmlElement(name = "IssueTime", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueTimeCommonBasic issueTime;
    @XmlElement(name = "OrderResponseCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected OrderResponseCodeCommonBasic orderResponseCode;
    // Note and OrderLine repeat, so they bind to lists that have no setter. Their getters create
    // them on demand.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    @XmlElement(name = "DocumentCurrencyCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DocumentCurrencyCodeCommonBasic documentCurrencyCode;
    // OrderReference, the two parties and the lines come from the aggregate namespace. The fields
    // above come from the basic one.
    @XmlElement(name = "OrderReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected OrderReferenceCommonAggregate orderReference;
    @XmlElement(name = "SellerSupplierParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected SupplierPartyType sellerSupplierParty;
    @XmlElement(name = "BuyerCustomerParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected CustomerPartyType buyerCustomerParty;
    // Each OrderLine element becomes one entry, kept in document order.
    @XmlElement(name = "OrderLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<OrderLineCommonAggregate> orderLines;

    /**
     * Gets the value of the customizationID property.
     * 
     */
    public CustomizationIDCommonBasic getCustomizationID() {
        // Single-valued elements are not defaulted like the lists. This returns null when the
        // document had no CustomizationID.
        return customizationID;
    }

    /**
     * Sets the value of the customizationID property.
     * 
     */
    public void setCustomizationID(CustomizationIDCommonBasic value) {
        // Passing null leaves CustomizationID out of the marshalled document.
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
        // Accessors are named getID and setID rather than getId, so bean tooling sees the property
        // as ID.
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
     * Gets the value of the orderResponseCode property.
     * 
     */
    public OrderResponseCodeCommonBasic getOrderResponseCode() {
        return orderResponseCode;
    }

    /**
     * Sets the value of the orderResponseCode property.
     * 
     */
    public void setOrderResponseCode(OrderResponseCodeCommonBasic value) {
        this.orderResponseCode = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // A document without Note elements leaves the field null after unmarshalling. This still
        // yields an empty list for it.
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
     * Gets the value of the orderReference property.
     * 
     */
    public OrderReferenceCommonAggregate getOrderReference() {
        return orderReference;
    }

    /**
     * Sets the value of the orderReference property.
     * 
     */
    public void setOrderReference(OrderReferenceCommonAggregate value) {
        this.orderReference = value;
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
     * Gets the value of the orderLines property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<OrderLineCommonAggregate> getOrderLines() {
        // Created on first use, so an order response with no lines returns an empty list, never
        // null. Adding to this list is the only way to add lines.
        if (orderLines == null) {
            orderLines = new ArrayList<OrderLineCommonAggregate>();
        }
        return this.orderLines;
    }

}
