package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying condition.
 * 
 * <p>Java class for ConditionCodeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionCodeType")
@XmlRootElement(name = "ConditionCode")
public class ConditionCodeCommonBasic
    extends SchemaCodeType
{


}
