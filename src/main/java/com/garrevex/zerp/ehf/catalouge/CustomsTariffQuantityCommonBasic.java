package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The number of customs tariff units when the number of goods can
 * be measured by a discrete value.
 * 
 * @name Customs Tariff Quantity. Quantity_The number of customs tariff units
 *       when the number of goods can be measured by a discrete value.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsTariffQuantityType")
@XmlRootElement(name = "CustomsTariffQuantity")
public class CustomsTariffQuantityCommonBasic extends SchemaQuantityType {

}
