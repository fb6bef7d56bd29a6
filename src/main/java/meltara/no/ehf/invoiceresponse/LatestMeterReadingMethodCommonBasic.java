/*
 * JAXB binding that maps the LatestMeterReadingMethod root element and its schema type onto
 * TextType2, declaring nothing of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LatestMeterReadingMethodType")
@XmlRootElement(name = "LatestMeterReadingMethod")
public class LatestMeterReadingMethodCommonBasic extends TextType2
{
}
