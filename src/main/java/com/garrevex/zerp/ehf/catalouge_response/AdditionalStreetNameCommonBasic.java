package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Additional Street Name
 * 
 * Additional street name for an address.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalStreetNameType")
@XmlRootElement(name = "AdditionalStreetName")
public class AdditionalStreetNameCommonBasic extends NameType {

 
  

}
