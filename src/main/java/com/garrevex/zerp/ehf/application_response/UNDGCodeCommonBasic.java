/*
 * JAXB binding for the UNDGCode root element, schema type UNDGCodeType; it adds no fields and
 * inherits its content from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UNDGCodeType")
@XmlRootElement(name = "UNDGCode")
public class UNDGCodeCommonBasic extends SchemaCodeType {

}
