/*
 * Maps the root element RegistrationName to a NameType subclass that adds no fields, so its name
 * text and attributes are inherited unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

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
