package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Actual Delivery Date
 * 
 * The date on which the actual delivery takes place.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualDeliveryDateType")
@XmlRootElement(name = "ActualDeliveryDate")
public class ActualDeliveryDateCommonBasic extends DateType {

  
}
