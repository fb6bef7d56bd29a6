/*
 * Binds the merchant element under the root: one merchant number, followed by any number of
 * Settlement elements.
 */
package com.garrevex.tellerbinding;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The merchant number and the settlements of the merchant in a Teller settlement file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Merchants", propOrder = {"merchantNo", "settlements"})
public class Merchants {

    // This is a primitive int, so a file without MerchantNo reads as 0, not null.
    @XmlElement(name = "MerchantNo")
    protected int merchantNo;
    @XmlElement(name = "Settlement")
    protected List<Settlement> settlements;

    public int getMerchantNo() {
        return merchantNo;
    }

    // Made empty on the first call when no Settlement was read, so callers can loop without a null
    // check.
    public List<Settlement> getSettlements() {
        if (settlements == null) {
            settlements = new ArrayList<Settlement>();
        }
        return this.settlements;
    }
}
