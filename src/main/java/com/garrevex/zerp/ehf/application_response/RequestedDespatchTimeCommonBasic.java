package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestedDespatchTimeType complex type.
 * <p>
 * Describes the time of despatch requested by the buyer.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedDespatchTimeType")
@XmlRootElement(name = "RequestedDespatchTime")
public class RequestedDespatchTimeCommonBasic
    extends TimeType
{


}
