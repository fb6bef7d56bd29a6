/*
 * Maps the TierRatePercent root element for JAXB; no fields are added here, so PercentType
 * supplies the whole bound content.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TierRatePercentType")
@XmlRootElement(name = "TierRatePercent")
public class TierRatePercentCommonBasic
    extends PercentType
{


}
