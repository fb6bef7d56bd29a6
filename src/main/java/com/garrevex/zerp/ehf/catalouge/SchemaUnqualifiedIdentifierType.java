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
@XmlSeeAlso({ WebsiteURICommonBasic.class, VersionIDCommonBasic.class, ShippingOrderIDCommonBasic.class, ProfileExecutionIDCommonBasic.class, PreviousVersionIDCommonBasic.class,
		PrepaidPaymentReferenceIDCommonBasic.class, PerformingCarrierAssignedIDCommonBasic.class,
		PaymentTermsDetailsURICommonBasic.class, PaymentMeansIDCommonBasic.class,
		ParentDocumentVersionIDCommonBasic.class, ParentDocumentIDCommonBasic.class, OntologyURICommonBasic.class,
		NationalityIDCommonBasic.class, LogoReferenceIDCommonBasic.class, LoadingSequenceIDCommonBasic.class,
		CustomerAssignedAccountIDCommonBasic.class, ContractedCarrierAssignedIDCommonBasic.class,
		ContractFolderIDCommonBasic.class, ConsignorAssignedIDCommonBasic.class, ConsigneeAssignedIDCommonBasic.class,
		AdditionalAccountIDCommonBasic.class, EconomicOperatorRegistryURICommonBasic.class, OriginalContractingSystemIDCommonBasic.class,
		OpenTenderIDCommonBasic.class, ConsumptionIDCommonBasic.class,
		LocationIDCommonBasic.class, LicensePlateIDCommonBasic.class, PaymentIDCommonBasic.class, SignatureIDCommonBasic.class,
		CompanyIDCommonBasic.class, SalesOrderIDCommonBasic.class, SalesOrderLineIDCommonBasic.class, LineIDCommonBasic.class, LowerOrangeHazardPlacardIDCommonBasic.class, RevisedForecastLineIDCommonBasic.class, URICommonBasic.class, AccountIDCommonBasic.class, ParentDocumentLineReferenceIDCommonBasic.class, ConsumptionReportIDCommonBasic.class,
		PrimaryAccountNumberIDCommonBasic.class, IDCommonBasic.class, ProfileIDCommonBasic.class, CustomizationIDCommonBasic.class })
public class SchemaUnqualifiedIdentifierType extends CCTSIdentifierType {

}
