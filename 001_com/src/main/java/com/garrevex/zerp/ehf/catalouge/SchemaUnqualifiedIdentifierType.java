package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for SchemaUnqualifiedIdentifierType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SchemaUnqualifiedIdentifierType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({ WebsiteURICommonBasic.class, VersionIDCommonBasic.class, VariantIDCommonBasic.class,
		ShippingOrderIDCommonBasic.class, SequenceNumberIDCommonBasic.class, SequenceIDCommonBasic.class,
		ProfileExecutionIDCommonBasic.class, PreviousVersionIDCommonBasic.class,
		PrepaidPaymentReferenceIDCommonBasic.class, PerformingCarrierAssignedIDCommonBasic.class,
		PaymentTermsDetailsURICommonBasic.class, PaymentMeansIDCommonBasic.class,
		ParentDocumentVersionIDCommonBasic.class, ParentDocumentIDCommonBasic.class, OntologyURICommonBasic.class,
		NationalityIDCommonBasic.class, LogoReferenceIDCommonBasic.class, LoadingSequenceIDCommonBasic.class,
		CustomerAssignedAccountIDCommonBasic.class, ContractedCarrierAssignedIDCommonBasic.class,
		ContractFolderIDCommonBasic.class, ConsignorAssignedIDCommonBasic.class, ConsigneeAssignedIDCommonBasic.class,
		AdditionalAccountIDCommonBasic.class, TransportExecutionPlanReferenceIDCommonBasic.class,
		EconomicOperatorRegistryURICommonBasic.class, OriginalContractingSystemIDCommonBasic.class,
		OpenTenderIDCommonBasic.class, TenderEnvelopeIDCommonBasic.class, ConsumptionIDCommonBasic.class,
		LocationIDCommonBasic.class, LicensePlateIDCommonBasic.class, RailCarIDCommonBasic.class,
		PaymentIDCommonBasic.class, InstructionIDCommonBasic.class, SignatureIDCommonBasic.class,
		CompanyIDCommonBasic.class, SalesOrderIDCommonBasic.class, UUIDCommonBasic.class,
		SalesOrderLineIDCommonBasic.class, LineIDCommonBasic.class, RadioCallSignIDCommonBasic.class,
		LowerOrangeHazardPlacardIDCommonBasic.class, UpperOrangeHazardPlacardIDCommonBasic.class,
		RevisedForecastLineIDCommonBasic.class, URICommonBasic.class, ReleaseIDCommonBasic.class,
		AccountIDCommonBasic.class, BuyerProfileURICommonBasic.class, SubscriberIDCommonBasic.class,
		ParentDocumentLineReferenceIDCommonBasic.class, ConsumptionReportIDCommonBasic.class,
		PrimaryAccountNumberIDCommonBasic.class, AuctionURICommonBasic.class, AircraftIDCommonBasic.class,
		IDCommonBasic.class, ProfileIDCommonBasic.class, CustomizationIDCommonBasic.class })
public class SchemaUnqualifiedIdentifierType extends CCTSIdentifierType {

}
