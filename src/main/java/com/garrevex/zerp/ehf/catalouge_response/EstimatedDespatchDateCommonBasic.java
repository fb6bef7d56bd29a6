package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "The estimated despatch date
 * 
 * Note: 'Despatch' is a synonym for 'dispatch'. ISO schemas use the 'despatch'
 * spelling and the EstimatedDespatchDate is a binding of the PPAP Version 3.0
 * EstimatedDispatchDate data element."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EstimatedDespatchDateType")
@XmlRootElement(name = "EstimatedDespatchDate")
public class EstimatedDespatchDateCommonBasic extends DateType {

}
