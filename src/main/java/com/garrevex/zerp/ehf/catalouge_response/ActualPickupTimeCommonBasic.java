package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Actual Pickup Time
 * 
 * The actual time of pickup.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualPickupTimeType")
@XmlRootElement(name = "ActualPickupTime")
public class ActualPickupTimeCommonBasic extends TimeType {

  

}
