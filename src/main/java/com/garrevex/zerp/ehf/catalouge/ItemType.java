/*
 * Holds one catalogue item as a JAXB-bound object: the runtime fills the fields directly on
 * unmarshal and writes them out in the propOrder sequence on marshal. Single-valued children have
 * a plain getter and setter and stay null when absent, while each repeatable child is a List with
 * only a getter. Those getters create an empty ArrayList on first call and return the field
 * itself, so callers add, remove or clear entries on the returned list instead of assigning one.
 * Basic values bind to the CommonBasicComponents-2 namespace and nested structures to
 * CommonAggregateComponents-2, and ItemIdentificationType is reused for the seller, manufacturer
 * and standard identifiers.
 */
package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ItemType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "descriptions",
    "packQuantity",
    "packSizeNumeric",
    "name",
    "keywords",
    "sellersItemIdentification",
    "manufacturersItemIdentifications",
    "standardItemIdentification",
    "itemSpecificationDocumentReferences",
    "originCountry",
    "commodityClassifications",
    "classifiedTaxCategories",
    "additionalItemProperties",
    "manufacturerParties"
})
public class ItemType {

    // Repeatable: JAXB collects every Description child here in document order, and
    // getDescriptions is the only way to reach the list.
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;
    // A single PackQuantity element; while it is null the element is left out when marshalling.
    @XmlElement(name = "PackQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PackQuantityCommonBasic packQuantity;
    @XmlElement(name = "PackSizeNumeric", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PackSizeNumericCommonBasic packSizeNumeric;
    // The item's own name, using the same NameCommonBasic type that ItemPropertyType uses for a
    // property name.
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NameCommonBasic name;
    @XmlElement(name = "Keyword", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<KeywordCommonBasic> keywords;
    // Only one seller identifier is allowed here, unlike the manufacturers' identifiers, which
    // form a list.
    @XmlElement(name = "SellersItemIdentification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ItemIdentificationType sellersItemIdentification;
    // Zero or more ManufacturersItemIdentification entries, each an ItemIdentificationType
    // wrapping one ID.
    @XmlElement(name = "ManufacturersItemIdentification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<ItemIdentificationType> manufacturersItemIdentifications;
    // Same type as the seller identifier, but a separate field so that marshalling emits the
    // StandardItemIdentification element name.
    @XmlElement(name = "StandardItemIdentification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ItemIdentificationType standardItemIdentification;
    @XmlElement(name = "ItemSpecificationDocumentReference", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<DocumentReferenceType> itemSpecificationDocumentReferences;
    // A single nested Country aggregate; null when the item carries no origin country.
    @XmlElement(name = "OriginCountry", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected CountryType originCountry;
    @XmlElement(name = "CommodityClassification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<CommodityClassificationType> commodityClassifications;
    @XmlElement(name = "ClassifiedTaxCategory", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<TaxCategoryType> classifiedTaxCategories;
    // Name and value pairs as ItemPropertyType; the order of this list is the order in which they
    // are written out.
    @XmlElement(name = "AdditionalItemProperty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<ItemPropertyType> additionalItemProperties;
    // Last in propOrder, so manufacturer parties are written after every other child element.
    @XmlElement(name = "ManufacturerParty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<PartyType> manufacturerParties;

    /**
     * Gets the value of the descriptions property.
     * 
     */
    public List<DescriptionCommonBasic> getDescriptions() {
        // Lazy creation: the field stays null until first read, so a caller gets an empty list
        // rather than null and can add to it at once.
        if (descriptions == null) {
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        // Returns the field itself, not a copy, so changes made through it are what the next
        // marshal writes.
        return this.descriptions;
    }

    /**
     * Gets the value of the packQuantity property.
     * 
     */
    public PackQuantityCommonBasic getPackQuantity() {
        return packQuantity;
    }

    /**
     * Sets the value of the packQuantity property.
     * 
     */
    public void setPackQuantity(PackQuantityCommonBasic value) {
        // Passing null clears the element, so it is omitted on the next marshal.
        this.packQuantity = value;
    }

    /**
     * Gets the value of the packSizeNumeric property.
     * 
     */
    public PackSizeNumericCommonBasic getPackSizeNumeric() {
        return packSizeNumeric;
    }

    /**
     * Sets the value of the packSizeNumeric property.
     * 
     */
    public void setPackSizeNumeric(PackSizeNumericCommonBasic value) {
        this.packSizeNumeric = value;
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
     * Gets the value of the keywords property.
     * 
     */
    public List<KeywordCommonBasic> getKeywords() {
        // Same lazy pattern as getDescriptions; there is no setKeywords, so replacing keywords
        // means clearing this list and adding new entries.
        if (keywords == null) {
            keywords = new ArrayList<KeywordCommonBasic>();
        }
        return this.keywords;
    }

    /**
     * Gets the value of the sellersItemIdentification property.
     * 
     */
    public ItemIdentificationType getSellersItemIdentification() {
        return sellersItemIdentification;
    }

    /**
     * Sets the value of the sellersItemIdentification property.
     * 
     */
    public void setSellersItemIdentification(ItemIdentificationType value) {
        this.sellersItemIdentification = value;
    }

    /**
     * Gets the value of the manufacturersItemIdentifications property.
     * 
     */
    public List<ItemIdentificationType> getManufacturersItemIdentifications() {
        // Created on first access; repeated identifiers are kept as separate entries, duplicates
        // included, because a List does no checking.
        if (manufacturersItemIdentifications == null) {
            manufacturersItemIdentifications = new ArrayList<ItemIdentificationType>();
        }
        return this.manufacturersItemIdentifications;
    }

    /**
     * Gets the value of the standardItemIdentification property.
     * 
     */
    public ItemIdentificationType getStandardItemIdentification() {
        return standardItemIdentification;
    }

    /**
     * Sets the value of the standardItemIdentification property.
     * 
     */
    public void setStandardItemIdentification(ItemIdentificationType value) {
        this.standardItemIdentification = value;
    }

    /**
     * Gets the value of the itemSpecificationDocumentReferences property.
     * 
     */
    public List<DocumentReferenceType> getItemSpecificationDocumentReferences() {
        // Created empty on first access, like the other list getters; each added
        // DocumentReferenceType becomes one ItemSpecificationDocumentReference element.
        if (itemSpecificationDocumentReferences == null) {
            itemSpecificationDocumentReferences = new ArrayList<DocumentReferenceType>();
        }
        return this.itemSpecificationDocumentReferences;
    }

    /**
     * Gets the value of the originCountry property.
     * 
     */
    public CountryType getOriginCountry() {
        return originCountry;
    }

    /**
     * Sets the value of the originCountry property.
     * 
     */
    public void setOriginCountry(CountryType value) {
        this.originCountry = value;
    }

    /**
     * Gets the value of the commodityClassifications property.
     * 
     */
    public List<CommodityClassificationType> getCommodityClassifications() {
        if (commodityClassifications == null) {
            commodityClassifications = new ArrayList<CommodityClassificationType>();
        }
        return this.commodityClassifications;
    }

    /**
     * Gets the value of the classifiedTaxCategories property.
     * 
     */
    public List<TaxCategoryType> getClassifiedTaxCategories() {
        // Lazily created; an item may carry several tax categories, and every one added is written
        // out.
        if (classifiedTaxCategories == null) {
            classifiedTaxCategories = new ArrayList<TaxCategoryType>();
        }
        return this.classifiedTaxCategories;
    }

    /**
     * Gets the value of the additionalItemProperties property.
     * 
     */
    public List<ItemPropertyType> getAdditionalItemProperties() {
        if (additionalItemProperties == null) {
            additionalItemProperties = new ArrayList<ItemPropertyType>();
        }
        return this.additionalItemProperties;
    }

    /**
     * Gets the value of the manufacturerParties property.
     * 
     */
    public List<PartyType> getManufacturerParties() {
        if (manufacturerParties == null) {
            manufacturerParties = new ArrayList<PartyType>();
        }
        return this.manufacturerParties;
    }

}
