package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Element Name: Additional Information
 * 
 * Any additional information, given as text.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalInformationType")
@XmlRootElement(name = "AdditionalInformation")
public class AdditionalInformationCommonBasic extends TextType {

  

}
