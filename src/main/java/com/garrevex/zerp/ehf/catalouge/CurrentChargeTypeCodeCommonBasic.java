package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The current charge type code specifies the category of current
 * that the ownership, custody and control of is passed to the seller at the
 * transfer point. For example, On-Peak, Off-Peak, Reactive, etc. It is used
 * instead of the quantity type code by the current utilities industry.
 * 
 * @name Current Charge Type Code. Code_The current charge type code specifies
 *       the category of current that the ownership, custody and control of is
 *       passed to the seller at the transfer point. For example, On-Peak,
 *       Off-Peak, Reactive, etc. It is used instead of the quantity type code
 *       by the current utilities industry.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrentChargeTypeCodeType")
@XmlRootElement(name = "CurrentChargeTypeCode")
public class CurrentChargeTypeCodeCommonBasic extends SchemaCodeType {

}
