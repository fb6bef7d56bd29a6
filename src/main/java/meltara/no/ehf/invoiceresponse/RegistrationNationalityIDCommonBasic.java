/*
 * Binds RegistrationNationalityID to RegistrationNationalityIDType through JAXB field access,
 * inheriting everything it holds from IdentifierType and adding no members.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationNationalityIDType")
@XmlRootElement(name = "RegistrationNationalityID")
public class RegistrationNationalityIDCommonBasic
    extends IdentifierType
{


}
