/*
 * Binds the UBL unqualified AmountType to Java for JAXB by subclassing AmountType without adding
 * any field, so all of its content and attributes come from that parent. Field access means JAXB
 * reads and writes the inherited fields directly rather than through getters. The @XmlType name
 * and namespace place this class under the AmountType name of the UnqualifiedDataTypes-2
 * namespace. Element-specific subclasses such as RoundingAmountCommonBasic extend it and give
 * their own type and root element names. The @XmlSeeAlso list lets a JAXB context built from this
 * class also recognise those element classes.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for AmountType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType",
        namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Each class named here is bound into any JAXBContext that includes SchemaAmountType, even
    // when no field refers to it. A new amount element class left out of this list is unknown to a
    // context created only from this class, unless it is reachable some other way, such as being
    // passed to JAXBContext.newInstance itself.
    TotalPaymentAmountCommonBasic.class,
    TotalInvoiceAmountCommonBasic.class,
    TotalDebitAmountCommonBasic.class,
    TotalCreditAmountCommonBasic.class,
    TotalBalanceAmountCommonBasic.class,
    ThresholdAmountCommonBasic.class,
    TaxInclusiveAmountCommonBasic.class,
    TaxExclusiveAmountCommonBasic.class,
    SettlementDiscountAmountCommonBasic.class,
    RoundingAmountCommonBasic.class,
    PrepaidAmountCommonBasic.class,
    PenaltyAmountCommonBasic.class,
    PayableRoundingAmountCommonBasic.class,
    PayableAmountCommonBasic.class,
    PayableAlternativeAmountCommonBasic.class,
    PaidAmountCommonBasic.class,
    LiabilityAmountCommonBasic.class,
    InsuranceValueAmountCommonBasic.class,
    InsurancePremiumAmountCommonBasic.class,
    FreeOnBoardValueAmountCommonBasic.class,
    FeeAmountCommonBasic.class,
    EstimatedAmountCommonBasic.class,
    DeclaredStatisticsValueAmountCommonBasic.class,
    DeclaredForCarriageValueAmountCommonBasic.class,
    DeclaredCustomsValueAmountCommonBasic.class,
    DeclaredCarriageValueAmountCommonBasic.class,
    CorrectionUnitAmountCommonBasic.class,
    CorrectionAmountCommonBasic.class,
    ChargeTotalAmountCommonBasic.class,
    BaseAmountCommonBasic.class,
    AllowanceTotalAmountCommonBasic.class,
    DocumentationFeeAmountCommonBasic.class,
    MaximumAdvertisementAmountCommonBasic.class,
    HigherTenderAmountCommonBasic.class,
    LowerTenderAmountCommonBasic.class,
    AdvertisementAmountCommonBasic.class,
    PerUnitAmountCommonBasic.class,
    TransactionCurrencyTaxAmountCommonBasic.class,
    TaxAmountCommonBasic.class,
    TaxableAmountCommonBasic.class,
    ValueAmountCommonBasic.class,
    BalanceAmountCommonBasic.class,
    CreditLineAmountCommonBasic.class,
    DebitLineAmountCommonBasic.class,
    TotalTaxAmountCommonBasic.class,
    AverageSubsequentContractAmountCommonBasic.class,
    MaximumAmountCommonBasic.class,
    MinimumAmountCommonBasic.class,
    EstimatedOverallContractAmountCommonBasic.class,
    RequiredFeeAmountCommonBasic.class,
    MaximumPaidAmountCommonBasic.class,
    CorporateStockAmountCommonBasic.class,
    InventoryValueAmountCommonBasic.class,
    MarketValueAmountCommonBasic.class,
    FaceValueAmountCommonBasic.class,
    CallExtensionAmountCommonBasic.class,
    CallBaseAmountCommonBasic.class,
    LineExtensionAmountCommonBasic.class,
    AverageAmountCommonBasic.class,
    TaxEnergyBalanceAmountCommonBasic.class,
    TaxEnergyOnAccountAmountCommonBasic.class,
    TaxEnergyAmountCommonBasic.class,
    PartyCapacityAmountCommonBasic.class,
    TotalTaskAmountCommonBasic.class,
    AnnualAverageAmountCommonBasic.class,
    PriceAmountCommonBasic.class,
    TotalAmountCommonBasic.class,
    AmountCommonBasic.class
})
public class SchemaAmountType
        extends AmountType {

}
