package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Element Name: Additional Conditions
 * 
 * Any additional conditions, given as text.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalConditionsType")
@XmlRootElement(name = "AdditionalConditions")
public class AdditionalConditionsCommonBasic extends TextType {

  

}
