/*
 * Maps the TypeCode element to a JAXB root type that only names the XML type and element,
 * inheriting all fields from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TypeCodeType")
@XmlRootElement(name = "TypeCode")
public class TypeCodeCommonBasic extends SchemaCodeType {

}
