/*
 * Binds ReferenceEventCode as a JAXB root element, inheriting all of its content from
 * SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * FIELD access binds the inherited fields directly, not through getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferenceEventCodeType")
@XmlRootElement(name = "ReferenceEventCode")
public class ReferenceEventCodeCommonBasic extends SchemaCodeType {


}
