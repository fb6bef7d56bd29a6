package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Type of service offered by the carrier to the consignor.
 *
 * <p>Java class for ServiceTypeCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceTypeCodeType")
@XmlRootElement(name = "ServiceTypeCode")
public class ServiceTypeCodeCommonBasic
    extends SchemaCodeType
{


}
