/*
 * Binds the UBL unqualified TextType for JAXB and adds nothing of its own to what it inherits from
 * CCTSTextType. The type name names the UnqualifiedDataTypes namespace explicitly, so it does not
 * take the package default. Field access makes JAXB bind inherited fields directly rather than
 * through getters. Most of the file is the @XmlSeeAlso list. When a JAXB context is built from
 * this class, each listed element class is loaded into that context along with it. This lets
 * text-based elements such as Note, Description or Name-like entries be read and written as their
 * own classes rather than as plain TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TextType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // A text element class missing from this list is not known to a context built only from
    // TextType, so that context cannot bind its element to the matching class. Contexts that list
    // the class elsewhere are not affected by this. The order of entries has no effect on binding.
    XPathCommonBasic.class,
    WeightCommonBasic.class,
    TradingRestrictionsCommonBasic.class,
    TitleCommonBasic.class,
    TimingComplaintCommonBasic.class,
    TimezoneOffsetCommonBasic.class,
    StatusReasonCommonBasic.class,
    SpecialTransportRequirementsCommonBasic.class,
    SpecialServiceInstructionsCommonBasic.class,
    SpecialInstructionsCommonBasic.class,
    ShippingMarksCommonBasic.class,
    RoomCommonBasic.class,
    PurposeCommonBasic.class,
    PriorityCommonBasic.class,
    PriceTypeCommonBasic.class,
    PriceChangeReasonCommonBasic.class,
    PostalZoneCommonBasic.class,
    OutstandingReasonCommonBasic.class,
    OrganizationDepartmentCommonBasic.class,
    MarkCareCommonBasic.class,
    MarkAttentionCommonBasic.class,
    ListValueCommonBasic.class,
    InformationCommonBasic.class,
    ElectronicMailCommonBasic.class,
    DutyCommonBasic.class,
    DocumentTypeCommonBasic.class,
    DocumentStatusReasonDescriptionCommonBasic.class,
    DocumentDescriptionCommonBasic.class,
    DistrictCommonBasic.class,
    DepartmentCommonBasic.class,
    DemurrageInstructionsCommonBasic.class,
    DeliveryInstructionsCommonBasic.class,
    DataSendingCapabilityCommonBasic.class,
    DamageRemarksCommonBasic.class,
    CustomsClearanceServiceInstructionsCommonBasic.class,
    CountrySubentityCommonBasic.class,
    CorrectionTypeCommonBasic.class,
    ContractTypeCommonBasic.class,
    ContractNameCommonBasic.class,
    ContentCommonBasic.class,
    ChannelCommonBasic.class,
    CarrierServiceInstructionsCommonBasic.class,
    CandidateStatementCommonBasic.class,
    CancellationNoteCommonBasic.class,
    CalculationExpressionCommonBasic.class,
    BuyerReferenceCommonBasic.class,
    BuildingNumberCommonBasic.class,
    ApprovalStatusCommonBasic.class,
    LoginCommonBasic.class,
    ChangeConditionsCommonBasic.class,
    PriceRevisionFormulaDescriptionCommonBasic.class,
    NegotiationDescriptionCommonBasic.class,
    RankCommonBasic.class,
    LocationCommonBasic.class,
    ResolutionCommonBasic.class,
    ExclusionReasonCommonBasic.class,
    WorkPhaseCommonBasic.class,
    ProcessReasonCommonBasic.class,
    ExemptionReasonCommonBasic.class,
    CustomerReferenceCommonBasic.class,
    PreviousMeterReadingMethodCommonBasic.class,
    ShipsRequirementsCommonBasic.class,
    ReplenishmentOwnerDescriptionCommonBasic.class,
    DocumentHashCommonBasic.class,
    RoleDescriptionCommonBasic.class,
    LossRiskCommonBasic.class,
    SpecialTermsCommonBasic.class,
    OptionsDescriptionCommonBasic.class,
    OneTimeChargeTypeCommonBasic.class,
    CurrentChargeTypeCommonBasic.class,
    ConsumptionLevelCommonBasic.class,
    ResidenceTypeCommonBasic.class,
    ConsumptionTypeCommonBasic.class,
    PrintQualifierCommonBasic.class,
    SignatureMethodCommonBasic.class,
    CanonicalizationMethodCommonBasic.class,
    RemarksCommonBasic.class,
    CertificateTypeCommonBasic.class,
    WarrantyInformationCommonBasic.class,
    OrderableUnitCommonBasic.class,
    ContractSubdivisionCommonBasic.class,
    PrizeDescriptionCommonBasic.class,
    LowTendersDescriptionCommonBasic.class,
    ElectronicDeviceDescriptionCommonBasic.class,
    ProcessDescriptionCommonBasic.class,
    DescriptionCommonBasic.class,
    ValueCommonBasic.class,
    NoteCommonBasic.class
})
public class TextType
    extends CCTSTextType
{


}
