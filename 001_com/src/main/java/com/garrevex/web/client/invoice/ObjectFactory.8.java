package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
		private final static QName _HardDeleteInboundInvoices_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteInboundInvoices");
		private final static QName _GetInboundInvoiceHierarchyHistoryResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceHierarchyHistoryResponse");
		private final static QName _HardDeleteDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteDimensions");
		private final static QName _GetMembersNewInboundInvoiceCount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getMembersNewInboundInvoiceCount");
		private final static QName _MovePaymentRequestToPaidResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "movePaymentRequestToPaidResponse");
		private final static QName _GetPaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestResponse");
		private final static QName _SearchAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchAssetsResponse");
		private final static QName _PaymentRequestCount_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentRequestCount");
		private final static QName _CreatePaymentRequest_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createPaymentRequest");
		private final static QName _GetDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getDimensionsResponse");
		private final static QName _GetDimension_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getDimension");
		private final static QName _MarkPaidPaymentRequestsAsSyncResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "markPaidPaymentRequestsAsSyncResponse");
		private final static QName _AcceptOfferResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "acceptOfferResponse");
		private final static QName _DeleteDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteDimensionsResponse");
		private final static QName _ImportTasksResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "importTasksResponse");
		private final static QName _UpdateAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateAssets");
		private final static QName _GetAllDocumentTypesResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDocumentTypesResponse");
		private final static QName _UpdatePaymentRequestsTelepayIdResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updatePaymentRequestsTelepayIdResponse");
		private final static QName _GetPaymentRequestByTelepayIdResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestByTelepayIdResponse");
		private final static QName _Assets_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "assets");
		private final static QName _AppId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "appId");
		private final static QName _InvoiceSearchDetailsDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceSearchDetailsDTO");
		private final static QName _DeleteInboundInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteInboundInvoiceResponse");
		private final static QName _CreateDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createDimensions");
		private final static QName _GetAllRegulatoryReportingCodesResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllRegulatoryReportingCodesResponse");
		private final static QName _GetNonSyncPaymentRequestsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNonSyncPaymentRequestsResponse");
		private final static QName _GetPaymentRequestHistory_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestHistory");
		private final static QName _LabelDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labelDTO");
		private final static QName _GetMembersNewInboundInvoiceCountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getMembersNewInboundInvoiceCountResponse");
		private final static QName _Responses_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responses");

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HardDeleteInboundInvoices }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "hardDeleteInboundInvoices")
    public JAXBElement<HardDeleteInboundInvoices> createHardDeleteInboundInvoices(HardDeleteInboundInvoices value) {
        return new JAXBElement<HardDeleteInboundInvoices>(_HardDeleteInboundInvoices_QNAME, HardDeleteInboundInvoices.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetInboundInvoiceHierarchyHistoryResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInboundInvoiceHierarchyHistoryResponse")
    public JAXBElement<GetInboundInvoiceHierarchyHistoryResponse> createGetInboundInvoiceHierarchyHistoryResponse(GetInboundInvoiceHierarchyHistoryResponse value) {
        return new JAXBElement<GetInboundInvoiceHierarchyHistoryResponse>(_GetInboundInvoiceHierarchyHistoryResponse_QNAME, GetInboundInvoiceHierarchyHistoryResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HardDeleteDimensions }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "hardDeleteDimensions")
    public JAXBElement<HardDeleteDimensions> createHardDeleteDimensions(HardDeleteDimensions value) {
        return new JAXBElement<HardDeleteDimensions>(_HardDeleteDimensions_QNAME, HardDeleteDimensions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMembersNewInboundInvoiceCount }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getMembersNewInboundInvoiceCount")
    public JAXBElement<GetMembersNewInboundInvoiceCount> createGetMembersNewInboundInvoiceCount(GetMembersNewInboundInvoiceCount value) {
        return new JAXBElement<GetMembersNewInboundInvoiceCount>(_GetMembersNewInboundInvoiceCount_QNAME, GetMembersNewInboundInvoiceCount.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MovePaymentRequestToPaidResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "movePaymentRequestToPaidResponse")
    public JAXBElement<MovePaymentRequestToPaidResponse> createMovePaymentRequestToPaidResponse(MovePaymentRequestToPaidResponse value) {
        return new JAXBElement<MovePaymentRequestToPaidResponse>(_MovePaymentRequestToPaidResponse_QNAME, MovePaymentRequestToPaidResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPaymentRequestResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequestResponse")
    public JAXBElement<GetPaymentRequestResponse> createGetPaymentRequestResponse(GetPaymentRequestResponse value) {
        return new JAXBElement<GetPaymentRequestResponse>(_GetPaymentRequestResponse_QNAME, GetPaymentRequestResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchAssetsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchAssetsResponse")
    public JAXBElement<SearchAssetsResponse> createSearchAssetsResponse(SearchAssetsResponse value) {
        return new JAXBElement<SearchAssetsResponse>(_SearchAssetsResponse_QNAME, SearchAssetsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CountDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentRequestCount")
    public JAXBElement<CountDTO> createPaymentRequestCount(CountDTO value) {
        return new JAXBElement<CountDTO>(_PaymentRequestCount_QNAME, CountDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreatePaymentRequest }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createPaymentRequest")
    public JAXBElement<CreatePaymentRequest> createCreatePaymentRequest(CreatePaymentRequest value) {
        return new JAXBElement<CreatePaymentRequest>(_CreatePaymentRequest_QNAME, CreatePaymentRequest.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetDimensionsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getDimensionsResponse")
    public JAXBElement<GetDimensionsResponse> createGetDimensionsResponse(GetDimensionsResponse value) {
        return new JAXBElement<GetDimensionsResponse>(_GetDimensionsResponse_QNAME, GetDimensionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetDimension }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getDimension")
    public JAXBElement<GetDimension> createGetDimension(GetDimension value) {
        return new JAXBElement<GetDimension>(_GetDimension_QNAME, GetDimension.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MarkPaidPaymentRequestsAsSyncResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "markPaidPaymentRequestsAsSyncResponse")
    public JAXBElement<MarkPaidPaymentRequestsAsSyncResponse> createMarkPaidPaymentRequestsAsSyncResponse(MarkPaidPaymentRequestsAsSyncResponse value) {
        return new JAXBElement<MarkPaidPaymentRequestsAsSyncResponse>(_MarkPaidPaymentRequestsAsSyncResponse_QNAME, MarkPaidPaymentRequestsAsSyncResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AcceptOfferResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "acceptOfferResponse")
    public JAXBElement<AcceptOfferResponse> createAcceptOfferResponse(AcceptOfferResponse value) {
        return new JAXBElement<AcceptOfferResponse>(_AcceptOfferResponse_QNAME, AcceptOfferResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteDimensionsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteDimensionsResponse")
    public JAXBElement<DeleteDimensionsResponse> createDeleteDimensionsResponse(DeleteDimensionsResponse value) {
        return new JAXBElement<DeleteDimensionsResponse>(_DeleteDimensionsResponse_QNAME, DeleteDimensionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ImportTasksResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "importTasksResponse")
    public JAXBElement<ImportTasksResponse> createImportTasksResponse(ImportTasksResponse value) {
        return new JAXBElement<ImportTasksResponse>(_ImportTasksResponse_QNAME, ImportTasksResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateAssets }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateAssets")
    public JAXBElement<UpdateAssets> createUpdateAssets(UpdateAssets value) {
        return new JAXBElement<UpdateAssets>(_UpdateAssets_QNAME, UpdateAssets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllDocumentTypesResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDocumentTypesResponse")
    public JAXBElement<GetAllDocumentTypesResponse> createGetAllDocumentTypesResponse(GetAllDocumentTypesResponse value) {
        return new JAXBElement<GetAllDocumentTypesResponse>(_GetAllDocumentTypesResponse_QNAME, GetAllDocumentTypesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdatePaymentRequestsTelepayIdResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updatePaymentRequestsTelepayIdResponse")
    public JAXBElement<UpdatePaymentRequestsTelepayIdResponse> createUpdatePaymentRequestsTelepayIdResponse(UpdatePaymentRequestsTelepayIdResponse value) {
        return new JAXBElement<UpdatePaymentRequestsTelepayIdResponse>(_UpdatePaymentRequestsTelepayIdResponse_QNAME, UpdatePaymentRequestsTelepayIdResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPaymentRequestByTelepayIdResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequestByTelepayIdResponse")
    public JAXBElement<GetPaymentRequestByTelepayIdResponse> createGetPaymentRequestByTelepayIdResponse(GetPaymentRequestByTelepayIdResponse value) {
        return new JAXBElement<GetPaymentRequestByTelepayIdResponse>(_GetPaymentRequestByTelepayIdResponse_QNAME, GetPaymentRequestByTelepayIdResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AssetsDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "assets")
    public JAXBElement<AssetsDTO> createAssets(AssetsDTO value) {
        return new JAXBElement<AssetsDTO>(_Assets_QNAME, AssetsDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "appId")
    public JAXBElement<Long> createAppId(Long value) {
        return new JAXBElement<Long>(_AppId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InvoiceSearchDetailsDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceSearchDetailsDTO")
    public JAXBElement<InvoiceSearchDetailsDTO> createInvoiceSearchDetailsDTO(InvoiceSearchDetailsDTO value) {
        return new JAXBElement<InvoiceSearchDetailsDTO>(_InvoiceSearchDetailsDTO_QNAME, InvoiceSearchDetailsDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteInboundInvoiceResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteInboundInvoiceResponse")
    public JAXBElement<DeleteInboundInvoiceResponse> createDeleteInboundInvoiceResponse(DeleteInboundInvoiceResponse value) {
        return new JAXBElement<DeleteInboundInvoiceResponse>(_DeleteInboundInvoiceResponse_QNAME, DeleteInboundInvoiceResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateDimensions }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createDimensions")
    public JAXBElement<CreateDimensions> createCreateDimensions(CreateDimensions value) {
        return new JAXBElement<CreateDimensions>(_CreateDimensions_QNAME, CreateDimensions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllRegulatoryReportingCodesResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllRegulatoryReportingCodesResponse")
    public JAXBElement<GetAllRegulatoryReportingCodesResponse> createGetAllRegulatoryReportingCodesResponse(GetAllRegulatoryReportingCodesResponse value) {
        return new JAXBElement<GetAllRegulatoryReportingCodesResponse>(_GetAllRegulatoryReportingCodesResponse_QNAME, GetAllRegulatoryReportingCodesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetNonSyncPaymentRequestsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNonSyncPaymentRequestsResponse")
    public JAXBElement<GetNonSyncPaymentRequestsResponse> createGetNonSyncPaymentRequestsResponse(GetNonSyncPaymentRequestsResponse value) {
        return new JAXBElement<GetNonSyncPaymentRequestsResponse>(_GetNonSyncPaymentRequestsResponse_QNAME, GetNonSyncPaymentRequestsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPaymentRequestHistory }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequestHistory")
    public JAXBElement<GetPaymentRequestHistory> createGetPaymentRequestHistory(GetPaymentRequestHistory value) {
        return new JAXBElement<GetPaymentRequestHistory>(_GetPaymentRequestHistory_QNAME, GetPaymentRequestHistory.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LabelDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labelDTO")
    public JAXBElement<LabelDTO> createLabelDTO(LabelDTO value) {
        return new JAXBElement<LabelDTO>(_LabelDTO_QNAME, LabelDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMembersNewInboundInvoiceCountResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getMembersNewInboundInvoiceCountResponse")
    public JAXBElement<GetMembersNewInboundInvoiceCountResponse> createGetMembersNewInboundInvoiceCountResponse(GetMembersNewInboundInvoiceCountResponse value) {
        return new JAXBElement<GetMembersNewInboundInvoiceCountResponse>(_GetMembersNewInboundInvoiceCountResponse_QNAME, GetMembersNewInboundInvoiceCountResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BatchResponseDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responses")
    public JAXBElement<BatchResponseDTO> createResponses(BatchResponseDTO value) {
        return new JAXBElement<BatchResponseDTO>(_Responses_QNAME, BatchResponseDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetInboundInvoiceAttestationURL }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInboundInvoiceAttestationURL")
    public JAXBElement<GetInboundInvoiceAttestationURL> createGetInboundInvoiceAttestationURL(GetInboundInvoiceAttestationURL value) {
        return new JAXBElement<GetInboundInvoiceAttestationURL>(_GetInboundInvoiceAttestationURL_QNAME, GetInboundInvoiceAttestationURL.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchInboundInvoiceResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchInboundInvoiceResponse")
    public JAXBElement<SearchInboundInvoiceResponse> createSearchInboundInvoiceResponse(SearchInboundInvoiceResponse value) {
        return new JAXBElement<SearchInboundInvoiceResponse>(_SearchInboundInvoiceResponse_QNAME, SearchInboundInvoiceResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteLedgerAccounts }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteLedgerAccounts")
    public JAXBElement<DeleteLedgerAccounts> createDeleteLedgerAccounts(DeleteLedgerAccounts value) {
        return new JAXBElement<DeleteLedgerAccounts>(_DeleteLedgerAccounts_QNAME, DeleteLedgerAccounts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllRegulatoryReportingCodes }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllRegulatoryReportingCodes")
    public JAXBElement<GetAllRegulatoryReportingCodes> createGetAllRegulatoryReportingCodes(GetAllRegulatoryReportingCodes value) {
        return new JAXBElement<GetAllRegulatoryReportingCodes>(_GetAllRegulatoryReportingCodes_QNAME, GetAllRegulatoryReportingCodes.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateInbInvoiceResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInbInvoiceResponse")
    public JAXBElement<CreateInbInvoiceResponse> createCreateInbInvoiceResponse(CreateInbInvoiceResponse value) {
        return new JAXBElement<CreateInbInvoiceResponse>(_CreateInbInvoiceResponse_QNAME, CreateInbInvoiceResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllDimensionFloors }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDimensionFloors")
    public JAXBElement<GetAllDimensionFloors> createGetAllDimensionFloors(GetAllDimensionFloors value) {
        return new JAXBElement<GetAllDimensionFloors>(_GetAllDimensionFloors_QNAME, GetAllDimensionFloors.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InboundInvPaymentRequestRejectionDetailsDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvPaymentRequestRejectionDetailsDTO")
    public JAXBElement<InboundInvPaymentRequestRejectionDetailsDTO> createInboundInvPaymentRequestRejectionDetailsDTO(InboundInvPaymentRequestRejectionDetailsDTO value) {
        return new JAXBElement<InboundInvPaymentRequestRejectionDetailsDTO>(_InboundInvPaymentRequestRejectionDetailsDTO_QNAME, InboundInvPaymentRequestRejectionDetailsDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceIds")
    public JAXBElement<Long> createInboundInvoiceIds(Long value) {
        return new JAXBElement<Long>(_InboundInvoiceIds_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteLedgerAccountsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteLedgerAccountsResponse")
    public JAXBElement<DeleteLedgerAccountsResponse> createDeleteLedgerAccountsResponse(DeleteLedgerAccountsResponse value) {
        return new JAXBElement<DeleteLedgerAccountsResponse>(_DeleteLedgerAccountsResponse_QNAME, DeleteLedgerAccountsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMembersNewInvoiceCount }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getMembersNewInvoiceCount")
    public JAXBElement<GetMembersNewInvoiceCount> createGetMembersNewInvoiceCount(GetMembersNewInvoiceCount value) {
        return new JAXBElement<GetMembersNewInvoiceCount>(_GetMembersNewInvoiceCount_QNAME, GetMembersNewInvoiceCount.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchLedgerAccounts }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchLedgerAccounts")
    public JAXBElement<SearchLedgerAccounts> createSearchLedgerAccounts(SearchLedgerAccounts value) {
        return new JAXBElement<SearchLedgerAccounts>(_SearchLedgerAccounts_QNAME, SearchLedgerAccounts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateLedgerGroupResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerGroupResponse")
    public JAXBElement<UpdateLedgerGroupResponse> createUpdateLedgerGroupResponse(UpdateLedgerGroupResponse value) {
        return new JAXBElement<UpdateLedgerGroupResponse>(_UpdateLedgerGroupResponse_QNAME, UpdateLedgerGroupResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LedgerGroupDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerGroupDTO")
    public JAXBElement<LedgerGroupDTO> createLedgerGroupDTO(LedgerGroupDTO value) {
        return new JAXBElement<LedgerGroupDTO>(_LedgerGroupDTO_QNAME, LedgerGroupDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLedgerAccounts }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getLedgerAccounts")
    public JAXBElement<GetLedgerAccounts> createGetLedgerAccounts(GetLedgerAccounts value) {
        return new JAXBElement<GetLedgerAccounts>(_GetLedgerAccounts_QNAME, GetLedgerAccounts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InboundInvoiceAttestationLineItemLog }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceLineItemLog")
    public JAXBElement<InboundInvoiceAttestationLineItemLog> createInboundInvoiceLineItemLog(InboundInvoiceAttestationLineItemLog value) {
        return new JAXBElement<InboundInvoiceAttestationLineItemLog>(_InboundInvoiceLineItemLog_QNAME, InboundInvoiceAttestationLineItemLog.class, null, value);
    }

}
