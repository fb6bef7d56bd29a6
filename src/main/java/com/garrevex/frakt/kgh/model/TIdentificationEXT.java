package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TIdentificationEXT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TIdentificationEXT", propOrder = {
    "identifierType",
    "issuingPartyId",
    "idDescription",
    "id",
    "additionalData"
})
public class TIdentificationEXT {

    // IdentifierType and ID are required. The other three elements are optional.
    @XmlElement(name = "IdentifierType", required = true)
    protected EIdentificationCode identifierType;
    @XmlElement(name = "IssuingPartyId")
    protected String issuingPartyId;
    // The Java name idDescription maps to the element IDDescription. The getter and setter use the
    // same IDDescription casing.
    @XmlElement(name = "IDDescription")
    protected String idDescription;
    // The field id maps to the element ID. The accessors are getID and setID, not getId and setId,
    // which matters to bean-based tools that look up properties by name.
    @XmlElement(name = "ID", required = true)
    protected String id;
    // Optional. It is written last in propOrder, after ID.
    @XmlElement(name = "AdditionalData")
    protected String additionalData;

    /**
     * Gets the value of the identifierType property.
     * 
     * @return possible object is {@link EIdentificationCode }
     * 
     */
    public EIdentificationCode getIdentifierType() {
        return identifierType;
    }

    /**
     * Sets the value of the identifierType property.
     * 
     * @param value allowed object is {@link EIdentificationCode }
     * 
     */
    public void setIdentifierType(EIdentificationCode value) {
        // The enum limits the value to EIdentificationCode constants, but null is accepted.
        this.identifierType = value;
    }

    /**
     * Gets the value of the issuingPartyId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIssuingPartyId() {
        return issuingPartyId;
    }

    /**
     * Sets the value of the issuingPartyId property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIssuingPartyId(String value) {
        this.issuingPartyId = value;
    }

    /**
     * Gets the value of the idDescription property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIDDescription() {
        return idDescription;
    }

    /**
     * Sets the value of the idDescription property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIDDescription(String value) {
        this.idDescription = value;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the additionalData property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAdditionalData() {
        return additionalData;
    }

    /**
     * Sets the value of the additionalData property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAdditionalData(String value) {
        this.additionalData = value;
    }

}
