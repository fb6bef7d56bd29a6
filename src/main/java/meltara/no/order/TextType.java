/*
 * Binds the UBL unqualified TextType to a JAXB class under the UBL UnqualifiedDataTypes-2
 * namespace. The class adds no fields or methods of its own, so whatever it carries comes from
 * CCTSTextType. Field access is set, so JAXB reads and writes fields directly rather than through
 * getters and setters. Its own work is to supply the XML type name and namespace and to pull the
 * listed classes into any JAXB context that includes it.
 */
package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Text. Type.
 * <p>
 * <p>
 * Java-klasse for TextType complex type.
 * <p>
 * Folgende Schemafragmente geben das erwartete Content-Objekt an, das in dieser Klasse enthalten ist.
 * <p>
 * <pre>
 * &lt;complexType name="TextType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2>TextType.Content">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Whenever TextType is added to a JAXBContext, each class named here is bound with it, so XML
    // that uses them can be read and written without registering them separately. Removing a class
    // from this list leaves the context unaware of it unless it is reachable some other way. The
    // list ends with ExtensionReason and ExtensionAgencyName, which lack the CommonBasic suffix
    // the others share. Several names here also appear in meltara.no.reminder, but they resolve to
    // classes in this package.
    XPathCommonBasic.class,     WeightCommonBasic.class, TransportationServiceDescriptionCommonBasic.class, TransportUserRemarksCommonBasic.class,
    TransportServiceProviderRemarksCommonBasic.class,     TradingRestrictionsCommonBasic.class, TitleCommonBasic.class, TimingComplaintCommonBasic.class,
    TimezoneOffsetCommonBasic.class,     TextCommonBasic.class, TestMethodCommonBasic.class, TelephoneCommonBasic.class, TelefaxCommonBasic.class, TaxExemptionReasonCommonBasic.class,
    TariffDescriptionCommonBasic.class,     SummaryDescriptionCommonBasic.class, StatusReasonCommonBasic.class, SpecialTransportRequirementsCommonBasic.class,     SpecialServiceInstructionsCommonBasic.class,
    SpecialInstructionsCommonBasic.class,     ShippingMarksCommonBasic.class, RoomCommonBasic.class, RejectionNoteCommonBasic.class, RejectReasonCommonBasic.class,
     RegulatoryDomainCommonBasic.class, RegistrationNationalityCommonBasic.class, RegionCommonBasic.class,
     ReferenceCommonBasic.class, PurposeCommonBasic.class, PriorityCommonBasic.class,     PriceTypeCommonBasic.class,
      PriceChangeReasonCommonBasic.class, PostboxCommonBasic.class, PostalZoneCommonBasic.class, PlotIdentificationCommonBasic.class, PaymentOrderReferenceCommonBasic.class,
     PaymentNoteCommonBasic.class, PayerReferenceCommonBasic.class, PackingMaterialCommonBasic.class, OutstandingReasonCommonBasic.class,     OtherInstructionCommonBasic.class,
     OrganizationDepartmentCommonBasic.class, NameSuffixCommonBasic.class, MinimumImprovementBidCommonBasic.class, MeterNameCommonBasic.class, MeterConstantCommonBasic.class,
     MarkCareCommonBasic.class, MarkAttentionCommonBasic.class, ListValueCommonBasic.class, LegalReferenceCommonBasic.class, KeywordCommonBasic.class,
     JobTitleCommonBasic.class, InhouseMailCommonBasic.class, InformationCommonBasic.class, HaulageInstructionsCommonBasic.class, HandlingInstructionsCommonBasic.class,
     ForwarderServiceInstructionsCommonBasic.class, FloorCommonBasic.class, ExpressionCommonBasic.class, ElectronicMailCommonBasic.class, DutyCommonBasic.class,
     DocumentTypeCommonBasic.class, DocumentStatusReasonDescriptionCommonBasic.class, DocumentDescriptionCommonBasic.class, DistrictCommonBasic.class,     DepartmentCommonBasic.class,
     DemurrageInstructionsCommonBasic.class, DeliveryInstructionsCommonBasic.class, DataSendingCapabilityCommonBasic.class,     DamageRemarksCommonBasic.class,     CustomsClearanceServiceInstructionsCommonBasic.class,
     CountrySubentityCommonBasic.class, CorrectionTypeCommonBasic.class, ContractTypeCommonBasic.class, ContractNameCommonBasic.class, ContentCommonBasic.class,
     ConditionsCommonBasic.class, CodeValueCommonBasic.class, CharacteristicsCommonBasic.class, ChannelCommonBasic.class, CarrierServiceInstructionsCommonBasic.class,
     CandidateStatementCommonBasic.class, CancellationNoteCommonBasic.class, CalculationExpressionCommonBasic.class, BuyerReferenceCommonBasic.class, BuildingNumberCommonBasic.class,
     BirthplaceNameCommonBasic.class, BackorderReasonCommonBasic.class, AwardingCriterionDescriptionCommonBasic.class, ApprovalStatusCommonBasic.class, AllowanceChargeReasonCommonBasic.class,
     AgencyNameCommonBasic.class, LoginCommonBasic.class, PasswordCommonBasic.class, ChangeConditionsCommonBasic.class, TransportServiceProviderSpecialTermsCommonBasic.class,
     TransportUserSpecialTermsCommonBasic.class, SealingPartyTypeCommonBasic.class, ConditionCommonBasic.class, AdditionalConditionsCommonBasic.class, FundingProgramCommonBasic.class,
     PriceRevisionFormulaDescriptionCommonBasic.class, AcceptedVariantsDescriptionCommonBasic.class, NegotiationDescriptionCommonBasic.class, PersonalSituationCommonBasic.class,     RankCommonBasic.class,
     TierRangeCommonBasic.class, LocationCommonBasic.class, ServiceTypeCommonBasic.class, ValidateToolVersionCommonBasic.class, ValidateToolCommonBasic.class,
     ValidateProcessCommonBasic.class, InvoicingPartyReferenceCommonBasic.class, ResolutionCommonBasic.class, ExclusionReasonCommonBasic.class, MonetaryScopeCommonBasic.class,
     FeeDescriptionCommonBasic.class, ProcessReasonCommonBasic.class, ExemptionReasonCommonBasic.class, CompanyLegalFormCommonBasic.class, MeterReadingCommentsCommonBasic.class,
     LatestMeterReadingMethodCommonBasic.class, PreviousMeterReadingMethodCommonBasic.class, MeterReadingTypeCommonBasic.class,     ValueQualifierCommonBasic.class, ShipsRequirementsCommonBasic.class,
     MaximumValueCommonBasic.class, MinimumValueCommonBasic.class, ReplenishmentOwnerDescriptionCommonBasic.class, ExtensionCommonBasic.class,     AdditionalInformationCommonBasic.class,
     PlacardEndorsementCommonBasic.class, PlacardNotationCommonBasic.class, FrequencyCommonBasic.class, JustificationCommonBasic.class,     HashAlgorithmMethodCommonBasic.class,
     DocumentHashCommonBasic.class,     CommentCommonBasic.class, LimitationDescriptionCommonBasic.class, RoleDescriptionCommonBasic.class, InstructionsCommonBasic.class,
    PartyTypeCommonBasic.class, ActivityTypeCommonBasic.class, OptionsDescriptionCommonBasic.class, TimeAmountCommonBasic.class, OneTimeChargeTypeCommonBasic.class,
    CurrentChargeTypeCommonBasic.class, SubscriberTypeCommonBasic.class, TelecommunicationsServiceCallCommonBasic.class, PayPerViewCommonBasic.class, MovieTitleCommonBasic.class,     TelecommunicationsServiceCategoryCommonBasic.class,
    ServiceNumberCalledCommonBasic.class, PhoneNumberCommonBasic.class, TelecommunicationsSupplyTypeCommonBasic.class, ConsumptionLevelCommonBasic.class, MeterNumberCommonBasic.class,
    HeatingTypeCommonBasic.class, ResidenceTypeCommonBasic.class, ConsumersEnergyLevelCommonBasic.class, ConsumptionTypeCommonBasic.class, PrintQualifierCommonBasic.class,
    RemarksCommonBasic.class, CertificateTypeCommonBasic.class, WarrantyInformationCommonBasic.class, OrderableUnitCommonBasic.class,     ContractSubdivisionCommonBasic.class,
    PaymentDescriptionCommonBasic.class, PrizeDescriptionCommonBasic.class, LowTendersDescriptionCommonBasic.class, TechnicalCommitteeDescriptionCommonBasic.class,     ElectronicDeviceDescriptionCommonBasic.class,
    ConditionsDescriptionCommonBasic.class, ProcessDescriptionCommonBasic.class, JustificationDescriptionCommonBasic.class, LineCommonBasic.class, ValueCommonBasic.class,     DescriptionCommonBasic.class,
     InstructionNoteCommonBasic.class, LossRiskCommonBasic.class, SpecialTermsCommonBasic.class,     SignatureMethodCommonBasic.class,
      CanonicalizationMethodCommonBasic.class, WorkPhaseCommonBasic.class, AccountingCostCommonBasic.class, CustomerReferenceCommonBasic.class,
            NoteCommonBasic.class, ExtensionReason.class, ExtensionAgencyName.class })
public class TextType
    extends CCTSTextType
{

}
