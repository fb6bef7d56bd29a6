package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "The estimated despatch time
 * 
 * Notes: 'Despatch' is a synonym for 'dispatch.' ISO schemas use the 'despatch'
 * spelling and the EstimatedDespatchTime is a binding of the PPAP Version 3.0
 * EstimatedDispatchTime data element."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedDespatchTimeType")
@XmlRootElement(name = "EstimatedDespatchTime")
public class EstimatedDespatchTimeCommonBasic extends TimeType {

}
