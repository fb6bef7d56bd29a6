package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Actual Delivery Time
 * 
 * The actual time of delivery.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualDeliveryTimeType")
@XmlRootElement(name = "ActualDeliveryTime")
public class ActualDeliveryTimeCommonBasic extends TimeType {

  

}
