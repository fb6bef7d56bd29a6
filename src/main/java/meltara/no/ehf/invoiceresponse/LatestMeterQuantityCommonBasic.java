package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The quantity shown in the latest reading of the meter due to consumption.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestMeterQuantityType")
@XmlRootElement(name = "LatestMeterQuantity")
public class LatestMeterQuantityCommonBasic
    extends QuantityType
{


}
