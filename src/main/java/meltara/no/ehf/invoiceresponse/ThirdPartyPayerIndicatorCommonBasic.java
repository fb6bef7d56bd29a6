/*
 * Binds the ThirdPartyPayerIndicator root element through JAXB; with no fields of its own, all
 * content comes from IndicatorType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ThirdPartyPayerIndicatorType")
@XmlRootElement(name = "ThirdPartyPayerIndicator")
public class ThirdPartyPayerIndicatorCommonBasic
    extends IndicatorType
{


}
