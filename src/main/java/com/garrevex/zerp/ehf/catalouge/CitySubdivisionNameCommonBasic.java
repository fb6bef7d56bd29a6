package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Subdivision of a city such as a district name.
 * 
 * <p>Java class for CitySubdivisionNameType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CitySubdivisionNameType")
@XmlRootElement(name = "CitySubdivisionName")
public class CitySubdivisionNameCommonBasic
    extends NameType
{


}
