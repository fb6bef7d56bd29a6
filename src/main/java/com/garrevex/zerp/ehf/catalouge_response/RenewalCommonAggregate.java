package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RenewalType complex type.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RenewalType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
        "amount",
        "period"
})
@XmlRootElement(name = "Renewal", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class RenewalCommonAggregate {

    // Amount names the CommonBasicComponents namespace explicitly while the type sits in
    // CommonAggregateComponents; dropping it would bind the element to the wrong namespace and
    // break round-tripping.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AmountCommonBasic amount;
    // Period takes its namespace from the package default, so moving this class to another package
    // changes the element's namespace.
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
        // Returns null when the Amount element was absent from the document.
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
        // Passing null omits the Period element on marshalling.
        this.period = value;
    }

}
