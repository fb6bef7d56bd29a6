/*
 * Binds the RejectReason element, type RejectReasonType, to a JAXB class holding only what
 * TextType2 holds.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectReasonType")
@XmlRootElement(name = "RejectReason")
public class RejectReasonCommonBasic
    extends TextType2
{


}
