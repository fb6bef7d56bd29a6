/*
 * Maps PostalZone to a TextType subclass that adds nothing and only names the JAXB root element
 * and its schema type.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostalZoneType")
@XmlRootElement(name = "PostalZone")
public class PostalZoneCommonBasic extends TextType{

}
