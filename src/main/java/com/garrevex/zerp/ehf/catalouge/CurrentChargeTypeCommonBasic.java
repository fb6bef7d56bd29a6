package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The current charge type specifies the category of current that
 * the ownership, custody and control of is passed to the seller at the transfer
 * point. For example, On-Peak, Off-Peak, Reactive, etc. It is used instead by
 * the current utilities industry.
 * 
 * @name Current Charge Type. Text_The current charge type specifies the
 *       category of current that the ownership, custody and control of is
 *       passed to the seller at the transfer point. For example, On-Peak,
 *       Off-Peak, Reactive, etc. It is used instead by the current utilities
 *       industry.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrentChargeTypeType")
@XmlRootElement(name = "CurrentChargeType")
public class CurrentChargeTypeCommonBasic extends TextType {

}
