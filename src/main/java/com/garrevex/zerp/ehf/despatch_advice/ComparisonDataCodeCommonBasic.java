package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code specifying the type of comparison data.
 * 
 * <p>Java class for ComparisonDataCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComparisonDataCodeType")
@XmlRootElement(name = "ComparisonDataCode")
public class ComparisonDataCodeCommonBasic
    extends SchemaCodeType
{


}
