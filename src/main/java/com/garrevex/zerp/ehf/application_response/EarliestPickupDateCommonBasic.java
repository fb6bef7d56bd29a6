package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Earliest pickup date
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarliestPickupDateType")
@XmlRootElement(name = "EarliestPickupDate")
public class EarliestPickupDateCommonBasic extends DateType {


}
