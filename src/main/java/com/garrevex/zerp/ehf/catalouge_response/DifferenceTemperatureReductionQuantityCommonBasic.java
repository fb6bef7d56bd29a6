/*
 * Binds the DifferenceTemperatureReductionQuantity element to an empty subclass of
 * SchemaQuantityType, so its content comes entirely from that parent class.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DifferenceTemperatureReductionQuantityType")
@XmlRootElement(name = "DifferenceTemperatureReductionQuantity")
public class DifferenceTemperatureReductionQuantityCommonBasic extends SchemaQuantityType {
}
