package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProviderTypeCode. Schema Component Type: ProviderTypeCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for ProviderTypeCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProviderTypeCodeType")
@XmlRootElement(name = "ProviderTypeCode")
public class ProviderTypeCodeCommonBasic
    extends SchemaCodeType
{

}
