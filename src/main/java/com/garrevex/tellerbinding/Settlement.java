/*
 * Binds one settlement. JAXB fills its five fields in propOrder sequence, and the getters return
 * them as read, with null for any missing scalar element.
 */
package com.garrevex.tellerbinding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * One settlement: its date, card brands, net amount, service charge and batches.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Settlement", propOrder = {"settlementDate", "brands", "netAmount", "serviceCharge", "batches"})
public class Settlement {

    // XMLGregorianCalendar holds only the fields present in the XML, so a plain date leaves time
    // and zone undefined.
    @XmlElement(name = "SettlementDate")
    protected XMLGregorianCalendar settlementDate;
    // The brands arrive as one String, not split into a list.
    @XmlElement(name = "Brands")
    protected String brands;
    @XmlElement(name = "NetAmount")
    protected BigDecimal netAmount;
    @XmlElement(name = "ServiceCharge")
    protected BigDecimal serviceCharge;
    @XmlElement(name = "Batch")
    protected List<Batch> batches;

    public XMLGregorianCalendar getSettlementDate() {
        return settlementDate;
    }

    public String getBrands() {
        return brands;
    }

    public BigDecimal getNetAmount() {
        return netAmount;
    }

    public BigDecimal getServiceCharge() {
        return serviceCharge;
    }

    // Created empty on the first call when no Batch element exists; callers get the live list.
    public List<Batch> getBatches() {
        if (batches == null) {
            batches = new ArrayList<Batch>();
        }
        return this.batches;
    }
}
