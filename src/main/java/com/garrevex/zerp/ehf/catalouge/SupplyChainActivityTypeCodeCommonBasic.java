/*
 * Registers SupplyChainActivityTypeCode as a JAXB root element backed by SchemaCodeType, whose
 * inherited fields supply everything that is read or written.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplyChainActivityTypeCodeType")
@XmlRootElement(name = "SupplyChainActivityTypeCode")
public class SupplyChainActivityTypeCodeCommonBasic
    extends SchemaCodeType
{


}
