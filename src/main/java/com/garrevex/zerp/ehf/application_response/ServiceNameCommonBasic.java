/*
 * Binds the ServiceName root element to a subclass of NameType that adds no fields, so its XML
 * form comes entirely from that name type.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceNameType")
@XmlRootElement(name = "ServiceName")
public class ServiceNameCommonBasic
    extends NameType
{


}
