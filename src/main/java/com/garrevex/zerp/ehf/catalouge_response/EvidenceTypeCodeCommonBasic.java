package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "Code for the kind of proofing documents expected by the buyer, in order to
 * prove the claim in the Tenderer Qualification, e.g. audit report."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EvidenceTypeCodeType")
@XmlRootElement(name = "EvidenceTypeCode")
public class EvidenceTypeCodeCommonBasic extends SchemaCodeType {

}
