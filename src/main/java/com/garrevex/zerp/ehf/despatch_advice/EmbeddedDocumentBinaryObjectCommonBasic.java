/*
 * Binds EmbeddedDocumentBinaryObject for JAXB as a root element, adding no fields or methods to
 * SchemaBinaryObjectType, which holds all of its content.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmbeddedDocumentBinaryObjectType")
@XmlRootElement(name = "EmbeddedDocumentBinaryObject")
public class EmbeddedDocumentBinaryObjectCommonBasic extends SchemaBinaryObjectType {

}
