/*
 * JAXB request that carries one salaryRunLogId, in the web service's namespace.
 */
package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request for the ledger postings of one salary run.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getSalaryLedgerAccountDetails", namespace = "http://ws.ums.zerp.garrevex.com/", propOrder = {"salaryRunLogId"})
public class GetSalaryLedgerAccountDetails {

    // A boxed Long, so it may be null; JAXB then writes no element for it.
    protected Long salaryRunLogId;

    public Long getSalaryRunLogId() {
        return salaryRunLogId;
    }

    public void setSalaryRunLogId(Long value) {
        this.salaryRunLogId = value;
    }

}
