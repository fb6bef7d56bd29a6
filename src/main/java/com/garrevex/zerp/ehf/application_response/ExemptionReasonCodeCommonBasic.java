package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExemptionReasonCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExemptionReasonCodeType")
@XmlRootElement(name = "ExemptionReasonCode")
public class ExemptionReasonCodeCommonBasic extends SchemaCodeType {
}
