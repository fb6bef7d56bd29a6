package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpecialSecurityIndicatorType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecialSecurityIndicatorType")
@XmlRootElement(name = "SpecialSecurityIndicator")
public class SpecialSecurityIndicatorCommonBasic
    extends IndicatorType
{


}
