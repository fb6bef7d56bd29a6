/*
 * Maps the UBL unqualified identifier data type to a Java class that adds nothing of its own.
 * Every field and accessor it has comes from IdentifierTypeSchemaModule, and this class only gives
 * that content a schema type name and namespace. The long see-also list attaches the identifier
 * elements of the credit-note model to this type, so that JAXB learns about them whenever this
 * class enters a context.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB identifies this class in schema terms by the type name together with the unqualified data
 * types namespace, so changing either makes the mapping stop matching the schema type of that name
 * in that namespace. Because no fields are declared here, the field access setting has nothing in
 * this class to act on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
    // Every class named here is added to the JAXB context along with this one. Removing an entry
    // can leave that element unknown to a context that reaches it only through this list. A new
    // identifier element class that should be found the same way has to be added here as well.
    ReferencedSignatureID.class,
    WebsiteURICommonBasic.class,
    VersionIDCommonBasic.class,
    VariantIDCommonBasic.class,
    TransportationServiceDetailsURICommonBasic.class,
    TrackingIDCommonBasic.class,
    TraceIDCommonBasic.class,
    SupplierAssignedAccountIDCommonBasic.class,
    SuccessiveSequenceIDCommonBasic.class,
    ShippingOrderIDCommonBasic.class,
    SequenceNumberIDCommonBasic.class,
    SequenceIDCommonBasic.class,
    SellerEventIDCommonBasic.class,
    SchemeURICommonBasic.class,
    RequiredCustomsIDCommonBasic.class,
    RegistrationNationalityIDCommonBasic.class,
    ReferencedConsignmentIDCommonBasic.class,
    PreviousVersionIDCommonBasic.class,
    PrepaidPaymentReferenceIDCommonBasic.class,
    PerformingCarrierAssignedIDCommonBasic.class,
    PaymentTermsDetailsURICommonBasic.class,
    PaymentMeansIDCommonBasic.class,
    ParentDocumentVersionIDCommonBasic.class,
    ParentDocumentIDCommonBasic.class,
    OntologyURICommonBasic.class,
    NationalityIDCommonBasic.class,
    LogoReferenceIDCommonBasic.class,
    LoadingSequenceIDCommonBasic.class,
    LanguageIDCommonBasic.class,
    JourneyIDCommonBasic.class,
    InformationURICommonBasic.class,
    IdentificationIDCommonBasic.class,
    FreightForwarderAssignedIDCommonBasic.class,
    ExtendedIDCommonBasic.class,
    ExchangeMarketIDCommonBasic.class,
    EndpointIDCommonBasic.class,
    DocumentIDCommonBasic.class,
    CustomerAssignedAccountIDCommonBasic.class,
    ContractedCarrierAssignedIDCommonBasic.class,
    ContractFolderIDCommonBasic.class,
    ConsignorAssignedIDCommonBasic.class,
    ConsigneeAssignedIDCommonBasic.class,
    CarrierAssignedIDCommonBasic.class,
    BuyerEventIDCommonBasic.class,
    BusinessIdentityEvidenceIDCommonBasic.class,
    BusinessClassificationEvidenceIDCommonBasic.class,
    BrokerAssignedIDCommonBasic.class,
    BarcodeSymbologyIDCommonBasic.class,
    AwardingCriterionIDCommonBasic.class,
    AgencyIDCommonBasic.class,
    AdditionalAccountIDCommonBasic.class,
    TransportExecutionPlanReferenceIDCommonBasic.class,
    EconomicOperatorRegistryURICommonBasic.class,
    OriginalContractingSystemIDCommonBasic.class,
    OpenTenderIDCommonBasic.class,
    TenderEnvelopeIDCommonBasic.class,
    ConsumptionIDCommonBasic.class,
    LocationIDCommonBasic.class,
    LicensePlateIDCommonBasic.class,
    RailCarIDCommonBasic.class,
    TrainIDCommonBasic.class,
    RequestForQuotationLineIDCommonBasic.class,
    SpecificationIDCommonBasic.class,
    CompanyIDCommonBasic.class,
    SalesOrderLineIDCommonBasic.class,
    LineIDCommonBasic.class,
    RadioCallSignIDCommonBasic.class,
    VesselIDCommonBasic.class,
    LotNumberIDCommonBasic.class,
    SerialIDCommonBasic.class,
    RegistrationIDCommonBasic.class,
    ProductTraceIDCommonBasic.class,
    SecurityIDCommonBasic.class,
    ImmobilizationCertificateIDCommonBasic.class,
    HazardClassIDCommonBasic.class,
    MarkingIDCommonBasic.class,
    LowerOrangeHazardPlacardIDCommonBasic.class,
    UpperOrangeHazardPlacardIDCommonBasic.class,
    RevisedForecastLineIDCommonBasic.class,
    URICommonBasic.class,
    ReleaseIDCommonBasic.class,
    BuyerProfileURICommonBasic.class,
    SubscriberIDCommonBasic.class,
    ParentDocumentLineReferenceIDCommonBasic.class,
    ConsumptionReportIDCommonBasic.class,
    AttributeIDCommonBasic.class,
    PreviousJobIDCommonBasic.class,
    OriginalJobIDCommonBasic.class,
    ReferenceIDCommonBasic.class,
    AuctionURICommonBasic.class,
    AircraftIDCommonBasic.class,
    SignatureIDCommonBasic.class,
    AccountIDCommonBasic.class,
    ChipApplicationIDCommonBasic.class,
    CV2IDCommonBasic.class,
    IssueNumberIDCommonBasic.class,
    IssuerIDCommonBasic.class,
    NetworkIDCommonBasic.class,
    PrimaryAccountNumberIDCommonBasic.class,
    PaymentIDCommonBasic.class,
    InstructionIDCommonBasic.class,
    ValidatorIDCommonBasic.class,
    SalesOrderIDCommonBasic.class,
    UUIDCommonBasic.class,
    ProfileExecutionIDCommonBasic.class,
    ProfileIDCommonBasic.class,
    CustomizationIDCommonBasic.class,
    UBLVersionIDCommonBasic.class,
    ExtensionURI.class,
    ExtensionAgencyURI.class,
    ExtensionVersionID.class,
    ExtensionAgencyID.class,
    IDCommonBasic.class
})
public class IdentifierTypeUnqualified
    extends IdentifierTypeSchemaModule
{


}
