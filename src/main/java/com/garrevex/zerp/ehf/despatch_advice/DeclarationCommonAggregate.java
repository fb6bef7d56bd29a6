package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Properties bind through the fields, so the lazy creation in the list getters does not run during
 * unmarshalling, and propOrder fixes the output sequence: names, type code, descriptions, then
 * evidence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "names",
    "declarationTypeCode",
    "descriptions",
    "evidenceSupplieds"
})
@XmlRootElement(name="Declaration",namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class DeclarationCommonAggregate {

    // Name and Description are lists because they may repeat, for example in several languages;
    // both are qualified with the basic-components namespace.
    @XmlElement(name = "Name", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NameCommonBasic> names;
    // Single optional code; null means the element is omitted.
    @XmlElement(name = "DeclarationTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DeclarationTypeCodeCommonBasic declarationTypeCode;
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;
    // Unlike the other elements this one gives no namespace, so it takes the package default
    // rather than the aggregate namespace written on the class annotation.
    @XmlElement(name = "EvidenceSupplied")
    protected List<EvidenceSuppliedCommonAggregate> evidenceSupplieds;

    /**
     * Gets the value of the names property.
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
        // Creates the list on first access so callers never see null; an empty list marshals to no
        // Name elements at all, the same as null.
        if (names == null) {
            names = new ArrayList<NameCommonBasic>();
        }
        return this.names;
    }

    /**
     * Ruft den Wert der declarationTypeCode-Eigenschaft ab.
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
     * Legt den Wert der declarationTypeCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DeclarationTypeCodeCommonBasic }
     *     
     */
    public void setDeclarationTypeCode(DeclarationTypeCodeCommonBasic value) {
        this.declarationTypeCode = value;
    }

    /**
     * Gets the value of the descriptions property.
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
        // Same lazy creation as for names; the returned list is the stored instance, so adding to
        // it changes the output.
        if (descriptions == null) {
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        return this.descriptions;
    }

    /**
     * Gets the value of the evidenceSupplieds property.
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
        // Lazy creation as above; there is no setter, so replacing the contents means clearing and
        // refilling this list.
        if (evidenceSupplieds == null) {
            evidenceSupplieds = new ArrayList<EvidenceSuppliedCommonAggregate>();
        }
        return this.evidenceSupplieds;
    }

}
