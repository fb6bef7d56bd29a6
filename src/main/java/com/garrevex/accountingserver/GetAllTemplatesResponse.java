package com.garrevex.accountingserver;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for getAllTemplatesResponse complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="getAllTemplatesResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://accounting.garrevex.com/}return"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getAllTemplatesResponse", propOrder = {
    "_return"
})
public class GetAllTemplatesResponse {

    // return is a Java keyword, so the field is named _return and mapped back to the return
    // element. The propOrder entry must use the field name _return.
    @XmlElement(name = "return")
    protected AccountingTemplateList _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link AccountingTemplateList }
     *
     */
    public AccountingTemplateList getReturn() {
        // This is null if the response omitted the element.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link AccountingTemplateList }
     *
     */
    public void setReturn(AccountingTemplateList value) {
        this._return = value;
    }

}
