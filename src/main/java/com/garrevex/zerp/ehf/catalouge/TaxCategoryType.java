package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxCategoryType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxCategoryType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "percent",
    "taxScheme"
})
public class TaxCategoryType {

    // With field access, JAXB reads and writes these fields directly and bypasses the accessors
    // below. propOrder names the fields, so renaming one breaks the fixed ID, Percent, TaxScheme
    // output order.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "Percent", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PercentCommonBasic percent;
    // TaxScheme is in the aggregate namespace, while ID and Percent are in the basic one. A null
    // field is left out of the output.
    @XmlElement(name = "TaxScheme", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected TaxSchemeCommonAggregate taxScheme;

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
     * Gets the value of the percent property.
     * 
     */
    public PercentCommonBasic getPercent() {
        return percent;
    }

    /**
     * Sets the value of the percent property.
     * 
     */
    public void setPercent(PercentCommonBasic value) {
        this.percent = value;
    }

    /**
     * Gets the value of the taxScheme property.
     * 
     */
    public TaxSchemeCommonAggregate getTaxScheme() {
        return taxScheme;
    }

    /**
     * Sets the value of the taxScheme property.
     * 
     */
    public void setTaxScheme(TaxSchemeCommonAggregate value) {
        this.taxScheme = value;
    }

}
