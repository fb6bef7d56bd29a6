package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class has single Field Name for <TenderEnvelopeTypeCode> Tag
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TenderEnvelopeTypeCodeType")
@XmlRootElement(name = "TenderEnvelopeTypeCode")
public class TenderEnvelopeTypeCodeCommonBasic extends SchemaCodeType {
	
}
