/*
 * Lets JAXB read and write ToOrderIndicator as a root element, with content drawn wholly from
 * IndicatorType's inherited fields.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ToOrderIndicatorType")
@XmlRootElement(name = "ToOrderIndicator")
public class ToOrderIndicatorCommonBasic
    extends IndicatorType
{


}
