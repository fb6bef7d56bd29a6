package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Actual Despatch Time
 * 
 * The actual time of despatch.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualDespatchTimeType")
@XmlRootElement(name = "ActualDespatchTime")
public class ActualDespatchTimeCommonBasic extends TimeType {

  

}
