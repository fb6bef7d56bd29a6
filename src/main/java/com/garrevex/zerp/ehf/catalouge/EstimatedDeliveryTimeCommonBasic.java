package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EstimatedDeliveryTimeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedDeliveryTimeType")
@XmlRootElement(name = "EstimatedDeliveryTime")
public class EstimatedDeliveryTimeCommonBasic
    extends TimeType
{


}
