/*
 * Gives the TransportAuthorizationCode element a distinct JAXB root type so it can be unmarshalled
 * directly, with every field inherited from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportAuthorizationCodeType")
@XmlRootElement(name = "TransportAuthorizationCode")
public class TransportAuthorizationCodeCommonBasic
    extends SchemaCodeType
{


}
