package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
* <p>Java class for OnAccountPaymentType complex type.
*
* <p>The following schema fragment specifies the expected content contained within this class.
*
* <pre>
* &lt;complexType name="OnAccountPaymentType">
*   &lt;complexContent>
*     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
*       &lt;sequence>
*         &lt;element name="EstimatedConsumedQuantity" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}EstimatedConsumedQuantityType"/>
*         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Note" maxOccurs="unbounded" minOccurs="0"/>
*         &lt;element name="PaymentTerms" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}PaymentTermsType" maxOccurs="unbounded"/>
*       &lt;/sequence>
*     &lt;/restriction>
*   &lt;/complexContent>
* &lt;/complexType>
* </pre>
*
*
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OnAccountPaymentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "estimatedConsumedQuantity",
    "notes",
    "paymentTerms"
})
public class OnAccountPaymentType {

  // Required by the schema, yet the setter accepts null; a null value is omitted on marshalling
  // rather than rejected, so callers must set it themselves.
  @XmlElement(name = "EstimatedConsumedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
  protected EstimatedConsumedQuantityCommonBasic estimatedConsumedQuantity;
  // Notes are optional, and the element is looked up in the CommonBasicComponents namespace rather
  // than the class's own aggregate namespace, matching the schema's element reference.
  @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
  protected List<NoteCommonBasic> notes;
  // At least one PaymentTerms is required by the schema; an empty list emits none and produces
  // invalid output.
  @XmlElement(name = "PaymentTerms", required = true)
  protected List<PaymentTermsType> paymentTerms;

  /**
   * Gets the value of the estimatedConsumedQuantity property.
   *
   * @return
   *     possible object is
   *     {@link EstimatedConsumedQuantityCommonBasic }
   *
   */
  public EstimatedConsumedQuantityCommonBasic getEstimatedConsumedQuantity() {
      // May return null when the element was absent in parsed input or was never set.
      return estimatedConsumedQuantity;
  }

  /**
   * Sets the value of the estimatedConsumedQuantity property.
   *
   * @param value
   *     allowed object is
   *     {@link EstimatedConsumedQuantityCommonBasic }
   *
   */
  public void setEstimatedConsumedQuantity(final EstimatedConsumedQuantityCommonBasic value) {
      this.estimatedConsumedQuantity = value;
  }

  /**
   * Gets the value of the notes property.
   *
   * <p>This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the notes property.
   *
   * <p>For example, to add a new item, do as follows:
   * <pre>
   *    getNotes().add(newItem);
   * </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link NoteCommonBasic }
   *
   *
   */
  public List<NoteCommonBasic> getNotes() {
      // Created on first access so that null and empty are indistinguishable to callers; an absent
      // Note element gives an empty list.
      if (notes == null) {
          notes = new ArrayList<NoteCommonBasic>();
      }
      return this.notes;
  }

  /**
   * Gets the value of the paymentTerms property.
   *
   * <p>This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the
   * returned list will be present inside the JAXB object.
   * This is why there is not a <CODE>set</CODE> method for the paymentTerms property.
   *
   * <p>For example, to add a new item, do as follows:
   * <pre>
   *    getPaymentTerms().add(newItem);
   * </pre>
   *
   *
   * <p>Objects of the following type(s) are allowed in the list
   * {@link PaymentTermsType }
   *
   *
   */
  public List<PaymentTermsType> getPaymentTerms() {
      // Same lazy pattern; the returned list is the field itself, and the propOrder places these
      // after notes when marshalled.
      if (paymentTerms == null) {
          paymentTerms = new ArrayList<PaymentTermsType>();
      }
      return this.paymentTerms;
  }

}
