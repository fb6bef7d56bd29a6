/*
 * Gives the ConsumptionEnergyQuantity element its own JAXB type, and all of its content comes from
 * SchemaQuantityType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is given here, so JAXB applies the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionEnergyQuantityType")
@XmlRootElement(name = "ConsumptionEnergyQuantity")
public class ConsumptionEnergyQuantityCommonBasic
    extends SchemaQuantityType
{


}
