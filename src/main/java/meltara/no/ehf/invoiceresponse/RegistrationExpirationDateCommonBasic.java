/*
 * Binds RegistrationExpirationDate to RegistrationExpirationDateType for JAXB; it is a DateType
 * subclass with no members, so all date content is inherited.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationExpirationDateType")
@XmlRootElement(name = "RegistrationExpirationDate")
public class RegistrationExpirationDateCommonBasic
    extends DateType
{


}
