/*
 * Maps ConsumptionWaterQuantity to a dedicated JAXB class that carries only what
 * SchemaQuantityType defines.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Its namespace is the package default, since none is given.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionWaterQuantityType")
@XmlRootElement(name = "ConsumptionWaterQuantity")
public class ConsumptionWaterQuantityCommonBasic
    extends SchemaQuantityType
{


}
