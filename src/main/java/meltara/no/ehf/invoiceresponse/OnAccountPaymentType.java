package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OnAccountPaymentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OnAccountPaymentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "estimatedConsumedQuantity",
    "notes",
    "paymentTerms"
})
public class OnAccountPaymentType {

    // propOrder uses the field names, so the plural "notes" and "paymentTerms" must match these
    // fields even though the elements are the singular Note and PaymentTerms.
    @XmlElement(name = "EstimatedConsumedQuantity", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected EstimatedConsumedQuantityCommonBasic estimatedConsumedQuantity;
    // Each list entry is written as one repeated Note element in the CommonBasicComponents
    // namespace, not this type's aggregate namespace.
    @XmlElement(name = "Note", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<NoteCommonBasic> notes;
    // Marked required, but the class does not check this; an empty list marshals no PaymentTerms
    // element.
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
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the notes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNotes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link NoteCommonBasic }
     * 
     * 
     */
    public List<NoteCommonBasic> getNotes() {
        // Created on first access, so callers never get null. Until then the field stays null,
        // which marshals the same as an empty list.
        if (notes == null) {
            notes = new ArrayList<NoteCommonBasic>();
        }
        return this.notes;
    }

    /**
     * Gets the value of the paymentTerms property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the paymentTerms property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPaymentTerms().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PaymentTermsType }
     * 
     * 
     */
    public List<PaymentTermsType> getPaymentTerms() {
        // Same lazy creation as notes. With no setter, terms are added through the list this
        // returns.
        if (paymentTerms == null) {
            paymentTerms = new ArrayList<PaymentTermsType>();
        }
        return this.paymentTerms;
    }

}
