package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaxTotalType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxTotalType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "taxAmount"
})
public class TaxTotalType {

    // The element is qualified with the CommonBasicComponents-2 namespace, not this type's
    // aggregate namespace; a null field is omitted when marshalling.
    @XmlElement(name = "TaxAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected TaxAmountCommonBasic taxAmount;

    /**
     * Gets the value of the taxAmount property.
     * 
     */
    public TaxAmountCommonBasic getTaxAmount() {
        // Null when the input had no TaxAmount element.
        return taxAmount;
    }

    /**
     * Sets the value of the taxAmount property.
     * 
     */
    public void setTaxAmount(TaxAmountCommonBasic value) {
        this.taxAmount = value;
    }

}
