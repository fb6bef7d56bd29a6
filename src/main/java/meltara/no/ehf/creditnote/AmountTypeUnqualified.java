/*
 * Binds the XML schema type AmountType in the UBL unqualified data types namespace to a Java class
 * that declares no members of its own, so all its content and behaviour come from AmountType. The
 * JAXB annotations map its fields rather than its getters, and the long XmlSeeAlso list pulls the
 * named amount classes into any JAXB context built from this class. Because the class body is
 * empty, changes to how amounts are read or written belong in AmountType, while the name and
 * namespace here decide which XML type this class answers to.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AmountType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
        // XmlSeeAlso tells JAXB to bind each listed class whenever it binds this one, so a context
        // created only from this class can still handle elements of these types. If an entry is
        // removed, that class is bound only when some other path makes it known to the context, so
        // marshalling or unmarshalling it through a context built from this class alone may fail.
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
        MaximumPaidAmountCommonBasic.class,
        AmountCommonBasic.class
})
public class AmountTypeUnqualified extends AmountType {


}
