/*
 * Maps the ThresholdAmount root element for JAXB; it declares nothing itself, so marshalling uses
 * only fields inherited from AmountType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ThresholdAmountType")
@XmlRootElement(name = "ThresholdAmount")
public class ThresholdAmountCommonBasic
    extends AmountType
{


}
