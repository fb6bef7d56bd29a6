/*
 * Gives the ThresholdQuantity root element a JAXB class; the empty body means every bound field is
 * inherited from QuantityType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ThresholdQuantityType")
@XmlRootElement(name = "ThresholdQuantity")
public class ThresholdQuantityCommonBasic
    extends QuantityType
{


}
