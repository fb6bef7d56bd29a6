/*
 * Binds the RoleCode root element to schema type RoleCodeType; it declares no members, so
 * SchemaCodeType supplies all content.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoleCodeType")
@XmlRootElement(name = "RoleCode")
public class RoleCodeCommonBasic extends SchemaCodeType {

}
