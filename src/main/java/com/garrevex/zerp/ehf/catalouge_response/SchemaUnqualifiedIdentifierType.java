package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for IdentifierType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({ WebsiteURICommonBasic.class, VersionIDCommonBasic.class, VariantIDCommonBasic.class,
		UBLVersionIDCommonBasic.class, TransportationServiceDetailsURICommonBasic.class, TrackingIDCommonBasic.class,
		TraceIDCommonBasic.class, SupplierAssignedAccountIDCommonBasic.class, SuccessiveSequenceIDCommonBasic.class,
		ShippingOrderIDCommonBasic.class, SequenceNumberIDCommonBasic.class, SequenceIDCommonBasic.class,
		SellerEventIDCommonBasic.class, SchemeURICommonBasic.class, RequiredCustomsIDCommonBasic.class,
		RegistrationNationalityIDCommonBasic.class, ReferencedConsignmentIDCommonBasic.class,
		ProfileExecutionIDCommonBasic.class, PreviousVersionIDCommonBasic.class,
		PrepaidPaymentReferenceIDCommonBasic.class, PerformingCarrierAssignedIDCommonBasic.class,
		PaymentTermsDetailsURICommonBasic.class, PaymentMeansIDCommonBasic.class,
		ParentDocumentVersionIDCommonBasic.class, ParentDocumentIDCommonBasic.class, OntologyURICommonBasic.class,
		NationalityIDCommonBasic.class, LogoReferenceIDCommonBasic.class, LoadingSequenceIDCommonBasic.class,
		LanguageIDCommonBasic.class, JourneyIDCommonBasic.class, InformationURICommonBasic.class,
		IdentificationIDCommonBasic.class, FreightForwarderAssignedIDCommonBasic.class, ExtendedIDCommonBasic.class,
		ExchangeMarketIDCommonBasic.class, EndpointIDCommonBasic.class, DocumentIDCommonBasic.class,
		CustomerAssignedAccountIDCommonBasic.class, ContractedCarrierAssignedIDCommonBasic.class,
		ContractFolderIDCommonBasic.class, ConsignorAssignedIDCommonBasic.class, ConsigneeAssignedIDCommonBasic.class,
		CarrierAssignedIDCommonBasic.class, BuyerEventIDCommonBasic.class, BusinessIdentityEvidenceIDCommonBasic.class,
		BusinessClassificationEvidenceIDCommonBasic.class, BrokerAssignedIDCommonBasic.class,
		BarcodeSymbologyIDCommonBasic.class, AwardingCriterionIDCommonBasic.class, AgencyIDCommonBasic.class,
		AdditionalAccountIDCommonBasic.class, TransportExecutionPlanReferenceIDCommonBasic.class,
		EconomicOperatorRegistryURICommonBasic.class, OriginalContractingSystemIDCommonBasic.class,
		OpenTenderIDCommonBasic.class, TenderEnvelopeIDCommonBasic.class, ConsumptionIDCommonBasic.class,
		LocationIDCommonBasic.class, LicensePlateIDCommonBasic.class, RailCarIDCommonBasic.class,
		TrainIDCommonBasic.class, RequestForQuotationLineIDCommonBasic.class, SpecificationIDCommonBasic.class,
		PaymentIDCommonBasic.class, InstructionIDCommonBasic.class, SignatureIDCommonBasic.class,
		CompanyIDCommonBasic.class, SalesOrderIDCommonBasic.class, UUIDCommonBasic.class,
		SalesOrderLineIDCommonBasic.class, LineIDCommonBasic.class, RadioCallSignIDCommonBasic.class,
		VesselIDCommonBasic.class, LotNumberIDCommonBasic.class, SerialIDCommonBasic.class,
		RegistrationIDCommonBasic.class, ProductTraceIDCommonBasic.class, SecurityIDCommonBasic.class,
		ImmobilizationCertificateIDCommonBasic.class, HazardClassIDCommonBasic.class, MarkingIDCommonBasic.class,
		LowerOrangeHazardPlacardIDCommonBasic.class, UpperOrangeHazardPlacardIDCommonBasic.class,
		RevisedForecastLineIDCommonBasic.class, URICommonBasic.class, ReleaseIDCommonBasic.class,
		AccountIDCommonBasic.class, BuyerProfileURICommonBasic.class, SubscriberIDCommonBasic.class,
		ParentDocumentLineReferenceIDCommonBasic.class, ConsumptionReportIDCommonBasic.class,
		AttributeIDCommonBasic.class, PreviousJobIDCommonBasic.class, OriginalJobIDCommonBasic.class,
		ReferenceIDCommonBasic.class, ValidatorIDCommonBasic.class, ChipApplicationIDCommonBasic.class,
		CV2IDCommonBasic.class, IssueNumberIDCommonBasic.class, IssuerIDCommonBasic.class, NetworkIDCommonBasic.class,
		PrimaryAccountNumberIDCommonBasic.class, AuctionURICommonBasic.class, AircraftIDCommonBasic.class,
		IDCommonBasic.class, ProfileIDCommonBasic.class, CustomizationIDCommonBasic.class })
public class SchemaUnqualifiedIdentifierType extends CCTSIdentifierType {

}
