/*
 * JAXB response that carries one LedgerAccountLogDTO under the element return.
 */
package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The ledger postings of one salary run.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSalaryLedgerAccountDetailsResponse", namespace = "http://ws.ums.zerp.garrevex.com/", propOrder = {"_return"})
public class GetSalaryLedgerAccountDetailsResponse {

    // return is a Java keyword, so the field is _return and the annotation gives the XML name.
    @XmlElement(name = "return")
    protected LedgerAccountLogDTO _return;

    // Null when the response had no return element; unlike the list responses, nothing is created
    // here.
    public LedgerAccountLogDTO getReturn() {
        return _return;
    }

    public void setReturn(LedgerAccountLogDTO value) {
        this._return = value;
    }

}
