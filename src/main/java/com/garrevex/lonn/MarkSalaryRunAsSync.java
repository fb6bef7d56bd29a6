/*
 * JAXB request that names, by salaryRunLogId, the one salary run to mark, in the web service's
 * namespace.
 */
package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request that marks one salary run as synchronized.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markSalaryRunAsSync", namespace = "http://ws.ums.zerp.garrevex.com/", propOrder = {"salaryRunLogId"})
public class MarkSalaryRunAsSync {

    // Boxed Long; if it is left null, JAXB writes no salaryRunLogId element.
    protected Long salaryRunLogId;

    public Long getSalaryRunLogId() {
        return salaryRunLogId;
    }

    public void setSalaryRunLogId(Long value) {
        this.salaryRunLogId = value;
    }

}
