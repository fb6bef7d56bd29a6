/*
 * Binds the schema type RateType in the UBL unqualified data types namespace as a NumericType
 * subclass that adds no fields of its own.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Listing these subclasses means a JAXB context built from RateType also knows all six element
    // classes named below.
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
