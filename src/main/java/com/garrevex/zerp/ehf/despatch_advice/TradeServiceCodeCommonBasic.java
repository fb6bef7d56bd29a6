/*
 * Binds TradeServiceCode as a root element of schema type TradeServiceCodeType, with no members,
 * so its value and attributes are inherited from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TradeServiceCodeType")
@XmlRootElement(name = "TradeServiceCode")
public class TradeServiceCodeCommonBasic
    extends SchemaCodeType
{


}
