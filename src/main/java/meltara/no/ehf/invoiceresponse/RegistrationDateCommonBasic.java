/*
 * Declares RegistrationDate as a JAXB root element backed entirely by DateType, contributing only
 * the element name and RegistrationDateType type name.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationDateType")
@XmlRootElement(name = "RegistrationDate")
public class RegistrationDateCommonBasic
    extends DateType
{


}
