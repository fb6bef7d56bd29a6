package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The type of issuing authority, as codified in the IPPC.
 *
 * <p>Java class for SealIssuerTypeCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SealIssuerTypeCodeType")
@XmlRootElement(name = "SealIssuerTypeCode")
public class SealIssuerTypeCodeCommonBasic
    extends SchemaCodeType
{


}
