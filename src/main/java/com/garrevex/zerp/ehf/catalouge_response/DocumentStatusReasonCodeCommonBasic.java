/*
 * Declares DocumentStatusReasonCode as a root element whose data is exactly what SchemaCodeType
 * holds.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentStatusReasonCodeType")
@XmlRootElement(name = "DocumentStatusReasonCode")
public class DocumentStatusReasonCodeCommonBasic extends SchemaCodeType {
}
