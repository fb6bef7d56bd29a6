package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder fixes the output sequence as AverageAmount then Description; renaming either field
 * without updating this list breaks the JAXB context.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionAverageType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "averageAmount",
    "descriptions"
})
@XmlRootElement(name = "ConsumptionAverage", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ConsumptionAverageCommonAggregate {

    // Lives in the basic-components namespace while the enclosing element sits in the aggregate
    // namespace, so the namespace must stay explicit here.
    @XmlElement(name = "AverageAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AverageAmountCommonBasic averageAmount;
    // Each list entry becomes its own repeated Description element; an empty list writes none.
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
     * returned list will be present inside the JAXB object .
     * This is why there is not a <CODE>set</CODE> method for the description property.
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
        // Created lazily so a parsed document without Description, or a new object, never hands
        // back null.
        if (this.descriptions == null) {
            this.descriptions = new ArrayList<>();
        }
        return this.descriptions;
    }

}
