/*
 * Binds the LocationTypeCode root element, schema type LocationTypeCodeType, to JAXB as a
 * SchemaCodeType subclass that declares no fields of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationTypeCodeType")
@XmlRootElement(name = "LocationTypeCode")
public class LocationTypeCodeCommonBasic extends SchemaCodeType {

}
