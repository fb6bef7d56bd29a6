package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code specifying the liquidation status of the company.
 * 
 * <p>Java class for CompanyLiquidationStatusCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CompanyLiquidationStatusCodeType")
@XmlRootElement(name = "CompanyLiquidationStatusCode")
public class CompanyLiquidationStatusCodeCommonBasic
    extends SchemaCodeType
{


}
