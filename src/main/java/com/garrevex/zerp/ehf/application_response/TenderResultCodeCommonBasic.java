package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class has single Field Name for <TenderResultCode> Tag
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TenderResultCodeType")
@XmlRootElement(name = "TenderResultCode")
public class TenderResultCodeCommonBasic extends SchemaCodeType {
	
}
