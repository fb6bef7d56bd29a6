package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * A indicator that the price is unknown.
 * 
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnknownPriceIndicatorType")
@XmlRootElement(name = "UnknownPriceIndicator")
public class UnknownPriceIndicatorCommonBasic extends SchemaIndicatorType {

}
