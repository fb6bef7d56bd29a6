package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the status of the seal.
 *
 * <p>Java class for SealStatusCodeType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SealStatusCodeType")
@XmlRootElement(name = "SealStatusCode")
public class SealStatusCodeCommonBasic
    extends SchemaCodeType
{


}
