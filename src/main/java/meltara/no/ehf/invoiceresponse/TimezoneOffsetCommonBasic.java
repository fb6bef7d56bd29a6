/*
 * Binds the TimezoneOffset root element for JAXB; it is plain text, and its whole content is
 * inherited from TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimezoneOffsetType")
@XmlRootElement(name = "TimezoneOffset")
public class TimezoneOffsetCommonBasic
    extends TextType2
{


}
