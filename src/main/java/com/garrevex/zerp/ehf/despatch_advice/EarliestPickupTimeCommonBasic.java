/*
 * Binds EarliestPickupTime as a JAXB root element; its content is held by the inherited TimeType,
 * with no members declared here.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarliestPickupTimeType")
@XmlRootElement(name = "EarliestPickupTime")
public class EarliestPickupTimeCommonBasic extends TimeType {

}
