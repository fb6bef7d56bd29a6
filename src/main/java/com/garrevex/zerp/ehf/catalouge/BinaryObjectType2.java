package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for SchemaBinaryObjectType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaBinaryObjectType", namespace = "urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2", propOrder = {
    "value"
})
public class BinaryObjectType2 {

    // JAXB maps byte[] to base64Binary, so this array is written as the base64 text content of the
    // element. Only attributes can sit beside it.
    @XmlValue
    protected byte[] value;
    @XmlAttribute(name = "mimeCode")
    protected String mimeCode;

    /**
     * Gets the value of the value property.
     * 
     */
    public byte[] getValue() {
        // Returns the stored array itself, so changes to it alter what is later marshalled.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(byte[] value) {
        this.value = value;
    }

    /**
     * Gets the value of the mimeCode property.
     * 
     */
    public String getMimeCode() {
        return mimeCode;
    }

    /**
     * Sets the value of the mimeCode property.
     * 
     */
    public void setMimeCode(String value) {
        this.mimeCode = value;
    }

}
