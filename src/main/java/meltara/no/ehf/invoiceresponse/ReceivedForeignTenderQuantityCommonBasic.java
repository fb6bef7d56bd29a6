/*
 * JAXB root class for the ReceivedForeignTenderQuantity element, which only gives QuantityType new
 * XML element and type names and declares no members of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedForeignTenderQuantityType")
@XmlRootElement(name = "ReceivedForeignTenderQuantity")
public class ReceivedForeignTenderQuantityCommonBasic
    extends QuantityType
{


}
