package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
*
* <p>Java class for OrderIntervalDaysNumeric element declaration.
* 
 * 
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderIntervalDaysNumericType")
@XmlRootElement(name = "OrderIntervalDaysNumeric")
public class OrderIntervalDaysNumericCommonBasic
    extends SchemaNumericType
{


}
