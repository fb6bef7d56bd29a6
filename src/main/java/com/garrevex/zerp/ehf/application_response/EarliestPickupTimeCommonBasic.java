package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Transport Execution Plan Earliest Pickup Time
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarliestPickupTimeType")
@XmlRootElement(name = "EarliestPickupTime")
public class EarliestPickupTimeCommonBasic extends TimeType {


}
