package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PriceEvaluationCode. Schema Component Type: PriceEvaluationCodeType</b>
 *         <br><br>
 * 
 * <p>Java class for PriceEvaluationCodeType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceEvaluationCodeType")
@XmlRootElement(name = "PriceEvaluationCode")
public class PriceEvaluationCodeCommonBasic
    extends SchemaCodeType
{

}
