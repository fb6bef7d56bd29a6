package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A textual or natural language label for the certificate type.
 * 
 * <p>Java class for CertificateTypeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertificateTypeType")
@XmlRootElement(name = "CertificateType")
public class CertificateTypeCommonBasic
    extends TextType
{


}
