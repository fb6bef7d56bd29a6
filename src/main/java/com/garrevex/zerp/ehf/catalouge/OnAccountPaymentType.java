package com.garrevex.zerp.ehf.catalouge;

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
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}EstimatedConsumedQuantity"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Note" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}PaymentTerms" maxOccurs="unbounded"/>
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

    // JAXB does not enforce required = true when reading; a document without
    // EstimatedConsumedQuantity still unmarshals and leaves this field null. The schema allows
    // exactly one occurrence, so callers must set it before marshalling.
    @XmlElement(name = "EstimatedConsumedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected EstimatedConsumedQuantityCommonBasic estimatedConsumedQuantity;
    // Notes are optional and may repeat. The list stays null until getNotes is first called, and a
    // null or empty list writes no Note elements at all.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // With no namespace given, the element takes the namespace of the enclosing type, the
    // aggregate components namespace. The schema requires at least one PaymentTerms, but this is
    // not enforced here: an empty list marshals with no PaymentTerms element at all.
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
    public void setEstimatedConsumedQuantity(EstimatedConsumedQuantityCommonBasic value) {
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
        // The list is created lazily and kept on first access. The getter therefore never returns
        // null, and items added to the returned list go straight into this object.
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
        // This follows the same lazy rule as notes. Calling the getter alone creates an empty
        // list, which still marshals as no elements.
        if (paymentTerms == null) {
            paymentTerms = new ArrayList<PaymentTermsType>();
        }
        return this.paymentTerms;
    }

}
