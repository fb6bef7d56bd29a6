package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder list fixes the output order, so Amount is always written before Period; each name
 * must match a field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RenewalType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "amount",
    "period"
})
@XmlRootElement(name = "Renewal", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class RenewalCommonAggregate {

    // The namespace is set explicitly here, so Amount is written in CommonBasicComponents and not
    // in this type's aggregate namespace.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AmountCommonBasic amount;
    // No namespace is given for Period, so unlike Amount it is not placed in CommonBasicComponents
    // by this annotation.
    @XmlElement(name = "Period")
    protected PeriodType period;

    /**
     * Gets the value of the amount property.
     * 
     * @return
     *     possible object is
     *     {@link AmountCommonBasic }
     *     
     */
    public AmountCommonBasic getAmount() {
        // Returns null when the Amount element was absent from the parsed document.
        return amount;
    }

    /**
     * Sets the value of the amount property.
     * 
     * @param value
     *     allowed object is
     *     {@link AmountCommonBasic }
     *     
     */
    public void setAmount(AmountCommonBasic value) {
        // Passing null clears the field, and the Amount element is then left out when written.
        this.amount = value;
    }

    /**
     * Gets the value of the period property.
     * 
     * @return
     *     possible object is
     *     {@link PeriodType }
     *     
     */
    public PeriodType getPeriod() {
        // Returns null when the Period element was absent from the parsed document.
        return period;
    }

    /**
     * Sets the value of the period property.
     * 
     * @param value
     *     allowed object is
     *     {@link PeriodType }
     *     
     */
    public void setPeriod(PeriodType value) {
        // Passing null clears the field, and the Period element is then left out when written.
        this.period = value;
    }

}
