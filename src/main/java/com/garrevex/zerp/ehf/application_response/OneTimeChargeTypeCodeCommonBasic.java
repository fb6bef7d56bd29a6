package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
* <p>Java class for OneTimeChargeTypeCode element declaration.
* 
 * 
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OneTimeChargeTypeCodeType")
@XmlRootElement(name = "OneTimeChargeTypeCode")
public class OneTimeChargeTypeCodeCommonBasic
    extends SchemaCodeType
{


}
