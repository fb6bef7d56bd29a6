/*
 * Maps RegistrationName to RegistrationNameType for JAXB, where all content and fields come from
 * NameType and the class body stays empty.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationNameType")
@XmlRootElement(name = "RegistrationName")
public class RegistrationNameCommonBasic
    extends NameType
{


}
