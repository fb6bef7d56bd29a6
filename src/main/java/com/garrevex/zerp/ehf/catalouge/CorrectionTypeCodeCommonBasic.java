package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: A code signifying the type of correction.
 * 
 * @name Correction Type Code. Code_A code signifying the type of correction.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CorrectionTypeCodeType")
@XmlRootElement(name = "CorrectionTypeCode")
public class CorrectionTypeCodeCommonBasic extends SchemaCodeType {

}
