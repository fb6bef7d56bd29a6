package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Type of service offered by the carrier to the consignor.
 *
 * <p>Java class for ServiceTypeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceTypeType")
@XmlRootElement(name = "ServiceType")
public class ServiceTypeCommonBasic
    extends TextType
{


}
