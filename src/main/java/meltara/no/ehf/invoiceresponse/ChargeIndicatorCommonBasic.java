/*
 * Binds the ChargeIndicator XML element to its own JAXB class; every value and accessor comes
 * unchanged from IndicatorType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No fields or overrides here, so the marshalled content is exactly IndicatorType's.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ChargeIndicatorType")
@XmlRootElement(name = "ChargeIndicator")
public class ChargeIndicatorCommonBasic extends IndicatorType {


}
