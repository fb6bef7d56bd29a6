package com.garrevex.zerp.ehf.catalouge_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OnAccountPaymentType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OnAccountPaymentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "estimatedConsumedQuantity",
    "notes",
    "paymentTerms"
})
public class OnAccountPaymentType {

    // Marked required, yet no check is made here; it stays null until set or unmarshalled, and its
    // getter passes null through.
    @XmlElement(name = "EstimatedConsumedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected EstimatedConsumedQuantityCommonBasic estimatedConsumedQuantity;
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // Unlike the other two elements, no namespace is given here, so PaymentTerms takes the package
    // default namespace rather than CommonBasicComponents-2.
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
        // Notes are optional, so the list is created lazily and an unmarshalled object without
        // Note elements yields an empty list rather than null.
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
        // The list is created on first access, so this getter never returns null and an absent
        // PaymentTerms element reads as an empty list, even though the element is marked required;
        // nothing here checks that the list is non-empty before marshalling.
        if (paymentTerms == null) {
            paymentTerms = new ArrayList<PaymentTermsType>();
        }
        return this.paymentTerms;
    }

}
