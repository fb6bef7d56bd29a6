package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: A code signifying the default currency for the document.
 * 
 * @name Currency code. Code_A code signifying the default currency for the
 *       document.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CurrencyCodeType")
@XmlRootElement(name = "CurrencyCode")
public class CurrencyCodeCommonBasic extends SchemaCodeType {

}
