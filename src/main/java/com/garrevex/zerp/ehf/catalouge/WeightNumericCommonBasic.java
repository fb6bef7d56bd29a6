package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Weight Numeric
 * 
 * Numeric representation of a weight.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightNumericType")
@XmlRootElement(name = "WeightNumeric")
public class WeightNumericCommonBasic extends SchemaNumericType {

 
}
