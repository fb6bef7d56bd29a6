/*
 * Supplies a JAXB root class for StatusAvailableIndicator, type StatusAvailableIndicatorType, that
 * extends SchemaIndicatorType without declaring any fields, so its marshalled form matches the
 * parent's.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusAvailableIndicatorType")
@XmlRootElement(name = "StatusAvailableIndicator")
public class StatusAvailableIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
