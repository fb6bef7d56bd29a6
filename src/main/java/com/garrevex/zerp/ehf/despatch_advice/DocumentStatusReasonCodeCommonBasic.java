/*
 * Binds DocumentStatusReasonCode as a standalone JAXB root element; the class body is empty, so
 * all content comes from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusReasonCodeType")
@XmlRootElement(name = "DocumentStatusReasonCode")
public class DocumentStatusReasonCodeCommonBasic extends SchemaCodeType {

}
