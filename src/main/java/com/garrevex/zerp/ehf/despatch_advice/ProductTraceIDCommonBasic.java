package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>ProductTraceID. Schema Component Type: ProductTraceIDType</b>
 *         <br><br>
 * 
 * <p>Java class for ProductTraceIDType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductTraceIDType")
@XmlRootElement(name = "ProductTraceID")
public class ProductTraceIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{

}
