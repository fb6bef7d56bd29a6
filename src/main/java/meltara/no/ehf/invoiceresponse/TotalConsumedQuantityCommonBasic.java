/*
 * Gives TotalConsumedQuantity a JAXB root element binding; its body is empty, so QuantityType
 * supplies every field it marshals.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalConsumedQuantityType")
@XmlRootElement(name = "TotalConsumedQuantity")
public class TotalConsumedQuantityCommonBasic
    extends QuantityType
{


}
