package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Actual Temperature Reduction Quantity
 * 
 * The actual reduction in temperature.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualTemperatureReductionQuantityType")
@XmlRootElement(name = "ActualTemperatureReductionQuantity")
public class ActualTemperatureReductionQuantityCommonBasic extends SchemaQuantityType {

  

}
