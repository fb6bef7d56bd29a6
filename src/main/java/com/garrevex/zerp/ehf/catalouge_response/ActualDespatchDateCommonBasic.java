package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Actual Despatch Date
 * 
 * The date on which despatch takes place.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActualDespatchDateType")
@XmlRootElement(name = "ActualDespatchDate")
public class ActualDespatchDateCommonBasic extends DateType {

  

}
