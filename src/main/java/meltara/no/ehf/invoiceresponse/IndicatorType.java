/*
 * Maps an XML element whose only content is a boolean onto a Java object, for use with JAXB. The
 * element's text is read into and written from a single field, and no attributes or child elements
 * are mapped. Concrete indicator classes, such as ItemUpdateRequestIndicatorCommonBasic, extend
 * this type and add only their own root element name, so they all inherit this field and its
 * accessors. Field access means JAXB reads and writes the field directly instead of calling the
 * getter and setter.
 */
package meltara.no.ehf.invoiceresponse;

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
	// Listing the subclasses here pulls them into any JAXB context built from this class, so their
	// root elements can be marshalled and unmarshalled without naming each one to the context. A
	// new indicator subclass that is left off this list is not pulled in this way.
	meltara.no.ehf.invoiceresponse.UnknownPriceIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ToOrderIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ThirdPartyPayerIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.TaxEvidenceIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.StatusAvailableIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.SplitConsignmentIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.SpecialSecurityIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ReturnableMaterialIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ReturnabilityIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.RefrigerationOnIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.RefrigeratedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.PublishAwardIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.PricingUpdateRequestIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.PrepaidIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.PreCarriageIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.PowerIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.PartialDeliveryIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.OnCarriageIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.MarkCareIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.MarkAttentionIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.LivestockIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.LegalStatusIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ItemUpdateRequestIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.IndicationIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.HumanFoodIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.HumanFoodApprovedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.HazardousRiskIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.GeneralCargoIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.FreeOfChargeIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.DangerousGoodsApprovedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.CustomsImportClassifiedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ContainerizedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ConsolidatableIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.CompletionIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.ChargeIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.CatalogueIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.BulkCargoIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.BasedOnConsensusIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.BackOrderAllowedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.AnimalFoodIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.AnimalFoodApprovedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.AdValoremIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.AcceptedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.OtherConditionsIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.RequiredCurriculaIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.VariantConstraintIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.GovernmentAgreementConstraintIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.CandidateReductionConstraintIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.OptionalLineItemIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.BalanceBroughtForwardIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.TaxIncludedIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.FullyPaidSharesIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.SoleProprietorshipIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.CopyIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.FrozenDocumentIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.OrderableIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.BindingOnBuyerIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.FollowupContractIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.PrizeIndicatorCommonBasic.class,
	meltara.no.ehf.invoiceresponse.AuctionConstraintIndicatorCommonBasic.class
})
public class IndicatorType
{
    // The element's text content maps straight to this field. Because it is a primitive boolean,
    // an instance that is created but never set or unmarshalled holds false, so false cannot be
    // told apart from "never given". Standard xs:boolean conversion writes the literal true or
    // false.
    @XmlValue
    protected boolean value;

    /**
	 * Gets the value of the value property.
	 *
	 */
    public boolean isValue() {
        // Returns the field as it stands. After unmarshalling it is whatever the element's text
        // held, and on a new instance it is false.
        return value;
    }

    /**
	 * Sets the value of the value property.
	 *
	 */
    public void setValue(boolean value) {
        // Only stores the flag; it has no validation and no other side effect. The stored value is
        // written as the element's text the next time the object is marshalled.
        this.value = value;
    }

}
