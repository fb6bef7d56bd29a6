/*
 * Maps the UBL unqualified rate data type onto NumericType with no added content, and registers
 * the rate element classes with JAXB through its see-also list.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    TargetCurrencyBaseRateCommonBasic.class,
    SourceCurrencyBaseRateCommonBasic.class,
    RateCommonBasic.class,
    OrderableUnitFactorRateCommonBasic.class,
    CalculationRateCommonBasic.class,
    AmountRateCommonBasic.class
})
public class RateType
    extends NumericType
{


}
