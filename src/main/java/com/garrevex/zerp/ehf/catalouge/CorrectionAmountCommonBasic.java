package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: An amount that together with all other amounts of the quantity
 * type (that is, amounts of the same currencies such as USD and EUR) is added
 * to the UnitPrice.BaseQuantity to produce the UnitPrice.
 * 
 * @name Correction Amount. Amount_ Either('+' or '-') a numeric value
 *       indicating the amount the unit price has been increased or decreased
 *       with, at the time the utility prices were calculated.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionAmountType")
@XmlRootElement(name = "CorrectionAmount")
public class CorrectionAmountCommonBasic extends SchemaAmountType {

}
