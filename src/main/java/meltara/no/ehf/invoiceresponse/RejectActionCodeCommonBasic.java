/*
 * Declares RejectActionCode as a JAXB root element of type RejectActionCodeType whose code value
 * and fields all come from CodeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectActionCodeType")
@XmlRootElement(name = "RejectActionCode")
public class RejectActionCodeCommonBasic
    extends CodeType
{


}
