package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RenewalType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RenewalType">
 *   &lt;sequence>
 *     &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Amount"/>
 *     &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}Period"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RenewalType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "amount",
    "period"
})
@XmlRootElement(name = "Renewal", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class RenewalCommonAggregate {

    // The namespace is given explicitly because Amount belongs to the basic-components namespace,
    // not the aggregate one this class uses.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AmountCommonBasic amount;
    // No namespace is given here, so this element takes the package default; it must match the
    // aggregate namespace in the schema reference.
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
        // Returns null when no Amount was present or set; the schema requires one, but binding
        // does not enforce it.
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
        // Stores the reference without copying, so later changes to the argument show here; null
        // drops the element when marshalling.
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
        // Returns null when no Period was present or set, even though the schema requires one.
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
        // Stores the reference as given; null leaves Period out of the output and makes the
        // document schema-invalid.
        this.period = value;
    }

}
