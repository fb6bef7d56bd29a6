package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExemptionReasonType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExemptionReasonType")
@XmlRootElement(name = "ExemptionReason")
public class ExemptionReasonCommonBasic extends TextType {
}
