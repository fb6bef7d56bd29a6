/*
 * Lets JAXB marshal TimeFrequencyCode as a root element; its content is exactly CodeType's, as
 * this class declares nothing.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeFrequencyCodeType")
@XmlRootElement(name = "TimeFrequencyCode")
public class TimeFrequencyCodeCommonBasic
    extends CodeType
{


}
