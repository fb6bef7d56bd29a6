package com.garrevex.zerp.ehf.despatch_advice;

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
@XmlSeeAlso({ WebsiteURICommonBasic.class, TraceIDCommonBasic.class, ShippingOrderIDCommonBasic.class, ProfileExecutionIDCommonBasic.class, PreviousVersionIDCommonBasic.class,
		NationalityIDCommonBasic.class, LogoReferenceIDCommonBasic.class, LoadingSequenceIDCommonBasic.class,
		ExchangeMarketIDCommonBasic.class, EndpointIDCommonBasic.class, DocumentIDCommonBasic.class,
		CustomerAssignedAccountIDCommonBasic.class, ContractedCarrierAssignedIDCommonBasic.class,
		ContractFolderIDCommonBasic.class, CarrierAssignedIDCommonBasic.class, BuyerEventIDCommonBasic.class, BusinessIdentityEvidenceIDCommonBasic.class,
		BusinessClassificationEvidenceIDCommonBasic.class, EconomicOperatorRegistryURICommonBasic.class, OriginalContractingSystemIDCommonBasic.class,
		OpenTenderIDCommonBasic.class, ConsumptionIDCommonBasic.class,
		LocationIDCommonBasic.class, LicensePlateIDCommonBasic.class, TrainIDCommonBasic.class, RequestForQuotationLineIDCommonBasic.class, SpecificationIDCommonBasic.class,
		SalesOrderLineIDCommonBasic.class, LineIDCommonBasic.class, VesselIDCommonBasic.class, LotNumberIDCommonBasic.class, SerialIDCommonBasic.class,
		LowerOrangeHazardPlacardIDCommonBasic.class, RevisedForecastLineIDCommonBasic.class, AccountIDCommonBasic.class, BuyerProfileURICommonBasic.class, ParentDocumentLineReferenceIDCommonBasic.class, ConsumptionReportIDCommonBasic.class,
		CV2IDCommonBasic.class, NetworkIDCommonBasic.class,
		PrimaryAccountNumberIDCommonBasic.class, IDCommonBasic.class, ProfileIDCommonBasic.class, CustomizationIDCommonBasic.class })
public class SchemaUnqualifiedIdentifierType extends CCTSIdentifierType {

}
