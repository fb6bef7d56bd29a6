package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MonetaryTotalType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MonetaryTotalType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "lineExtensionAmount",
    "taxExclusiveAmount",
    "taxInclusiveAmount",
    "payableAmount"
})
public class MonetaryTotalType {

    // Elements are written in propOrder sequence, line extension first and payable last, whatever
    // order the setters ran in. A field left null is left out of the output.
    @XmlElement(name = "LineExtensionAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected LineExtensionAmountCommonBasic lineExtensionAmount;
    // The element names sit in the basic-components namespace while this type sits in the
    // aggregate-components namespace. An element read under any other namespace is not bound, and
    // its field stays null.
    @XmlElement(name = "TaxExclusiveAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected TaxExclusiveAmountCommonBasic taxExclusiveAmount;
    @XmlElement(name = "TaxInclusiveAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected TaxInclusiveAmountCommonBasic taxInclusiveAmount;
    // Setters store each amount as given. Nothing in this class checks that the four totals agree
    // with one another, for example that the payable amount follows from the tax-inclusive amount.
    @XmlElement(name = "PayableAmount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected PayableAmountCommonBasic payableAmount;

    /**
     * Gets the value of the lineExtensionAmount property.
     * 
     */
    public LineExtensionAmountCommonBasic getLineExtensionAmount() {
        return lineExtensionAmount;
    }

    /**
     * Sets the value of the lineExtensionAmount property.
     * 
     */
    public void setLineExtensionAmount(LineExtensionAmountCommonBasic value) {
        this.lineExtensionAmount = value;
    }

    /**
     * Gets the value of the taxExclusiveAmount property.
     * 
     */
    public TaxExclusiveAmountCommonBasic getTaxExclusiveAmount() {
        return taxExclusiveAmount;
    }

    /**
     * Sets the value of the taxExclusiveAmount property.
     * 
     */
    public void setTaxExclusiveAmount(TaxExclusiveAmountCommonBasic value) {
        this.taxExclusiveAmount = value;
    }

    /**
     * Gets the value of the taxInclusiveAmount property.
     * 
     */
    public TaxInclusiveAmountCommonBasic getTaxInclusiveAmount() {
        return taxInclusiveAmount;
    }

    /**
     * Sets the value of the taxInclusiveAmount property.
     * 
     */
    public void setTaxInclusiveAmount(TaxInclusiveAmountCommonBasic value) {
        this.taxInclusiveAmount = value;
    }

    /**
     * Gets the value of the payableAmount property.
     * 
     */
    public PayableAmountCommonBasic getPayableAmount() {
        return payableAmount;
    }

    /**
     * Sets the value of the payableAmount property.
     * 
     */
    public void setPayableAmount(PayableAmountCommonBasic value) {
        this.payableAmount = value;
    }

}
