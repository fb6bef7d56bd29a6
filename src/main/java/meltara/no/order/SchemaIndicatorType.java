/*
 * Maps a boolean indicator to the XML complex type IndicatorType in the UnqualifiedDataTypes-2
 * namespace, carrying it as the element's text rather than as a child element or attribute. JAXB
 * reads and writes the protected field directly because access is FIELD-based, so isValue and
 * setValue serve Java callers and are bypassed during marshalling and unmarshalling. Building a
 * JAXB context from this class also pulls in each class listed in @XmlSeeAlso, so those types can
 * be recognized when documents are read or written.
 */
package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for IndicatorType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndicatorType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
        "value"
})
@XmlSeeAlso({
        // Each class named here is bound into the same JAXB context whenever this class is, so it
        // need not be passed to JAXBContext.newInstance separately. Removing an entry leaves that
        // class unknown to such a context unless something else references it.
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

    // Because this field is marked @XmlValue, JAXB allows no other element-mapped property on this
    // type. It accepts the xs:boolean lexical forms true, false, 1 and 0, and as a primitive it
    // defaults to false on a new instance.
    @XmlValue
    protected boolean value;

    /**
     * Gets the value of the value property.
     */
    public boolean isValue() {
        // The is prefix follows the JavaBeans convention for boolean properties. It returns the
        // field as it stands, which is false on a freshly constructed object.
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(boolean value) {
        // JAXB fills the field directly during unmarshalling, so any check added to this setter
        // would not run on parsed input.
        this.value = value;
    }

}
