package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CatalogueRequestLineType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CatalogueRequestLineType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ID"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}ContractSubdivision" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Note" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}LineValidityPeriod" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}RequiredItemLocationQuantity" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Item"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CatalogueRequestLineType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
        "id",
        "contractSubdivision",
        "notes",
        "lineValidityPeriod",
        "requiredItemLocationQuantities",
        "item"
})
@XmlRootElement(name = "CatalogueRequestLine", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class CatalogueRequestLineCommonAggregate {

    // Required by the schema, yet nothing here stops it from being null; whether a null ID is
    // rejected depends on validation at marshal time.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;
    // Optional element; a null value means the element is simply left out of the output.
    @XmlElement(name = "ContractSubdivision", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ContractSubdivisionCommonBasic contractSubdivision;
    // Zero or more Note elements; the list keeps their order and allows duplicates.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // No namespace is given, so this element takes the namespace set for the package or the class
    // rather than the basic-components one used by the fields above.
    @XmlElement(name = "LineValidityPeriod")
    protected PeriodType lineValidityPeriod;
    // Zero or more entries, with the namespace resolved the same way as LineValidityPeriod.
    @XmlElement(name = "RequiredItemLocationQuantity")
    protected List<ItemLocationQuantityType> requiredItemLocationQuantities;
    // Required and last in propOrder, so Item is always written after every other child element.
    @XmlElement(name = "Item", required = true)
    protected ItemType item;

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link IDCommonBasic }
     * 
     */
    public IDCommonBasic getID() {
        // May return null when the ID element was absent from the parsed input.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *            allowed object is {@link IDCommonBasic }
     * 
     */
    public void setID(final IDCommonBasic value) {
        // Accepts null, which removes the required ID from the output.
        this.id = value;
    }

    /**
     * Gets the value of the contractSubdivision property.
     * 
     * @return possible object is {@link ContractSubdivisionCommonBasic }
     * 
     */
    public ContractSubdivisionCommonBasic getContractSubdivision() {
        return contractSubdivision;
    }

    /**
     * Sets the value of the contractSubdivision property.
     * 
     * @param value
     *            allowed object is {@link ContractSubdivisionCommonBasic }
     * 
     */
    public void setContractSubdivision(final ContractSubdivisionCommonBasic value) {
        // Passing null drops the optional element on marshal.
        this.contractSubdivision = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the notes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getNotes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NoteCommonBasic }
     * 
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // Created lazily so there is no setter; a parsed line with no notes keeps null until first
        // access, and after that it marshals the same as an empty list.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        // Callers change the notes through this returned reference; a copy would not be
        // marshalled.
        return this.notes;
    }

    /**
     * Gets the value of the lineValidityPeriod property.
     * 
     * @return possible object is {@link PeriodType }
     * 
     */
    public PeriodType getLineValidityPeriod() {
        return lineValidityPeriod;
    }

    /**
     * Sets the value of the lineValidityPeriod property.
     * 
     * @param value
     *            allowed object is {@link PeriodType }
     * 
     */
    public void setLineValidityPeriod(final PeriodType value) {
        // Passing null leaves the validity period out of the output.
        this.lineValidityPeriod = value;
    }

    /**
     * Gets the value of the requiredItemLocationQuantities property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the requiredItemLocationQuantities property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getRequiredItemLocationQuantities().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ItemLocationQuantityType }
     * 
     * 
     */
    public List<ItemLocationQuantityType> getRequiredItemLocationQuantities() {
        // Same lazy creation as the notes list, so callers never get null back.
        if (requiredItemLocationQuantities == null) {
            requiredItemLocationQuantities = new ArrayList<ItemLocationQuantityType>();
        }
        // The live list is returned; its order is the element order on output.
        return this.requiredItemLocationQuantities;
    }

    /**
     * Gets the value of the item property.
     * 
     * @return possible object is {@link ItemType }
     * 
     */
    public ItemType getItem() {
        // May be null if the input lacked the required Item element.
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     * @param value
     *            allowed object is {@link ItemType }
     * 
     */
    public void setItem(final ItemType value) {
        // Passing null leaves out an element the schema marks as required.
        this.item = value;
    }

}
