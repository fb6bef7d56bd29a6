package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Klasse Java für CreditAccountType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="CreditAccountType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}AccountID"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditAccountType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "accountID"
})
@XmlRootElement(name="CreditAccount",namespace="urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class CreditAccountCommonAggregate {

    // AccountID is marked required, yet nothing here enforces it: the field stays null until set,
    // and marshalling a null field simply omits the element, so a schema-validating reader would
    // reject the output. The element is qualified with the basic-components namespace, not this
    // class's aggregate namespace.
    @XmlElement(name = "AccountID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected AccountIDCommonBasic accountID;

    /**
     * Ruft den Wert der accountID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link AccountIDCommonBasic }
     *     
     */
    public AccountIDCommonBasic getAccountID() {
        // Returns null when no AccountID was set or none was present in the input.
        return accountID;
    }

    /**
     * Legt den Wert der accountID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link AccountIDCommonBasic }
     *     
     */
    public void setAccountID(AccountIDCommonBasic value) {
        // Accepts null, which clears the element from the next marshalled output.
        this.accountID = value;
    }

}
