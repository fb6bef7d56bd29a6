package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: A code indicating a sub-division of a country.
 * 
 * @name Country Subentity Code. Code_A code indicating a sub-division of a
 *       country.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountrySubentityCodeType")
@XmlRootElement(name = "CountrySubentityCode")
public class CountrySubentityCodeCommonBasic extends SchemaCodeType {

}
