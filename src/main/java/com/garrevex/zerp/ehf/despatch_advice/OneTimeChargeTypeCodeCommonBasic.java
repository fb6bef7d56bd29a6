/*
 * Maps the OneTimeChargeTypeCode element onto SchemaCodeType through a dedicated JAXB class.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB uses the XmlType name OneTimeChargeTypeCodeType when mapping this class to the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OneTimeChargeTypeCodeType")
@XmlRootElement(name = "OneTimeChargeTypeCode")
public class OneTimeChargeTypeCodeCommonBasic
    extends SchemaCodeType
{


}
