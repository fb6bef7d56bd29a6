package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: The number of crew present on the ocean tanker.
 * 
 * @name Crew Quantity. Quantity_The number of crew present on the ocean tanker.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CrewQuantityType")
@XmlRootElement(name = "CrewQuantity")
public class CrewQuantityCommonBasic extends SchemaQuantityType {

}
