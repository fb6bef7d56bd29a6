/*
 * Binds the CorporateRegistrationTypeCode element to CodeType under its own names; the class
 * declares nothing, so the inherited fields carry all content.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateRegistrationTypeCodeType")
@XmlRootElement(name = "CorporateRegistrationTypeCode")
public class CorporateRegistrationTypeCodeCommonBasic
    extends CodeType {


}
