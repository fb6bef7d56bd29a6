/*
 * JAXB binding for RequestedDespatchTime, type RequestedDespatchTimeType, whose time content is
 * held entirely by TimeType with nothing declared here.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedDespatchTimeType")
@XmlRootElement(name = "RequestedDespatchTime")
public class RequestedDespatchTimeCommonBasic
    extends TimeType
{


}
