package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods that wrap invoice-related request and response objects in JAXB elements
 * for their XML names.
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _GetInboundInvoiceAttestationURLResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceAttestationURLResponse");
    private final static QName _HardDeleteDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteDimensionsResponse");
    private final static QName _PaymentRequestSearchResult_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentRequestSearchResult");
    private final static QName _GetInboundInvoiceDetails_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceDetails");
    private final static QName _DeleteInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteInvoiceResponse");
    private final static QName _DimensionTypes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "dimensionTypes");
    private final static QName _GetPaymentRequestCountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestCountResponse");
    private final static QName _DeleteLedgerGroup_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerGroup");
    private final static QName _DeleteLedgerGroupResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerGroupResponse");
    private final static QName _GetLedgerAccountsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getLedgerAccountsResponse");
    private final static QName _CancelISOPaymentResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "cancelISOPaymentResponse");
    private final static QName _AttestationHierarchyDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "attestationHierarchyDTOs");
    private final static QName _GetAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAssetsResponse");
    private final static QName _GetAllSoftDeletedDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllSoftDeletedDimensions");
    private final static QName _CreateMultipleAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createMultipleAssetsResponse");
    private final static QName _NewInvoiceCountDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "newInvoiceCountDTOs");
    private final static QName _GetNewPaidPaymentRequests_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewPaidPaymentRequests");
    private final static QName _SearchInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchInvoiceResponse");
    private final static QName _SearchPaymentRequest_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchPaymentRequest");
    private final static QName _CancelISOPayment_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "cancelISOPayment");
    private final static QName _CreateAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createAssetsResponse");
    private final static QName _UpdateMultipleAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateMultipleAssets");
    private final static QName _CreateLedgerAccount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerAccount");
    private final static QName _SearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "searchCriteriaDTO");
    private final static QName _GetInboundInvoiceDetailsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceDetailsResponse");
    private final static QName _InboundInvoiceSearchResultDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceSearchResultDTO");
    private final static QName _CreateDimension_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createDimension");
    private final static QName _MarkPaymentRequestsAsSyncResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "markPaymentRequestsAsSyncResponse");
    private final static QName _RegisterPaymentResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "registerPaymentResponse");
    private final static QName _GenerateOTPResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "generateOTPResponse");
    private final static QName _Files_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "files");

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetInboundInvoiceAttestationURLResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInboundInvoiceAttestationURLResponse")
    public JAXBElement<GetInboundInvoiceAttestationURLResponse> createGetInboundInvoiceAttestationURLResponse(GetInboundInvoiceAttestationURLResponse value) {
        return new JAXBElement<GetInboundInvoiceAttestationURLResponse>(_GetInboundInvoiceAttestationURLResponse_QNAME, GetInboundInvoiceAttestationURLResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HardDeleteDimensionsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "hardDeleteDimensionsResponse")
    public JAXBElement<HardDeleteDimensionsResponse> createHardDeleteDimensionsResponse(HardDeleteDimensionsResponse value) {
        return new JAXBElement<HardDeleteDimensionsResponse>(_HardDeleteDimensionsResponse_QNAME, HardDeleteDimensionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PaymentRequestSearchResultDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentRequestSearchResult")
    public JAXBElement<PaymentRequestSearchResultDTO> createPaymentRequestSearchResult(PaymentRequestSearchResultDTO value) {
        return new JAXBElement<PaymentRequestSearchResultDTO>(_PaymentRequestSearchResult_QNAME, PaymentRequestSearchResultDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetInboundInvoiceDetails }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInboundInvoiceDetails")
    public JAXBElement<GetInboundInvoiceDetails> createGetInboundInvoiceDetails(GetInboundInvoiceDetails value) {
        return new JAXBElement<GetInboundInvoiceDetails>(_GetInboundInvoiceDetails_QNAME, GetInboundInvoiceDetails.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteInvoiceResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteInvoiceResponse")
    public JAXBElement<DeleteInvoiceResponse> createDeleteInvoiceResponse(DeleteInvoiceResponse value) {
        return new JAXBElement<DeleteInvoiceResponse>(_DeleteInvoiceResponse_QNAME, DeleteInvoiceResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DimensionListDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "dimensionTypes")
    public JAXBElement<DimensionListDTO> createDimensionTypes(DimensionListDTO value) {
        return new JAXBElement<DimensionListDTO>(_DimensionTypes_QNAME, DimensionListDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPaymentRequestCountResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequestCountResponse")
    public JAXBElement<GetPaymentRequestCountResponse> createGetPaymentRequestCountResponse(GetPaymentRequestCountResponse value) {
        return new JAXBElement<GetPaymentRequestCountResponse>(_GetPaymentRequestCountResponse_QNAME, GetPaymentRequestCountResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteLedgerGroup }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteLedgerGroup")
    public JAXBElement<DeleteLedgerGroup> createDeleteLedgerGroup(DeleteLedgerGroup value) {
        return new JAXBElement<DeleteLedgerGroup>(_DeleteLedgerGroup_QNAME, DeleteLedgerGroup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteLedgerGroupResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteLedgerGroupResponse")
    public JAXBElement<DeleteLedgerGroupResponse> createDeleteLedgerGroupResponse(DeleteLedgerGroupResponse value) {
        return new JAXBElement<DeleteLedgerGroupResponse>(_DeleteLedgerGroupResponse_QNAME, DeleteLedgerGroupResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLedgerAccountsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getLedgerAccountsResponse")
    public JAXBElement<GetLedgerAccountsResponse> createGetLedgerAccountsResponse(GetLedgerAccountsResponse value) {
        return new JAXBElement<GetLedgerAccountsResponse>(_GetLedgerAccountsResponse_QNAME, GetLedgerAccountsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CancelISOPaymentResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "cancelISOPaymentResponse")
    public JAXBElement<CancelISOPaymentResponse> createCancelISOPaymentResponse(CancelISOPaymentResponse value) {
        return new JAXBElement<CancelISOPaymentResponse>(_CancelISOPaymentResponse_QNAME, CancelISOPaymentResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InboundInvoiceHierarchyDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "attestationHierarchyDTOs")
    public JAXBElement<InboundInvoiceHierarchyDTO> createAttestationHierarchyDTOs(InboundInvoiceHierarchyDTO value) {
        return new JAXBElement<InboundInvoiceHierarchyDTO>(_AttestationHierarchyDTOs_QNAME, InboundInvoiceHierarchyDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAssetsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAssetsResponse")
    public JAXBElement<GetAssetsResponse> createGetAssetsResponse(GetAssetsResponse value) {
        return new JAXBElement<GetAssetsResponse>(_GetAssetsResponse_QNAME, GetAssetsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllSoftDeletedDimensions }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllSoftDeletedDimensions")
    public JAXBElement<GetAllSoftDeletedDimensions> createGetAllSoftDeletedDimensions(GetAllSoftDeletedDimensions value) {
        return new JAXBElement<GetAllSoftDeletedDimensions>(_GetAllSoftDeletedDimensions_QNAME, GetAllSoftDeletedDimensions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateMultipleAssetsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createMultipleAssetsResponse")
    public JAXBElement<CreateMultipleAssetsResponse> createCreateMultipleAssetsResponse(CreateMultipleAssetsResponse value) {
        return new JAXBElement<CreateMultipleAssetsResponse>(_CreateMultipleAssetsResponse_QNAME, CreateMultipleAssetsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NewInvoiceCountDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "newInvoiceCountDTOs")
    public JAXBElement<NewInvoiceCountDTO> createNewInvoiceCountDTOs(NewInvoiceCountDTO value) {
        return new JAXBElement<NewInvoiceCountDTO>(_NewInvoiceCountDTOs_QNAME, NewInvoiceCountDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetNewPaidPaymentRequests }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewPaidPaymentRequests")
    public JAXBElement<GetNewPaidPaymentRequests> createGetNewPaidPaymentRequests(GetNewPaidPaymentRequests value) {
        return new JAXBElement<GetNewPaidPaymentRequests>(_GetNewPaidPaymentRequests_QNAME, GetNewPaidPaymentRequests.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchInvoiceResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchInvoiceResponse")
    public JAXBElement<SearchInvoiceResponse> createSearchInvoiceResponse(SearchInvoiceResponse value) {
        return new JAXBElement<SearchInvoiceResponse>(_SearchInvoiceResponse_QNAME, SearchInvoiceResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchPaymentRequest }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchPaymentRequest")
    public JAXBElement<SearchPaymentRequest> createSearchPaymentRequest(SearchPaymentRequest value) {
        return new JAXBElement<SearchPaymentRequest>(_SearchPaymentRequest_QNAME, SearchPaymentRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CancelISOPayment }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "cancelISOPayment")
    public JAXBElement<CancelISOPayment> createCancelISOPayment(CancelISOPayment value) {
        return new JAXBElement<CancelISOPayment>(_CancelISOPayment_QNAME, CancelISOPayment.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateAssetsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createAssetsResponse")
    public JAXBElement<CreateAssetsResponse> createCreateAssetsResponse(CreateAssetsResponse value) {
        return new JAXBElement<CreateAssetsResponse>(_CreateAssetsResponse_QNAME, CreateAssetsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateMultipleAssets }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateMultipleAssets")
    public JAXBElement<UpdateMultipleAssets> createUpdateMultipleAssets(UpdateMultipleAssets value) {
        return new JAXBElement<UpdateMultipleAssets>(_UpdateMultipleAssets_QNAME, UpdateMultipleAssets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateLedgerAccount }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerAccount")
    public JAXBElement<CreateLedgerAccount> createCreateLedgerAccount(CreateLedgerAccount value) {
        return new JAXBElement<CreateLedgerAccount>(_CreateLedgerAccount_QNAME, CreateLedgerAccount.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchCriteriaDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "searchCriteriaDTO")
    public JAXBElement<SearchCriteriaDTO> createSearchCriteriaDTO(SearchCriteriaDTO value) {
        return new JAXBElement<SearchCriteriaDTO>(_SearchCriteriaDTO_QNAME, SearchCriteriaDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetInboundInvoiceDetailsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInboundInvoiceDetailsResponse")
    public JAXBElement<GetInboundInvoiceDetailsResponse> createGetInboundInvoiceDetailsResponse(GetInboundInvoiceDetailsResponse value) {
        return new JAXBElement<GetInboundInvoiceDetailsResponse>(_GetInboundInvoiceDetailsResponse_QNAME, GetInboundInvoiceDetailsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InboundInvoiceSearchResultDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceSearchResultDTO")
    public JAXBElement<InboundInvoiceSearchResultDTO> createInboundInvoiceSearchResultDTO(InboundInvoiceSearchResultDTO value) {
        return new JAXBElement<InboundInvoiceSearchResultDTO>(_InboundInvoiceSearchResultDTO_QNAME, InboundInvoiceSearchResultDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateDimension }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createDimension")
    public JAXBElement<CreateDimension> createCreateDimension(CreateDimension value) {
        return new JAXBElement<CreateDimension>(_CreateDimension_QNAME, CreateDimension.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MarkPaymentRequestsAsSyncResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "markPaymentRequestsAsSyncResponse")
    public JAXBElement<MarkPaymentRequestsAsSyncResponse> createMarkPaymentRequestsAsSyncResponse(MarkPaymentRequestsAsSyncResponse value) {
        return new JAXBElement<MarkPaymentRequestsAsSyncResponse>(_MarkPaymentRequestsAsSyncResponse_QNAME, MarkPaymentRequestsAsSyncResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterPaymentResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "registerPaymentResponse")
    public JAXBElement<RegisterPaymentResponse> createRegisterPaymentResponse(RegisterPaymentResponse value) {
        return new JAXBElement<RegisterPaymentResponse>(_RegisterPaymentResponse_QNAME, RegisterPaymentResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GenerateOTPResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "generateOTPResponse")
    public JAXBElement<GenerateOTPResponse> createGenerateOTPResponse(GenerateOTPResponse value) {
        return new JAXBElement<GenerateOTPResponse>(_GenerateOTPResponse_QNAME, GenerateOTPResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteDimension }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteDimension")
    public JAXBElement<DeleteDimension> createDeleteDimension(DeleteDimension value) {
        return new JAXBElement<DeleteDimension>(_DeleteDimension_QNAME, DeleteDimension.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUserAttestationInboundInvoicesResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getUserAttestationInboundInvoicesResponse")
    public JAXBElement<GetUserAttestationInboundInvoicesResponse> createGetUserAttestationInboundInvoicesResponse(GetUserAttestationInboundInvoicesResponse value) {
        return new JAXBElement<GetUserAttestationInboundInvoicesResponse>(_GetUserAttestationInboundInvoicesResponse_QNAME, GetUserAttestationInboundInvoicesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetNonSyncPaymentRequests }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNonSyncPaymentRequests")
    public JAXBElement<GetNonSyncPaymentRequests> createGetNonSyncPaymentRequests(GetNonSyncPaymentRequests value) {
        return new JAXBElement<GetNonSyncPaymentRequests>(_GetNonSyncPaymentRequests_QNAME, GetNonSyncPaymentRequests.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcceptOffer }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "acceptOffer")
    public JAXBElement<AcceptOffer> createAcceptOffer(AcceptOffer value) {
        return new JAXBElement<AcceptOffer>(_AcceptOffer_QNAME, AcceptOffer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetNewInvoicesResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewInvoicesResponse")
    public JAXBElement<GetNewInvoicesResponse> createGetNewInvoicesResponse(GetNewInvoicesResponse value) {
        return new JAXBElement<GetNewInvoicesResponse>(_GetNewInvoicesResponse_QNAME, GetNewInvoicesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DimensionDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "dimensionDTO")
    public JAXBElement<DimensionDTO> createDimensionDTO(DimensionDTO value) {
        return new JAXBElement<DimensionDTO>(_DimensionDTO_QNAME, DimensionDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link File }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "files")
    public JAXBElement<File> createFiles(File value) {
        return new JAXBElement<File>(_Files_QNAME, File.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllPaymentModesResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllPaymentModesResponse")
    public JAXBElement<GetAllPaymentModesResponse> createGetAllPaymentModesResponse(GetAllPaymentModesResponse value) {
        return new JAXBElement<GetAllPaymentModesResponse>(_GetAllPaymentModesResponse_QNAME, GetAllPaymentModesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetProjectInvoiceDetailsResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getProjectInvoiceDetailsResponse")
    public JAXBElement<GetProjectInvoiceDetailsResponse> createGetProjectInvoiceDetailsResponse(GetProjectInvoiceDetailsResponse value) {
        return new JAXBElement<GetProjectInvoiceDetailsResponse>(_GetProjectInvoiceDetailsResponse_QNAME, GetProjectInvoiceDetailsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyInboundInvoiceAttestation }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getCompanyInboundInvoiceAttestation")
    public JAXBElement<GetCompanyInboundInvoiceAttestation> createGetCompanyInboundInvoiceAttestation(GetCompanyInboundInvoiceAttestation value) {
        return new JAXBElement<GetCompanyInboundInvoiceAttestation>(_GetCompanyInboundInvoiceAttestation_QNAME, GetCompanyInboundInvoiceAttestation.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AssetsDTO }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "assetSearchResults")
    public JAXBElement<AssetsDTO> createAssetSearchResults(AssetsDTO value) {
        return new JAXBElement<AssetsDTO>(_AssetSearchResults_QNAME, AssetsDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllDocumentTypes }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDocumentTypes")
    public JAXBElement<GetAllDocumentTypes> createGetAllDocumentTypes(GetAllDocumentTypes value) {
        return new JAXBElement<GetAllDocumentTypes>(_GetAllDocumentTypes_QNAME, GetAllDocumentTypes.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcceptInboundInvoiceAndCreatePaymentRequestResponse }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "acceptInboundInvoiceAndCreatePaymentRequestResponse")
    public JAXBElement<AcceptInboundInvoiceAndCreatePaymentRequestResponse> createAcceptInboundInvoiceAndCreatePaymentRequestResponse(AcceptInboundInvoiceAndCreatePaymentRequestResponse value) {
        return new JAXBElement<AcceptInboundInvoiceAndCreatePaymentRequestResponse>(_AcceptInboundInvoiceAndCreatePaymentRequestResponse_QNAME, AcceptInboundInvoiceAndCreatePaymentRequestResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllLedgerAccount }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllLedgerAccount")
    public JAXBElement<GetAllLedgerAccount> createGetAllLedgerAccount(GetAllLedgerAccount value) {
        return new JAXBElement<GetAllLedgerAccount>(_GetAllLedgerAccount_QNAME, GetAllLedgerAccount.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HardDeleteAssets }{@code >}}
     *
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "hardDeleteAssets")
    public JAXBElement<HardDeleteAssets> createHardDeleteAssets(HardDeleteAssets value) {
        return new JAXBElement<HardDeleteAssets>(_HardDeleteAssets_QNAME, HardDeleteAssets.class, null, value);
    }

}
