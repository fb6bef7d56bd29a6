/*
 * Binds PositionCode as a SchemaCodeType subclass with no fields of its own, declared as root
 * element PositionCode of type PositionCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PositionCodeType")
@XmlRootElement(name = "PositionCode")
public class PositionCodeCommonBasic extends SchemaCodeType{

}
