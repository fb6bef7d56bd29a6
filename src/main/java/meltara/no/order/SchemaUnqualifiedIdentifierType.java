/*
 * Binds the IdentifierType complex type of the UnqualifiedDataTypes-2 namespace to
 * SchemaUnqualifiedIdentifierType, which extends CCTSIdentifierType and declares nothing further.
 * The Java and XML names differ, so anything that looks this type up by its XML name must use
 * IdentifierType with that namespace. Any mapped content is inherited from CCTSIdentifierType
 * under FIELD access, so changes to identifier content go there. This class contributes the type
 * name and the @XmlSeeAlso list, which registers the named classes with any JAXB context that
 * includes this one.
 */
package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for IdentifierType complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentifierType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
@XmlSeeAlso({
        // The list mixes names ending in CommonBasic with others, such as ReferencedSignatureID
        // and the Extension entries, and JAXB treats them all alike, binding each one whenever
        // this class is bound. JAXB follows @XmlSeeAlso on each listed class as well, so the set
        // actually bound can be wider than this list. Removing an entry makes that class unknown
        // to a context built from this one unless some other reference reaches it, and a document
        // naming its type could then no longer be mapped to it. Reordering entries changes
        // nothing.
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
        SalesOrderLineIDCommonBasic.class,
        LineIDCommonBasic.class,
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
        UUIDCommonBasic.class,
        SalesOrderIDCommonBasic.class,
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
public class SchemaUnqualifiedIdentifierType
        extends CCTSIdentifierType {
}
