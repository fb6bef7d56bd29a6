package com.garrevex.zerp.ehf.despatch_advice;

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
    "name",
    "buyersItemIdentification",
    "sellersItemIdentification",
    "standardItemIdentification",
    "additionalItemProperties",
    "itemInstances"
})
public class ItemType {

    // The fields are written in propOrder sequence, not in declaration order. The three
    // identifications always follow Name, and ItemInstance always comes last.
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected NameCommonBasic name;
    @XmlElement(name = "BuyersItemIdentification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ItemIdentificationType buyersItemIdentification;
    @XmlElement(name = "SellersItemIdentification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ItemIdentificationType sellersItemIdentification;
    @XmlElement(name = "StandardItemIdentification", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ItemIdentificationType standardItemIdentification;
    @XmlElement(name = "AdditionalItemProperty", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<ItemPropertyType> additionalItemProperties;
    @XmlElement(name = "ItemInstance", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<ItemInstanceCommonAggregate> itemInstances;

    /**
     * Gets the value of the descriptions property.
     * 
     */
    public List<DescriptionCommonBasic> getDescriptions() {
        // The list is created lazily, so this getter never returns null even when no Description
        // element was read. There is no setter: callers add to or clear the returned live list.
        if (descriptions == null) {
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        return this.descriptions;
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
     * Gets the value of the additionalItemProperties property.
     * 
     */
    public List<ItemPropertyType> getAdditionalItemProperties() {
        // As with descriptions, an empty list is created on first access. Changes to the returned
        // list are what get marshalled.
        if (additionalItemProperties == null) {
            additionalItemProperties = new ArrayList<ItemPropertyType>();
        }
        return this.additionalItemProperties;
    }

    /**
     * Gets the value of the buyersItemIdentification property.
     * 
     */
    public ItemIdentificationType getBuyersItemIdentification() {
        return buyersItemIdentification;
    }

    /**
     * Sets the value of the buyersItemIdentification property.
     * 
     */
    public void setBuyersItemIdentification(ItemIdentificationType value) {
        this.buyersItemIdentification = value;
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
     * Gets the value of the itemInstances property.
     * 
     */
    public List<ItemInstanceCommonAggregate> getItemInstances() {
        // Lazily created like the other lists. An item with no instances still yields an empty
        // list here, never null.
        if (itemInstances == null) {
            itemInstances = new ArrayList<ItemInstanceCommonAggregate>();
        }
        return this.itemInstances;
    }

}
