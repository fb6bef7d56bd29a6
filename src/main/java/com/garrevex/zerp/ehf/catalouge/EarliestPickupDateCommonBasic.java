/*
 * Binds the EarliestPickupDate element as a root-capable date whose value comes wholly from
 * DateType; this subclass declares nothing.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EarliestPickupDateType")
@XmlRootElement(name = "EarliestPickupDate")
public class EarliestPickupDateCommonBasic
    extends DateType
{


}
