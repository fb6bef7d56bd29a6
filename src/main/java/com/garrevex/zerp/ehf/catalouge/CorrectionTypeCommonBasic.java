package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The reason for or description of the correction being carried
 * out. Could be 'price correction', 'quality error correction', 'quantity
 * correction'. Free text.
 * 
 * @name Correction Type. Text_The reason for or description of the correction
 *       being carried out. Could be 'price correction', 'quality error
 *       correction', 'quantity correction'. Free text.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionTypeType")
@XmlRootElement(name = "CorrectionType")
public class CorrectionTypeCommonBasic extends TextType {

}
