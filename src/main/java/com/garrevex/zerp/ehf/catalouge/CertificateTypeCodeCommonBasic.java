package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the type of certificate.
 * 
 * <p>Java class for CertificateTypeCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateTypeCodeType")
@XmlRootElement(name = "CertificateTypeCode")
public class CertificateTypeCodeCommonBasic
    extends SchemaCodeType
{


}
