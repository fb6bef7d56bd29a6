package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A measure of weight that is subject to or used in the determination of charges.
 * 
 * <p>Java class for ChargeableWeightMeasureType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeableWeightMeasureType")
@XmlRootElement(name = "ChargeableWeightMeasure")
public class ChargeableWeightMeasureCommonBasic
    extends SchemaMeasureType
{


}
