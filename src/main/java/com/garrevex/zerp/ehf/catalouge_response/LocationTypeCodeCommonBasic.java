/*
 * Binds XML element LocationTypeCode, typed LocationTypeCodeType, to SchemaCodeType; its empty
 * body means all marshalled content comes from the base.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocationTypeCodeType")
@XmlRootElement(name = "LocationTypeCode")
public class LocationTypeCodeCommonBasic extends SchemaCodeType {

}
