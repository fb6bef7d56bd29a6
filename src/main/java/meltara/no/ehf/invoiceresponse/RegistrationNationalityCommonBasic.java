/*
 * Gives the RegistrationNationality element a JAXB root class and type name; its text content and
 * fields are defined only by TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationNationalityType")
@XmlRootElement(name = "RegistrationNationality")
public class RegistrationNationalityCommonBasic
    extends TextType2
{


}
