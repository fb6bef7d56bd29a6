/*
 * Binds the Reference element, type ReferenceType, as a JAXB root class whose content is entirely
 * inherited from TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceType")
@XmlRootElement(name = "Reference")
public class ReferenceCommonBasic
    extends TextType2
{


}
