/*
 * Binds the SettlementDiscountPercent root element to a PercentType subclass that adds no members,
 * so the element holds only the inherited percent content and attributes.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SettlementDiscountPercentType")
@XmlRootElement(name = "SettlementDiscountPercent")
public class SettlementDiscountPercentCommonBasic
    extends PercentType
{


}
