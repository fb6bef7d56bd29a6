/*
 * Binds the root element StatusReasonCode, of schema type StatusReasonCodeType, to a code value
 * whose content all comes from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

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
