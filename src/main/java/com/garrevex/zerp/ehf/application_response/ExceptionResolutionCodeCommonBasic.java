package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExceptionResolutionCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionResolutionCodeType")
@XmlRootElement(name = "ExceptionResolutionCode")
public class ExceptionResolutionCodeCommonBasic extends SchemaCodeType {
}
