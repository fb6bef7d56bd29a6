/*
 * JAXB binding for the Remarks element, type RemarksType, carrying TextType2's text content
 * without declaring any members of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemarksType")
@XmlRootElement(name = "Remarks")
public class RemarksCommonBasic
    extends TextType2
{


}
