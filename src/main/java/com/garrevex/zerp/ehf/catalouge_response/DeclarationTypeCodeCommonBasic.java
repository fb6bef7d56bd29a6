/*
 * Binds the DeclarationTypeCode element to a SchemaCodeType subclass that adds no members, so all
 * its content is inherited.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclarationTypeCodeType")
@XmlRootElement(name = "DeclarationTypeCode")
public class DeclarationTypeCodeCommonBasic extends SchemaCodeType {
}
