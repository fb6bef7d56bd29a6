/*
 * Binds the ChargeTotalAmount XML element to its own JAXB class; every value and accessor comes
 * unchanged from AmountType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No fields or overrides here, so the marshalled content is exactly AmountType's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeTotalAmountType")
@XmlRootElement(name = "ChargeTotalAmount")
public class ChargeTotalAmountCommonBasic extends AmountType {


}
