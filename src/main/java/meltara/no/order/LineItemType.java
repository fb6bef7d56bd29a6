package meltara.no.order;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LineItemType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineItemType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "notes",
    "lineStatusCode",
    "quantity",
    "lineExtensionAmount",
    "price",
    "item"
})
public class LineItemType {

    // Fields are bound directly, so these annotations, not the getters, decide element names and
    // namespaces. Output order follows propOrder, which must name every field here; renaming a
    // field means updating it there too.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    @XmlElement(name = "LineStatusCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LineStatusCodeCommonBasic lineStatusCode;
    @XmlElement(name = "Quantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected QuantityCommonBasic quantity;
    @XmlElement(name = "LineExtensionAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LineExtensionAmountCommonBasic lineExtensionAmount;
    // Price and Item sit in the aggregate namespace, unlike the basic-component fields above; an
    // element in the wrong namespace is not matched to its field when unmarshalling.
    @XmlElement(name = "Price", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected PriceCommonAggregate price;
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
        // Setting null leaves the ID element out of the marshalled output.
        this.id = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * <p>The live list is returned, so an element added to it is marshalled.
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // The list is created on first access, so this getter never returns null, even when no
        // Note was read. There is no setter: callers change notes only through the returned list.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * Gets the value of the lineStatusCode property.
     * 
     */
    public LineStatusCodeCommonBasic getLineStatusCode() {
        return lineStatusCode;
    }

    /**
     * Sets the value of the lineStatusCode property.
     * 
     */
    public void setLineStatusCode(LineStatusCodeCommonBasic value) {
        this.lineStatusCode = value;
    }

    /**
     * Gets the value of the quantity property.
     * 
     */
    public QuantityCommonBasic getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     * 
     */
    public void setQuantity(QuantityCommonBasic value) {
        this.quantity = value;
    }

    /**
     * Gets the value of the lineExtensionAmount property.
     * 
     */
    public LineExtensionAmountCommonBasic getLineExtensionAmount() {
        return lineExtensionAmount;
    }

    /**
     * Sets the value of the lineExtensionAmount property.
     * 
     */
    public void setLineExtensionAmount(LineExtensionAmountCommonBasic value) {
        this.lineExtensionAmount = value;
    }

    /**
     * Gets the value of the price property.
     * 
     */
    public PriceCommonAggregate getPrice() {
        return price;
    }

    /**
     * Sets the value of the price property.
     * 
     */
    public void setPrice(PriceCommonAggregate value) {
        this.price = value;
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
