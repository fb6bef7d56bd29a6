package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The date on which the item should be delivered.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestDeliveryDateType")
@XmlRootElement(name = "LatestDeliveryDate")
public class LatestDeliveryDateCommonBasic
    extends DateType
{


}
