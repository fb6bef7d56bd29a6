/*
 * Maps the schema's unqualified AmountType, in the UnqualifiedDataTypes-2 namespace, onto a class
 * that takes all of its content from AmountType and declares nothing of its own. Field access lets
 * JAXB read and write the inherited fields directly rather than through getters. Concrete amount
 * elements such as RoundingAmountCommonBasic extend this class and add only their own root element
 * name, so they share one value layout. The class has no XmlRootElement, so in XML it appears only
 * through such subclasses.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for the unqualified AmountType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // XmlSeeAlso makes JAXB bind every class in this list whenever it binds this one, so a
    // JAXBContext built from this class, or from anything that reaches it, can also marshal and
    // unmarshal each listed amount element. A new amount element class left out of this list is
    // unknown to such a context unless it is registered some other way.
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
    extends AmountType
{


}
