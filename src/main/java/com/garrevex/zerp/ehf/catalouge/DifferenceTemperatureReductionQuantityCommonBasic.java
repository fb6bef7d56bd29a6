/*
 * Binds the DifferenceTemperatureReductionQuantity element as a root-capable quantity; its value
 * comes entirely from SchemaQuantityType, and the class body is empty.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DifferenceTemperatureReductionQuantityType")
@XmlRootElement(name = "DifferenceTemperatureReductionQuantity")
public class DifferenceTemperatureReductionQuantityCommonBasic
    extends SchemaQuantityType
{


}
