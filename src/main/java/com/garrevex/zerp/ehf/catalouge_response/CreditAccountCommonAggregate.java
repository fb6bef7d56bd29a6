package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Account where the amount payable will be credited.
 *
 * <p>Java class for CreditAccountType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CreditAccountType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AccountID" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}AccountIDType"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "CreditAccountType",
    namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2",
    propOrder = {"accountID"})
@XmlRootElement(
    name = "CreditAccount",
    namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class CreditAccountCommonAggregate {

  // Required only in the generated schema. Unmarshalling does not enforce it, so a document
  // without AccountID leaves this field null. Marshalling a null field omits the element, which
  // gives output that breaks the schema.
  @XmlElement(
      name = "AccountID",
      namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2",
      required = true)
  protected AccountIDCommonBasic accountID;

  /**
   * Gets the value of the accountID property.
   *
   * @return possible object is {@link AccountIDCommonBasic }
   */
  public AccountIDCommonBasic getAccountID() {
    // Returns null when AccountID was absent from the input. Callers must check before reading the
    // identifier.
    return accountID;
  }

  /**
   * Sets the value of the accountID property.
   *
   * @param value allowed object is {@link AccountIDCommonBasic }
   */
  public void setAccountID(AccountIDCommonBasic value) {
    // Accepts null, which drops AccountID on the next marshal. The object is stored by reference,
    // not copied.
    this.accountID = value;
  }
}
