/*
 * Binds ConsumptionLevelCode as its own root element, with all of its content coming from
 * SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Its namespace falls back to the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionLevelCodeType")
@XmlRootElement(name = "ConsumptionLevelCode")
public class ConsumptionLevelCodeCommonBasic
    extends SchemaCodeType
{


}
