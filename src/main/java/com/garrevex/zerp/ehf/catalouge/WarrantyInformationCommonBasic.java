package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Warranty Information 
 * 
 * Information about warranty.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WarrantyInformationType")
@XmlRootElement(name = "WarrantyInformation")
public class WarrantyInformationCommonBasic extends com.garrevex.zerp.ehf.catalouge.TextType {

  

}
