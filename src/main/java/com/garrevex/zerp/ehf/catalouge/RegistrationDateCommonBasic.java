/*
 * Binds the RegistrationDate element, with its date content inherited from DateType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With no namespace given, the names fall back to the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationDateType")
@XmlRootElement(name = "RegistrationDate")
public class RegistrationDateCommonBasic extends DateType {


}
