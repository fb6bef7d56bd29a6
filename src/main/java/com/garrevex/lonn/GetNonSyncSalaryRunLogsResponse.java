/*
 * JAXB response that holds one SalaryRunLogDTO list under the element return.
 */
package com.garrevex.lonn;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The salary runs that are not yet synchronized.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNonSyncSalaryRunLogsResponse", namespace = "http://ws.ums.zerp.garrevex.com/", propOrder = {"_return"})
public class GetNonSyncSalaryRunLogsResponse {

    // Named _return because return is a Java keyword; the annotation restores the XML name.
    @XmlElement(name = "return")
    protected List<SalaryRunLogDTO> _return;

    // Never returns null: it makes the list on the first call and returns the live list for
    // callers to change.
    public List<SalaryRunLogDTO> getReturn() {
        if (_return == null) {
            _return = new ArrayList<SalaryRunLogDTO>();
        }
        return this._return;
    }

}
