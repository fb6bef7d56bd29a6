/*
 * Maps EarliestPickupDate as a root element whose value handling comes wholly from DateType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarliestPickupDateType")
@XmlRootElement(name = "EarliestPickupDate")
public class EarliestPickupDateCommonBasic extends DateType {
}
