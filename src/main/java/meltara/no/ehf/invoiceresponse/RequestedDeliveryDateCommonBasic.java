/*
 * Maps RequestedDeliveryDate to RequestedDeliveryDateType for JAXB, reusing DateType's date
 * content and declaring no fields or methods itself.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestedDeliveryDateType")
@XmlRootElement(name = "RequestedDeliveryDate")
public class RequestedDeliveryDateCommonBasic
    extends DateType
{


}
