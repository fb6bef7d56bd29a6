/*
 * Gives the TimeAmount root element a JAXB binding; it is text-based, since every field comes from
 * TextType2 unchanged.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeAmountType")
@XmlRootElement(name = "TimeAmount")
public class TimeAmountCommonBasic
    extends TextType2
{


}
