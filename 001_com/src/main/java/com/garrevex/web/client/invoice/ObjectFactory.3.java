package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory for the invoice web service's request, response and model types and their JAXB element wrappers.
 */
@XmlRegistry
public class ObjectFactory {

	private static final QName _MovePaymentRequestToPaid_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "movePaymentRequestToPaid");
	private static final QName _AcceptInboundInvoiceAndCreatePaymentRequest_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "acceptInboundInvoiceAndCreatePaymentRequest");
	private static final QName _AssetSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "assetSearchCriteriaDTO");
	private static final QName _LedgerAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountDTO");
	private static final QName _ChangePaymentRequestsStatus_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "changePaymentRequestsStatus");
	private static final QName _InboundInvPaymentRequestDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvPaymentRequestDTO");
	private static final QName _GetNewInvoiceIdsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewInvoiceIdsResponse");
	private static final QName _InboundInvoiceLog_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceLog");
	private static final QName _ExportConfirmedTasks_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "exportConfirmedTasks");
	private static final QName _ISOPaymentCancellationRequestDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ISOPaymentCancellationRequestDTO");
	private static final QName _MarkAsSyncResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "markAsSyncResponse");
	private static final QName _PaymenMode_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymenMode");
	private static final QName _UpdateLedgerGroupsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerGroupsResponse");
	private static final QName _MoveRejectedInboundInvoiceToInboxResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "moveRejectedInboundInvoiceToInboxResponse");
	private static final QName _UpdateLedgerAccountsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerAccountsResponse");
	private static final QName _UpdateOffer_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateOffer");
	private static final QName _ResponseStatusDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responseStatusDTO");
	private static final QName _LedgerAccounts_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccounts");

    public InboundInvoiceDTO createInboundInvoiceDTO() {
        return new InboundInvoiceDTO();
    }

    public GetAllDocumentTypes createGetAllDocumentTypes() {
        return new GetAllDocumentTypes();
    }

    public DeleteDimensionsResponse createDeleteDimensionsResponse() {
        return new DeleteDimensionsResponse();
    }

    public AssetsDTO createAssetsDTO() {
        return new AssetsDTO();
    }

    public DeleteDimensions createDeleteDimensions() {
        return new DeleteDimensions();
    }

    public InboundInvoiceHierarchyDTO createInboundInvoiceHierarchyDTO() {
        return new InboundInvoiceHierarchyDTO();
    }

    public HardDeleteInboundInvoicesResponse createHardDeleteInboundInvoicesResponse() {
        return new HardDeleteInboundInvoicesResponse();
    }

    public TimeEntrySearchResultDTO createTimeEntrySearchResultDTO() {
        return new TimeEntrySearchResultDTO();
    }

    public NewInvoiceCountDTO createNewInvoiceCountDTO() {
        return new NewInvoiceCountDTO();
    }

    public LedgerAccountSettingsDTO createLedgerAccountSettingsDTO() {
        return new LedgerAccountSettingsDTO();
    }

    public ChangePaymentRequestsStatus createChangePaymentRequestsStatus() {
        return new ChangePaymentRequestsStatus();
    }

    public RejectOffer createRejectOffer() {
        return new RejectOffer();
    }

    public GetMembersNewInboundInvoiceCount createGetMembersNewInboundInvoiceCount() {
        return new GetMembersNewInboundInvoiceCount();
    }

    public RemarksDTO createRemarksDTO() {
        return new RemarksDTO();
    }

    public GenerateOTPResponse createGenerateOTPResponse() {
        return new GenerateOTPResponse();
    }

    public SearchInvoiceWithTotalAmount createSearchInvoiceWithTotalAmount() {
        return new SearchInvoiceWithTotalAmount();
    }

    public UpdateAssets createUpdateAssets() {
        return new UpdateAssets();
    }

    public SearchProductLineItems createSearchProductLineItems() {
        return new SearchProductLineItems();
    }

    public InboundInvoiceSearchCriteriaDTO createInboundInvoiceSearchCriteriaDTO() {
        return new InboundInvoiceSearchCriteriaDTO();
    }

    public CreateLedgerAccounts createCreateLedgerAccounts() {
        return new CreateLedgerAccounts();
    }

    public CountDTO createCountDTO() {
        return new CountDTO();
    }

    public GetMembersNewInvoiceCount createGetMembersNewInvoiceCount() {
        return new GetMembersNewInvoiceCount();
    }

    public GetNewPaidPaymentRequests createGetNewPaidPaymentRequests() {
        return new GetNewPaidPaymentRequests();
    }

    public GetAllPaymentModes createGetAllPaymentModes() {
        return new GetAllPaymentModes();
    }

    public CreateDimension createCreateDimension() {
        return new CreateDimension();
    }

    public UpdateLedgerGroups createUpdateLedgerGroups() {
        return new UpdateLedgerGroups();
    }

    public Dimension createDimension() {
        return new Dimension();
    }

    public ComplaintDTO createComplaintDTO() {
        return new ComplaintDTO();
    }

    public GetAllDimensionsResponse createGetAllDimensionsResponse() {
        return new GetAllDimensionsResponse();
    }

    public CreateInboundInvoiceResponse createCreateInboundInvoiceResponse() {
        return new CreateInboundInvoiceResponse();
    }

    public GetInboundInvoiceHierarchyHistory createGetInboundInvoiceHierarchyHistory() {
        return new GetInboundInvoiceHierarchyHistory();
    }

    public CreatePaymentRequestResponse createCreatePaymentRequestResponse() {
        return new CreatePaymentRequestResponse();
    }

    public CreateProjectInvoiceResponse createCreateProjectInvoiceResponse() {
        return new CreateProjectInvoiceResponse();
    }

    public DeleteInvoiceResponse createDeleteInvoiceResponse() {
        return new DeleteInvoiceResponse();
    }

    public InvoiceLineItemDimensionSettingsDTO createInvoiceLineItemDimensionSettingsDTO() {
        return new InvoiceLineItemDimensionSettingsDTO();
    }

    public TaskDTO createTaskDTO() {
        return new TaskDTO();
    }

    public GetLedgerAccountsResponse createGetLedgerAccountsResponse() {
        return new GetLedgerAccountsResponse();
    }

    public InvoiceSearchDetailsDTO createInvoiceSearchDetailsDTO() {
        return new InvoiceSearchDetailsDTO();
    }

    public GetPaymentRequestResponse createGetPaymentRequestResponse() {
        return new GetPaymentRequestResponse();
    }

    public SearchCriteriaDTO createSearchCriteriaDTO() {
        return new SearchCriteriaDTO();
    }

    public DeleteProductLineItemResponse createDeleteProductLineItemResponse() {
        return new DeleteProductLineItemResponse();
    }

    public CreateInvoice createCreateInvoice() {
        return new CreateInvoice();
    }

    public BatchResponseDTO createBatchResponseDTO() {
        return new BatchResponseDTO();
    }

    public HardDeleteDimensionsResponse createHardDeleteDimensionsResponse() {
        return new HardDeleteDimensionsResponse();
    }

    public PropertyDTO createPropertyDTO() {
        return new PropertyDTO();
    }

    public GetLedgerGroupsResponse createGetLedgerGroupsResponse() {
        return new GetLedgerGroupsResponse();
    }

    public GetDimensionsResponse createGetDimensionsResponse() {
        return new GetDimensionsResponse();
    }

    public CreateLedgerGroupResponse createCreateLedgerGroupResponse() {
        return new CreateLedgerGroupResponse();
    }

    public InvoiceDTO createInvoiceDTO() {
        return new InvoiceDTO();
    }

    public ProjectInvoiceDetailsDTO createProjectInvoiceDetailsDTO() {
        return new ProjectInvoiceDetailsDTO();
    }

    public ChangePaymentRequestsStatusResponse createChangePaymentRequestsStatusResponse() {
        return new ChangePaymentRequestsStatusResponse();
    }

    public UpdateLedgerAccountsResponse createUpdateLedgerAccountsResponse() {
        return new UpdateLedgerAccountsResponse();
    }

    public InboundInvoiceAttestationLineItemDTO createInboundInvoiceAttestationLineItemDTO() {
        return new InboundInvoiceAttestationLineItemDTO();
    }

    public MovePaymentRequestToPaid createMovePaymentRequestToPaid() {
        return new MovePaymentRequestToPaid();
    }

    public UpdateLedgerGroup createUpdateLedgerGroup() {
        return new UpdateLedgerGroup();
    }

    public GetLedgerAccount createGetLedgerAccount() {
        return new GetLedgerAccount();
    }

    public DeleteLedgerAccountResponse createDeleteLedgerAccountResponse() {
        return new DeleteLedgerAccountResponse();
    }

    public AcceptInboundInvoiceAndCreatePaymentRequestResponse createAcceptInboundInvoiceAndCreatePaymentRequestResponse() {
        return new AcceptInboundInvoiceAndCreatePaymentRequestResponse();
    }

    public SearchInboundInvoice createSearchInboundInvoice() {
        return new SearchInboundInvoice();
    }

    public DeleteLedgerGroup createDeleteLedgerGroup() {
        return new DeleteLedgerGroup();
    }

    public GetDimensions createGetDimensions() {
        return new GetDimensions();
    }

    public GetNewInvoiceIds createGetNewInvoiceIds() {
        return new GetNewInvoiceIds();
    }

    public ExportConfirmedTasks createExportConfirmedTasks() {
        return new ExportConfirmedTasks();
    }

    public DeleteAssetsResponse createDeleteAssetsResponse() {
        return new DeleteAssetsResponse();
    }

    public GetAllAssets createGetAllAssets() {
        return new GetAllAssets();
    }

    public CreateCreditNote createCreateCreditNote() {
        return new CreateCreditNote();
    }

    public DeleteAssets createDeleteAssets() {
        return new DeleteAssets();
    }

    public GetInvoiceDetails createGetInvoiceDetails() {
        return new GetInvoiceDetails();
    }

    public UpdateOffer createUpdateOffer() {
        return new UpdateOffer();
    }

    public InboundInvPaymentRequestDTO createInboundInvPaymentRequestDTO() {
        return new InboundInvPaymentRequestDTO();
    }

    public CreateMultipleAssets createCreateMultipleAssets() {
        return new CreateMultipleAssets();
    }

    public EntityMap createEntityMap() {
        return new EntityMap();
    }

    public GetAllDocumentTypesResponse createGetAllDocumentTypesResponse() {
        return new GetAllDocumentTypesResponse();
    }

    public UpdateInboundInvoice createUpdateInboundInvoice() {
        return new UpdateInboundInvoice();
    }

    public InboundInvoiceAttestationLineDistributionDTO createInboundInvoiceAttestationLineDistributionDTO() {
        return new InboundInvoiceAttestationLineDistributionDTO();
    }

    public PaymentRequestTelepayDTO createPaymentRequestTelepayDTO() {
        return new PaymentRequestTelepayDTO();
    }

    public MarkAsSyncResponse createMarkAsSyncResponse() {
        return new MarkAsSyncResponse();
    }

    public UpdateDimensions createUpdateDimensions() {
        return new UpdateDimensions();
    }

    public UpdateMultipleAssetsResponse createUpdateMultipleAssetsResponse() {
        return new UpdateMultipleAssetsResponse();
    }

    public DimensionEntityDTO createDimensionEntityDTO() {
        return new DimensionEntityDTO();
    }

    public DimensionFloorDTO createDimensionFloorDTO() {
        return new DimensionFloorDTO();
    }

    public UpdatePaymentRequest createUpdatePaymentRequest() {
        return new UpdatePaymentRequest();
    }

    public GetCompanyInboundInvoiceAttestation createGetCompanyInboundInvoiceAttestation() {
        return new GetCompanyInboundInvoiceAttestation();
    }

    public DeleteDimensionResponse createDeleteDimensionResponse() {
        return new DeleteDimensionResponse();
    }

    public UpdateInboundInvoiceResponse createUpdateInboundInvoiceResponse() {
        return new UpdateInboundInvoiceResponse();
    }

    public GetModifiedAssets createGetModifiedAssets() {
        return new GetModifiedAssets();
    }

    public CreateDimensionsResponse createCreateDimensionsResponse() {
        return new CreateDimensionsResponse();
    }

    public GetProjectInvoiceDetailsResponse createGetProjectInvoiceDetailsResponse() {
        return new GetProjectInvoiceDetailsResponse();
    }

    public UpdateAssetsResponse createUpdateAssetsResponse() {
        return new UpdateAssetsResponse();
    }

    public CreateProjectInvoice createCreateProjectInvoice() {
        return new CreateProjectInvoice();
    }

    public GetInboundInvoiceAttestationURLResponse createGetInboundInvoiceAttestationURLResponse() {
        return new GetInboundInvoiceAttestationURLResponse();
    }

    public SearchAssetsResponse createSearchAssetsResponse() {
        return new SearchAssetsResponse();
    }

    public GetSoftDeletedAssetsResponse createGetSoftDeletedAssetsResponse() {
        return new GetSoftDeletedAssetsResponse();
    }

    public InvoiceSearchResultDTO createInvoiceSearchResultDTO() {
        return new InvoiceSearchResultDTO();
    }

    public InboundInvPaymentRequestRejectionDetailsDTO createInboundInvPaymentRequestRejectionDetailsDTO() {
        return new InboundInvPaymentRequestRejectionDetailsDTO();
    }

    public GetNewInvoices createGetNewInvoices() {
        return new GetNewInvoices();
    }

    public HardDeleteInboundInvoices createHardDeleteInboundInvoices() {
        return new HardDeleteInboundInvoices();
    }

    public AssetSearchCriteriaDTO createAssetSearchCriteriaDTO() {
        return new AssetSearchCriteriaDTO();
    }

    public AuthorizePaymentRequest createAuthorizePaymentRequest() {
        return new AuthorizePaymentRequest();
    }

    public InboundInvoiceOCRDTO createInboundInvoiceOCRDTO() {
        return new InboundInvoiceOCRDTO();
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "movePaymentRequestToPaid")
    public JAXBElement<MovePaymentRequestToPaid> createMovePaymentRequestToPaid(MovePaymentRequestToPaid value) {
        return new JAXBElement<MovePaymentRequestToPaid>(_MovePaymentRequestToPaid_QNAME, MovePaymentRequestToPaid.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "acceptInboundInvoiceAndCreatePaymentRequest")
    public JAXBElement<AcceptInboundInvoiceAndCreatePaymentRequest> createAcceptInboundInvoiceAndCreatePaymentRequest(AcceptInboundInvoiceAndCreatePaymentRequest value) {
        return new JAXBElement<AcceptInboundInvoiceAndCreatePaymentRequest>(_AcceptInboundInvoiceAndCreatePaymentRequest_QNAME, AcceptInboundInvoiceAndCreatePaymentRequest.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "assetSearchCriteriaDTO")
    public JAXBElement<AssetSearchCriteriaDTO> createAssetSearchCriteriaDTO(AssetSearchCriteriaDTO value) {
        return new JAXBElement<AssetSearchCriteriaDTO>(_AssetSearchCriteriaDTO_QNAME, AssetSearchCriteriaDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountDTO")
    public JAXBElement<LedgerAccountDTO> createLedgerAccountDTO(LedgerAccountDTO value) {
        return new JAXBElement<LedgerAccountDTO>(_LedgerAccountDTO_QNAME, LedgerAccountDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "changePaymentRequestsStatus")
    public JAXBElement<ChangePaymentRequestsStatus> createChangePaymentRequestsStatus(ChangePaymentRequestsStatus value) {
        return new JAXBElement<ChangePaymentRequestsStatus>(_ChangePaymentRequestsStatus_QNAME, ChangePaymentRequestsStatus.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvPaymentRequestDTO")
    public JAXBElement<InboundInvPaymentRequestDTO> createInboundInvPaymentRequestDTO(InboundInvPaymentRequestDTO value) {
        return new JAXBElement<InboundInvPaymentRequestDTO>(_InboundInvPaymentRequestDTO_QNAME, InboundInvPaymentRequestDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewInvoiceIdsResponse")
    public JAXBElement<GetNewInvoiceIdsResponse> createGetNewInvoiceIdsResponse(GetNewInvoiceIdsResponse value) {
        return new JAXBElement<GetNewInvoiceIdsResponse>(_GetNewInvoiceIdsResponse_QNAME, GetNewInvoiceIdsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceLog")
    public JAXBElement<InboundInvoiceLog> createInboundInvoiceLog(InboundInvoiceLog value) {
        return new JAXBElement<InboundInvoiceLog>(_InboundInvoiceLog_QNAME, InboundInvoiceLog.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "exportConfirmedTasks")
    public JAXBElement<ExportConfirmedTasks> createExportConfirmedTasks(ExportConfirmedTasks value) {
        return new JAXBElement<ExportConfirmedTasks>(_ExportConfirmedTasks_QNAME, ExportConfirmedTasks.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ISOPaymentCancellationRequestDTO")
    public JAXBElement<IsoPaymentCancellationRequestDTO> createISOPaymentCancellationRequestDTO(IsoPaymentCancellationRequestDTO value) {
        return new JAXBElement<IsoPaymentCancellationRequestDTO>(_ISOPaymentCancellationRequestDTO_QNAME, IsoPaymentCancellationRequestDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "markAsSyncResponse")
    public JAXBElement<MarkAsSyncResponse> createMarkAsSyncResponse(MarkAsSyncResponse value) {
        return new JAXBElement<MarkAsSyncResponse>(_MarkAsSyncResponse_QNAME, MarkAsSyncResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymenMode")
    public JAXBElement<PaymentMode> createPaymenMode(PaymentMode value) {
        return new JAXBElement<PaymentMode>(_PaymenMode_QNAME, PaymentMode.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerGroupsResponse")
    public JAXBElement<UpdateLedgerGroupsResponse> createUpdateLedgerGroupsResponse(UpdateLedgerGroupsResponse value) {
        return new JAXBElement<UpdateLedgerGroupsResponse>(_UpdateLedgerGroupsResponse_QNAME, UpdateLedgerGroupsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "moveRejectedInboundInvoiceToInboxResponse")
    public JAXBElement<MoveRejectedInboundInvoiceToInboxResponse> createMoveRejectedInboundInvoiceToInboxResponse(MoveRejectedInboundInvoiceToInboxResponse value) {
        return new JAXBElement<MoveRejectedInboundInvoiceToInboxResponse>(_MoveRejectedInboundInvoiceToInboxResponse_QNAME, MoveRejectedInboundInvoiceToInboxResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerAccountsResponse")
    public JAXBElement<UpdateLedgerAccountsResponse> createUpdateLedgerAccountsResponse(UpdateLedgerAccountsResponse value) {
        return new JAXBElement<UpdateLedgerAccountsResponse>(_UpdateLedgerAccountsResponse_QNAME, UpdateLedgerAccountsResponse.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateOffer")
    public JAXBElement<UpdateOffer> createUpdateOffer(UpdateOffer value) {
        return new JAXBElement<UpdateOffer>(_UpdateOffer_QNAME, UpdateOffer.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responseStatusDTO")
    public JAXBElement<ResponseStatusDTO> createResponseStatusDTO(ResponseStatusDTO value) {
        return new JAXBElement<ResponseStatusDTO>(_ResponseStatusDTO_QNAME, ResponseStatusDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccounts")
    public JAXBElement<LedgerAccountDTO> createLedgerAccounts(LedgerAccountDTO value) {
        return new JAXBElement<LedgerAccountDTO>(_LedgerAccounts_QNAME, LedgerAccountDTO.class, null, value);
    }

}
