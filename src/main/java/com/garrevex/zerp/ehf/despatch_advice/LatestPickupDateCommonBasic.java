/*
 * Binds the LatestPickupDate root element to DateType unchanged, so it can be unmarshalled on its
 * own while holding exactly DateType's content.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestPickupDateType")
@XmlRootElement(name = "LatestPickupDate")
public class LatestPickupDateCommonBasic extends DateType
{
}
