/*
 * Binds XML element Line, typed LineType, to TextType; as it declares no fields, everything JAXB
 * reads or writes is inherited.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LineType")
@XmlRootElement(name = "Line")
public class LineCommonBasic extends TextType {

}
