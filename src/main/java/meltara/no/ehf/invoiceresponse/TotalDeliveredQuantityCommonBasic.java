/*
 * Binds the TotalDeliveredQuantity root element through JAXB; all of its content is inherited from
 * QuantityType, because the class body is empty.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalDeliveredQuantityType")
@XmlRootElement(name = "TotalDeliveredQuantity")
public class TotalDeliveredQuantityCommonBasic
    extends QuantityType
{


}
