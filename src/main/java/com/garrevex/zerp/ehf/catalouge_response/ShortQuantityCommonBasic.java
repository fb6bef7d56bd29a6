package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The quantity difference between greater quantity and ordered quantity.
 *
 * <p>Java class for ShortQuantityType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShortQuantityType")
@XmlRootElement(name = "ShortQuantity")
public class ShortQuantityCommonBasic
    extends SchemaQuantityType
{


}
