package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class has single Field Name for <TenderTypeCode> Tag
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TenderTypeCodeType")
@XmlRootElement(name = "TenderTypeCode")
public class TenderTypeCodeCommonBasic extends SchemaCodeType {
	
}
