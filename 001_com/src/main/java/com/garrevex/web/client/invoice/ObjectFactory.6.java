package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Declares qualified-name constants and the factory methods that wrap request and response
 * objects in JAXB elements using them.
 */
@XmlRegistry
public class ObjectFactory {
	private final static QName _SearchAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchAssets");
	private final static QName _PaymentRequestTelepayDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"paymentRequestTelepayDTO");
	private final static QName _LedgerAccountSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"ledgerAccountSearchResults");
	private final static QName _SearchProductLineItemsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"searchProductLineItemsResponse");
	private final static QName _UpdateMultipleAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"updateMultipleAssetsResponse");
	private final static QName _EntityDuplicateList_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"entityDuplicateList");
	private final static QName _AssetsId_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "assetsId");
	private final static QName _DeletePaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deletePaymentRequestResponse");
	private final static QName _GetNewEntityRelationsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getNewEntityRelationsResponse");
	private final static QName _ApplicationId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "applicationId");
	private final static QName _UpdateInbInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"updateInbInvoiceResponse");
	private final static QName _EntityRelations_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"entityRelations");
	private final static QName _GetAllAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllAssets");
	private final static QName _GetDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getDimensions");
	private final static QName _InboundInvoiceSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"inboundInvoiceSearchCriteriaDTO");
	private final static QName _FailureList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "failureList");
	private final static QName _DeleteLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deleteLedgerAccountResponse");
	private final static QName _UpdateInboundInvoicesStageResponse_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/", "updateInboundInvoicesStageResponse");
	private final static QName _SearchProductLineItems_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"searchProductLineItems");
	private final static QName _InvoiceSearchResultDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"invoiceSearchResultDTO");
	private final static QName _GetModifiedAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getModifiedAssetsResponse");
	private final static QName _BatchResponse_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "BatchResponse");
	private final static QName _AuthorizePaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"authorizePaymentRequestResponse");
	private final static QName _CreateProjectInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"createProjectInvoice");
	private final static QName _GetPaymentRequestByTelepayId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getPaymentRequestByTelepayId");
	private final static QName _ImportReportsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"importReportsResponse");
	private final static QName _TaskDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taskDTOs");
	private final static QName _DeleteAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deleteAssetsResponse");
	private final static QName _UpdateProductLineItemResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"updateProductLineItemResponse");
	private final static QName _InboundInvoiceDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"inboundInvoiceDTO");
	private final static QName _CreateLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"createLedgerAccountResponse");
	private final static QName _ImportReports_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "importReports");

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchAssets")
	public JAXBElement<SearchAssets> createSearchAssets(SearchAssets value) {
		return new JAXBElement<SearchAssets>(_SearchAssets_QNAME, SearchAssets.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentRequestTelepayDTO")
	public JAXBElement<PaymentRequestTelepayDTO> createPaymentRequestTelepayDTO(PaymentRequestTelepayDTO value) {
		return new JAXBElement<PaymentRequestTelepayDTO>(_PaymentRequestTelepayDTO_QNAME,
				PaymentRequestTelepayDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountSearchResults")
	public JAXBElement<LedgerAccountDTO> createLedgerAccountSearchResults(LedgerAccountDTO value) {
		return new JAXBElement<LedgerAccountDTO>(_LedgerAccountSearchResults_QNAME, LedgerAccountDTO.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchProductLineItemsResponse")
	public JAXBElement<SearchProductLineItemsResponse> createSearchProductLineItemsResponse(
			SearchProductLineItemsResponse value) {
		return new JAXBElement<SearchProductLineItemsResponse>(_SearchProductLineItemsResponse_QNAME,
				SearchProductLineItemsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateMultipleAssetsResponse")
	public JAXBElement<UpdateMultipleAssetsResponse> createUpdateMultipleAssetsResponse(
			UpdateMultipleAssetsResponse value) {
		return new JAXBElement<UpdateMultipleAssetsResponse>(_UpdateMultipleAssetsResponse_QNAME,
				UpdateMultipleAssetsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityDuplicateList")
	public JAXBElement<ResponseStatusDTO> createEntityDuplicateList(ResponseStatusDTO value) {
		return new JAXBElement<ResponseStatusDTO>(_EntityDuplicateList_QNAME, ResponseStatusDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "assetsId")
	public JAXBElement<Long> createAssetsId(Long value) {
		return new JAXBElement<Long>(_AssetsId_QNAME, Long.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deletePaymentRequestResponse")
	public JAXBElement<DeletePaymentRequestResponse> createDeletePaymentRequestResponse(
			DeletePaymentRequestResponse value) {
		return new JAXBElement<DeletePaymentRequestResponse>(_DeletePaymentRequestResponse_QNAME,
				DeletePaymentRequestResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewEntityRelationsResponse")
	public JAXBElement<GetNewEntityRelationsResponse> createGetNewEntityRelationsResponse(
			GetNewEntityRelationsResponse value) {
		return new JAXBElement<GetNewEntityRelationsResponse>(_GetNewEntityRelationsResponse_QNAME,
				GetNewEntityRelationsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "applicationId")
	public JAXBElement<Long> createApplicationId(Long value) {
		return new JAXBElement<Long>(_ApplicationId_QNAME, Long.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateInbInvoiceResponse")
	public JAXBElement<UpdateInbInvoiceResponse> createUpdateInbInvoiceResponse(UpdateInbInvoiceResponse value) {
		return new JAXBElement<UpdateInbInvoiceResponse>(_UpdateInbInvoiceResponse_QNAME,
				UpdateInbInvoiceResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityRelations")
	public JAXBElement<EntityRelation> createEntityRelations(EntityRelation value) {
		return new JAXBElement<EntityRelation>(_EntityRelations_QNAME, EntityRelation.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllAssets")
	public JAXBElement<GetAllAssets> createGetAllAssets(GetAllAssets value) {
		return new JAXBElement<GetAllAssets>(_GetAllAssets_QNAME, GetAllAssets.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getDimensions")
	public JAXBElement<GetDimensions> createGetDimensions(GetDimensions value) {
		return new JAXBElement<GetDimensions>(_GetDimensions_QNAME, GetDimensions.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceSearchCriteriaDTO")
	public JAXBElement<InboundInvoiceSearchCriteriaDTO> createInboundInvoiceSearchCriteriaDTO(
			InboundInvoiceSearchCriteriaDTO value) {
		return new JAXBElement<InboundInvoiceSearchCriteriaDTO>(_InboundInvoiceSearchCriteriaDTO_QNAME,
				InboundInvoiceSearchCriteriaDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "failureList")
	public JAXBElement<ResponseStatusDTO> createFailureList(ResponseStatusDTO value) {
		return new JAXBElement<ResponseStatusDTO>(_FailureList_QNAME, ResponseStatusDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteLedgerAccountResponse")
	public JAXBElement<DeleteLedgerAccountResponse> createDeleteLedgerAccountResponse(
			DeleteLedgerAccountResponse value) {
		return new JAXBElement<DeleteLedgerAccountResponse>(_DeleteLedgerAccountResponse_QNAME,
				DeleteLedgerAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateInboundInvoicesStageResponse")
	public JAXBElement<UpdateInboundInvoicesStageResponse> createUpdateInboundInvoicesStageResponse(
			UpdateInboundInvoicesStageResponse value) {
		return new JAXBElement<UpdateInboundInvoicesStageResponse>(_UpdateInboundInvoicesStageResponse_QNAME,
				UpdateInboundInvoicesStageResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchProductLineItems")
	public JAXBElement<SearchProductLineItems> createSearchProductLineItems(SearchProductLineItems value) {
		return new JAXBElement<SearchProductLineItems>(_SearchProductLineItems_QNAME, SearchProductLineItems.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceSearchResultDTO")
	public JAXBElement<InvoiceSearchResultDTO> createInvoiceSearchResultDTO(InvoiceSearchResultDTO value) {
		return new JAXBElement<InvoiceSearchResultDTO>(_InvoiceSearchResultDTO_QNAME, InvoiceSearchResultDTO.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getModifiedAssetsResponse")
	public JAXBElement<GetModifiedAssetsResponse> createGetModifiedAssetsResponse(GetModifiedAssetsResponse value) {
		return new JAXBElement<GetModifiedAssetsResponse>(_GetModifiedAssetsResponse_QNAME,
				GetModifiedAssetsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "BatchResponse")
	public JAXBElement<BatchResponseDTO> createBatchResponse(BatchResponseDTO value) {
		return new JAXBElement<BatchResponseDTO>(_BatchResponse_QNAME, BatchResponseDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "authorizePaymentRequestResponse")
	public JAXBElement<AuthorizePaymentRequestResponse> createAuthorizePaymentRequestResponse(
			AuthorizePaymentRequestResponse value) {
		return new JAXBElement<AuthorizePaymentRequestResponse>(_AuthorizePaymentRequestResponse_QNAME,
				AuthorizePaymentRequestResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createProjectInvoice")
	public JAXBElement<CreateProjectInvoice> createCreateProjectInvoice(CreateProjectInvoice value) {
		return new JAXBElement<CreateProjectInvoice>(_CreateProjectInvoice_QNAME, CreateProjectInvoice.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequestByTelepayId")
	public JAXBElement<GetPaymentRequestByTelepayId> createGetPaymentRequestByTelepayId(
			GetPaymentRequestByTelepayId value) {
		return new JAXBElement<GetPaymentRequestByTelepayId>(_GetPaymentRequestByTelepayId_QNAME,
				GetPaymentRequestByTelepayId.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "importReportsResponse")
	public JAXBElement<ImportReportsResponse> createImportReportsResponse(ImportReportsResponse value) {
		return new JAXBElement<ImportReportsResponse>(_ImportReportsResponse_QNAME, ImportReportsResponse.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "taskDTOs")
	public JAXBElement<TaskDTO> createTaskDTOs(TaskDTO value) {
		return new JAXBElement<TaskDTO>(_TaskDTOs_QNAME, TaskDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteAssetsResponse")
	public JAXBElement<DeleteAssetsResponse> createDeleteAssetsResponse(DeleteAssetsResponse value) {
		return new JAXBElement<DeleteAssetsResponse>(_DeleteAssetsResponse_QNAME, DeleteAssetsResponse.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateProductLineItemResponse")
	public JAXBElement<UpdateProductLineItemResponse> createUpdateProductLineItemResponse(
			UpdateProductLineItemResponse value) {
		return new JAXBElement<UpdateProductLineItemResponse>(_UpdateProductLineItemResponse_QNAME,
				UpdateProductLineItemResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceDTO")
	public JAXBElement<InboundInvoiceDTO> createInboundInvoiceDTO(InboundInvoiceDTO value) {
		return new JAXBElement<InboundInvoiceDTO>(_InboundInvoiceDTO_QNAME, InboundInvoiceDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerAccountResponse")
	public JAXBElement<CreateLedgerAccountResponse> createCreateLedgerAccountResponse(CreateLedgerAccountResponse value) {
		return new JAXBElement<CreateLedgerAccountResponse>(_CreateLedgerAccountResponse_QNAME,
				CreateLedgerAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "importReports")
	public JAXBElement<ImportReports> createImportReports(ImportReports value) {
		return new JAXBElement<ImportReports>(_ImportReports_QNAME, ImportReports.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateProductLineItem")
	public JAXBElement<UpdateProductLineItem> createUpdateProductLineItem(UpdateProductLineItem value) {
		return new JAXBElement<UpdateProductLineItem>(_UpdateProductLineItem_QNAME, UpdateProductLineItem.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInboundInvoiceWithOCRData")
	public JAXBElement<CreateInboundInvoiceWithOCRData> createCreateInboundInvoiceWithOCRData(
			CreateInboundInvoiceWithOCRData value) {
		return new JAXBElement<CreateInboundInvoiceWithOCRData>(_CreateInboundInvoiceWithOCRData_QNAME,
				CreateInboundInvoiceWithOCRData.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvPaymentRequestId")
	public JAXBElement<Long> createInboundInvPaymentRequestId(Long value) {
		return new JAXBElement<Long>(_InboundInvPaymentRequestId_QNAME, Long.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteMultipleAssets")
	public JAXBElement<DeleteMultipleAssets> createDeleteMultipleAssets(DeleteMultipleAssets value) {
		return new JAXBElement<DeleteMultipleAssets>(_DeleteMultipleAssets_QNAME, DeleteMultipleAssets.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchInvoiceWithTotalAmountResponse")
	public JAXBElement<SearchInvoiceWithTotalAmountResponse> createSearchInvoiceWithTotalAmountResponse(
			SearchInvoiceWithTotalAmountResponse value) {
		return new JAXBElement<SearchInvoiceWithTotalAmountResponse>(_SearchInvoiceWithTotalAmountResponse_QNAME,
				SearchInvoiceWithTotalAmountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "timeEntries")
	public JAXBElement<TimeEntrySearchResultDTO> createTimeEntries(TimeEntrySearchResultDTO value) {
		return new JAXBElement<TimeEntrySearchResultDTO>(_TimeEntries_QNAME, TimeEntrySearchResultDTO.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "moveRejectedInboundInvoiceToInbox")
	public JAXBElement<MoveRejectedInboundInvoiceToInbox> createMoveRejectedInboundInvoiceToInbox(
			MoveRejectedInboundInvoiceToInbox value) {
		return new JAXBElement<MoveRejectedInboundInvoiceToInbox>(_MoveRejectedInboundInvoiceToInbox_QNAME,
				MoveRejectedInboundInvoiceToInbox.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDimensionsResponse")
	public JAXBElement<GetAllDimensionsResponse> createGetAllDimensionsResponse(GetAllDimensionsResponse value) {
		return new JAXBElement<GetAllDimensionsResponse>(_GetAllDimensionsResponse_QNAME,
				GetAllDimensionsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createProjectInvoiceResponse")
	public JAXBElement<CreateProjectInvoiceResponse> createCreateProjectInvoiceResponse(
			CreateProjectInvoiceResponse value) {
		return new JAXBElement<CreateProjectInvoiceResponse>(_CreateProjectInvoiceResponse_QNAME,
				CreateProjectInvoiceResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createDimensionResponse")
	public JAXBElement<CreateDimensionResponse> createCreateDimensionResponse(CreateDimensionResponse value) {
		return new JAXBElement<CreateDimensionResponse>(_CreateDimensionResponse_QNAME, CreateDimensionResponse.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateOfferResponse")
	public JAXBElement<UpdateOfferResponse> createUpdateOfferResponse(UpdateOfferResponse value) {
		return new JAXBElement<UpdateOfferResponse>(_UpdateOfferResponse_QNAME, UpdateOfferResponse.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "markPaymentRequestsAsSync")
	public JAXBElement<MarkPaymentRequestsAsSync> createMarkPaymentRequestsAsSync(MarkPaymentRequestsAsSync value) {
		return new JAXBElement<MarkPaymentRequestsAsSync>(_MarkPaymentRequestsAsSync_QNAME,
				MarkPaymentRequestsAsSync.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteAssets")
	public JAXBElement<DeleteAssets> createDeleteAssets(DeleteAssets value) {
		return new JAXBElement<DeleteAssets>(_DeleteAssets_QNAME, DeleteAssets.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceLineItems")
	public JAXBElement<InboundInvoiceAttestationLineItemLog> createInvoiceLineItems(
			InboundInvoiceAttestationLineItemLog value) {
		return new JAXBElement<InboundInvoiceAttestationLineItemLog>(_InvoiceLineItems_QNAME,
				InboundInvoiceAttestationLineItemLog.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createProductLineItem")
	public JAXBElement<CreateProductLineItem> createCreateProductLineItem(CreateProductLineItem value) {
		return new JAXBElement<CreateProductLineItem>(_CreateProductLineItem_QNAME, CreateProductLineItem.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerAccounts")
	public JAXBElement<UpdateLedgerAccounts> createUpdateLedgerAccounts(UpdateLedgerAccounts value) {
		return new JAXBElement<UpdateLedgerAccounts>(_UpdateLedgerAccounts_QNAME, UpdateLedgerAccounts.class, null,
				value);
	}

}
