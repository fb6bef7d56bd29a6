package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Account information related to the return of money.
 * 
 * @name Credit Account Aggregate_Account information related to the return of
 *       money.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditAccountType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
		"accountID"

})
@XmlRootElement(name = "CreditAccount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class CreditAccountCommonAggregate {
	// The element lives in the CommonBasicComponents namespace, while this type is in
	// CommonAggregateComponents, so the two URIs must stay different. required only marks the
	// element as mandatory in a generated schema. A null accountID is still marshalled by leaving
	// the element out.
	@XmlElement(name = "AccountID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
	protected AccountIDCommonBasic accountID;

	/**
	 * Gets the value of the accountID property.
	 * 
	 * @return possible object is {@link AccountIDCommonBasic } <br>
	 *         <br>
	 *         Description: A unique identifier for the account (e.g. a bank
	 *         account number).
	 * 
	 * @name Account ID. Identifier_A unique identifier for the account (e.g. a
	 *       bank account number)
	 * 
	 */
	public AccountIDCommonBasic getAccountID() {
		return accountID;
	}

	/**
	 * Sets the value of the accountID property.
	 * 
	 * 
	 */
	public void setAccountID(AccountIDCommonBasic value) {
		// Stores the caller's reference as is, so later changes to that object show up in this
		// account.
		this.accountID = value;
	}

}
