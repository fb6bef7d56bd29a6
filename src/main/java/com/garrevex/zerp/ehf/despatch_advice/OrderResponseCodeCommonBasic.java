/*
 * Maps the OrderResponseCode element onto SchemaCodeType, adding no fields or behaviour of its
 * own.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * As a root element, OrderResponseCode can be marshalled alone as well as nested in a parent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderResponseCodeType")
@XmlRootElement(name = "OrderResponseCode")
public class OrderResponseCodeCommonBasic
    extends SchemaCodeType
{


}
