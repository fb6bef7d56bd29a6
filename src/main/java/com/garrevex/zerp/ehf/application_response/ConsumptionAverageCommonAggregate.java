package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds fields directly rather than through the getters, so JAXB fills the description list
 * without calling getDescriptions. The propOrder fixes the output order: AverageAmount always
 * comes before any Description elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionAverageType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "averageAmount",
    "descriptions"
})
@XmlRootElement(name = "ConsumptionAverage", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ConsumptionAverageCommonAggregate {

    // This is optional, so it stays null when the element is absent. Setting it to null means the
    // element is left out when marshalling.
    @XmlElement(name = "AverageAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AverageAmountCommonBasic averageAmount;
    // A repeated element that holds every Description in document order. The field is null until
    // getDescriptions is first called.
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;

    /**
     * Ruft den Wert der averageAmount-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link AverageAmountCommonBasic }
     *     
     */
    public AverageAmountCommonBasic getAverageAmount() {
        return averageAmount;
    }

    /**
     * Legt den Wert der averageAmount-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link AverageAmountCommonBasic }
     *     
     */
    public void setAverageAmount(AverageAmountCommonBasic value) {
        this.averageAmount = value;
    }

    /**
     * Gets the value of the descriptions property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the descriptions property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDescriptions().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DescriptionCommonBasic }
     * 
     * 
     */
    public List<DescriptionCommonBasic> getDescriptions() {
        // Creating the list lazily means an object with no descriptions never allocates one.
        // Callers get an empty list, never null, and can add to it straight away.
        if (descriptions == null) {
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        return this.descriptions;
    }

}
