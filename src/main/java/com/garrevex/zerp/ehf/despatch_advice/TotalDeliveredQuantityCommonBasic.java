/*
 * Binds TotalDeliveredQuantity as a root element of schema type TotalDeliveredQuantityType,
 * declaring no members, so its value and attributes come from SchemaQuantityType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalDeliveredQuantityType")
@XmlRootElement(name = "TotalDeliveredQuantity")
public class TotalDeliveredQuantityCommonBasic
    extends SchemaQuantityType
{


}
