package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: A numeric value indicating the amount per unit of retail volume
 * of the correction volume. Normally this value is based on the retail volume
 * as per the measurement quantity.
 * 
 * @name Correction Unit Amount. Amount_A numeric value indicating the amount
 *       per unit of retail volume of the correction volume. Normally, this
 *       value is based on the retail volume as per the measurement quantity.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionUnitAmountType")
@XmlRootElement(name = "CorrectionUnitAmount")
public class CorrectionUnitAmountCommonBasic extends SchemaAmountType {

}
