/*
 * Gives the TimingComplaint root element a JAXB class; it adds nothing, so it carries only
 * TextType2's inherited text content.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimingComplaintType")
@XmlRootElement(name = "TimingComplaint")
public class TimingComplaintCommonBasic
    extends TextType2
{


}
