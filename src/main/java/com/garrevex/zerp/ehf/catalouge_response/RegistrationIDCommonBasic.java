/*
 * Lets JAXB handle RegistrationID as its own root element, carrying only the content defined by
 * SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegistrationIDType")
@XmlRootElement(name = "RegistrationID")
public class RegistrationIDCommonBasic extends SchemaUnqualifiedIdentifierType {


}
