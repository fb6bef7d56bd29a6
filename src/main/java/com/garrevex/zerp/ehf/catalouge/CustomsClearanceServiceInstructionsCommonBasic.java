package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Free-text instructions on how a customs entry should be cleared.
 * 
 * @name Customs Clearance Service Instructions. Text_Free-text instructions on
 *       how a customs entry should be cleared.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsClearanceServiceInstructionsType")
@XmlRootElement(name = "CustomsClearanceServiceInstructions")
public class CustomsClearanceServiceInstructionsCommonBasic extends TextType {

}
