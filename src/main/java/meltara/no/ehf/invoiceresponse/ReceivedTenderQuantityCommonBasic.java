/*
 * Lets JAXB marshal and unmarshal the ReceivedTenderQuantity element as a QuantityType subclass
 * that contributes only its element and type names.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedTenderQuantityType")
@XmlRootElement(name = "ReceivedTenderQuantity")
public class ReceivedTenderQuantityCommonBasic
    extends QuantityType
{


}
