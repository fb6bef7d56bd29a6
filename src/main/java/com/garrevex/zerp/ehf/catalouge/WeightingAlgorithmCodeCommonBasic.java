package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Weighting Algorithm Code
 * 
 * A code signifying the algorithm for weighting in the tendering process.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightingAlgorithmCodeType")
@XmlRootElement(name = "WeightingAlgorithmCode")
public class WeightingAlgorithmCodeCommonBasic extends SchemaCodeType {

  

}
