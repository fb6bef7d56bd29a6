package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The discount amount which can be applied within a certain given period.
 *
 * <p>Java class for SettlementDiscountAmountType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SettlementDiscountAmountType")
@XmlRootElement(name = "SettlementDiscountAmount")
public class SettlementDiscountAmountCommonBasic
    extends SchemaAmountType
{


}
