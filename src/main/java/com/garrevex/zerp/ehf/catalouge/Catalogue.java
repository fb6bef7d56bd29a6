package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CatalogueType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogueType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:Catalogue-2", propOrder = {
    "customizationID",
    "profileID",
    "id",
    "actionCode",
    "name",
    "issueDate",
    "versionID",
    "validityPeriod",
    "referencedContract",
    "receiverParty",
    "providerParty",
    "sellerSupplierParty",
    "tradingTermses",
    "catalogueLines"
})
@XmlRootElement(name = "Catalogue", namespace = "urn:oasis:names:specification:ubl:schema:xsd:Catalogue-2")
public class Catalogue {

    // With FIELD access, propOrder refers to these field names, not the getter names. Renaming a
    // field without updating propOrder makes JAXB context creation fail. propOrder also fixes the
    // order in which elements are written.
    @XmlElement(name = "CustomizationID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected CustomizationIDCommonBasic customizationID;
    @XmlElement(name = "ProfileID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ProfileIDCommonBasic profileID;
    // The field is named id while the accessors are getID and setID. propOrder must use the field
    // name.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "ActionCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ActionCodeCommonBasic actionCode;
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NameCommonBasic name;
    @XmlElement(name = "IssueDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueDateCommonBasic issueDate;
    @XmlElement(name = "VersionID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected VersionIDCommonBasic versionID;
    // From here on the elements are in the aggregate components namespace; those above are in the
    // basic components namespace. If a namespace does not match the document, the element is not
    // bound to the field.
    @XmlElement(name = "ValidityPeriod", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PeriodType validityPeriod;
    @XmlElement(name = "ReferencedContract", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ContractType referencedContract;
    @XmlElement(name = "ReceiverParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PartyType receiverParty;
    // Uses the same PartyType as receiverParty, so only the element name distinguishes the two in
    // XML.
    @XmlElement(name = "ProviderParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PartyType providerParty;
    @XmlElement(name = "SellerSupplierParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected SupplierPartyType sellerSupplierParty;
    // The lists have no setter. Unmarshalling fills the field directly, with one entry per
    // repeated element, kept in document order.
    @XmlElement(name = "TradingTerms", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<TradingTermsType> tradingTermses;
    @XmlElement(name = "CatalogueLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<CatalogueLineCommonAggregate> catalogueLines;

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
        // Passing null drops the element from marshalled output. No setter here checks whether a
        // value is present.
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
     * Gets the value of the actionCode property.
     * 
     */
    public ActionCodeCommonBasic getActionCode() {
        return actionCode;
    }

    /**
     * Sets the value of the actionCode property.
     * 
     */
    public void setActionCode(ActionCodeCommonBasic value) {
        this.actionCode = value;
    }

    /**
     * Gets the value of the name property.
     * 
     */
    public NameCommonBasic getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     */
    public void setName(NameCommonBasic value) {
        this.name = value;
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
     * Gets the value of the versionID property.
     * 
     */
    public VersionIDCommonBasic getVersionID() {
        return versionID;
    }

    /**
     * Sets the value of the versionID property.
     * 
     */
    public void setVersionID(VersionIDCommonBasic value) {
        this.versionID = value;
    }

    /**
     * Gets the value of the validityPeriod property.
     * 
     */
    public PeriodType getValidityPeriod() {
        return validityPeriod;
    }

    /**
     * Sets the value of the validityPeriod property.
     * 
     */
    public void setValidityPeriod(PeriodType value) {
        this.validityPeriod = value;
    }

    /**
     * Gets the value of the referencedContract property.
     * 
     */
    public ContractType getReferencedContract() {
        return referencedContract;
    }

    /**
     * Sets the value of the referencedContract property.
     * 
     */
    public void setReferencedContract(ContractType value) {
        this.referencedContract = value;
    }

    /**
     * Gets the value of the receiverParty property.
     * 
     */
    public PartyType getReceiverParty() {
        return receiverParty;
    }

    /**
     * Sets the value of the receiverParty property.
     * 
     */
    public void setReceiverParty(PartyType value) {
        this.receiverParty = value;
    }

    /**
     * Gets the value of the providerParty property.
     * 
     */
    public PartyType getProviderParty() {
        return providerParty;
    }

    /**
     * Sets the value of the providerParty property.
     * 
     */
    public void setProviderParty(PartyType value) {
        this.providerParty = value;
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
     * Gets the value of the tradingTermses property.
     * 
     */
    public List<TradingTermsType> getTradingTerms() {
        // The list is created on first access, so callers never get null. The returned list is the
        // live field, and adding to it is how terms are set. An empty list marshals to no
        // TradingTerms elements.
        if (tradingTermses == null) {
            tradingTermses = new ArrayList<TradingTermsType>();
        }
        return this.tradingTermses;
    }

    /**
     * Gets the value of the catalogueLines property.
     * 
     */
    public List<CatalogueLineCommonAggregate> getCatalogueLines() {
        // Same lazy creation as getTradingTerms. A catalogue with zero lines gives an empty list,
        // not null.
        if (catalogueLines == null) {
            catalogueLines = new ArrayList<CatalogueLineCommonAggregate>();
        }
        return this.catalogueLines;
    }

}
