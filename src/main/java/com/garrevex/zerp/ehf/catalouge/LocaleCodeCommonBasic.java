/*
 * Binds LocaleCode as a JAXB root element of LocaleCodeType; SchemaCodeType supplies every field
 * because this class adds none.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LocaleCodeType")
@XmlRootElement(name = "LocaleCode")
public class LocaleCodeCommonBasic extends SchemaCodeType {

}
