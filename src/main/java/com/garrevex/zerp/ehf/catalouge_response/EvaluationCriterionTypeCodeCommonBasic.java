package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "Type of criterion for evaluation of a Tender"
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EvaluationCriterionTypeCodeType")
@XmlRootElement(name = "EvaluationCriterionTypeCode")
public class EvaluationCriterionTypeCodeCommonBasic extends SchemaCodeType {

}
