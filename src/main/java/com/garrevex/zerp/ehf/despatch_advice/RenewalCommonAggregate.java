package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Details which apply to renewal of, for instance, a contract.
 *
 * <p>Java class for RenewalType type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="RenewalType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2}Amount" minOccurs="0"/&gt;
 *         &lt;element name="Period" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}PeriodType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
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

    // The Amount element is qualified with the basic-components namespace, while the type lives in
    // the aggregate namespace. Dropping this namespace would bind a different element name. With
    // FIELD access, JAXB reads these fields directly, so the getters are not part of the binding.
    @XmlElement(name = "Amount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AmountCommonBasic amount;
    // Period gives no namespace, so its element name follows the package's default qualification
    // rather than the basic-components namespace.
    @XmlElement(name = "Period")
    protected PeriodType period;

    /**
     * A monetary amount indicating how much the service will cost on renewal of a contract.
     *
     * @return possible object is
     *         {@link AmountCommonBasic }
     *
     */
    public AmountCommonBasic getAmount() {
        // Null means Amount was absent in the parsed XML, since the schema allows zero
        // occurrences.
        return amount;
    }

    /**
     * Sets the value of the amount property.
     *
     * @param value allowed object is
     *              {@link AmountCommonBasic }
     *
     */
    public void setAmount(AmountCommonBasic value) {
        // Passing null leaves Amount out on marshalling. propOrder still writes Amount before
        // Period when both are set.
        this.amount = value;
    }

    /**
     * A period of time that indicates when action must be taken.  This element can only be used in a contract.
     *
     * @return possible object is
     *         {@link PeriodType }
     *
     */
    public PeriodType getPeriod() {
        // Null means no Period element was present.
        return period;
    }

    /**
     * Sets the value of the period property.
     *
     * @param value allowed object is
     *              {@link PeriodType }
     *
     */
    public void setPeriod(PeriodType value) {
        // Null omits Period from the output, which the schema allows.
        this.period = value;
    }

}
