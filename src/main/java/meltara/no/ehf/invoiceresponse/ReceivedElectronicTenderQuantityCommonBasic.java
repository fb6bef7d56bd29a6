/*
 * Gives the ReceivedElectronicTenderQuantity element its own JAXB root class and type name, while
 * all of its content and fields come from QuantityType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReceivedElectronicTenderQuantityType")
@XmlRootElement(name = "ReceivedElectronicTenderQuantity")
public class ReceivedElectronicTenderQuantityCommonBasic
    extends QuantityType
{


}
