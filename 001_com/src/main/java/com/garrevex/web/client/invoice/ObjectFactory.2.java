package com.garrevex.web.client.invoice;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.web.client.invoice package.
 * <p/>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _Invoices_QNAME = new QName(
			"http://ws.model.zerp.garrevex.com/", "invoices");
	private final static QName _GetCompanyInboundInvoiceAttestationResponse_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/",
			"getCompanyInboundInvoiceAttestationResponse");
	private final static QName _UpdatePaymentRequest_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/", "updatePaymentRequest");
	private final static QName _GetPaymentRequest_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/", "getPaymentRequest");

	/**
	 * Create an instance of {@link CancelISOPayment }
	 * 
	 */
	public CancelISOPayment createCancelISOPayment() {
		return new CancelISOPayment();
	}

	/**
	 * Create an instance of {@link DeleteLedgerAccountsResponse }
	 * 
	 */
	public DeleteLedgerAccountsResponse createDeleteLedgerAccountsResponse() {
		return new DeleteLedgerAccountsResponse();
	}

	/**
	 * Create an instance of {@link MoveRejectedInboundInvoiceToInboxResponse }
	 * 
	 */
	public MoveRejectedInboundInvoiceToInboxResponse createMoveRejectedInboundInvoiceToInboxResponse() {
		return new MoveRejectedInboundInvoiceToInboxResponse();
	}

	/**
	 * Create an instance of {@link PaymentRequestSearchResultDTO }
	 * 
	 */
	public PaymentRequestSearchResultDTO createPaymentRequestSearchResultDTO() {
		return new PaymentRequestSearchResultDTO();
	}

	/**
	 * Create an instance of {@link UpdateInboundInvoicesStageResponse }
	 * 
	 */
	public UpdateInboundInvoicesStageResponse createUpdateInboundInvoicesStageResponse() {
		return new UpdateInboundInvoicesStageResponse();
	}

	/**
	 * Create an instance of {@link GetPaymentRequest }
	 * 
	 */
	public GetPaymentRequest createGetPaymentRequest() {
		return new GetPaymentRequest();
	}

	/**
	 * Create an instance of {@link GetAllDimensionFloors }
	 * 
	 */
	public GetAllDimensionFloors createGetAllDimensionFloors() {
		return new GetAllDimensionFloors();
	}

	/**
	 * Create an instance of {@link InboundInvoiceAttestationLineItemLog }
	 * 
	 */
	public InboundInvoiceAttestationLineItemLog createInboundInvoiceAttestationLineItemLog() {
		return new InboundInvoiceAttestationLineItemLog();
	}

	/**
	 * Create an instance of {@link AcceptOfferResponse }
	 * 
	 */
	public AcceptOfferResponse createAcceptOfferResponse() {
		return new AcceptOfferResponse();
	}

	/**
	 * Create an instance of {@link UpdateLedgerAccounts }
	 * 
	 */
	public UpdateLedgerAccounts createUpdateLedgerAccounts() {
		return new UpdateLedgerAccounts();
	}

	/**
	 * Create an instance of {@link MarkPaidPaymentRequestsAsSync }
	 * 
	 */
	public MarkPaidPaymentRequestsAsSync createMarkPaidPaymentRequestsAsSync() {
		return new MarkPaidPaymentRequestsAsSync();
	}

	/**
	 * Create an instance of {@link UpdateLedgerGroupsResponse }
	 * 
	 */
	public UpdateLedgerGroupsResponse createUpdateLedgerGroupsResponse() {
		return new UpdateLedgerGroupsResponse();
	}

	/**
	 * Create an instance of {@link UpdateLedgerAccount }
	 * 
	 */
	public UpdateLedgerAccount createUpdateLedgerAccount() {
		return new UpdateLedgerAccount();
	}

	/**
	 * Create an instance of {@link MarkPaymentRequestsAsSync }
	 * 
	 */
	public MarkPaymentRequestsAsSync createMarkPaymentRequestsAsSync() {
		return new MarkPaymentRequestsAsSync();
	}

	/**
	 * Create an instance of {@link ProductLineItemSearchCriteriaDTO }
	 * 
	 */
	public ProductLineItemSearchCriteriaDTO createProductLineItemSearchCriteriaDTO() {
		return new ProductLineItemSearchCriteriaDTO();
	}

	/**
	 * Create an instance of {@link InboundInvoiceHistoryDTO }
	 * 
	 */
	public InboundInvoiceHistoryDTO createInboundInvoiceHistoryDTO() {
		return new InboundInvoiceHistoryDTO();
	}

	/**
	 * Create an instance of {@link DeleteLedgerAccounts }
	 * 
	 */
	public DeleteLedgerAccounts createDeleteLedgerAccounts() {
		return new DeleteLedgerAccounts();
	}

	/**
	 * Create an instance of {@link GetAssetsResponse }
	 * 
	 */
	public GetAssetsResponse createGetAssetsResponse() {
		return new GetAssetsResponse();
	}

	/**
	 * Create an instance of {@link CreateLedgerGroup }
	 * 
	 */
	public CreateLedgerGroup createCreateLedgerGroup() {
		return new CreateLedgerGroup();
	}

	/**
	 * Create an instance of {@link TimeEntryAssertDTO }
	 * 
	 */
	public TimeEntryAssertDTO createTimeEntryAssertDTO() {
		return new TimeEntryAssertDTO();
	}

	/**
	 * Create an instance of {@link MoveRejectedInboundInvoiceToInbox }
	 * 
	 */
	public MoveRejectedInboundInvoiceToInbox createMoveRejectedInboundInvoiceToInbox() {
		return new MoveRejectedInboundInvoiceToInbox();
	}

	/**
	 * Create an instance of {@link CreateProductLineItemResponse }
	 * 
	 */
	public CreateProductLineItemResponse createCreateProductLineItemResponse() {
		return new CreateProductLineItemResponse();
	}

	/**
	 * Create an instance of {@link UpdateInbInvoiceResponse }
	 * 
	 */
	public UpdateInbInvoiceResponse createUpdateInbInvoiceResponse() {
		return new UpdateInbInvoiceResponse();
	}

	/**
	 * Create an instance of {@link GetInboundInvoiceHierarchyHistoryResponse }
	 * 
	 */
	public GetInboundInvoiceHierarchyHistoryResponse createGetInboundInvoiceHierarchyHistoryResponse() {
		return new GetInboundInvoiceHierarchyHistoryResponse();
	}

	/**
	 * Create an instance of {@link CreateLedgerAccountsResponse }
	 * 
	 */
	public CreateLedgerAccountsResponse createCreateLedgerAccountsResponse() {
		return new CreateLedgerAccountsResponse();
	}

	/**
	 * Create an instance of {@link BaseModel }
	 * 
	 */
	public BaseModel createBaseModel() {
		return new BaseModel();
	}

	/**
	 * Create an instance of {@link GetNewInvoicesResponse }
	 * 
	 */
	public GetNewInvoicesResponse createGetNewInvoicesResponse() {
		return new GetNewInvoicesResponse();
	}

	/**
	 * Create an instance of {@link LedgerAccountDTO }
	 * 
	 */
	public LedgerAccountDTO createLedgerAccountDTO() {
		return new LedgerAccountDTO();
	}

	/**
	 * Create an instance of {@link Address }
	 * 
	 */
	public Address createAddress() {
		return new Address();
	}

	/**
	 * Create an instance of {@link DeleteLedgerGroupResponse }
	 * 
	 */
	public DeleteLedgerGroupResponse createDeleteLedgerGroupResponse() {
		return new DeleteLedgerGroupResponse();
	}

	/**
	 * Create an instance of {@link GetSoftDeletedAssets }
	 * 
	 */
	public GetSoftDeletedAssets createGetSoftDeletedAssets() {
		return new GetSoftDeletedAssets();
	}

	/**
	 * Create an instance of {@link PaymentMode }
	 * 
	 */
	public PaymentMode createPaymentMode() {
		return new PaymentMode();
	}

	/**
	 * Create an instance of {@link CreateInbInvoiceResponse }
	 * 
	 */
	public CreateInbInvoiceResponse createCreateInbInvoiceResponse() {
		return new CreateInbInvoiceResponse();
	}

	/**
	 * Create an instance of {@link UpdateDimensionResponse }
	 * 
	 */
	public UpdateDimensionResponse createUpdateDimensionResponse() {
		return new UpdateDimensionResponse();
	}

	/**
	 * Create an instance of {@link GetLedgerAccounts }
	 * 
	 */
	public GetLedgerAccounts createGetLedgerAccounts() {
		return new GetLedgerAccounts();
	}

	/**
	 * Create an instance of {@link RejectOfferResponse }
	 * 
	 */
	public RejectOfferResponse createRejectOfferResponse() {
		return new RejectOfferResponse();
	}

	/**
	 * Create an instance of {@link GetPaymentRequestHistoryResponse }
	 * 
	 */
	public GetPaymentRequestHistoryResponse createGetPaymentRequestHistoryResponse() {
		return new GetPaymentRequestHistoryResponse();
	}

	/**
	 * Create an instance of {@link LabelDTO }
	 * 
	 */
	public LabelDTO createLabelDTO() {
		return new LabelDTO();
	}

	/**
	 * Create an instance of {@link GetAllSoftDeletedDimensionsResponse }
	 * 
	 */
	public GetAllSoftDeletedDimensionsResponse createGetAllSoftDeletedDimensionsResponse() {
		return new GetAllSoftDeletedDimensionsResponse();
	}

	/**
	 * Create an instance of {@link File }
	 * 
	 */
	public File createFile() {
		return new File();
	}

	/**
	 * Create an instance of {@link UpdatePaymentRequestsTelepayId }
	 * 
	 */
	public UpdatePaymentRequestsTelepayId createUpdatePaymentRequestsTelepayId() {
		return new UpdatePaymentRequestsTelepayId();
	}

	/**
	 * Create an instance of {@link GetInvoicePaymentsResponse }
	 * 
	 */
	public GetInvoicePaymentsResponse createGetInvoicePaymentsResponse() {
		return new GetInvoicePaymentsResponse();
	}

	/**
	 * Create an instance of {@link ImportReportsResponse }
	 * 
	 */
	public ImportReportsResponse createImportReportsResponse() {
		return new ImportReportsResponse();
	}

	/**
	 * Create an instance of {@link MarkPaidPaymentRequestsAsSyncResponse }
	 * 
	 */
	public MarkPaidPaymentRequestsAsSyncResponse createMarkPaidPaymentRequestsAsSyncResponse() {
		return new MarkPaidPaymentRequestsAsSyncResponse();
	}

	/**
	 * Create an instance of {@link HardDeleteAssetsResponse }
	 * 
	 */
	public HardDeleteAssetsResponse createHardDeleteAssetsResponse() {
		return new HardDeleteAssetsResponse();
	}

	/**
	 * Create an instance of {@link GetAllLedgerAccountResponse }
	 * 
	 */
	public GetAllLedgerAccountResponse createGetAllLedgerAccountResponse() {
		return new GetAllLedgerAccountResponse();
	}

	/**
	 * Create an instance of {@link PaymentRequestSyncResponse }
	 * 
	 */
	public PaymentRequestSyncResponse createPaymentRequestSyncResponse() {
		return new PaymentRequestSyncResponse();
	}

	/**
	 * Create an instance of {@link CreatePaymentRequest }
	 * 
	 */
	public CreatePaymentRequest createCreatePaymentRequest() {
		return new CreatePaymentRequest();
	}

	/**
	 * Create an instance of {@link CreateLedgerGroupsResponse }
	 * 
	 */
	public CreateLedgerGroupsResponse createCreateLedgerGroupsResponse() {
		return new CreateLedgerGroupsResponse();
	}

	/**
	 * Create an instance of {@link GetNewInvoiceIdsResponse }
	 * 
	 */
	public GetNewInvoiceIdsResponse createGetNewInvoiceIdsResponse() {
		return new GetNewInvoiceIdsResponse();
	}

	/**
	 * Create an instance of {@link GetPaymentRequestHistory }
	 * 
	 */
	public GetPaymentRequestHistory createGetPaymentRequestHistory() {
		return new GetPaymentRequestHistory();
	}

	/**
	 * Create an instance of {@link InboundInvoiceLog }
	 * 
	 */
	public InboundInvoiceLog createInboundInvoiceLog() {
		return new InboundInvoiceLog();
	}

	/**
	 * Create an instance of {@link DeleteMultipleAssets }
	 * 
	 */
	public DeleteMultipleAssets createDeleteMultipleAssets() {
		return new DeleteMultipleAssets();
	}

	/**
	 * Create an instance of {@link CreateCreditNoteResponse }
	 * 
	 */
	public CreateCreditNoteResponse createCreateCreditNoteResponse() {
		return new CreateCreditNoteResponse();
	}

	/**
	 * Create an instance of {@link UpdateLedgerGroupResponse }
	 * 
	 */
	public UpdateLedgerGroupResponse createUpdateLedgerGroupResponse() {
		return new UpdateLedgerGroupResponse();
	}

	/**
	 * Create an instance of {@link CreateAssetsResponse }
	 * 
	 */
	public CreateAssetsResponse createCreateAssetsResponse() {
		return new CreateAssetsResponse();
	}

	/**
	 * Create an instance of {@link GetPaymentRequestCount }
	 * 
	 */
	public GetPaymentRequestCount createGetPaymentRequestCount() {
		return new GetPaymentRequestCount();
	}

	/**
	 * Create an instance of {@link CreateOfferResponse }
	 * 
	 */
	public CreateOfferResponse createCreateOfferResponse() {
		return new CreateOfferResponse();
	}

	/**
	 * Create an instance of {@link GetNonSyncPaymentRequestsResponse }
	 * 
	 */
	public GetNonSyncPaymentRequestsResponse createGetNonSyncPaymentRequestsResponse() {
		return new GetNonSyncPaymentRequestsResponse();
	}

	/**
	 * Create an instance of {@link SearchAssets }
	 * 
	 */
	public SearchAssets createSearchAssets() {
		return new SearchAssets();
	}

	/**
	 * Create an instance of {@link SearchPaymentRequest }
	 * 
	 */
	public SearchPaymentRequest createSearchPaymentRequest() {
		return new SearchPaymentRequest();
	}

	/**
	 * Create an instance of {@link InvoicePaymentDTO }
	 * 
	 */
	public InvoicePaymentDTO createInvoicePaymentDTO() {
		return new InvoicePaymentDTO();
	}

	/**
	 * Create an instance of {@link GetAssets }
	 * 
	 */
	public GetAssets createGetAssets() {
		return new GetAssets();
	}

	/**
	 * Create an instance of {@link DocumentType }
	 * 
	 */
	public DocumentType createDocumentType() {
		return new DocumentType();
	}

	/**
	 * Create an instance of {@link ImportReports }
	 * 
	 */
	public ImportReports createImportReports() {
		return new ImportReports();
	}

	/**
	 * Create an instance of {@link GetUserAttestationInboundInvoices }
	 * 
	 */
	public GetUserAttestationInboundInvoices createGetUserAttestationInboundInvoices() {
		return new GetUserAttestationInboundInvoices();
	}

	/**
	 * Create an instance of {@link CreateInvoiceResponse }
	 * 
	 */
	public CreateInvoiceResponse createCreateInvoiceResponse() {
		return new CreateInvoiceResponse();
	}

	/**
	 * Create an instance of {@link UpdateLedgerAccountResponse }
	 * 
	 */
	public UpdateLedgerAccountResponse createUpdateLedgerAccountResponse() {
		return new UpdateLedgerAccountResponse();
	}

	/**
	 * Create an instance of {@link CreateDimensions }
	 * 
	 */
	public CreateDimensions createCreateDimensions() {
		return new CreateDimensions();
	}

	/**
	 * Create an instance of {@link CreateInboundInvoiceWithOCRData }
	 * 
	 */
	public CreateInboundInvoiceWithOCRData createCreateInboundInvoiceWithOCRData() {
		return new CreateInboundInvoiceWithOCRData();
	}

	/**
	 * Create an instance of {@link UpdateProductLineItemResponse }
	 * 
	 */
	public UpdateProductLineItemResponse createUpdateProductLineItemResponse() {
		return new UpdateProductLineItemResponse();
	}

	/**
	 * Create an instance of {@link VatDetailsDTO }
	 * 
	 */
	public VatDetailsDTO createVatDetailsDTO() {
		return new VatDetailsDTO();
	}

	/**
	 * Create an instance of {@link ProjectInboundInvoiceHistoryDTO }
	 * 
	 */
	public ProjectInboundInvoiceHistoryDTO createProjectInboundInvoiceHistoryDTO() {
		return new ProjectInboundInvoiceHistoryDTO();
	}

	/**
	 * Create an instance of {@link UpdateDimension }
	 * 
	 */
	public UpdateDimension createUpdateDimension() {
		return new UpdateDimension();
	}

	/**
	 * Create an instance of {@link GetAllDimensions }
	 * 
	 */
	public GetAllDimensions createGetAllDimensions() {
		return new GetAllDimensions();
	}

	/**
	 * Create an instance of {@link AuthorizePaymentRequestResponse }
	 * 
	 */
	public AuthorizePaymentRequestResponse createAuthorizePaymentRequestResponse() {
		return new AuthorizePaymentRequestResponse();
	}

	/**
	 * Create an instance of {@link BaseDTO }
	 * 
	 */
	public BaseDTO createBaseDTO() {
		return new BaseDTO();
	}

	/**
	 * Create an instance of {@link GetInboundInvoiceAttestationURL }
	 * 
	 */
	public GetInboundInvoiceAttestationURL createGetInboundInvoiceAttestationURL() {
		return new GetInboundInvoiceAttestationURL();
	}

	/**
	 * Create an instance of {@link UpdateInboundInvoicesStage }
	 * 
	 */
	public UpdateInboundInvoicesStage createUpdateInboundInvoicesStage() {
		return new UpdateInboundInvoicesStage();
	}

	/**
	 * Create an instance of {@link CancelISOPaymentResponse }
	 * 
	 */
	public CancelISOPaymentResponse createCancelISOPaymentResponse() {
		return new CancelISOPaymentResponse();
	}

	/**
	 * Create an instance of {@link RegisterPaymentResponse }
	 * 
	 */
	public RegisterPaymentResponse createRegisterPaymentResponse() {
		return new RegisterPaymentResponse();
	}

	/**
	 * Create an instance of {@link GetAllRegulatoryReportingCodes }
	 * 
	 */
	public GetAllRegulatoryReportingCodes createGetAllRegulatoryReportingCodes() {
		return new GetAllRegulatoryReportingCodes();
	}

	/**
	 * Create an instance of {@link GetAllAssetsResponse }
	 * 
	 */
	public GetAllAssetsResponse createGetAllAssetsResponse() {
		return new GetAllAssetsResponse();
	}

	/**
	 * Create an instance of {@link DeleteDimension }
	 * 
	 */
	public DeleteDimension createDeleteDimension() {
		return new DeleteDimension();
	}

	/**
	 * Create an instance of {@link RegisterPayment }
	 * 
	 */
	public RegisterPayment createRegisterPayment() {
		return new RegisterPayment();
	}

	/**
	 * Create an instance of {@link SearchLedgerAccountsResponse }
	 * 
	 */
	public SearchLedgerAccountsResponse createSearchLedgerAccountsResponse() {
		return new SearchLedgerAccountsResponse();
	}

	/**
	 * Create an instance of {@link TimeEntryMaterialDTO }
	 * 
	 */
	public TimeEntryMaterialDTO createTimeEntryMaterialDTO() {
		return new TimeEntryMaterialDTO();
	}

	/**
	 * Create an instance of {@link MarkAsSync }
	 * 
	 */
	public MarkAsSync createMarkAsSync() {
		return new MarkAsSync();
	}

	/**
	 * Create an instance of {@link CreateLedgerGroups }
	 * 
	 */
	public CreateLedgerGroups createCreateLedgerGroups() {
		return new CreateLedgerGroups();
	}

	/**
	 * Create an instance of {@link PaymentRequestTransactionLogDTO }
	 * 
	 */
	public PaymentRequestTransactionLogDTO createPaymentRequestTransactionLogDTO() {
		return new PaymentRequestTransactionLogDTO();
	}

	/**
	 * Create an instance of {@link SearchInboundInvoiceResponse }
	 * 
	 */
	public SearchInboundInvoiceResponse createSearchInboundInvoiceResponse() {
		return new SearchInboundInvoiceResponse();
	}

	/**
	 * Create an instance of {@link InboundInvoiceSearchResultDTO }
	 * 
	 */
	public InboundInvoiceSearchResultDTO createInboundInvoiceSearchResultDTO() {
		return new InboundInvoiceSearchResultDTO();
	}

	/**
	 * Create an instance of {@link InvoiceLineItemDTO }
	 * 
	 */
	public InvoiceLineItemDTO createInvoiceLineItemDTO() {
		return new InvoiceLineItemDTO();
	}

	/**
	 * Create an instance of {@link CreateAssets }
	 * 
	 */
	public CreateAssets createCreateAssets() {
		return new CreateAssets();
	}

	/**
	 * Create an instance of {@link InvoiceSearchCriteriaDTO }
	 * 
	 */
	public InvoiceSearchCriteriaDTO createInvoiceSearchCriteriaDTO() {
		return new InvoiceSearchCriteriaDTO();
	}

	/**
	 * Create an instance of {@link GetDimensionResponse }
	 * 
	 */
	public GetDimensionResponse createGetDimensionResponse() {
		return new GetDimensionResponse();
	}

	/**
	 * Create an instance of {@link GetAllDimensionType }
	 * 
	 */
	public GetAllDimensionType createGetAllDimensionType() {
		return new GetAllDimensionType();
	}

	/**
	 * Create an instance of {@link UpdateMultipleAssets }
	 * 
	 */
	public UpdateMultipleAssets createUpdateMultipleAssets() {
		return new UpdateMultipleAssets();
	}

	/**
	 * Create an instance of {@link GetPaymentRequestByTelepayIdResponse }
	 * 
	 */
	public GetPaymentRequestByTelepayIdResponse createGetPaymentRequestByTelepayIdResponse() {
		return new GetPaymentRequestByTelepayIdResponse();
	}

	/**
	 * Create an instance of {@link GetUserAttestationInboundInvoiceIdsResponse }
	 * 
	 */
	public GetUserAttestationInboundInvoiceIdsResponse createGetUserAttestationInboundInvoiceIdsResponse() {
		return new GetUserAttestationInboundInvoiceIdsResponse();
	}

	/**
	 * Create an instance of {@link GetNonSyncPaymentRequests }
	 * 
	 */
	public GetNonSyncPaymentRequests createGetNonSyncPaymentRequests() {
		return new GetNonSyncPaymentRequests();
	}

	/**
	 * Create an instance of {@link GetPaymentRequestCountResponse }
	 * 
	 */
	public GetPaymentRequestCountResponse createGetPaymentRequestCountResponse() {
		return new GetPaymentRequestCountResponse();
	}

	/**
	 * Create an instance of {@link DeleteInvoice }
	 * 
	 */
	public DeleteInvoice createDeleteInvoice() {
		return new DeleteInvoice();
	}

	/**
	 * Create an instance of {@link GetMembersNewInvoiceCountResponse }
	 * 
	 */
	public GetMembersNewInvoiceCountResponse createGetMembersNewInvoiceCountResponse() {
		return new GetMembersNewInvoiceCountResponse();
	}

	/**
	 * Create an instance of {@link DimensionListDTO }
	 * 
	 */
	public DimensionListDTO createDimensionListDTO() {
		return new DimensionListDTO();
	}

	/**
	 * Create an instance of {@link CreateOffer }
	 * 
	 */
	public CreateOffer createCreateOffer() {
		return new CreateOffer();
	}

	/**
	 * Create an instance of {@link LedgerGroupDTO }
	 * 
	 */
	public LedgerGroupDTO createLedgerGroupDTO() {
		return new LedgerGroupDTO();
	}

	/**
	 * Create an instance of {@link RequestIdentifierDTO }
	 * 
	 */
	public RequestIdentifierDTO createRequestIdentifierDTO() {
		return new RequestIdentifierDTO();
	}

	/**
	 * Create an instance of {@link ImportTasksResponse }
	 * 
	 */
	public ImportTasksResponse createImportTasksResponse() {
		return new ImportTasksResponse();
	}

	/**
	 * Create an instance of {@link CreateLedgerAccount }
	 * 
	 */
	public CreateLedgerAccount createCreateLedgerAccount() {
		return new CreateLedgerAccount();
	}

	/**
	 * Create an instance of {@link SearchInvoiceResponse }
	 * 
	 */
	public SearchInvoiceResponse createSearchInvoiceResponse() {
		return new SearchInvoiceResponse();
	}

	/**
	 * Create an instance of {@link GetMembersNewInboundInvoiceCountResponse }
	 * 
	 */
	public GetMembersNewInboundInvoiceCountResponse createGetMembersNewInboundInvoiceCountResponse() {
		return new GetMembersNewInboundInvoiceCountResponse();
	}

	/**
	 * Create an instance of {@link GetNewPaidPaymentRequestsResponse }
	 * 
	 */
	public GetNewPaidPaymentRequestsResponse createGetNewPaidPaymentRequestsResponse() {
		return new GetNewPaidPaymentRequestsResponse();
	}

	/**
	 * Create an instance of {@link DimensionFloor }
	 * 
	 */
	public DimensionFloor createDimensionFloor() {
		return new DimensionFloor();
	}

	/**
	 * Create an instance of {@link MarkPaymentRequestsAsSyncResponse }
	 * 
	 */
	public MarkPaymentRequestsAsSyncResponse createMarkPaymentRequestsAsSyncResponse() {
		return new MarkPaymentRequestsAsSyncResponse();
	}

	/**
	 * Create an instance of {@link UpdateInbInvoice }
	 * 
	 */
	public UpdateInbInvoice createUpdateInbInvoice() {
		return new UpdateInbInvoice();
	}

	/**
	 * Create an instance of {@link GetNewEntityRelations }
	 * 
	 */
	public GetNewEntityRelations createGetNewEntityRelations() {
		return new GetNewEntityRelations();
	}

	/**
	 * Create an instance of {@link DimensionDTO }
	 * 
	 */
	public DimensionDTO createDimensionDTO() {
		return new DimensionDTO();
	}

	/**
	 * Create an instance of {@link UpdatePaymentRequestsTelepayIdResponse }
	 * 
	 */
	public UpdatePaymentRequestsTelepayIdResponse createUpdatePaymentRequestsTelepayIdResponse() {
		return new UpdatePaymentRequestsTelepayIdResponse();
	}

	/**
	 * Create an instance of {@link MovePaymentRequestToPaidResponse }
	 * 
	 */
	public MovePaymentRequestToPaidResponse createMovePaymentRequestToPaidResponse() {
		return new MovePaymentRequestToPaidResponse();
	}

	/**
	 * Create an instance of {@link UpdatePaymentRequestResponse }
	 * 
	 */
	public UpdatePaymentRequestResponse createUpdatePaymentRequestResponse() {
		return new UpdatePaymentRequestResponse();
	}

	/**
	 * Create an instance of {@link CreateMultipleAssetsResponse }
	 * 
	 */
	public CreateMultipleAssetsResponse createCreateMultipleAssetsResponse() {
		return new CreateMultipleAssetsResponse();
	}

	/**
	 * Create an instance of {@link GenerateOTP }
	 * 
	 */
	public GenerateOTP createGenerateOTP() {
		return new GenerateOTP();
	}

	/**
	 * Create an instance of {@link GetAllDimensionFloorsResponse }
	 * 
	 */
	public GetAllDimensionFloorsResponse createGetAllDimensionFloorsResponse() {
		return new GetAllDimensionFloorsResponse();
	}

	/**
	 * Create an instance of {@link GetProjectInvoiceDetails }
	 * 
	 */
	public GetProjectInvoiceDetails createGetProjectInvoiceDetails() {
		return new GetProjectInvoiceDetails();
	}

	/**
	 * Create an instance of {@link ExportConfirmedTasksResponse }
	 * 
	 */
	public ExportConfirmedTasksResponse createExportConfirmedTasksResponse() {
		return new ExportConfirmedTasksResponse();
	}

	/**
	 * Create an instance of {@link GetCompanyInboundInvoiceAttestationResponse }
	 * 
	 */
	public GetCompanyInboundInvoiceAttestationResponse createGetCompanyInboundInvoiceAttestationResponse() {
		return new GetCompanyInboundInvoiceAttestationResponse();
	}

	/**
	 * Create an instance of {@link GetAllDimensionTypeResponse }
	 * 
	 */
	public GetAllDimensionTypeResponse createGetAllDimensionTypeResponse() {
		return new GetAllDimensionTypeResponse();
	}

	/**
	 * Create an instance of {@link SearchInvoiceWithTotalAmountResponse }
	 * 
	 */
	public SearchInvoiceWithTotalAmountResponse createSearchInvoiceWithTotalAmountResponse() {
		return new SearchInvoiceWithTotalAmountResponse();
	}

	/**
	 * Create an instance of {@link HardDeleteDimensions }
	 * 
	 */
	public HardDeleteDimensions createHardDeleteDimensions() {
		return new HardDeleteDimensions();
	}

	/**
	 * Create an instance of {@link UpdateProductLineItem }
	 * 
	 */
	public UpdateProductLineItem createUpdateProductLineItem() {
		return new UpdateProductLineItem();
	}

	/**
	 * Create an instance of {@link CreateInbInvoice }
	 * 
	 */
	public CreateInbInvoice createCreateInbInvoice() {
		return new CreateInbInvoice();
	}

	/**
	 * Create an instance of {@link AcceptOffer }
	 * 
	 */
	public AcceptOffer createAcceptOffer() {
		return new AcceptOffer();
	}

	/**
	 * Create an instance of {@link GetAllSoftDeletedDimensions }
	 * 
	 */
	public GetAllSoftDeletedDimensions createGetAllSoftDeletedDimensions() {
		return new GetAllSoftDeletedDimensions();
	}

	/**
	 * Create an instance of {@link GetUserAttestationInboundInvoiceIds }
	 * 
	 */
	public GetUserAttestationInboundInvoiceIds createGetUserAttestationInboundInvoiceIds() {
		return new GetUserAttestationInboundInvoiceIds();
	}

	/**
	 * Create an instance of {@link GetLedgerAccountResponse }
	 * 
	 */
	public GetLedgerAccountResponse createGetLedgerAccountResponse() {
		return new GetLedgerAccountResponse();
	}

	/**
	 * Create an instance of {@link AcceptInboundInvoiceAndCreatePaymentRequest }
	 * 
	 */
	public AcceptInboundInvoiceAndCreatePaymentRequest createAcceptInboundInvoiceAndCreatePaymentRequest() {
		return new AcceptInboundInvoiceAndCreatePaymentRequest();
	}

	/**
	 * Create an instance of {@link ImportTasks }
	 * 
	 */
	public ImportTasks createImportTasks() {
		return new ImportTasks();
	}

	/**
	 * Create an instance of {@link SearchProductLineItemsResponse }
	 * 
	 */
	public SearchProductLineItemsResponse createSearchProductLineItemsResponse() {
		return new SearchProductLineItemsResponse();
	}

	/**
	 * Create an instance of {@link BankAccountDTO }
	 * 
	 */
	public BankAccountDTO createBankAccountDTO() {
		return new BankAccountDTO();
	}

	/**
	 * Create an instance of {@link CreateLedgerAccountResponse }
	 * 
	 */
	public CreateLedgerAccountResponse createCreateLedgerAccountResponse() {
		return new CreateLedgerAccountResponse();
	}

	/**
	 * Create an instance of {@link DeleteInboundInvoice }
	 * 
	 */
	public DeleteInboundInvoice createDeleteInboundInvoice() {
		return new DeleteInboundInvoice();
	}

	/**
	 * Create an instance of {@link DeleteInboundInvoiceResponse }
	 * 
	 */
	public DeleteInboundInvoiceResponse createDeleteInboundInvoiceResponse() {
		return new DeleteInboundInvoiceResponse();
	}

	/**
	 * Create an instance of {@link HardDeleteAssets }
	 * 
	 */
	public HardDeleteAssets createHardDeleteAssets() {
		return new HardDeleteAssets();
	}

	/**
	 * Create an instance of {@link SearchInvoice }
	 * 
	 */
	public SearchInvoice createSearchInvoice() {
		return new SearchInvoice();
	}

	/**
	 * Create an instance of {@link SearchPaymentRequestResponse }
	 * 
	 */
	public SearchPaymentRequestResponse createSearchPaymentRequestResponse() {
		return new SearchPaymentRequestResponse();
	}

	/**
	 * Create an instance of {@link GetInvoiceDetailsResponse }
	 * 
	 */
	public GetInvoiceDetailsResponse createGetInvoiceDetailsResponse() {
		return new GetInvoiceDetailsResponse();
	}

	/**
	 * Create an instance of {@link InvoiceDimensionSettingsDTO }
	 * 
	 */
	public InvoiceDimensionSettingsDTO createInvoiceDimensionSettingsDTO() {
		return new InvoiceDimensionSettingsDTO();
	}

	/**
	 * Create an instance of {@link GetInboundInvoiceDetailsResponse }
	 * 
	 */
	public GetInboundInvoiceDetailsResponse createGetInboundInvoiceDetailsResponse() {
		return new GetInboundInvoiceDetailsResponse();
	}

	/**
	 * Create an instance of {@link DeleteProductLineItem }
	 * 
	 */
	public DeleteProductLineItem createDeleteProductLineItem() {
		return new DeleteProductLineItem();
	}

	/**
	 * Create an instance of {@link CreateProductLineItem }
	 * 
	 */
	public CreateProductLineItem createCreateProductLineItem() {
		return new CreateProductLineItem();
	}

	/**
	 * Create an instance of {@link ResponseStatusDTO }
	 * 
	 */
	public ResponseStatusDTO createResponseStatusDTO() {
		return new ResponseStatusDTO();
	}

	/**
	 * Create an instance of {@link GetAllLedgerAccount }
	 * 
	 */
	public GetAllLedgerAccount createGetAllLedgerAccount() {
		return new GetAllLedgerAccount();
	}

	/**
	 * Create an instance of {@link GetDimension }
	 * 
	 */
	public GetDimension createGetDimension() {
		return new GetDimension();
	}

	/**
	 * Create an instance of {@link UpdateDimensionsResponse }
	 * 
	 */
	public UpdateDimensionsResponse createUpdateDimensionsResponse() {
		return new UpdateDimensionsResponse();
	}

	/**
	 * Create an instance of {@link GetUserAttestationInboundInvoicesResponse }
	 * 
	 */
	public GetUserAttestationInboundInvoicesResponse createGetUserAttestationInboundInvoicesResponse() {
		return new GetUserAttestationInboundInvoicesResponse();
	}

	/**
	 * Create an instance of {@link GetNewEntityRelationsResponse }
	 * 
	 */
	public GetNewEntityRelationsResponse createGetNewEntityRelationsResponse() {
		return new GetNewEntityRelationsResponse();
	}

	/**
	 * Create an instance of {@link GetInvoicePayments }
	 * 
	 */
	public GetInvoicePayments createGetInvoicePayments() {
		return new GetInvoicePayments();
	}

	/**
	 * Create an instance of {@link CreateInboundInvoice }
	 * 
	 */
	public CreateInboundInvoice createCreateInboundInvoice() {
		return new CreateInboundInvoice();
	}

	/**
	 * Create an instance of {@link DeletePaymentRequest }
	 * 
	 */
	public DeletePaymentRequest createDeletePaymentRequest() {
		return new DeletePaymentRequest();
	}

	/**
	 * Create an instance of {@link GetAllRegulatoryReportingCodesResponse }
	 * 
	 */
	public GetAllRegulatoryReportingCodesResponse createGetAllRegulatoryReportingCodesResponse() {
		return new GetAllRegulatoryReportingCodesResponse();
	}

	/**
	 * Create an instance of {@link GetPaymentRequestByTelepayId }
	 * 
	 */
	public GetPaymentRequestByTelepayId createGetPaymentRequestByTelepayId() {
		return new GetPaymentRequestByTelepayId();
	}

	/**
	 * Create an instance of {@link DeletePaymentRequestResponse }
	 * 
	 */
	public DeletePaymentRequestResponse createDeletePaymentRequestResponse() {
		return new DeletePaymentRequestResponse();
	}

	/**
	 * Create an instance of {@link EntityRelation }
	 * 
	 */
	public EntityRelation createEntityRelation() {
		return new EntityRelation();
	}

	/**
	 * Create an instance of {@link IsoPaymentCancellationRequestDTO }
	 * 
	 */
	public IsoPaymentCancellationRequestDTO createIsoPaymentCancellationRequestDTO() {
		return new IsoPaymentCancellationRequestDTO();
	}

	/**
	 * Create an instance of {@link CreateDimensionResponse }
	 * 
	 */
	public CreateDimensionResponse createCreateDimensionResponse() {
		return new CreateDimensionResponse();
	}

	/**
	 * Create an instance of {@link UpdateOfferResponse }
	 * 
	 */
	public UpdateOfferResponse createUpdateOfferResponse() {
		return new UpdateOfferResponse();
	}

	/**
	 * Create an instance of {@link GetInboundInvoiceDetails }
	 * 
	 */
	public GetInboundInvoiceDetails createGetInboundInvoiceDetails() {
		return new GetInboundInvoiceDetails();
	}

	/**
	 * Create an instance of {@link CreateInboundInvoiceWithOCRDataResponse }
	 * 
	 */
	public CreateInboundInvoiceWithOCRDataResponse createCreateInboundInvoiceWithOCRDataResponse() {
		return new CreateInboundInvoiceWithOCRDataResponse();
	}

	/**
	 * Create an instance of {@link DeleteMultipleAssetsResponse }
	 * 
	 */
	public DeleteMultipleAssetsResponse createDeleteMultipleAssetsResponse() {
		return new DeleteMultipleAssetsResponse();
	}

	/**
	 * Create an instance of {@link GetLedgerGroups }
	 * 
	 */
	public GetLedgerGroups createGetLedgerGroups() {
		return new GetLedgerGroups();
	}

	/**
	 * Create an instance of {@link TimeEntryUnitsDTO }
	 * 
	 */
	public TimeEntryUnitsDTO createTimeEntryUnitsDTO() {
		return new TimeEntryUnitsDTO();
	}

	/**
	 * Create an instance of {@link PaymentRequestSearchCriteriaDTO }
	 * 
	 */
	public PaymentRequestSearchCriteriaDTO createPaymentRequestSearchCriteriaDTO() {
		return new PaymentRequestSearchCriteriaDTO();
	}

	/**
	 * Create an instance of {@link RegulatoryReportingCodes }
	 * 
	 */
	public RegulatoryReportingCodes createRegulatoryReportingCodes() {
		return new RegulatoryReportingCodes();
	}

	/**
	 * Create an instance of {@link SearchLedgerAccounts }
	 * 
	 */
	public SearchLedgerAccounts createSearchLedgerAccounts() {
		return new SearchLedgerAccounts();
	}

	/**
	 * Create an instance of {@link DeleteLedgerAccount }
	 * 
	 */
	public DeleteLedgerAccount createDeleteLedgerAccount() {
		return new DeleteLedgerAccount();
	}

	/**
	 * Create an instance of {@link GetModifiedAssetsResponse }
	 * 
	 */
	public GetModifiedAssetsResponse createGetModifiedAssetsResponse() {
		return new GetModifiedAssetsResponse();
	}

	/**
	 * Create an instance of {@link GetAllPaymentModesResponse }
	 * 
	 */
	public GetAllPaymentModesResponse createGetAllPaymentModesResponse() {
		return new GetAllPaymentModesResponse();
	}

}
