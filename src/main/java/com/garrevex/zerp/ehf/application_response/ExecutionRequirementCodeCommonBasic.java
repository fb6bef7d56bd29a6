package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExecutionRequirementCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExecutionRequirementCodeType")
@XmlRootElement(name = "ExecutionRequirementCode")
public class ExecutionRequirementCodeCommonBasic extends SchemaCodeType {
}
