package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CreditAccountType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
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
		"accountID" })
@XmlRootElement(name = "CreditAccount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class CreditAccountCommonAggregate {

	// Marked required, so schema validation rejects a CreditAccount with no AccountID. JAXB does
	// not stop a null here from being marshalled; the element is simply left out.
	@XmlElement(name = "AccountID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
	protected AccountIDCommonBasic accountID;

	/**
	 * Gets the value of the accountID property.
	 * 
	 * @return possible object is {@link AccountIDCommonBasic }
	 * 
	 */
	public AccountIDCommonBasic getAccountID() {
		// Returns null when no AccountID was read or set. Callers must check for null before using
		// it.
		return accountID;
	}

	/**
	 * Sets the value of the accountID property.
	 * 
	 * @param value
	 *            allowed object is {@link AccountIDCommonBasic }
	 * 
	 */
	public void setAccountID(AccountIDCommonBasic value) {
		// Stores the given reference as is, without a copy or a check. Passing null clears the
		// element from the output.
		this.accountID = value;
	}

}
