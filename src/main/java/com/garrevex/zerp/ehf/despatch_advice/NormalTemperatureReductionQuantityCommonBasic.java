/*
 * Represents NormalTemperatureReductionQuantity as a quantity value by extending
 * SchemaQuantityType with nothing added.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XmlType name NormalTemperatureReductionQuantityType is what JAXB uses when it maps this
 * class to the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NormalTemperatureReductionQuantityType")
@XmlRootElement(name = "NormalTemperatureReductionQuantity")
public class NormalTemperatureReductionQuantityCommonBasic
    extends SchemaQuantityType
{


}
