package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ResponseDateType complex type.
 * <p>
 * The date on which the response to a request for proposal or quotation is to be sent.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseDateType")
@XmlRootElement(name = "ResponseDate")
public class ResponseDateCommonBasic
    extends DateType
{


}
