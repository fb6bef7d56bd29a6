/*
 * Binds RegistrationName as a JAXB root element whose content is that of NameType, with no fields
 * declared here.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationNameType")
@XmlRootElement(name = "RegistrationName")
public class RegistrationNameCommonBasic extends NameType {


}
