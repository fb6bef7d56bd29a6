package com.garrevex.frakt.kgh.model;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TCertificate complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TCertificate", propOrder = {
    "certType",
    "certNo",
    "certQuantity"
})
public class TCertificate {

    // All three elements are required in the binding. Null values still pass through the setters
    // unchecked.
    @XmlElement(name = "CertType", required = true)
    protected String certType;
    @XmlElement(name = "CertNo", required = true)
    protected String certNo;
    // nonNegativeInteger is unbounded in size, hence BigInteger rather than int. The setter does
    // not reject a negative value, so only schema validation would catch one.
    @XmlElement(name = "CertQuantity", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger certQuantity;

    /**
     * Gets the value of the certType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCertType() {
        return certType;
    }

    /**
     * Sets the value of the certType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCertType(String value) {
        this.certType = value;
    }

    /**
     * Gets the value of the certNo property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCertNo() {
        return certNo;
    }

    /**
     * Sets the value of the certNo property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCertNo(String value) {
        this.certNo = value;
    }

    /**
     * Gets the value of the certQuantity property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getCertQuantity() {
        return certQuantity;
    }

    /**
     * Sets the value of the certQuantity property.
     * 
     * @param value allowed object is {@link BigInteger }
     * 
     */
    public void setCertQuantity(BigInteger value) {
        // The value is stored without a sign or range check.
        this.certQuantity = value;
    }

}
