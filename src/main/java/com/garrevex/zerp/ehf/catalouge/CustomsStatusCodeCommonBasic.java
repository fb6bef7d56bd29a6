package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: Value indicating the Customs status of a delivered item.
 * 
 * @name Customs Status Code. Code_Value indicating the Customs status of a
 *       delivered item.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomsStatusCodeType")
@XmlRootElement(name = "CustomsStatusCode")
public class CustomsStatusCodeCommonBasic extends SchemaCodeType {

}
