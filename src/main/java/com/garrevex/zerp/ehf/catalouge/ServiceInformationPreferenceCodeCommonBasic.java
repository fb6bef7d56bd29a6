package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the service information preference of service provided by the carrier.
 *
 * <p>Java class for ServiceInformationPreferenceCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ServiceInformationPreferenceCodeType")
@XmlRootElement(name = "ServiceInformationPreferenceCode")
public class ServiceInformationPreferenceCodeCommonBasic
    extends SchemaCodeType
{


}
