/*
 * Represents the UBL unqualified IndicatorType, a yes/no flag carried as the text content of an
 * element, for JAXB binding. Unlike the amount and binary object types, it extends nothing and
 * keeps its own single field. Because of field access, JAXB reads and writes that field directly,
 * and the accessor pair serves Java callers. propOrder names that one property. The @XmlSeeAlso
 * list registers the indicator element classes, so a context built from this class can handle
 * them.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for IndicatorType complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="IndicatorType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>boolean">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndicatorType",
        namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2",
        propOrder = {
            "value"
        })
@XmlSeeAlso({
    // Each class here is bound into any JAXBContext that includes SchemaIndicatorType. An
    // indicator class missing from the list is known to such a context only if it is reachable
    // some other way, such as being passed to JAXBContext.newInstance directly.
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
public class SchemaIndicatorType {

    // @XmlValue makes this boolean the element's text content with no child element, so an
    // indicator is written as true or false. On reading, the XML Schema boolean forms true, false,
    // 1 and 0 are accepted. Because the field is primitive, it holds false until set, so an unset
    // flag cannot be told apart from an explicit false.
    @XmlValue
    protected boolean value;

    /**
     * Gets the value of the value property.
     *
     */
    public boolean isValue() {
        // Returns the stored flag, which is false by default. The is-prefix follows JavaBeans
        // naming for a primitive boolean property.
        return value;
    }

    /**
     * Sets the value of the value property.
     *
     */
    public void setValue(boolean value) {
        // Replaces the flag. The parameter is primitive, so there is no null to clear it, only
        // true or false.
        this.value = value;
    }

}
