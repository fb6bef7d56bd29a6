package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// ExceptionStatusCodeType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionStatusCodeType")
@XmlRootElement(name = "ExceptionStatusCode")
public class ExceptionStatusCodeCommonBasic extends SchemaCodeType {
}
