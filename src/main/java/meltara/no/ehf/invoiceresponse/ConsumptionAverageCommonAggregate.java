package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, bypassing the accessors, and
 * propOrder fixes the element order on output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionAverageType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
        "averageAmount",
        "descriptions"
})
@XmlRootElement(name = "ConsumptionAverage", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class ConsumptionAverageCommonAggregate {

    // AverageAmount is optional here, so after unmarshalling, null means the element was absent.
    @XmlElement(name = "AverageAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected AverageAmountCommonBasic averageAmount;
    // Each Description element read in is appended to this list, in document order.
    @XmlElement(name = "Description", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DescriptionCommonBasic> descriptions;

    /**
     * HÃ¤mtar vÃ¤rdet fÃ¶r egenskapen averageAmount.
     * 
     * @return
     *     possible object is
     *     {@link AverageAmountCommonBasic }
     *     
     */
    public AverageAmountCommonBasic getAverageAmount() {
        // May return null when no AverageAmount was set or read.
        return averageAmount;
    }

    /**
     * Anger vÃ¤rdet fÃ¶r egenskapen averageAmount.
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
        // The list is created lazily, so an instance with no descriptions keeps the field null
        // until first access.
        if (descriptions == null) {
            // After the first call to this getter the field is never null again.
            descriptions = new ArrayList<DescriptionCommonBasic>();
        }
        return this.descriptions;
    }

}
