/*
 * Binds TransportEmergencyCardCode as a root element of schema type
 * TransportEmergencyCardCodeType, with no members, so everything it carries is inherited from
 * SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportEmergencyCardCodeType")
@XmlRootElement(name = "TransportEmergencyCardCode")
public class TransportEmergencyCardCodeCommonBasic
    extends SchemaCodeType
{


}
