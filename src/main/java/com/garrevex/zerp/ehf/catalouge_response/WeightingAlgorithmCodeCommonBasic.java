package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * The algorithm used to compute the weight of the items based on a value or risk
 *         analysis.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightingAlgorithmCodeType")
@XmlRootElement(name = "WeightingAlgorithmCode")
public class WeightingAlgorithmCodeCommonBasic
    extends SchemaCodeType {

}
