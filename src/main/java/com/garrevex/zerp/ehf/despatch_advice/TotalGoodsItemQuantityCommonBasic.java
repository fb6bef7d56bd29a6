/*
 * Binds TotalGoodsItemQuantity as a root element of schema type TotalGoodsItemQuantityType; it
 * adds nothing, so its content is exactly what SchemaQuantityType defines.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalGoodsItemQuantityType")
@XmlRootElement(name = "TotalGoodsItemQuantity")
public class TotalGoodsItemQuantityCommonBasic
    extends SchemaQuantityType
{


}
