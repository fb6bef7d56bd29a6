/*
 * Binds the ConsumptionID element to IdentifierType under its own element and type names,
 * declaring no fields or methods of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionIDType")
@XmlRootElement(name = "ConsumptionID")
public class ConsumptionIDCommonBasic
    extends IdentifierType {


}
