/*
 * Binds the BuildingName root element; its value and attributes come from NameType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A sibling of BlockName and BrandName; all three share NameType content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuildingNameType")
@XmlRootElement(name = "BuildingName")
public class BuildingNameCommonBasic
    extends NameType
{


}
