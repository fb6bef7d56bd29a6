package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Remarks concerning the damages done to the goods.
 * 
 * @name Damage Remarks. Text_Remarks concerning the damages done to the goods.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DamageRemarksType")
@XmlRootElement(name = "DamageRemarks")
public class DamageRemarksCommonBasic extends TextType {

}
