/*
 * Binds XML element LocaleCode, typed LocaleCodeType, to SchemaCodeType; with no fields of its
 * own, all bound content is inherited.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocaleCodeType")
@XmlRootElement(name = "LocaleCode")
public class LocaleCodeCommonBasic extends SchemaCodeType {

}
