package com.garrevex.netsocr.ws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for createAgreementResponse complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="createAgreementResponse">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="return" type="{http://ws.netsocr.garrevex.com/}agreementReceipt" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createAgreementResponse", propOrder = {
    "_return"
})
public class CreateAgreementResponse {

    // The element is named "return", which is a Java keyword. The annotation maps the XML name
    // onto _return, and propOrder lists the field name, not the element name.
    @XmlElement(name = "return")
    protected AgreementReceipt _return;

    /**
     * Gets the value of the return property.
     *
     * @return
     *     possible object is
     *     {@link AgreementReceipt }
     *
     */
    public AgreementReceipt getReturn() {
        // This is null when the response carried no return element, so callers must check it
        // before use.
        return _return;
    }

    /**
     * Sets the value of the return property.
     *
     * @param value
     *     allowed object is
     *     {@link AgreementReceipt }
     *
     */
    public void setReturn(AgreementReceipt value) {
        this._return = value;
    }

}
