package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RequestedPublicationDateType complex type.
 * <p>
 * Describes the date of publication requested by the buyer.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedPublicationDateType")
@XmlRootElement(name = "RequestedPublicationDate")
public class RequestedPublicationDateCommonBasic
    extends DateType
{


}
