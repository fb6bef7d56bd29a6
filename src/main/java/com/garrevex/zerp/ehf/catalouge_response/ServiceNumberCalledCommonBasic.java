package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An identifier which is used as a telephone number to reach the service being provided by the carrier to the consignor.
 *
 * <p>Java class for ServiceNumberCalledType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceNumberCalledType")
@XmlRootElement(name = "ServiceNumberCalled")
public class ServiceNumberCalledCommonBasic
    extends TextType
{


}
