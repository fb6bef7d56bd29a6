/*
 * Lets JAXB read and write ThresholdValueComparisonCode as a root element, reusing CodeType's
 * fields unchanged because this class adds none.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ThresholdValueComparisonCodeType")
@XmlRootElement(name = "ThresholdValueComparisonCode")
public class ThresholdValueComparisonCodeCommonBasic
    extends CodeType
{


}
