/*
 * Maps the OrderableUnitFactorRate element onto RateType through a dedicated JAXB root class.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root-element annotation lets a lone OrderableUnitFactorRate be unmarshalled or marshalled as
 * a whole document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderableUnitFactorRateType")
@XmlRootElement(name = "OrderableUnitFactorRate")
public class OrderableUnitFactorRateCommonBasic
    extends RateType
{


}
