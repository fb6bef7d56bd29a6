/*
 * Maps RegistrationNationality to a JAXB root element whose content comes entirely from TextType,
 * adding no fields or attributes.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationNationalityType")
@XmlRootElement(name = "RegistrationNationality")
public class RegistrationNationalityCommonBasic extends TextType {


}
