/*
 * Represents the OrderableIndicator element by extending SchemaIndicatorType with no additions.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Any indicator value and attributes come entirely from SchemaIndicatorType, since this body is
 * empty.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderableIndicatorType")
@XmlRootElement(name = "OrderableIndicator")
public class OrderableIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
