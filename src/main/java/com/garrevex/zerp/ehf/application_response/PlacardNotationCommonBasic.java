/*
 * Maps the PlacardNotation element to an empty TextType subclass so that JAXB can read or write it
 * as a standalone root element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlacardNotationType")
@XmlRootElement(name = "PlacardNotation")
public class PlacardNotationCommonBasic extends TextType{

}
