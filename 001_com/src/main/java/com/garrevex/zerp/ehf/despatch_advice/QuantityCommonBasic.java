package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binds Quantity with value and unit handling inherited from SchemaQuantityType, adding nothing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaQuantityType")
@XmlRootElement(name = "Quantity")
public class QuantityCommonBasic extends SchemaQuantityType {


}
