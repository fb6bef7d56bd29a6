/*
 * Maps RejectReasonCode to RejectReasonCodeType for JAXB; this CodeType subclass declares nothing,
 * so its content is the superclass's.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectReasonCodeType")
@XmlRootElement(name = "RejectReasonCode")
public class RejectReasonCodeCommonBasic
    extends CodeType
{


}
