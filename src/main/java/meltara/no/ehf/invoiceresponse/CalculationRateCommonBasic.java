/*
 * JAXB root element class for CalculationRate, of type CalculationRateType, whose content comes
 * entirely from RateType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalculationRateType")
@XmlRootElement(name = "CalculationRate")
public class CalculationRateCommonBasic
    extends RateType
{


}
