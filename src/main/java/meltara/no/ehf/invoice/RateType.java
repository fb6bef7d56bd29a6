/*
 * Binds the UBL RateType as a subclass of NumericType with no fields of its own, so a rate is
 * carried exactly as a numeric value. Its XmlSeeAlso list registers the rate element classes with
 * JAXB.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RateType complex type.
 * 
 */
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
