/*
 * Serves as the JAXB base for many amount elements, binding the AmountType of the UBL unqualified
 * data types namespace while taking all content from AmountType. Access is field-based, and this
 * class declares no fields, so it contributes only the type mapping and the subclass list.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Listing these subclasses lets a JAXB context built from this class also know each of them,
    // so they can be read and written wherever an AmountType is expected.
    ThresholdAmountCommonBasic.class,
    SettlementDiscountAmountCommonBasic.class,
    RoundingAmountCommonBasic.class,
    PrepaidAmountCommonBasic.class,
    PenaltyAmountCommonBasic.class,
    EstimatedAmountCommonBasic.class,
    DeclaredStatisticsValueAmountCommonBasic.class,
    DeclaredForCarriageValueAmountCommonBasic.class,
    DeclaredCustomsValueAmountCommonBasic.class,
    DeclaredCarriageValueAmountCommonBasic.class,
    CorrectionUnitAmountCommonBasic.class,
    CorrectionAmountCommonBasic.class,
    DocumentationFeeAmountCommonBasic.class,
    PerUnitAmountCommonBasic.class,
    ValueAmountCommonBasic.class,
    CreditLineAmountCommonBasic.class,
    DebitLineAmountCommonBasic.class,
    EstimatedOverallContractAmountCommonBasic.class,
    RequiredFeeAmountCommonBasic.class,
    CorporateStockAmountCommonBasic.class,
    CallExtensionAmountCommonBasic.class,
    CallBaseAmountCommonBasic.class,
    LineExtensionAmountCommonBasic.class,
    AverageAmountCommonBasic.class,
    AmountCommonBasic.class,
    PriceAmountCommonBasic.class
})
public class SchemaAmountType extends AmountType {

}
