/*
 * Binds ConsumptionWaterQuantity elements to the inherited quantity model with an empty class
 * body.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields rather than getter pairs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionWaterQuantityType")
@XmlRootElement(name = "ConsumptionWaterQuantity")
public class ConsumptionWaterQuantityCommonBasic extends SchemaQuantityType {

}
