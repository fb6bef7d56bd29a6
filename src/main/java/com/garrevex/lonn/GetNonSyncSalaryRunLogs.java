package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Request for the salary runs that are not yet synchronized.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "getNonSyncSalaryRunLogs", namespace = "http://ws.ums.zerp.garrevex.com/")
public class GetNonSyncSalaryRunLogs {


}
