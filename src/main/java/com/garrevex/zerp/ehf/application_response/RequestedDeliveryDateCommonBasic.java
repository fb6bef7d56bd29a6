package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestedDeliveryDateType complex type.
 * <p>
 * This describes the date of delivery requested by the buyer.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedDeliveryDateType")
@XmlRootElement(name = "RequestedDeliveryDate")
public class RequestedDeliveryDateCommonBasic
    extends DateType
{


}
