/*
 * Gives the OrderQuantityIncrementNumeric element a dedicated JAXB class that inherits everything
 * from SchemaNumericType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB binds the superclass fields directly when reading or writing this
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderQuantityIncrementNumericType")
@XmlRootElement(name = "OrderQuantityIncrementNumeric")
public class OrderQuantityIncrementNumericCommonBasic
    extends SchemaNumericType
{


}
