/*
 * Binds the UBL unqualified IndicatorType so JAXB can read and write an element whose text content
 * is a single boolean. Field access is configured, so JAXB reads and writes the value field
 * directly, and the isValue/setValue pair serves application code only. The XmlSeeAlso list adds
 * the named indicator classes to the same JAXB context whenever this class is bound.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A flag indicating whether a value is true or false.
 * 
 * <p>Java class for IndicatorType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndicatorType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Each class named here is added to the JAXBContext whenever IndicatorTypeUnqualified is
    // bound. A class missing from this list is unknown to a context built from this type alone.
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
    FrozenDocumentIndicatorCommonBasic.class,
    OrderableIndicatorCommonBasic.class,
    BindingOnBuyerIndicatorCommonBasic.class,
    FollowupContractIndicatorCommonBasic.class,
    PrizeIndicatorCommonBasic.class,
    AuctionConstraintIndicatorCommonBasic.class,
    CopyIndicatorCommonBasic.class
})
public class IndicatorTypeUnqualified {

    // Because of @XmlValue, the boolean is the element's character content in xs:boolean form, not
    // a child element or attribute. Being primitive, it can never be null, so a new instance that
    // was never set holds false and cannot be told apart from one set to false.
    @XmlValue
    protected boolean value;

    /**
     * Gets the value of the value property.
     * 
     */
    public boolean isValue() {
        // Returns the stored flag as it is; JAXB does not go through this getter, because it uses
        // field access.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(boolean value) {
        // Stores any boolean without checks; since JAXB reads the field directly, this value is
        // what the next marshal writes.
        this.value = value;
    }

}
