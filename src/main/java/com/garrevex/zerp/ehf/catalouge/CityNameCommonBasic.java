package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The common name of the city where the address is located.
 * 
 * <p>Java class for CityNameType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CityNameType")
@XmlRootElement(name = "CityName")
public class CityNameCommonBasic
    extends NameType
{


}
