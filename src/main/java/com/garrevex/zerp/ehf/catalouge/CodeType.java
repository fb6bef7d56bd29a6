package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for CodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CodeType", namespace = "urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2", propOrder = {
    "value"
})
public class CodeType {

    // This is written as the element's text content. JAXB allows no child-element fields beside an
    // @XmlValue field, so only attributes may be added to this class.
    @XmlValue
    protected String value;
    // These attributes carry no namespace, and propOrder does not cover them. A null value leaves
    // the attribute out.
    @XmlAttribute(name = "listID")
    protected String listID;
    @XmlAttribute(name = "languageID")
    protected String languageID;

    /**
     * Gets the value of the value property.
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the listID property.
     * 
     */
    public String getListID() {
        return listID;
    }

    /**
     * Sets the value of the listID property.
     * 
     */
    public void setListID(String value) {
        this.listID = value;
    }

    /**
     * Gets the value of the languageID property.
     * 
     */
    public String getLanguageID() {
        return languageID;
    }

    /**
     * Sets the value of the languageID property.
     * 
     */
    public void setLanguageID(String value) {
        this.languageID = value;
    }

}
