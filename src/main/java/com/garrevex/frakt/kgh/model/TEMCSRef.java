package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for TEMCSRef complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TEMCSRef", propOrder = {
    "aadReferenceCode",
    "dateAndTimeOfValidationOfEaad",
    "bodyRecordUniqueReference",
    "issuingCountry"
})
public class TEMCSRef {

    // Required, but the setter accepts null. The value is written as given, without any format
    // check.
    @XmlElement(name = "AadReferenceCode", required = true)
    protected String aadReferenceCode;
    // Optional xs:dateTime. When null, the element is omitted. A time zone, if set on the
    // calendar, is written with the value.
    @XmlElement(name = "DateAndTimeOfValidationOfEaad")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dateAndTimeOfValidationOfEaad;
    // Required alongside AadReferenceCode. Neither one is checked against the other.
    @XmlElement(name = "BodyRecordUniqueReference", required = true)
    protected String bodyRecordUniqueReference;
    // Optional. It is written last in propOrder whenever it is non-null.
    @XmlElement(name = "IssuingCountry")
    protected String issuingCountry;

    /**
     * Gets the value of the aadReferenceCode property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAadReferenceCode() {
        return aadReferenceCode;
    }

    /**
     * Sets the value of the aadReferenceCode property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setAadReferenceCode(String value) {
        this.aadReferenceCode = value;
    }

    /**
     * Gets the value of the dateAndTimeOfValidationOfEaad property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getDateAndTimeOfValidationOfEaad() {
        // Returns the stored calendar itself, so changes made through it affect this object.
        return dateAndTimeOfValidationOfEaad;
    }

    /**
     * Sets the value of the dateAndTimeOfValidationOfEaad property.
     * 
     * @param value allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setDateAndTimeOfValidationOfEaad(XMLGregorianCalendar value) {
        this.dateAndTimeOfValidationOfEaad = value;
    }

    /**
     * Gets the value of the bodyRecordUniqueReference property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getBodyRecordUniqueReference() {
        return bodyRecordUniqueReference;
    }

    /**
     * Sets the value of the bodyRecordUniqueReference property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setBodyRecordUniqueReference(String value) {
        this.bodyRecordUniqueReference = value;
    }

    /**
     * Gets the value of the issuingCountry property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIssuingCountry() {
        return issuingCountry;
    }

    /**
     * Sets the value of the issuingCountry property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIssuingCountry(String value) {
        this.issuingCountry = value;
    }

}
