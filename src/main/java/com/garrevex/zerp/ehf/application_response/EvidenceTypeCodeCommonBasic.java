package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EvidenceTypeCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EvidenceTypeCodeType")
@XmlRootElement(name = "EvidenceTypeCode")
public class EvidenceTypeCodeCommonBasic extends SchemaCodeType {
}
