package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TransportInstructionType complex type.</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportInstructionType", propOrder = {
    "textQualifier",
    "text"
})
public class TransportInstructionType {

    // Field access means JAXB reads and writes these fields directly, not through the accessors.
    // The propOrder above makes TextQualifier always come before Text in output.
    @XmlElement(name = "TextQualifier", required = true)
    @XmlSchemaType(name = "string")
    protected TextQualifierType textQualifier;
    // Required affects only the schema. The setters accept null, and nothing here rejects a
    // missing value.
    @XmlElement(name = "Text", required = true)
    protected TextType text;

    /**
     * Gets the value of the textQualifier property.
     * 
     * @return
     *     possible object is
     *     {@link TextQualifierType }
     *     
     */
    public TextQualifierType getTextQualifier() {
        return textQualifier;
    }

    /**
     * Sets the value of the textQualifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextQualifierType }
     *     
     */
    public void setTextQualifier(TextQualifierType value) {
        this.textQualifier = value;
    }

    /**
     * Gets the value of the text property.
     * 
     * @return
     *     possible object is
     *     {@link TextType }
     *     
     */
    public TextType getText() {
        return text;
    }

    /**
     * Sets the value of the text property.
     * 
     * @param value
     *     allowed object is
     *     {@link TextType }
     *     
     */
    public void setText(TextType value) {
        this.text = value;
    }

}
