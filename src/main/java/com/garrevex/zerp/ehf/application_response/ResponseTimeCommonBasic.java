package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ResponseTimeType complex type.
 * <p>
 * The time by which a response to a request for proposal or quotation is to be sent.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseTimeType")
@XmlRootElement(name = "ResponseTime")
public class ResponseTimeCommonBasic
    extends TimeType
{


}
