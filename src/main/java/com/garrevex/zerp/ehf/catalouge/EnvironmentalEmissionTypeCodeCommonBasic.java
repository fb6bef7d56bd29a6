package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for EnvironmentalEmissionTypeCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnvironmentalEmissionTypeCodeType")
@XmlRootElement(name = "EnvironmentalEmissionTypeCode")
public class EnvironmentalEmissionTypeCodeCommonBasic
    extends SchemaCodeType
{


}
