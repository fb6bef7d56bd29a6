package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The discount value, expressed as a percentage, which can be applied within a certain given period.
 *
 * <p>Java class for SettlementDiscountPercentType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SettlementDiscountPercentType")
@XmlRootElement(name = "SettlementDiscountPercent")
public class SettlementDiscountPercentCommonBasic
    extends PercentType
{


}
