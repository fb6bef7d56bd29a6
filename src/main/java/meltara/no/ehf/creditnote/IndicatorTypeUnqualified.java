/*
 * Binds the UBL unqualified indicator data type, a true-or-false flag carried as an element's
 * text, to a Java boolean. Unlike the identifier and measure mappings, it extends no other class
 * and holds its one value itself. The indicator element classes listed for JAXB reuse that value
 * and its accessors.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Field access makes JAXB set and read the boolean directly, so the accessors serve only calling
 * code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndicatorType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // These classes enter the JAXB context together with this one. An element class left off the
    // list is not found through this type.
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

    // A primitive boolean cannot be null, so a new instance holds false. There is no way to tell
    // an indicator that was never set from one set to false, and marshalling writes the flag as
    // the element's text either way.
    @XmlValue
    protected boolean value;

    /**
     * Fetches the value of the value property.
     * 
     */
    public boolean isValue() {
        // The "is" prefix follows the JavaBeans form for a primitive boolean. It returns false
        // until a value is set.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(boolean value) {
        // Overwrites the flag. Because the type is primitive, there is no unset state to return
        // to.
        this.value = value;
    }

}
