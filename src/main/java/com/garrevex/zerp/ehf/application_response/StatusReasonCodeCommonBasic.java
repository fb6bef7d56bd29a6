/*
 * Binds the StatusReasonCode element, type StatusReasonCodeType, to SchemaCodeType and adds
 * nothing, so JAXB handles it exactly like its superclass under a different element name.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusReasonCodeType")
@XmlRootElement(name = "StatusReasonCode")
public class StatusReasonCodeCommonBasic
    extends SchemaCodeType
{


}
