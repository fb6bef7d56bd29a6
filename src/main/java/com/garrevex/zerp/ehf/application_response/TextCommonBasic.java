/*
 * Binds the <Text> XML element through JAXB field access, taking all content and attributes from
 * TextType without adding members.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType")
@XmlRootElement(name = "Text")
public class TextCommonBasic extends TextType {
	
}
