/*
 * Binds RegistrationExpirationDate as a JAXB root element with all content taken from DateType and
 * no members added in this class.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationExpirationDateType")
@XmlRootElement(name = "RegistrationExpirationDate")
public class RegistrationExpirationDateCommonBasic extends DateType {


}
