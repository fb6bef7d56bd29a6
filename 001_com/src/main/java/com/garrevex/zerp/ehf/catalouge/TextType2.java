package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * TextType2 maps the UBL unqualified-data-types TextType under its own namespace, so it gets a
 * distinct Java name from the TextType it extends. It adds no fields; text content and attributes
 * all come from TextType. JAXB binds fields directly because of FIELD access, so renaming a field
 * in the parent changes nothing in the XML, but the annotations do.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // XmlSeeAlso makes a JAXBContext built from this class also know every listed subclass, so
    // their root elements can be read and written without registering each one. A new text element
    // class that extends TextType2 must be added here, or to an ObjectFactory, or unmarshalling
    // that element fails with an unexpected-element error. The two CommonExtension entries share
    // this base even though they sit in a different component family.
    XPathCommonBasic.class,
    WeightCommonBasic.class,
    StatusReasonCommonBasic.class,
    SpecialTransportRequirementsCommonBasic.class,
    SpecialServiceInstructionsCommonBasic.class,
    SpecialInstructionsCommonBasic.class,
    ShippingMarksCommonBasic.class,
    RoomCommonBasic.class,
    PriorityCommonBasic.class,
    PriceTypeCommonBasic.class,
    PriceChangeReasonCommonBasic.class,
    PostboxCommonBasic.class,
    PostalZoneCommonBasic.class,
    PlotIdentificationCommonBasic.class,
    PaymentOrderReferenceCommonBasic.class,
    PaymentNoteCommonBasic.class,
    PayerReferenceCommonBasic.class,
    PackingMaterialCommonBasic.class,
    OutstandingReasonCommonBasic.class,
    OtherInstructionCommonBasic.class,
    OrganizationDepartmentCommonBasic.class,
    NameSuffixCommonBasic.class,
    MarkCareCommonBasic.class,
    MarkAttentionCommonBasic.class,
    ListValueCommonBasic.class,
    KeywordCommonBasic.class,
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
    ConditionsCommonBasic.class,
    CodeValueCommonBasic.class,
    CharacteristicsCommonBasic.class,
    ChannelCommonBasic.class,
    ApprovalStatusCommonBasic.class,
    LoginCommonBasic.class,
    PasswordCommonBasic.class,
    ChangeConditionsCommonBasic.class,
    ConditionCommonBasic.class,
    AdditionalConditionsCommonBasic.class,
    PriceRevisionFormulaDescriptionCommonBasic.class,
    AcceptedVariantsDescriptionCommonBasic.class,
    NegotiationDescriptionCommonBasic.class,
    PersonalSituationCommonBasic.class,
    RankCommonBasic.class,
    LocationCommonBasic.class,
    AccountingCostCommonBasic.class,
    ResolutionCommonBasic.class,
    WorkPhaseCommonBasic.class,
    ProcessReasonCommonBasic.class,
    CompanyLegalFormCommonBasic.class,
    CustomerReferenceCommonBasic.class,
    PreviousMeterReadingMethodCommonBasic.class,
    ShipsRequirementsCommonBasic.class,
    ReplenishmentOwnerDescriptionCommonBasic.class,
    AdditionalInformationCommonBasic.class,
    PlacardEndorsementCommonBasic.class,
    PlacardNotationCommonBasic.class,
    DocumentHashCommonBasic.class,
    CommentCommonBasic.class,
    LimitationDescriptionCommonBasic.class,
    RoleDescriptionCommonBasic.class,
    LossRiskCommonBasic.class,
    SpecialTermsCommonBasic.class,
    PartyTypeCommonBasic.class,
    ActivityTypeCommonBasic.class,
    OptionsDescriptionCommonBasic.class,
    OneTimeChargeTypeCommonBasic.class,
    CurrentChargeTypeCommonBasic.class,
    PayPerViewCommonBasic.class,
    PhoneNumberCommonBasic.class,
    ConsumptionLevelCommonBasic.class,
    ResidenceTypeCommonBasic.class,
    ConsumersEnergyLevelCommonBasic.class,
    ConsumptionTypeCommonBasic.class,
    PrintQualifierCommonBasic.class,
    RemarksCommonBasic.class,
    CertificateTypeCommonBasic.class,
    WarrantyInformationCommonBasic.class,
    OrderableUnitCommonBasic.class,
    ContractSubdivisionCommonBasic.class,
    PaymentDescriptionCommonBasic.class,
    PrizeDescriptionCommonBasic.class,
    LowTendersDescriptionCommonBasic.class,
    ElectronicDeviceDescriptionCommonBasic.class,
    ConditionsDescriptionCommonBasic.class,
    ProcessDescriptionCommonBasic.class,
    DescriptionCommonBasic.class,
    LineCommonBasic.class,
    ValueCommonBasic.class,
    SignatureMethodCommonBasic.class,
    NoteCommonBasic.class
})
public class TextType2 
    extends TextType
{


}
