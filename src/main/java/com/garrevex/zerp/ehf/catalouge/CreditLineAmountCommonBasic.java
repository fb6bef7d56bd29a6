package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The amount credited to an account (credit transaction).
 * 
 * @name Credit Line Amount. Amount_The amount credited to an account (credit
 *       transaction).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditLineAmountType")
@XmlRootElement(name = "CreditLineAmount")
public class CreditLineAmountCommonBasic extends SchemaAmountType {

}
