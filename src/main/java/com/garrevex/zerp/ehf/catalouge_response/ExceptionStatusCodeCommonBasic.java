package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * "Coded indicator of the state of an exception in the business process."
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionStatusCodeType")
@XmlRootElement(name = "ExceptionStatusCode")
public class ExceptionStatusCodeCommonBasic extends SchemaCodeType {

}
