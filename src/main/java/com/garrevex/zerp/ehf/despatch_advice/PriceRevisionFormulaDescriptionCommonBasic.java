package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 *         <b>PriceRevisionFormulaDescription. Schema Component Type: PriceRevisionFormulaDescriptionType</b>
 *         <br><br>
 * 
 * <p>Java class for PriceRevisionFormulaDescriptionType complex type.
 * 
 */ 
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceRevisionFormulaDescriptionType")
@XmlRootElement(name = "PriceRevisionFormulaDescription")
public class PriceRevisionFormulaDescriptionCommonBasic
    extends TextType
{

}
