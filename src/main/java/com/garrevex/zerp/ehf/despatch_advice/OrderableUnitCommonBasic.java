/*
 * Binds the OrderableUnit element to TextType, so JAXB treats its content as text.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field-level access makes JAXB bind the inherited TextType fields directly rather than through
 * accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderableUnitType")
@XmlRootElement(name = "OrderableUnit")
public class OrderableUnitCommonBasic
    extends TextType
{


}
