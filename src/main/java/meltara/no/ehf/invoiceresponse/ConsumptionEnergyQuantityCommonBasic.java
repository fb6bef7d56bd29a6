/*
 * Lets JAXB read and write a ConsumptionEnergyQuantity element as a QuantityType; the class body
 * is empty, so the parent fields carry all data.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionEnergyQuantityType")
@XmlRootElement(name = "ConsumptionEnergyQuantity")
public class ConsumptionEnergyQuantityCommonBasic
    extends QuantityType {


}
