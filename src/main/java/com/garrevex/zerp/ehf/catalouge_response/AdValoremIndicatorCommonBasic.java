package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Ad Valorem Indicator
 * 
 * Indicates whether something is ad valorem, i.e. according to the value.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdValoremIndicatorType")
@XmlRootElement(name = "AdValoremIndicator")
public class AdValoremIndicatorCommonBasic extends SchemaIndicatorType {

  

}
