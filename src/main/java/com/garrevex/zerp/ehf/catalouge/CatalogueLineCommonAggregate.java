package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CatalogueLineType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogueLineType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "orderableUnit",
    "contentUnitQuantity",
    "orderQuantityIncrementNumeric",
    "minimumOrderQuantity",
    "requiredItemLocationQuantities",
    "item"
})
@XmlRootElement(name = "CatalogueLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class CatalogueLineCommonAggregate {

    // Field access means JAXB reads and writes these fields directly, so the accessors below never
    // run during marshalling. Each field name must match an entry in propOrder, and elements are
    // written in that list's order.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "OrderableUnit", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected OrderableUnitCommonBasic orderableUnit;
    @XmlElement(name = "ContentUnitQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ContentUnitQuantityCommonBasic contentUnitQuantity;
    @XmlElement(name = "OrderQuantityIncrementNumeric", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected OrderQuantityIncrementNumericCommonBasic orderQuantityIncrementNumeric;
    @XmlElement(name = "MinimumOrderQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected MinimumOrderQuantityCommonBasic minimumOrderQuantity;
    // Each RequiredItemLocationQuantity element becomes one list entry, in document order. This
    // field and Item use the aggregate namespace, while the fields above use the basic-components
    // namespace.
    @XmlElement(name = "RequiredItemLocationQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected List<ItemLocationQuantityType> requiredItemLocationQuantities;
    // A null item is left out when marshalling.
    @XmlElement(name = "Item", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected ItemType item;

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
     * Gets the value of the orderableUnit property.
     * 
     */
    public OrderableUnitCommonBasic getOrderableUnit() {
        return orderableUnit;
    }

    /**
     * Sets the value of the orderableUnit property.
     * 
     */
    public void setOrderableUnit(OrderableUnitCommonBasic value) {
        this.orderableUnit = value;
    }

    /**
     * Gets the value of the contentUnitQuantity property.
     * 
     */
    public ContentUnitQuantityCommonBasic getContentUnitQuantity() {
        return contentUnitQuantity;
    }

    /**
     * Sets the value of the contentUnitQuantity property.
     * 
     */
    public void setContentUnitQuantity(ContentUnitQuantityCommonBasic value) {
        this.contentUnitQuantity = value;
    }

    /**
     * Gets the value of the orderQuantityIncrementNumeric property.
     * 
     */
    public OrderQuantityIncrementNumericCommonBasic getOrderQuantityIncrementNumeric() {
        return orderQuantityIncrementNumeric;
    }

    /**
     * Sets the value of the orderQuantityIncrementNumeric property.
     * 
     */
    public void setOrderQuantityIncrementNumeric(OrderQuantityIncrementNumericCommonBasic value) {
        this.orderQuantityIncrementNumeric = value;
    }

    /**
     * Gets the value of the minimumOrderQuantity property.
     * 
     */
    public MinimumOrderQuantityCommonBasic getMinimumOrderQuantity() {
        return minimumOrderQuantity;
    }

    /**
     * Sets the value of the minimumOrderQuantity property.
     * 
     */
    public void setMinimumOrderQuantity(MinimumOrderQuantityCommonBasic value) {
        this.minimumOrderQuantity = value;
    }

    /**
     * Gets the value of the requiredItemLocationQuantities property.
     * 
     */
    public List<ItemLocationQuantityType> getRequiredItemLocationQuantities() {
        // The list is created on first call, so this never returns null. There is no setter, so
        // callers add to or clear the returned list, and those changes appear in this object and
        // in the marshalled output.
        if (requiredItemLocationQuantities == null) {
            requiredItemLocationQuantities = new ArrayList<ItemLocationQuantityType>();
        }
        return this.requiredItemLocationQuantities;
    }

    /**
     * Gets the value of the item property.
     * 
     */
    public ItemType getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     */
    public void setItem(ItemType value) {
        this.item = value;
    }

}
