package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RetailEventStatusCodeType complex type.
 * <p>
 * Identification code giving the status of a retail event.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RetailEventStatusCodeType")
@XmlRootElement(name = "RetailEventStatusCode")
public class RetailEventStatusCodeCommonBasic
    extends SchemaCodeType
{


}
