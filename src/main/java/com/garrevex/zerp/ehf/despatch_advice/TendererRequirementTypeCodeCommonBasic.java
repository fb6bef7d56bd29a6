package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class has single Field Name for <TendererRequirementTypeCode> Tag
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TendererRequirementTypeCodeType")
@XmlRootElement(name = "TendererRequirementTypeCode")
public class TendererRequirementTypeCodeCommonBasic extends SchemaCodeType {
	
}
