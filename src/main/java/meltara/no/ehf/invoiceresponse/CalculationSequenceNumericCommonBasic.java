/*
 * Maps the CalculationSequenceNumeric root element, typed CalculationSequenceNumericType, to JAXB,
 * keeping only the fields NumericType declares.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CalculationSequenceNumericType")
@XmlRootElement(name = "CalculationSequenceNumeric")
public class CalculationSequenceNumericCommonBasic
    extends NumericType
{


}
