package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The time on which the item should be delivered.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestDeliveryTimeType")
@XmlRootElement(name = "LatestDeliveryTime")
public class LatestDeliveryTimeCommonBasic
    extends TimeType
{


}
