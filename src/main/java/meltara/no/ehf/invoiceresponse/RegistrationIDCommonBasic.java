/*
 * JAXB root class for the RegistrationID element, type RegistrationIDType, carrying
 * IdentifierType's content unchanged and adding no fields or methods.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationIDType")
@XmlRootElement(name = "RegistrationID")
public class RegistrationIDCommonBasic
    extends IdentifierType
{


}
