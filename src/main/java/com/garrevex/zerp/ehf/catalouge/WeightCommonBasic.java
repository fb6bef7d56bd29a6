package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Weight
 * 
 * The weight of an object, given as text.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WeightType")
@XmlRootElement(name = "Weight")
public class WeightCommonBasic extends com.garrevex.zerp.ehf.catalouge.TextType {

 
}
