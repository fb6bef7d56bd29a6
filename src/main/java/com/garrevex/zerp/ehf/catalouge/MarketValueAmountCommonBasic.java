/*
 * Binds the MarketValueAmount root element and MarketValueAmountType to JAXB as a SchemaAmountType
 * subclass that declares no members of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MarketValueAmountType")
@XmlRootElement(name = "MarketValueAmount")
public class MarketValueAmountCommonBasic extends SchemaAmountType {

}
