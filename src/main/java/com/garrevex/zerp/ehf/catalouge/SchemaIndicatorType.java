/*
 * Holds a single boolean as an element's text content and serves as the common base for the
 * indicator element classes listed in XmlSeeAlso. Unlike the other schema base types here, it
 * extends nothing and declares the value itself, so each indicator subclass contributes only its
 * element name. Callers read and write the flag through isValue and setValue, while JAXB reads and
 * writes the field directly.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * propOrder names the single bound property; it must match the field name value exactly, or JAXB
 * reports an illegal annotation when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaIndicatorType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    UnknownPriceIndicatorCommonBasic.class,
    ToOrderIndicatorCommonBasic.class,
    ThirdPartyPayerIndicatorCommonBasic.class,
    TaxEvidenceIndicatorCommonBasic.class,
    StatusAvailableIndicatorCommonBasic.class,
    SplitConsignmentIndicatorCommonBasic.class,
    SpecialSecurityIndicatorCommonBasic.class,
    ReturnableMaterialIndicatorCommonBasic.class,
    ReturnabilityIndicatorCommonBasic.class,
    RefrigerationOnIndicatorCommonBasic.class,
    RefrigeratedIndicatorCommonBasic.class,
    PublishAwardIndicatorCommonBasic.class,
    PricingUpdateRequestIndicatorCommonBasic.class,
    PrepaidIndicatorCommonBasic.class,
    PreCarriageIndicatorCommonBasic.class,
    PowerIndicatorCommonBasic.class,
    PartialDeliveryIndicatorCommonBasic.class,
    OnCarriageIndicatorCommonBasic.class,
    MarkCareIndicatorCommonBasic.class,
    MarkAttentionIndicatorCommonBasic.class,
    LivestockIndicatorCommonBasic.class,
    LegalStatusIndicatorCommonBasic.class,
    ItemUpdateRequestIndicatorCommonBasic.class,
    IndicationIndicatorCommonBasic.class,
    HumanFoodIndicatorCommonBasic.class,
    HumanFoodApprovedIndicatorCommonBasic.class,
    HazardousRiskIndicatorCommonBasic.class,
    GeneralCargoIndicatorCommonBasic.class,
    FreeOfChargeIndicatorCommonBasic.class,
    DangerousGoodsApprovedIndicatorCommonBasic.class,
    CustomsImportClassifiedIndicatorCommonBasic.class,
    ContainerizedIndicatorCommonBasic.class,
    ConsolidatableIndicatorCommonBasic.class,
    CompletionIndicatorCommonBasic.class,
    ChargeIndicatorCommonBasic.class,
    CatalogueIndicatorCommonBasic.class,
    BulkCargoIndicatorCommonBasic.class,
    BasedOnConsensusIndicatorCommonBasic.class,
    BackOrderAllowedIndicatorCommonBasic.class,
    AnimalFoodIndicatorCommonBasic.class,
    AnimalFoodApprovedIndicatorCommonBasic.class,
    AdValoremIndicatorCommonBasic.class,
    AcceptedIndicatorCommonBasic.class,
    OtherConditionsIndicatorCommonBasic.class,
    RequiredCurriculaIndicatorCommonBasic.class,
    VariantConstraintIndicatorCommonBasic.class,
    GovernmentAgreementConstraintIndicatorCommonBasic.class,
    CandidateReductionConstraintIndicatorCommonBasic.class,
    OptionalLineItemIndicatorCommonBasic.class,
    BalanceBroughtForwardIndicatorCommonBasic.class,
    TaxIncludedIndicatorCommonBasic.class,
    FullyPaidSharesIndicatorCommonBasic.class,
    SoleProprietorshipIndicatorCommonBasic.class,
    CopyIndicatorCommonBasic.class,
    FrozenDocumentIndicatorCommonBasic.class,
    BindingOnBuyerIndicatorCommonBasic.class,
    FollowupContractIndicatorCommonBasic.class,
    PrizeIndicatorCommonBasic.class,
    AuctionConstraintIndicatorCommonBasic.class,
    OrderableIndicatorCommonBasic.class
})
public class SchemaIndicatorType {

    // XmlValue maps the field to the element's text rather than to a child element, so an
    // indicator's text reads true or false; unmarshalling follows xs:boolean rules, which also
    // accept 1 and 0.
    @XmlValue
    protected boolean value;

    // JAXB does not call this is-style getter under field access, so logic placed here would not
    // affect marshalling.
    public boolean isValue() {
        return value;
    }

    // Overwrites the flag without validation; because JAXB reads the field, the new value shows up
    // in the next marshalled output.
    public void setValue(boolean value) {
        this.value = value;
    }
}
