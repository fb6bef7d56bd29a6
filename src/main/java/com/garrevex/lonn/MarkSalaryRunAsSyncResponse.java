package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer to MarkSalaryRunAsSync.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "markSalaryRunAsSyncResponse", namespace = "http://ws.ums.zerp.garrevex.com/")
public class MarkSalaryRunAsSyncResponse {


}
