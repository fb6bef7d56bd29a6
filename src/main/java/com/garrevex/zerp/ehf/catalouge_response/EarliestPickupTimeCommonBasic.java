package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "A time, earlier than which no pickup should take place."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarliestPickupTimeType")
@XmlRootElement(name = "EarliestPickupTime")
public class EarliestPickupTimeCommonBasic extends TimeType {

}
