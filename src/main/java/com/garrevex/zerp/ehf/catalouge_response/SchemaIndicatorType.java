/*
 * Maps the UBL unqualified IndicatorType to Java for JAXB, as an element whose only content is an
 * xsd:boolean text value with no attributes. FIELD access makes JAXB read and write the value
 * field directly rather than through the accessors below. The XmlSeeAlso list makes a JAXBContext
 * built from this class also know every listed indicator subclass, so those elements can be bound
 * as these subclasses. Subclasses inherit the field and accessors unchanged.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Klasse für IndicatorType complex type.
 * 
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
 * Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="IndicatorType"&gt;
 *   &lt;simpleContent&gt;
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;boolean"&gt;
 *     &lt;/extension&gt;
 *   &lt;/simpleContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndicatorType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
		"value" })
@XmlSeeAlso({ UnknownPriceIndicatorCommonBasic.class,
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
		PreCarriageIndicatorCommonBasic.class, PowerIndicatorCommonBasic.class,
		PartialDeliveryIndicatorCommonBasic.class,
		OnCarriageIndicatorCommonBasic.class,
		MarkCareIndicatorCommonBasic.class,
		MarkAttentionIndicatorCommonBasic.class,
		LivestockIndicatorCommonBasic.class,
		LegalStatusIndicatorCommonBasic.class,
		ItemUpdateRequestIndicatorCommonBasic.class,
		IndicationIndicatorCommonBasic.class, HumanFoodIndicatorCommonBasic.class, HumanFoodApprovedIndicatorCommonBasic.class,
		HazardousRiskIndicatorCommonBasic.class,
		GeneralCargoIndicatorCommonBasic.class,
		FreeOfChargeIndicatorCommonBasic.class,
		DangerousGoodsApprovedIndicatorCommonBasic.class,
		CustomsImportClassifiedIndicatorCommonBasic.class,
		ContainerizedIndicatorCommonBasic.class,
		ConsolidatableIndicatorCommonBasic.class,
		CompletionIndicatorCommonBasic.class, ChargeIndicatorCommonBasic.class,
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
		AuctionConstraintIndicatorCommonBasic.class })
public class SchemaIndicatorType {

	// XmlValue binds this field to the element's text content, printed and parsed as xsd:boolean,
	// and propOrder names it as the only property. Because the type is primitive, an object that
	// was never set or unmarshalled holds false; "no value" cannot be told apart from false.
	@XmlValue
	protected boolean value;

	/**
	 * Ruft den Wert der value-Eigenschaft ab.
	 * 
	 */
	public boolean isValue() {
		// The getter uses the JavaBeans "is" prefix for booleans and returns whatever
		// unmarshalling or setValue last stored, or false if neither has run.
		return value;
	}

	/**
	 * Legt den Wert der value-Eigenschaft fest.
	 * 
	 */
	public void setValue(boolean value) {
		// No check is needed here because every boolean is a valid xsd:boolean. JAXB with FIELD
		// access writes the field directly and does not go through this setter.
		this.value = value;
	}

}
