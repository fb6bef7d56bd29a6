/*
 * Gives ConsumptionTypeCode a separate class so JAXB can read and write it, and its code content
 * comes from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The package default namespace applies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionTypeCodeType")
@XmlRootElement(name = "ConsumptionTypeCode")
public class ConsumptionTypeCodeCommonBasic
    extends SchemaCodeType
{


}
