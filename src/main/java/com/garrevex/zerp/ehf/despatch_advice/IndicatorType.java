/*
 * Binds a single boolean as the text content of an XML element, under the type name IndicatorType
 * in the UBL UnqualifiedDataTypes-2 namespace. Field access means JAXB reads and writes the field
 * itself rather than going through isValue and setValue. The XmlSeeAlso list makes JAXB load the
 * listed element classes whenever a context is built from this type, so each of their root element
 * names can be resolved.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * A boolean indicator value.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndicatorType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
	// Adding a new indicator element class here lets a context built from this type handle it too;
	// a class left out is only known if it is reached some other way.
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
	OrderableIndicatorCommonBasic.class,
	BindingOnBuyerIndicatorCommonBasic.class,
	FollowupContractIndicatorCommonBasic.class,
	PrizeIndicatorCommonBasic.class,
	AuctionConstraintIndicatorCommonBasic.class
})
public class IndicatorType
{
    // Mapped as element text, so an element such as <X>true</X> sets this to true. Because it is a
    // primitive, an absent or never-set value cannot be told apart from false, and marshalling
    // always writes text.
    @XmlValue
    protected boolean value;

    /**
	 * Gets the value of the value property.
	 *
	 */
    public boolean isValue() {
        // Returns false on a fresh instance, since that is the default of a primitive boolean
        // field.
        return value;
    }

    /**
	 * Sets the value of the value property.
	 *
	 */
    public void setValue(boolean value) {
        // Stores the flag directly; there is no null state to clear.
        this.value = value;
    }

}
