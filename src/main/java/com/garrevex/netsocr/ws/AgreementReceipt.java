package com.garrevex.netsocr.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for agreementReceipt complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="agreementReceipt">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="errors" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="messages" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *         &lt;element name="responseJson" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "agreementReceipt", propOrder = {
    "errors",
    "messages",
    "responseJson",
    "status"
})
public class AgreementReceipt {

    // With nillable, a null entry in the list is written as an element marked xsi:nil, so it keeps
    // its position. Both lists may repeat without bound and may hold nulls.
    @XmlElement(nillable = true)
    protected List<String> errors;
    @XmlElement(nillable = true)
    protected List<String> messages;
    // Status is a primitive and is required by the schema, so it defaults to false when not set. A
    // receipt whose status was never filled in therefore reads as false.
    protected String responseJson;
    protected boolean status;

    /**
     * Gets the value of the errors property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the errors property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getErrors().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getErrors() {
        // The list is created lazily, so this getter never returns null. Code that reads the field
        // directly can still see null until the first call.
        if (errors == null) {
            errors = new ArrayList<String>();
        }
        return this.errors;
    }

    /**
     * Gets the value of the messages property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the messages property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getMessages().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     *
     */
    public List<String> getMessages() {
        // This follows the same lazy rule as errors, and the caller receives the live list.
        if (messages == null) {
            messages = new ArrayList<String>();
        }
        return this.messages;
    }

    /**
     * Gets the value of the responseJson property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getResponseJson() {
        return responseJson;
    }

    /**
     * Sets the value of the responseJson property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setResponseJson(String value) {
        this.responseJson = value;
    }

    /**
     * Gets the value of the status property.
     *
     */
    public boolean isStatus() {
        // Unlike the other members, this can never be null and is always written to the XML.
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     */
    public void setStatus(boolean value) {
        this.status = value;
    }

}
