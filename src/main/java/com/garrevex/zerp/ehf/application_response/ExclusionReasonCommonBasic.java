package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExclusionReasonType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExclusionReasonType")
@XmlRootElement(name = "ExclusionReason")
public class ExclusionReasonCommonBasic extends TextType {
}
