package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A commodity code used to classify the type of goods.
 * 
 * <p>Java class for CommodityCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommodityCodeType")
@XmlRootElement(name = "CommodityCode")
public class CommodityCodeCommonBasic
    extends SchemaCodeType
{


}
