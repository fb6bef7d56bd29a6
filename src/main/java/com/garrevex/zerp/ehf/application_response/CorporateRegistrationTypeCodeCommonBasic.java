/*
 * Maps the CorporateRegistrationTypeCode element to a dedicated JAXB class whose content comes
 * from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Leaving out the namespace makes JAXB use the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateRegistrationTypeCodeType")
@XmlRootElement(name = "CorporateRegistrationTypeCode")
public class CorporateRegistrationTypeCodeCommonBasic
    extends SchemaCodeType
{


}
