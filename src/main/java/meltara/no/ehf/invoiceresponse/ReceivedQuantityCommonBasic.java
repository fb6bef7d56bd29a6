/*
 * Binds ReceivedQuantity to type ReceivedQuantityType through JAXB field access; the body is
 * empty, so every value lives in QuantityType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedQuantityType")
@XmlRootElement(name = "ReceivedQuantity")
public class ReceivedQuantityCommonBasic
    extends QuantityType
{


}
