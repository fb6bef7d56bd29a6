package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CatalogueRequestLineType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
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

    // Marked required, yet the setter accepts null and nothing here checks it; a missing ID only
    // shows up when the document is validated against the schema.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;
    @XmlElement(name = "ContractSubdivision", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ContractSubdivisionCommonBasic contractSubdivision;
    // Kept as a list because Note may repeat without bound; the list order is the order written to
    // XML.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // This element and RequiredItemLocationQuantity carry no explicit namespace, so they take the
    // class's aggregate namespace, unlike the basic-component elements above.
    @XmlElement(name = "LineValidityPeriod")
    protected PeriodType lineValidityPeriod;
    @XmlElement(name = "RequiredItemLocationQuantity")
    protected List<ItemLocationQuantityType> requiredItemLocationQuantities;
    // Also required by the schema and unchecked here; the field order in propOrder puts Item last,
    // matching the sequence the schema demands.
    @XmlElement(name = "Item", required = true)
    protected ItemType item;

    /**
     * A local identifier for a catalogue request line.
     * 
     * @return
     *     possible object is
     *     {@link IDCommonBasic }
     *     
     */
    public IDCommonBasic getID() {
        // Returns null when the element was absent or never set.
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value
     *     allowed object is
     *     {@link IDCommonBasic }
     *     
     */
    public void setID(IDCommonBasic value) {
        // Replaces any previous identifier; passing null removes the element from output.
        this.id = value;
    }

    /**
     * An additional or the main subdivision of the contract where this price applies.
     * 
     * @return
     *     possible object is
     *     {@link ContractSubdivisionCommonBasic }
     *     
     */
    public ContractSubdivisionCommonBasic getContractSubdivision() {
        return contractSubdivision;
    }

    /**
     * Sets the value of the contractSubdivision property.
     * 
     * @param value
     *     allowed object is
     *     {@link ContractSubdivisionCommonBasic }
     *     
     */
    public void setContractSubdivision(ContractSubdivisionCommonBasic value) {
        // Optional element; null omits it when marshalling.
        this.contractSubdivision = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the notes property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getNotes().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link NoteCommonBasic }
     * 
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // Created on first access, so the getter never returns null and callers can add to it
        // straight away; a null field and an empty list both marshal to no Note elements.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * The date interval within which this catalogue will be valid.
     * 
     * @return
     *     possible object is
     *     {@link PeriodType }
     *     
     */
    public PeriodType getLineValidityPeriod() {
        return lineValidityPeriod;
    }

    /**
     * Sets the value of the lineValidityPeriod property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodType }
     *     
     */
    public void setLineValidityPeriod(PeriodType value) {
        // Optional element; null omits it when marshalling.
        this.lineValidityPeriod = value;
    }

    /**
     * The details of the items asked for and the quantities requested.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a {@code set} method for the requiredItemLocationQuantities property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRequiredItemLocationQuantities().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ItemLocationQuantityType }
     * 
     * 
     */
    public List<ItemLocationQuantityType> getRequiredItemLocationQuantities() {
        // Same lazy creation as the notes list: the returned list is the live field, so additions
        // through it are what get marshalled, and no setter exists to replace it.
        if (requiredItemLocationQuantities == null) {
            requiredItemLocationQuantities = new ArrayList<ItemLocationQuantityType>();
        }
        return this.requiredItemLocationQuantities;
    }

    /**
     * The details of an item being requested.
     * 
     * @return
     *     possible object is
     *     {@link ItemType }
     *     
     */
    public ItemType getItem() {
        return item;
    }

    /**
     * Sets the value of the item property.
     * 
     * @param value
     *     allowed object is
     *     {@link ItemType }
     *     
     */
    public void setItem(ItemType value) {
        // Replaces the requested item; null leaves the required element out and produces a
        // document that fails schema validation.
        this.item = value;
    }

}
