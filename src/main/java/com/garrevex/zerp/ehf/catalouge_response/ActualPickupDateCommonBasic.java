package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Actual Pickup Date
 * 
 * The date on which the pickup takes place or took place.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualPickupDateType")
@XmlRootElement(name = "ActualPickupDate")
public class ActualPickupDateCommonBasic extends DateType {

  

}
