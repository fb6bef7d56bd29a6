/*
 * Binds the Line root element for JAXB, reusing TextType's fields as they are, since this subclass
 * declares none.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineType")
@XmlRootElement(name = "Line")
public class LineCommonBasic extends TextType {

}
