package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The value of the stock issued total.
 * 
 * @name Corporate Stock Amount. Amount_ The method for amending the capital
 *       (for example: change of legal form) is set by the rules of different
 *       countries. The amendment can be an increase or a reduction in the total
 *       amount of stock issued or its nominal value, or an exchange of one
 *       class of shares for another. In case of an increase the issue can be
 *       private or public. In case of a reduction it can be made by a reverse
 *       share split. For each particular class of shares the opening stock
 *       issued and the closing stock issued can be indicated.
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorporateStockAmountType")
@XmlRootElement(name = "CorporateStockAmount")
public class CorporateStockAmountCommonBasic extends SchemaAmountType {

}
