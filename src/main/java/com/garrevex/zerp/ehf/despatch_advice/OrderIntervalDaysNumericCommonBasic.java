/*
 * Binds the OrderIntervalDaysNumeric element to SchemaNumericType under its own JAXB class and
 * type name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * All numeric content comes from SchemaNumericType; this subclass only adds the element and type
 * names.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderIntervalDaysNumericType")
@XmlRootElement(name = "OrderIntervalDaysNumeric")
public class OrderIntervalDaysNumericCommonBasic
    extends SchemaNumericType
{


}
