package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * ELEMENT: Accepted Variants Description
 * 
 * Description of the accepted variants, given as text.
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AcceptedVariantsDescriptionType")
@XmlRootElement(name = "AcceptedVariantsDescription")
public class AcceptedVariantsDescriptionCommonBasic extends TextType {

 

}
