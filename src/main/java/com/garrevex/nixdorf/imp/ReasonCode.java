package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds the ReasonCode element by field, with its three children written in propOrder sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "description",
    "refToCreateNmbr"
})
@XmlRootElement(name = "ReasonCode")
public class ReasonCode {

    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    @XmlElement(name = "Description", required = true)
    protected String description;
    // Holds another transaction's create number as plain text; JAXB does not resolve or validate
    // the reference.
    @XmlElement(name = "RefToCreateNmbr", required = true)
    protected String refToCreateNmbr;

    /**
     * Gets the value of the taCreateNmbr property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTaCreateNmbr() {
        return taCreateNmbr;
    }

    /**
     * Sets the value of the taCreateNmbr property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setTaCreateNmbr(String value) {
        this.taCreateNmbr = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the refToCreateNmbr property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getRefToCreateNmbr() {
        return refToCreateNmbr;
    }

    /**
     * Sets the value of the refToCreateNmbr property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setRefToCreateNmbr(String value) {
        this.refToCreateNmbr = value;
    }

}
