/*
 * Builds the Tax element of a POS export through JAXB, with the rule id, name and percent written
 * in that order.
 */
package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A tax rule sent to the POS.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"taxRuleID", "taxName", "percent"})
@XmlRootElement(name = "Tax")
public class Tax {

    @XmlElement(name = "TaxRuleID")
    protected String taxRuleID;
    @XmlElement(name = "TaxName")
    protected String taxName;
    // The percent is held as text, so the caller formats the number, decimal separator included,
    // before setting it; JAXB writes the string unchanged.
    @XmlElement(name = "Percent")
    protected String percent;

    public void setTaxRuleID(String value) {
        this.taxRuleID = value;
    }

    public void setTaxName(String value) {
        this.taxName = value;
    }

    public void setPercent(String value) {
        this.percent = value;
    }
}
