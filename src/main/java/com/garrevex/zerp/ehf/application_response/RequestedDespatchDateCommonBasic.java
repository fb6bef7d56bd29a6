package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestedDespatchDateType complex type.
 * <p>
 * Describes the date of despatch requested by the buyer.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedDespatchDateType")
@XmlRootElement(name = "RequestedDespatchDate")
public class RequestedDespatchDateCommonBasic
    extends DateType
{


}
