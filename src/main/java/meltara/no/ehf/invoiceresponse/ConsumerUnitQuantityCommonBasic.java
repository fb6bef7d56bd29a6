/*
 * Maps the ConsumerUnitQuantity root element onto QuantityType without adding members, so
 * marshalling and unmarshalling use only the fields of that parent class.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumerUnitQuantityType")
@XmlRootElement(name = "ConsumerUnitQuantity")
public class ConsumerUnitQuantityCommonBasic
    extends QuantityType {


}
