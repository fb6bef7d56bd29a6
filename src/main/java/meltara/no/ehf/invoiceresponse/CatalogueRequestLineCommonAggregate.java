package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which JAXB writes the child elements, and each entry must match a
 * field name exactly. Renaming a field without updating this list makes the JAXB context fail to
 * build.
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

    // required = true only marks ID as mandatory in the schema. The setter accepts null, and
    // nothing here enforces the rule.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected IDCommonBasic id;
    @XmlElement(name = "ContractSubdivision", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected ContractSubdivisionCommonBasic contractSubdivision;
    // Each Note element becomes one list entry, so document order is kept. The field stays null
    // until the getter is first called or a Note is unmarshalled.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // LineValidityPeriod, RequiredItemLocationQuantity and Item have no explicit namespace. Unlike
    // ID, ContractSubdivision and Note, they follow JAXB's default namespace rule.
    @XmlElement(name = "LineValidityPeriod")
    protected PeriodType lineValidityPeriod;
    @XmlElement(name = "RequiredItemLocationQuantity")
    protected List<ItemLocationQuantityType> requiredItemLocationQuantities;
    // Item is marked required like ID, and the setter likewise does not reject null.
    @XmlElement(name = "Item", required = true)
    protected ItemType item;

    /**
     * Gets the value of the id property.
     * 
     * @return
     *     possible object is
     *     {@link IDCommonBasic }
     *     
     */
    public IDCommonBasic getID() {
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
        this.id = value;
    }

    /**
     * Gets the value of the contractSubdivision property.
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
        this.contractSubdivision = value;
    }

    /**
     * Gets the value of the notes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the notes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNotes().add(newItem);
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
        // Creating the list lazily means callers never get null. An empty list and a null field
        // both marshal as no Note elements.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * Gets the value of the lineValidityPeriod property.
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
        this.lineValidityPeriod = value;
    }

    /**
     * Gets the value of the requiredItemLocationQuantities property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the requiredItemLocationQuantities property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRequiredItemLocationQuantities().add(newItem);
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
        // Lazy creation here works the same way as for notes. Callers add entries to the returned
        // live list, because there is no setter.
        if (requiredItemLocationQuantities == null) {
            requiredItemLocationQuantities = new ArrayList<ItemLocationQuantityType>();
        }
        return this.requiredItemLocationQuantities;
    }

    /**
     * Gets the value of the item property.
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
        this.item = value;
    }

}
