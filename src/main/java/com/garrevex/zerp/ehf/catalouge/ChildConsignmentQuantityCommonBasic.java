package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The quantity of child consignments.
 * 
 * <p>Java class for ChildConsignmentQuantityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChildConsignmentQuantityType")
@XmlRootElement(name = "ChildConsignmentQuantity")
public class ChildConsignmentQuantityCommonBasic
    extends SchemaQuantityType
{


}
