package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**The difference in temperature between supply and suction (return) air.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DifferenceTemperatureReductionQuantityType")
@XmlRootElement(name = "DifferenceTemperatureReductionQuantity")
public class DifferenceTemperatureReductionQuantityCommonBasic extends SchemaQuantityType {


}
