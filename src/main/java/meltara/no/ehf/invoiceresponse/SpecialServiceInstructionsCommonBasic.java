package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SpecialServiceInstructionsType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecialServiceInstructionsType")
@XmlRootElement(name = "SpecialServiceInstructions")
public class SpecialServiceInstructionsCommonBasic
    extends TextType2
{


}
