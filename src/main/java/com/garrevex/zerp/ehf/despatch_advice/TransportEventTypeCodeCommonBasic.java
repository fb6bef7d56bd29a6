/*
 * Binds TransportEventTypeCode as a root element of schema type TransportEventTypeCodeType, adding
 * no members, so its value and attributes come from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportEventTypeCodeType")
@XmlRootElement(name = "TransportEventTypeCode")
public class TransportEventTypeCodeCommonBasic
    extends SchemaCodeType
{


}
