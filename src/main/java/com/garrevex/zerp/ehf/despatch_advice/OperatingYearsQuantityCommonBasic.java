/*
 * Binds the OperatingYearsQuantity element to SchemaQuantityType, giving it a distinct class and
 * schema type name.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With an empty body, the quantity value and its attributes are whatever SchemaQuantityType
 * declares.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperatingYearsQuantityType")
@XmlRootElement(name = "OperatingYearsQuantity")
public class OperatingYearsQuantityCommonBasic
    extends SchemaQuantityType
{


}
