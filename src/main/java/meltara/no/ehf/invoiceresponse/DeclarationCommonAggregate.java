package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeclarationType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "names",
    "declarationTypeCode",
    "descriptions",
    "evidenceSupplieds"
})
@XmlRootElement(name = "Declaration", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class DeclarationCommonAggregate {

    // Field names must match the propOrder entries exactly. Elements are written in that order:
    // Name, DeclarationTypeCode, Description, EvidenceSupplied.
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NameCommonBasic> names;
    @XmlElement(name = "DeclarationTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DeclarationTypeCodeCommonBasic declarationTypeCode;
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;
    // No namespace is given, so unlike the fields above, this element does not use
    // CommonBasicComponents-2. Its namespace follows JAXB's defaults for this package and class.
    @XmlElement(name = "EvidenceSupplied")
    protected List<EvidenceSuppliedCommonAggregate> evidenceSupplieds;

    /**
     * Gets the value of the names property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the names property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNames().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NameCommonBasic }
     * 
     * 
     */
    public List<NameCommonBasic> getNames() {
        // The list is created on first access, so the getter never returns null. A list that is
        // never read stays null, and like an empty list it marshals to no Name elements.
        if (names == null) {
            names = new ArrayList<NameCommonBasic>();
        }
        return this.names;
    }

    /**
     * Gets the value of the declarationTypeCode property.
     * 
     * @return
     *     possible object is
     *     {@link DeclarationTypeCodeCommonBasic }
     *     
     */
    public DeclarationTypeCodeCommonBasic getDeclarationTypeCode() {
        return declarationTypeCode;
    }

    /**
     * Sets the value of the declarationTypeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeclarationTypeCodeCommonBasic }
     *     
     */
    public void setDeclarationTypeCode(DeclarationTypeCodeCommonBasic value) {
        // Null clears the code, and the element is then left out when marshalling.
        this.declarationTypeCode = value;
    }

    /**
     * Gets the value of the descriptions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the descriptions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescriptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DescriptionCommonBasic }
     * 
     * 
     */
    public List<DescriptionCommonBasic> getDescriptions() {
        // Same lazy creation as getNames. Repeated calls return the same list instance.
        if (descriptions == null) {
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        return this.descriptions;
    }

    /**
     * Gets the value of the evidenceSupplieds property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the evidenceSupplieds property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEvidenceSupplieds().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EvidenceSuppliedCommonAggregate }
     * 
     * 
     */
    public List<EvidenceSuppliedCommonAggregate> getEvidenceSupplieds() {
        // Same lazy creation. After unmarshalling, the list holds every EvidenceSupplied element
        // in document order.
        if (evidenceSupplieds == null) {
            evidenceSupplieds = new ArrayList<EvidenceSuppliedCommonAggregate>();
        }
        return this.evidenceSupplieds;
    }

}
