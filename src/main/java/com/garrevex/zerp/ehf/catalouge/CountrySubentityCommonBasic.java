package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The subdivision the address is in. California, for example. Free
 * text.
 * 
 * @name Country Subentity. Text_The subdivision the address is in. California,
 *       for example. Free text.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CountrySubentityType")
@XmlRootElement(name = "CountrySubentity")
public class CountrySubentityCommonBasic extends TextType {

}
