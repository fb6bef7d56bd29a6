/*
 * Declares ReminderTypeCode as a JAXB root element of type ReminderTypeCodeType, with its code
 * content and fields taken wholly from CodeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReminderTypeCodeType")
@XmlRootElement(name = "ReminderTypeCode")
public class ReminderTypeCodeCommonBasic
    extends CodeType
{


}
