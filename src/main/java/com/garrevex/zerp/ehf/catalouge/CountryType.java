package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CountryType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountryType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "identificationCode"
})
public class CountryType {

    // This is the sole child, IdentificationCode in the basic-components namespace. When it is
    // null the element is left out on marshal.
    @XmlElement(name = "IdentificationCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IdentificationCodeCommonBasic identificationCode;

    /**
     * Gets the value of the identificationCode property.
     * 
     */
    public IdentificationCodeCommonBasic getIdentificationCode() {
        return identificationCode;
    }

    /**
     * Sets the value of the identificationCode property.
     * 
     */
    public void setIdentificationCode(IdentificationCodeCommonBasic value) {
        this.identificationCode = value;
    }

}
