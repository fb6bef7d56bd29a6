/*
 * Registers LogoReferenceID as a JAXB root element of LogoReferenceIDType; its body is empty, so
 * SchemaUnqualifiedIdentifierType defines all marshalled content.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogoReferenceIDType")
@XmlRootElement(name = "LogoReferenceID")
public class LogoReferenceIDCommonBasic extends SchemaUnqualifiedIdentifierType {

}
