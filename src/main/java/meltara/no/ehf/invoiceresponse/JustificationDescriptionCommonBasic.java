package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A textual description of a justification.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JustificationDescriptionType")
@XmlRootElement(name = "JustificationDescription")
public class JustificationDescriptionCommonBasic
    extends TextType2
{


}
