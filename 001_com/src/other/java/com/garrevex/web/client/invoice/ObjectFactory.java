/*
 * Maps the XML elements of two namespaces to Java classes for a JAXB context, and builds those
 * objects for callers. The no-argument methods return new, empty instances. Because they carry no
 * element declaration, JAXB reads their return types to learn which classes belong to the package.
 * Each method marked @XmlElementDecl wraps a value in a JAXBElement under a fixed qualified name
 * held in a static QName field. Marshalling that wrapper writes the element name, and
 * unmarshalling maps the name back to the declared class. The class holds no mutable state: the
 * QName constants are built once when the class loads and are shared by later calls.
 */
package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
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

	private final static QName _MovePaymentRequestToPaid_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "movePaymentRequestToPaid");
	private final static QName _AcceptInboundInvoiceAndCreatePaymentRequest_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "acceptInboundInvoiceAndCreatePaymentRequest");
	/**
	 * First of the model-namespace names. Several of these names carry the same data class, so the
	 * element name, not the Java type, tells a reader which role a value plays in a message.
	 */
	private final static QName _AssetSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "assetSearchCriteriaDTO");
	private final static QName _LedgerAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountDTO");
	private final static QName _ChangePaymentRequestsStatus_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "changePaymentRequestsStatus");
	private final static QName _InboundInvPaymentRequestDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvPaymentRequestDTO");
	private final static QName _GetNewInvoiceIdsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewInvoiceIdsResponse");
	private final static QName _InboundInvoiceLog_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceLog");
	private final static QName _ExportConfirmedTasks_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "exportConfirmedTasks");
	/**
	 * The local part starts with upper-case ISO. A separate constant further down holds the
	 * lower-case isoPaymentCancellationRequestDTO. XML names are case-sensitive, so these are two
	 * distinct elements even though both wrap IsoPaymentCancellationRequestDTO.
	 */
	private final static QName _ISOPaymentCancellationRequestDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ISOPaymentCancellationRequestDTO");
	private final static QName _MarkAsSyncResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "markAsSyncResponse");
	/**
	 * The local part reads paymenMode. XML name matching is exact, so an element spelled any other
	 * way will not map to PaymentMode through this declaration.
	 */
	private final static QName _PaymenMode_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymenMode");
	private final static QName _UpdateLedgerGroupsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerGroupsResponse");
	private final static QName _MoveRejectedInboundInvoiceToInboxResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "moveRejectedInboundInvoiceToInboxResponse");
	private final static QName _UpdateLedgerAccountsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerAccountsResponse");
	private final static QName _UpdateOffer_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateOffer");
	private final static QName _ResponseStatusDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responseStatusDTO");
	/**
	 * Used by createLedgerAccounts to wrap one LedgerAccountDTO. Each occurrence of the element
	 * holds a single DTO; the plural local name does not make the value a collection.
	 */
	private final static QName _LedgerAccounts_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccounts");
	private final static QName _GetAllDimensionType_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDimensionType");
	private final static QName _DeleteLedgerAccount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerAccount");
	private final static QName _GetLedgerGroupsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getLedgerGroupsResponse");
	private final static QName _DocumentType_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "documentType");
	private final static QName _GetNewInvoices_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewInvoices");
	private final static QName _GetAllDimensionFloorsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDimensionFloorsResponse");
	/**
	 * One of three names for BankAccountDTO, alongside companyBankAccountDTO and bankAccountDTO.
	 * All three decode to the same class, so the role of supplier or company account lives only in
	 * the element name.
	 */
	private final static QName _SupplierBankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "supplierBankAccountDTO");
	private final static QName _GetProjectInvoiceDetails_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getProjectInvoiceDetails");
	private final static QName _DeleteMultipleAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteMultipleAssetsResponse");
	private final static QName _GetInvoiceDetailsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInvoiceDetailsResponse");
	private final static QName _DeleteDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteDimensions");
	private final static QName _InvoiceSearchDetails_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceSearchDetails");
	private final static QName _DeletePaymentRequest_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deletePaymentRequest");
	private final static QName _GetInvoicePayments_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInvoicePayments");
	/**
	 * bankAddress and the plain address constant further down both carry Address. A reader can
	 * tell them apart only through JAXBElement.getName().
	 */
	private final static QName _BankAddress_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAddress");
	private final static QName _UpdateInboundInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateInboundInvoice");
	private final static QName _BankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccountDTO");
	private final static QName _GetSoftDeletedAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getSoftDeletedAssetsResponse");
	private final static QName _CreateLedgerGroupResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerGroupResponse");
	private final static QName _GenerateOTP_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "generateOTP");
	private final static QName _GetPaymentRequestHistoryResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestHistoryResponse");
	/**
	 * Unlike almost every other local part here, this one starts with a capital D. It carries
	 * DimensionFloorDTO, not the DimensionFloor class that the no-argument createDimensionFloor()
	 * returns.
	 */
	private final static QName _DimensionFloor_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "DimensionFloor");
	private final static QName _InvoiceLineItemDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceLineItemDTOs");
	private final static QName _DeleteInboundInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteInboundInvoice");
	private final static QName _DeleteInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteInvoice");
	private final static QName _CreateInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createInvoiceResponse");
	private final static QName _UpdateLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerAccountResponse");
	private final static QName _PaymentRequestTransactionLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentRequestTransactionLogDTO");
	private final static QName _DeleteProductLineItem_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteProductLineItem");
	private final static QName _GetInvoicePaymentsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInvoicePaymentsResponse");
	private final static QName _CompanyBankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "companyBankAccountDTO");
	private final static QName _UpdatePaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updatePaymentRequestResponse");
	/**
	 * A plain Long value in the invoice namespace, not an operation wrapper. With applicationId
	 * and appId, it is one of the few scalar elements kept in that namespace.
	 */
	private final static QName _CompanyId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "companyId");
	private final static QName _CreateCreditNoteResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createCreditNoteResponse");
	private final static QName _RegisterPayment_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "registerPayment");
	private final static QName _CreateCreditNote_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createCreditNote");
	private final static QName _GetNewInvoiceIds_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewInvoiceIds");
	private final static QName _InboundInvoiceHierarchyHistories_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceHierarchyHistories");
	/**
	 * Carries a plain String rather than a DTO. The text content of the element becomes the value
	 * directly.
	 */
	private final static QName _Source_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "source");
	private final static QName _ComplaintDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "complaintDTO");
	private final static QName _InboundInvoiceSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceSearchResults");
	private final static QName _CreateLedgerGroupsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerGroupsResponse");
	private final static QName _LedgerGroupDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerGroupDTOs");
	private final static QName _InvoiceDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceDTO");
	private final static QName _DeleteDimensionResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteDimensionResponse");
	/**
	 * The element named reports carries TaskDTO, not a report-specific class. taskDTO, taskDTOs
	 * and tasks carry the same class.
	 */
	private final static QName _Reports_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "reports");
	private final static QName _GetMembersNewInvoiceCountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getMembersNewInvoiceCountResponse");
	private final static QName _CreateInboundInvoiceWithOCRDataResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createInboundInvoiceWithOCRDataResponse");
	private final static QName _CreateLedgerGroups_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerGroups");
	private final static QName _ExportConfirmedTasksResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "exportConfirmedTasksResponse");
	private final static QName _UpdateDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateDimensionsResponse");
	/**
	 * batchResponseDTO, BatchResponse and responses all carry BatchResponseDTO. BatchResponse
	 * differs from this one by case and by the missing DTO suffix, and XML treats both differences
	 * as distinct names.
	 */
	private final static QName _BatchResponseDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "batchResponseDTO");
	private final static QName _InvoiceSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceSearchCriteriaDTO");
	private final static QName _SearchLedgerAccountsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchLedgerAccountsResponse");
	private final static QName _CreateLedgerGroup_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerGroup");
	private final static QName _GetUserAttestationInboundInvoices_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getUserAttestationInboundInvoices");
	private final static QName _SearchInvoiceWithTotalAmount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchInvoiceWithTotalAmount");
	/**
	 * taskFiles carries this package's File class. The file and files constants map the same class
	 * under different names.
	 */
	private final static QName _TaskFiles_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taskFiles");
	private final static QName _PaymentRequestSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentRequestSearchCriteriaDTO");
	private final static QName _GetAllSoftDeletedDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllSoftDeletedDimensionsResponse");
	private final static QName _CreateLedgerAccounts_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerAccounts");
	private final static QName _CreateOffer_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createOffer");
	private final static QName _UpdatePaymentRequestsTelepayId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updatePaymentRequestsTelepayId");
	private final static QName _CreatePaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createPaymentRequestResponse");
	private final static QName _GetAllDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDimensions");
	private final static QName _HardDeleteInboundInvoicesResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteInboundInvoicesResponse");
	private final static QName _GetNewPaidPaymentRequestsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewPaidPaymentRequestsResponse");
	private final static QName _Address_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "address");
	private final static QName _UpdateDimensionResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateDimensionResponse");
	private final static QName _GetSoftDeletedAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getSoftDeletedAssets");
	private final static QName _ProjectInboundInvoices_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "projectInboundInvoices");
	private final static QName _UpdateLedgerGroups_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerGroups");
	private final static QName _UpdateInbInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateInbInvoice");
	private final static QName _RejectOffer_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "rejectOffer");
	private final static QName _VatDetailsDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "vatDetailsDTOs");
	/**
	 * Carries one Long per element despite the plural local name. A message listing several ids
	 * repeats the element, and each occurrence decodes into its own JAXBElement<Long>.
	 */
	private final static QName _NewInvoiceIds_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "newInvoiceIds");
	private final static QName _GetAllLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllLedgerAccountResponse");
	private final static QName _CreateOfferResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createOfferResponse");
	private final static QName _TaskDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taskDTO");
	private final static QName _CreateMultipleAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createMultipleAssets");
	private final static QName _UpdateAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateAssetsResponse");
	private final static QName _ProductLineItemSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "productLineItemSearchCriteriaDTO");
	private final static QName _InvoicePaymentDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoicePaymentDTO");
	private final static QName _GetLedgerGroups_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getLedgerGroups");
	private final static QName _UpdateDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateDimensions");
	/**
	 * Model-namespace name whose value type is PaymentRequestSyncResponse. It is a different
	 * element from the invoice-namespace operation names that merely contain PaymentRequest.
	 */
	private final static QName _PaymentRequest_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentRequest");
	private final static QName _UpdateLedgerGroup_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerGroup");
	private final static QName _CreateAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createAssets");
	private final static QName _RejectOfferResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "rejectOfferResponse");
	private final static QName _GetInboundInvoiceHierarchyHistory_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceHierarchyHistory");
	private final static QName _GetAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAssets");
	private final static QName _DeleteProductLineItemResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteProductLineItemResponse");
	private final static QName _Labels_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "labels");
	private final static QName _SearchInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchInvoice");
	private final static QName _SearchInboundInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchInboundInvoice");
	private final static QName _GetInvoiceDetails_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInvoiceDetails");
	private final static QName _SearchAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchAssets");
	private final static QName _PaymentRequestTelepayDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentRequestTelepayDTO");
	private final static QName _LedgerAccountSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountSearchResults");
	private final static QName _SearchProductLineItemsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchProductLineItemsResponse");
	private final static QName _UpdateMultipleAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateMultipleAssetsResponse");
	/**
	 * entityDuplicateList, failureList and successList all carry ResponseStatusDTO, as does
	 * responseStatusDTO. Only the element name distinguishes the lists.
	 */
	private final static QName _EntityDuplicateList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityDuplicateList");
	private final static QName _AssetsId_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "assetsId");
	private final static QName _DeletePaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deletePaymentRequestResponse");
	private final static QName _GetNewEntityRelationsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewEntityRelationsResponse");
	/**
	 * applicationId and the appId constant further down are both Long elements in the invoice
	 * namespace. They are distinct names, so a value wrapped under one will not be matched by the
	 * other's declaration.
	 */
	private final static QName _ApplicationId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "applicationId");
	private final static QName _UpdateInbInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateInbInvoiceResponse");
	private final static QName _EntityRelations_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityRelations");
	private final static QName _GetAllAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllAssets");
	private final static QName _GetDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getDimensions");
	private final static QName _InboundInvoiceSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceSearchCriteriaDTO");
	/**
	 * Another ResponseStatusDTO carrier; see entityDuplicateList above for the shared class.
	 */
	private final static QName _FailureList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "failureList");
	private final static QName _DeleteLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerAccountResponse");
	private final static QName _UpdateInboundInvoicesStageResponse_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/", "updateInboundInvoicesStageResponse");
	private final static QName _SearchProductLineItems_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchProductLineItems");
	private final static QName _InvoiceSearchResultDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceSearchResultDTO");
	private final static QName _GetModifiedAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getModifiedAssetsResponse");
	private final static QName _BatchResponse_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "BatchResponse");
	private final static QName _AuthorizePaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "authorizePaymentRequestResponse");
	private final static QName _CreateProjectInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createProjectInvoice");
	private final static QName _GetPaymentRequestByTelepayId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestByTelepayId");
	private final static QName _ImportReportsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "importReportsResponse");
	private final static QName _TaskDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taskDTOs");
	private final static QName _DeleteAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteAssetsResponse");
	private final static QName _UpdateProductLineItemResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateProductLineItemResponse");
	private final static QName _InboundInvoiceDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceDTO");
	private final static QName _CreateLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerAccountResponse");
	private final static QName _ImportReports_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "importReports");
	private final static QName _UpdateProductLineItem_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateProductLineItem");
	private final static QName _CreateInboundInvoiceWithOCRData_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createInboundInvoiceWithOCRData");
	/**
	 * A Long identifier element in the model namespace. The related InboundInvPaymentRequestDTO
	 * has its own separate element name.
	 */
	private final static QName _InboundInvPaymentRequestId_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvPaymentRequestId");
	private final static QName _DeleteMultipleAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteMultipleAssets");

	/**
	 * invoices carries a single InvoiceDTO per element, the same class as invoiceDTO.
	 */
	private final static QName _Invoices_QNAME = new QName(
			"http://ws.model.zerp.garrevex.com/", "invoices");
	private final static QName _GetCompanyInboundInvoiceAttestationResponse_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/",
			"getCompanyInboundInvoiceAttestationResponse");
	private final static QName _UpdatePaymentRequest_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/", "updatePaymentRequest");
	private final static QName _GetPaymentRequest_QNAME = new QName(
			"http://ws.invoice.zerp.garrevex.com/", "getPaymentRequest");

    private final static QName _GetInboundInvoiceAttestationURLResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceAttestationURLResponse");
    private final static QName _HardDeleteDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteDimensionsResponse");
    private final static QName _PaymentRequestSearchResult_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentRequestSearchResult");
    private final static QName _GetInboundInvoiceDetails_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceDetails");
    private final static QName _DeleteInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteInvoiceResponse");
    /**
     * The name dimensionTypes carries DimensionListDTO, not a class named after dimension types.
     */
    private final static QName _DimensionTypes_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "dimensionTypes");
    private final static QName _GetPaymentRequestCountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestCountResponse");
    private final static QName _DeleteLedgerGroup_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerGroup");
    private final static QName _DeleteLedgerGroupResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerGroupResponse");
    private final static QName _GetLedgerAccountsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getLedgerAccountsResponse");
    private final static QName _CancelISOPaymentResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "cancelISOPaymentResponse");
    /**
     * One of three names that carry InboundInvoiceHierarchyDTO, with inboundInvoiceHierarchy and
     * inboundInvoiceHierarchyHistories.
     */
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
		private final static QName _HardDeleteInboundInvoices_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteInboundInvoices");
		private final static QName _GetInboundInvoiceHierarchyHistoryResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceHierarchyHistoryResponse");
		private final static QName _HardDeleteDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteDimensions");
		private final static QName _GetMembersNewInboundInvoiceCount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getMembersNewInboundInvoiceCount");
		private final static QName _MovePaymentRequestToPaidResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "movePaymentRequestToPaidResponse");
		private final static QName _GetPaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestResponse");
		private final static QName _SearchAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchAssetsResponse");
		/**
		 * paymentRequestCount carries CountDTO, a class that no other element name here uses.
		 */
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
		/**
		 * A short form next to applicationId above; both map to Long, but they are separate
		 * declarations with separate factory methods.
		 */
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

  private final static QName _ChangePaymentRequestsStatusResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "changePaymentRequestsStatusResponse");

  private final static QName _GetUserAttestationInboundInvoiceIds_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getUserAttestationInboundInvoiceIds");

  private final static QName _InvoiceLineItemDTO_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "invoiceLineItemDTO");

  private final static QName _GetAllAssetsResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getAllAssetsResponse");

  private final static QName _GetUserAttestationInboundInvoiceIdsResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getUserAttestationInboundInvoiceIdsResponse");

  private final static QName _GetAllPaymentModes_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getAllPaymentModes");

  private final static QName _InvoicePayments_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "invoicePayments");

  private final static QName _CreateDimensionsResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "createDimensionsResponse");

  private final static QName _GetAllDimensionTypeResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDimensionTypeResponse");

  private final static QName _CreateInboundInvoiceResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "createInboundInvoiceResponse");

  private final static QName _GetNewEntityRelations_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getNewEntityRelations");

  private final static QName _UpdateLedgerAccount_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerAccount");

  private final static QName _File_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "file");

  private final static QName _SearchPaymentRequestResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "searchPaymentRequestResponse");

  private final static QName _InvoiceSearchResults_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "invoiceSearchResults");

  private final static QName _AssetsDTO_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "assetsDTO");

  private final static QName _RegulatoryReportingCodes_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "regulatoryReportingCodes");

  private final static QName _ProjectInvoiceDetailsDTO_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "projectInvoiceDetailsDTO");

  private final static QName _CreateInboundInvoice_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "createInboundInvoice");

  private final static QName _CreateInvoice_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "createInvoice");

  /**
   * productLineItemSearchResults carries InvoiceLineItemDTO, the same class as invoiceLineItemDTO
   * and invoiceLineItemDTOs.
   */
  private final static QName _ProductLineItemSearchResults_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "productLineItemSearchResults");

  private final static QName _GetPaymentRequestCount_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getPaymentRequestCount");

  private final static QName _CreateLedgerAccountsResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerAccountsResponse");

  private final static QName _UpdateInboundInvoiceResponse_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "updateInboundInvoiceResponse");

  private final static QName _PropertyDTO_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "propertyDTO");

  /**
   * The last ResponseStatusDTO carrier, with entityDuplicateList and failureList.
   */
  private final static QName _SuccessList_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "successList");

  /**
   * A String-valued element in the model namespace, like source.
   */
  private final static QName _AttestationURL_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "attestationURL");

  private final static QName _GetModifiedAssets_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getModifiedAssets");

  private final static QName _AuthorizePaymentRequest_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "authorizePaymentRequest");

  private final static QName _GetLedgerAccount_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "getLedgerAccount");

  private final static QName _InboundInvoiceOCRDTO_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceOCRDTO");

  private final static QName _MarkPaidPaymentRequestsAsSync_QNAME =
    new QName("http://ws.invoice.zerp.garrevex.com/", "markPaidPaymentRequestsAsSync");

  private final static QName _SearchInvoiceWithTotalAmountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchInvoiceWithTotalAmountResponse");
  /**
   * timeEntries carries TimeEntrySearchResultDTO.
   */
  private final static QName _TimeEntries_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "timeEntries");
  private final static QName _MoveRejectedInboundInvoiceToInbox_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "moveRejectedInboundInvoiceToInbox");
  private final static QName _GetAllDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDimensionsResponse");
  private final static QName _CreateProjectInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createProjectInvoiceResponse");
  private final static QName _CreateDimensionResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createDimensionResponse");
  private final static QName _UpdateOfferResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateOfferResponse");
  private final static QName _MarkPaymentRequestsAsSync_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "markPaymentRequestsAsSync");
  private final static QName _DeleteAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteAssets");
  /**
   * invoiceLineItems carries InboundInvoiceAttestationLineItemLog, not InvoiceLineItemDTO, despite
   * the similar name.
   */
  private final static QName _InvoiceLineItems_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceLineItems");
  private final static QName _CreateProductLineItem_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createProductLineItem");
  private final static QName _UpdateLedgerAccounts_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerAccounts");
  private final static QName _DeleteDimension_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteDimension");
  private final static QName _GetUserAttestationInboundInvoicesResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getUserAttestationInboundInvoicesResponse");
  private final static QName _GetNonSyncPaymentRequests_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNonSyncPaymentRequests");
  private final static QName _AcceptOffer_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "acceptOffer");
  private final static QName _GetNewInvoicesResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewInvoicesResponse");
  private final static QName _DimensionDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "dimensionDTO");
  private final static QName _GetAllPaymentModesResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllPaymentModesResponse");
  private final static QName _GetProjectInvoiceDetailsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getProjectInvoiceDetailsResponse");
  private final static QName _GetCompanyInboundInvoiceAttestation_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getCompanyInboundInvoiceAttestation");
  /**
   * assetSearchResults, assets and assetsDTO all carry AssetsDTO.
   */
  private final static QName _AssetSearchResults_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "assetSearchResults");
  private final static QName _GetAllDocumentTypes_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDocumentTypes");
  private final static QName _AcceptInboundInvoiceAndCreatePaymentRequestResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "acceptInboundInvoiceAndCreatePaymentRequestResponse");
  private final static QName _GetAllLedgerAccount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllLedgerAccount");
  private final static QName _HardDeleteAssets_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteAssets");
  private final static QName _GetInboundInvoiceAttestationURL_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getInboundInvoiceAttestationURL");
  private final static QName _SearchInboundInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchInboundInvoiceResponse");
  private final static QName _DeleteLedgerAccounts_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerAccounts");
  private final static QName _GetAllRegulatoryReportingCodes_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllRegulatoryReportingCodes");
  private final static QName _CreateInbInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createInbInvoiceResponse");
  private final static QName _GetAllDimensionFloors_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllDimensionFloors");
  private final static QName _InboundInvPaymentRequestRejectionDetailsDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvPaymentRequestRejectionDetailsDTO");
  /**
   * Another plural-named Long element: one id per occurrence.
   */
  private final static QName _InboundInvoiceIds_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceIds");
  private final static QName _DeleteLedgerAccountsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteLedgerAccountsResponse");
  private final static QName _GetMembersNewInvoiceCount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getMembersNewInvoiceCount");
  private final static QName _SearchLedgerAccounts_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchLedgerAccounts");
  private final static QName _UpdateLedgerGroupResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateLedgerGroupResponse");
  private final static QName _LedgerGroupDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerGroupDTO");
  private final static QName _GetLedgerAccounts_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getLedgerAccounts");
  private final static QName _InboundInvoiceLineItemLog_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceLineItemLog");
  private final static QName _CreateInbInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createInbInvoice");
  private final static QName _GetLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getLedgerAccountResponse");
  private final static QName _HardDeleteAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "hardDeleteAssetsResponse");
  private final static QName _UpdateDimension_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateDimension");
  private final static QName _MarkAsSync_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "markAsSync");
  private final static QName _InboundInvoiceHierarchy_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "inboundInvoiceHierarchy");
  private final static QName _ImportTasks_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "importTasks");
  private final static QName _GetDimensionResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getDimensionResponse");
  /**
   * The lower-case twin of ISOPaymentCancellationRequestDTO above. Both decode to
   * IsoPaymentCancellationRequestDTO.
   */
  private final static QName _IsoPaymentCancellationRequestDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "isoPaymentCancellationRequestDTO");
  /**
   * tasks is the fourth name carrying TaskDTO, with taskDTO, taskDTOs and reports.
   */
  private final static QName _Tasks_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "tasks");
  private final static QName _UpdateInboundInvoicesStage_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateInboundInvoicesStage");
  private final static QName _CreateProductLineItemResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createProductLineItemResponse");

	/**
	 * Create an instance of {@link CancelISOPayment }
	 * 
	 */
	public CancelISOPayment createCancelISOPayment() {
		// Returns a new, empty request object. It can be filled by the caller and then passed to
		// the one-argument createCancelISOPayment to get a JAXBElement named cancelISOPayment.
		// Because this method has no element declaration, JAXB treats its return type as a class
		// of the package rather than as an element.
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
		// PaymentRequestSearchResultDTO is carried by the model element
		// paymentRequestSearchResult. That wrapper's name drops the DTO suffix that this method
		// keeps.
		return new PaymentRequestSearchResultDTO();
	}

	/**
	 * Create an instance of {@link UpdateInboundInvoicesStageResponse }
	 * 
	 */
	public UpdateInboundInvoicesStageResponse createUpdateInboundInvoicesStageResponse() {
		// Reply object for the stage update. The matching request class comes from
		// createUpdateInboundInvoicesStage further down.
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
		// InboundInvoiceAttestationLineItemLog is carried by two elements, invoiceLineItems and
		// inboundInvoiceLineItemLog. Pass the instance to the wrapper whose name the receiving
		// side expects.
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
		// The plural-named request. The singular UpdateLedgerAccount is a different class with its
		// own factory.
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
		// The empty search criteria object. It is wrapped under productLineItemSearchCriteriaDTO,
		// while the results come back under productLineItemSearchResults as InvoiceLineItemDTO.
		return new ProductLineItemSearchCriteriaDTO();
	}

	/**
	 * Create an instance of {@link InboundInvoiceHistoryDTO }
	 * 
	 */
	public InboundInvoiceHistoryDTO createInboundInvoiceHistoryDTO() {
		// No element declaration in this registry names InboundInvoiceHistoryDTO. It is known to
		// the context only as a type, so it can appear as the content of other classes but not as
		// a standalone element built here.
		return new InboundInvoiceHistoryDTO();
	}

	/**
	 * Create an instance of {@link DeleteLedgerAccounts }
	 * 
	 */
	public DeleteLedgerAccounts createDeleteLedgerAccounts() {
		// Plural form of the ledger account delete request. The singular DeleteLedgerAccount has
		// its own factory and element.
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
		// TimeEntryAssertDTO has no element declaration here. JAXB learns of it only through this
		// method's return type.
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
		// BaseModel is not wrapped by any element declaration in this registry. Listing it here
		// still brings it into the context, which matters if other classes refer to it as a base
		// or field type.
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
		// LedgerAccountDTO travels under three element names: ledgerAccountDTO, ledgerAccounts and
		// ledgerAccountSearchResults. This bare instance carries none of them until wrapped.
		return new LedgerAccountDTO();
	}

	/**
	 * Create an instance of {@link Address }
	 * 
	 */
	public Address createAddress() {
		// Address is carried both as address and as bankAddress. The no-argument and one-argument
		// createAddress overloads differ only in arity.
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
		// The class name is PaymentMode, while its element name and wrapper method use the
		// spelling paymenMode.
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
		// LabelDTO is reachable as labelDTO and as labels.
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
		// Returns this package's File class. There is no java.io import in this file, so the bare
		// name File here and below always means the package class. The wrappers for file, files
		// and taskFiles all take it.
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
		// PaymentRequestSyncResponse is carried by the model element paymentRequest, not by an
		// element of its own name.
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
		// InboundInvoiceLog is a separate class from InboundInvoiceAttestationLineItemLog, and
		// each has its own element names.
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
		// InvoicePaymentDTO is reachable as invoicePaymentDTO and as invoicePayments.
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
		// DocumentType has a single element, documentType. The list operation's request and reply
		// are built by createGetAllDocumentTypes and createGetAllDocumentTypesResponse.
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
		// VatDetailsDTO is carried only by the plural-named element vatDetailsDTOs. Each
		// occurrence still holds one DTO.
		return new VatDetailsDTO();
	}

	/**
	 * Create an instance of {@link ProjectInboundInvoiceHistoryDTO }
	 * 
	 */
	public ProjectInboundInvoiceHistoryDTO createProjectInboundInvoiceHistoryDTO() {
		// ProjectInboundInvoiceHistoryDTO is carried by the element projectInboundInvoices.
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
		// Like BaseModel, BaseDTO has no element declaration here. This factory method is what
		// makes the context aware of it.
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
		// TimeEntryMaterialDTO is registered only as a type, with no element name.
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
		// InboundInvoiceSearchResultDTO is reachable as inboundInvoiceSearchResultDTO and as
		// inboundInvoiceSearchResults.
		return new InboundInvoiceSearchResultDTO();
	}

	/**
	 * Create an instance of {@link InvoiceLineItemDTO }
	 * 
	 */
	public InvoiceLineItemDTO createInvoiceLineItemDTO() {
		// InvoiceLineItemDTO has three carriers: invoiceLineItemDTO, invoiceLineItemDTOs and
		// productLineItemSearchResults.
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
		// DimensionListDTO is the value type of the element dimensionTypes; no element uses its
		// own class name.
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
		// LedgerGroupDTO is reachable as ledgerGroupDTO and as ledgerGroupDTOs.
		return new LedgerGroupDTO();
	}

	/**
	 * Create an instance of {@link RequestIdentifierDTO }
	 * 
	 */
	public RequestIdentifierDTO createRequestIdentifierDTO() {
		// RequestIdentifierDTO appears in no element declaration; it is registered here as a type
		// only.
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
		// Returns DimensionFloor. The one-argument createDimensionFloor further down takes
		// DimensionFloorDTO instead, so the two overloads share a name but not a type.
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
		// DimensionDTO is carried by the element dimensionDTO. The separate Dimension class
		// returned by createDimension() has no element.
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
		// InvoiceDimensionSettingsDTO has no element declaration here.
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
		// ResponseStatusDTO is carried by responseStatusDTO, entityDuplicateList, failureList and
		// successList. Unmarshalled values must be told apart by their element name.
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
		// EntityRelation is carried by the element entityRelations. The new-relations operation's
		// request and reply use their own classes.
		return new EntityRelation();
	}

	/**
	 * Create an instance of {@link IsoPaymentCancellationRequestDTO }
	 * 
	 */
	public IsoPaymentCancellationRequestDTO createIsoPaymentCancellationRequestDTO() {
		// IsoPaymentCancellationRequestDTO can be wrapped under ISOPaymentCancellationRequestDTO
		// or under isoPaymentCancellationRequestDTO, through two wrapper methods whose names
		// differ only in case.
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
		// TimeEntryUnitsDTO is registered as a type with no element of its own.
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
		// RegulatoryReportingCodes is both a bare factory product here and the value type of the
		// regulatoryReportingCodes element.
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

    /**
     * InboundInvoiceDTO is carried by the model element inboundInvoiceDTO. The wrapper overload
     * takes the instance this method returns.
     */
    public InboundInvoiceDTO createInboundInvoiceDTO() {
        return new InboundInvoiceDTO();
    }

    public GetAllDocumentTypes createGetAllDocumentTypes() {
        return new GetAllDocumentTypes();
    }

    public DeleteDimensionsResponse createDeleteDimensionsResponse() {
        return new DeleteDimensionsResponse();
    }

    /**
     * AssetsDTO is carried by assets, assetsDTO and assetSearchResults.
     */
    public AssetsDTO createAssetsDTO() {
        return new AssetsDTO();
    }

    public DeleteDimensions createDeleteDimensions() {
        return new DeleteDimensions();
    }

    /**
     * InboundInvoiceHierarchyDTO appears under inboundInvoiceHierarchy,
     * inboundInvoiceHierarchyHistories and attestationHierarchyDTOs.
     */
    public InboundInvoiceHierarchyDTO createInboundInvoiceHierarchyDTO() {
        return new InboundInvoiceHierarchyDTO();
    }

    public HardDeleteInboundInvoicesResponse createHardDeleteInboundInvoicesResponse() {
        return new HardDeleteInboundInvoicesResponse();
    }

    /**
     * TimeEntrySearchResultDTO is carried by the element timeEntries.
     */
    public TimeEntrySearchResultDTO createTimeEntrySearchResultDTO() {
        return new TimeEntrySearchResultDTO();
    }

    /**
     * NewInvoiceCountDTO is carried by newInvoiceCountDTOs.
     */
    public NewInvoiceCountDTO createNewInvoiceCountDTO() {
        return new NewInvoiceCountDTO();
    }

    /**
     * LedgerAccountSettingsDTO has no element declaration; JAXB sees it only as a type.
     */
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

    /**
     * RemarksDTO is registered as a type only.
     */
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

    /**
     * CountDTO is the value type of the paymentRequestCount element.
     */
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

    /**
     * Dimension is registered only as a type. Do not confuse it with DimensionDTO, which has an
     * element, or with the createDimension request class CreateDimension.
     */
    public Dimension createDimension() {
        return new Dimension();
    }

    /**
     * ComplaintDTO has the single element complaintDTO.
     */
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

    /**
     * InvoiceLineItemDimensionSettingsDTO has no element declaration here.
     */
    public InvoiceLineItemDimensionSettingsDTO createInvoiceLineItemDimensionSettingsDTO() {
        return new InvoiceLineItemDimensionSettingsDTO();
    }

    /**
     * TaskDTO is the most widely shared value type, carried by taskDTO, taskDTOs, reports and
     * tasks.
     */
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

    /**
     * BatchResponseDTO is carried by batchResponseDTO, BatchResponse and responses.
     */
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

    /**
     * InvoiceDTO is reachable as invoiceDTO and as invoices.
     */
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

    /**
     * InboundInvoiceAttestationLineItemDTO is registered as a type only; the line-item elements
     * carry the Log class instead.
     */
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

    /**
     * EntityMap has no element declaration here.
     */
    public EntityMap createEntityMap() {
        return new EntityMap();
    }

    public GetAllDocumentTypesResponse createGetAllDocumentTypesResponse() {
        return new GetAllDocumentTypesResponse();
    }

    public UpdateInboundInvoice createUpdateInboundInvoice() {
        return new UpdateInboundInvoice();
    }

    /**
     * InboundInvoiceAttestationLineDistributionDTO is registered only as a type.
     */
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

    /**
     * DimensionEntityDTO has no element of its own.
     */
    public DimensionEntityDTO createDimensionEntityDTO() {
        return new DimensionEntityDTO();
    }

    /**
     * DimensionFloorDTO is the class that the capitalised DimensionFloor element carries.
     */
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

    /**
     * InvoiceSearchResultDTO is reachable as invoiceSearchResultDTO and as invoiceSearchResults.
     */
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

    /**
     * InboundInvoiceOCRDTO has the single element inboundInvoiceOCRDTO. The request that creates
     * an inbound invoice with OCR data uses the separate CreateInboundInvoiceWithOCRData class.
     */
    public InboundInvoiceOCRDTO createInboundInvoiceOCRDTO() {
        return new InboundInvoiceOCRDTO();
    }

    /**
     * Wraps a request built by the no-argument factory above. The null scope argument marks the
     * element as global, matching the annotation's default scope, so it may stand as a document
     * root. Nothing checks the value's contents; an instance with unset fields is wrapped as
     * given.
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "movePaymentRequestToPaid")
    public JAXBElement<MovePaymentRequestToPaid> createMovePaymentRequestToPaid(MovePaymentRequestToPaid value) {
        return new JAXBElement<MovePaymentRequestToPaid>(_MovePaymentRequestToPaid_QNAME, MovePaymentRequestToPaid.class, null, value);
    }

    /**
     * Request side of the accept-and-create operation. Its reply element, with the Response
     * suffix, is wrapped by createAcceptInboundInvoiceAndCreatePaymentRequestResponse further
     * down.
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "acceptInboundInvoiceAndCreatePaymentRequest")
    public JAXBElement<AcceptInboundInvoiceAndCreatePaymentRequest> createAcceptInboundInvoiceAndCreatePaymentRequest(AcceptInboundInvoiceAndCreatePaymentRequest value) {
        return new JAXBElement<AcceptInboundInvoiceAndCreatePaymentRequest>(_AcceptInboundInvoiceAndCreatePaymentRequest_QNAME, AcceptInboundInvoiceAndCreatePaymentRequest.class, null, value);
    }

    /**
     * Overloads the no-argument createAssetSearchCriteriaDTO. Java picks the overload by arity, so
     * the call with a DTO argument yields the JAXBElement and the call without one yields the bare
     * object.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "assetSearchCriteriaDTO")
    public JAXBElement<AssetSearchCriteriaDTO> createAssetSearchCriteriaDTO(AssetSearchCriteriaDTO value) {
        return new JAXBElement<AssetSearchCriteriaDTO>(_AssetSearchCriteriaDTO_QNAME, AssetSearchCriteriaDTO.class, null, value);
    }

    /**
     * After wrapping, marshalling writes the tag ledgerAccountDTO in the model namespace.
     * Marshalling the bare DTO instead depends on what LedgerAccountDTO itself declares, which is
     * why callers use this wrapper when a named element is required.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountDTO")
    public JAXBElement<LedgerAccountDTO> createLedgerAccountDTO(LedgerAccountDTO value) {
        return new JAXBElement<LedgerAccountDTO>(_LedgerAccountDTO_QNAME, LedgerAccountDTO.class, null, value);
    }

    /**
     * Its reply, changePaymentRequestsStatusResponse, is declared near the end of the class with a
     * final parameter. That final has no effect on callers.
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "changePaymentRequestsStatus")
    public JAXBElement<ChangePaymentRequestsStatus> createChangePaymentRequestsStatus(ChangePaymentRequestsStatus value) {
        return new JAXBElement<ChangePaymentRequestsStatus>(_ChangePaymentRequestsStatus_QNAME, ChangePaymentRequestsStatus.class, null, value);
    }

    /**
     * Carries the whole payment request DTO. A lone identifier for such a request travels instead
     * as the Long element inboundInvPaymentRequestId.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvPaymentRequestDTO")
    public JAXBElement<InboundInvPaymentRequestDTO> createInboundInvPaymentRequestDTO(InboundInvPaymentRequestDTO value) {
        return new JAXBElement<InboundInvPaymentRequestDTO>(_InboundInvPaymentRequestDTO_QNAME, InboundInvPaymentRequestDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewInvoiceIdsResponse")
    public JAXBElement<GetNewInvoiceIdsResponse> createGetNewInvoiceIdsResponse(GetNewInvoiceIdsResponse value) {
        return new JAXBElement<GetNewInvoiceIdsResponse>(_GetNewInvoiceIdsResponse_QNAME, GetNewInvoiceIdsResponse.class, null, value);
    }

    /**
     * The value's runtime class is recorded as the declared type InboundInvoiceLog. If a subclass
     * instance is passed, JAXB marshals it with an xsi:type attribute so the reader can restore
     * the subclass.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceLog")
    public JAXBElement<InboundInvoiceLog> createInboundInvoiceLog(InboundInvoiceLog value) {
        return new JAXBElement<InboundInvoiceLog>(_InboundInvoiceLog_QNAME, InboundInvoiceLog.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "exportConfirmedTasks")
    public JAXBElement<ExportConfirmedTasks> createExportConfirmedTasks(ExportConfirmedTasks value) {
        return new JAXBElement<ExportConfirmedTasks>(_ExportConfirmedTasks_QNAME, ExportConfirmedTasks.class, null, value);
    }

    /**
     * The method name starts with upper-case ISO. Its twin createIsoPaymentCancellationRequestDTO,
     * lower-case iso, also exists; Java names are case-sensitive, so both compile. Pick by the
     * element name the receiving schema expects.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ISOPaymentCancellationRequestDTO")
    public JAXBElement<IsoPaymentCancellationRequestDTO> createISOPaymentCancellationRequestDTO(IsoPaymentCancellationRequestDTO value) {
        return new JAXBElement<IsoPaymentCancellationRequestDTO>(_ISOPaymentCancellationRequestDTO_QNAME, IsoPaymentCancellationRequestDTO.class, null, value);
    }

    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "markAsSyncResponse")
    public JAXBElement<MarkAsSyncResponse> createMarkAsSyncResponse(MarkAsSyncResponse value) {
        return new JAXBElement<MarkAsSyncResponse>(_MarkAsSyncResponse_QNAME, MarkAsSyncResponse.class, null, value);
    }

    /**
     * The method name follows the element spelling paymenMode, while the parameter and declared
     * type are PaymentMode. Example: createPaymenMode(mode) marshals as a paymenMode element in
     * the model namespace.
     */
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

    /**
     * A second name for LedgerAccountDTO. Passing the same DTO here instead of to
     * createLedgerAccountDTO changes only the tag written: ledgerAccounts rather than
     * ledgerAccountDTO.
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccounts")
    public JAXBElement<LedgerAccountDTO> createLedgerAccounts(LedgerAccountDTO value) {
        return new JAXBElement<LedgerAccountDTO>(_LedgerAccounts_QNAME, LedgerAccountDTO.class, null, value);
    }

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetAllDimensionType }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDimensionType")
	public JAXBElement<GetAllDimensionType> createGetAllDimensionType(GetAllDimensionType value) {
		// The singular request name getAllDimensionType pairs with getAllDimensionTypeResponse,
		// whose wrapper is declared near the end of the class.
		return new JAXBElement<GetAllDimensionType>(_GetAllDimensionType_QNAME, GetAllDimensionType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteLedgerAccount }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteLedgerAccount")
	public JAXBElement<DeleteLedgerAccount> createDeleteLedgerAccount(DeleteLedgerAccount value) {
		// The singular delete request. Its plural sibling deleteLedgerAccounts is a separate
		// element and class, so a message for one is not decoded as the other.
		return new JAXBElement<DeleteLedgerAccount>(_DeleteLedgerAccount_QNAME, DeleteLedgerAccount.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetLedgerGroupsResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getLedgerGroupsResponse")
	public JAXBElement<GetLedgerGroupsResponse> createGetLedgerGroupsResponse(GetLedgerGroupsResponse value) {
		return new JAXBElement<GetLedgerGroupsResponse>(_GetLedgerGroupsResponse_QNAME, GetLedgerGroupsResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DocumentType }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "documentType")
	public JAXBElement<DocumentType> createDocumentType(DocumentType value) {
		return new JAXBElement<DocumentType>(_DocumentType_QNAME, DocumentType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetNewInvoices }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewInvoices")
	public JAXBElement<GetNewInvoices> createGetNewInvoices(GetNewInvoices value) {
		return new JAXBElement<GetNewInvoices>(_GetNewInvoices_QNAME, GetNewInvoices.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetAllDimensionFloorsResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDimensionFloorsResponse")
	public JAXBElement<GetAllDimensionFloorsResponse> createGetAllDimensionFloorsResponse(
			GetAllDimensionFloorsResponse value) {
		return new JAXBElement<GetAllDimensionFloorsResponse>(_GetAllDimensionFloorsResponse_QNAME,
				GetAllDimensionFloorsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BankAccountDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "supplierBankAccountDTO")
	public JAXBElement<BankAccountDTO> createSupplierBankAccountDTO(BankAccountDTO value) {
		// Supplier variant of BankAccountDTO. For example, createSupplierBankAccountDTO(acct) and
		// createCompanyBankAccountDTO(acct) wrap the same object but write supplierBankAccountDTO
		// and companyBankAccountDTO respectively.
		return new JAXBElement<BankAccountDTO>(_SupplierBankAccountDTO_QNAME, BankAccountDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetProjectInvoiceDetails }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getProjectInvoiceDetails")
	public JAXBElement<GetProjectInvoiceDetails> createGetProjectInvoiceDetails(GetProjectInvoiceDetails value) {
		return new JAXBElement<GetProjectInvoiceDetails>(_GetProjectInvoiceDetails_QNAME,
				GetProjectInvoiceDetails.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteMultipleAssetsResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteMultipleAssetsResponse")
	public JAXBElement<DeleteMultipleAssetsResponse> createDeleteMultipleAssetsResponse(
			DeleteMultipleAssetsResponse value) {
		return new JAXBElement<DeleteMultipleAssetsResponse>(_DeleteMultipleAssetsResponse_QNAME,
				DeleteMultipleAssetsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetInvoiceDetailsResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInvoiceDetailsResponse")
	public JAXBElement<GetInvoiceDetailsResponse> createGetInvoiceDetailsResponse(GetInvoiceDetailsResponse value) {
		return new JAXBElement<GetInvoiceDetailsResponse>(_GetInvoiceDetailsResponse_QNAME,
				GetInvoiceDetailsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteDimensions }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteDimensions")
	public JAXBElement<DeleteDimensions> createDeleteDimensions(DeleteDimensions value) {
		return new JAXBElement<DeleteDimensions>(_DeleteDimensions_QNAME, DeleteDimensions.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InvoiceSearchDetailsDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceSearchDetails")
	public JAXBElement<InvoiceSearchDetailsDTO> createInvoiceSearchDetails(InvoiceSearchDetailsDTO value) {
		// The element invoiceSearchDetails carries InvoiceSearchDetailsDTO. The longer name
		// invoiceSearchDetailsDTO, declared further down, carries the same class.
		return new JAXBElement<InvoiceSearchDetailsDTO>(_InvoiceSearchDetails_QNAME, InvoiceSearchDetailsDTO.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeletePaymentRequest }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deletePaymentRequest")
	public JAXBElement<DeletePaymentRequest> createDeletePaymentRequest(DeletePaymentRequest value) {
		return new JAXBElement<DeletePaymentRequest>(_DeletePaymentRequest_QNAME, DeletePaymentRequest.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetInvoicePayments }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInvoicePayments")
	public JAXBElement<GetInvoicePayments> createGetInvoicePayments(GetInvoicePayments value) {
		return new JAXBElement<GetInvoicePayments>(_GetInvoicePayments_QNAME, GetInvoicePayments.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAddress")
	public JAXBElement<Address> createBankAddress(Address value) {
		// Wraps an Address under bankAddress. The plain createAddress(Address) writes address
		// instead. On reading, both decode to Address, and getName() tells them apart.
		return new JAXBElement<Address>(_BankAddress_QNAME, Address.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UpdateInboundInvoice }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateInboundInvoice")
	public JAXBElement<UpdateInboundInvoice> createUpdateInboundInvoice(UpdateInboundInvoice value) {
		return new JAXBElement<UpdateInboundInvoice>(_UpdateInboundInvoice_QNAME, UpdateInboundInvoice.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BankAccountDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccountDTO")
	public JAXBElement<BankAccountDTO> createBankAccountDTO(BankAccountDTO value) {
		return new JAXBElement<BankAccountDTO>(_BankAccountDTO_QNAME, BankAccountDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetSoftDeletedAssetsResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getSoftDeletedAssetsResponse")
	public JAXBElement<GetSoftDeletedAssetsResponse> createGetSoftDeletedAssetsResponse(
			GetSoftDeletedAssetsResponse value) {
		return new JAXBElement<GetSoftDeletedAssetsResponse>(_GetSoftDeletedAssetsResponse_QNAME,
				GetSoftDeletedAssetsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CreateLedgerGroupResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerGroupResponse")
	public JAXBElement<CreateLedgerGroupResponse> createCreateLedgerGroupResponse(CreateLedgerGroupResponse value) {
		return new JAXBElement<CreateLedgerGroupResponse>(_CreateLedgerGroupResponse_QNAME,
				CreateLedgerGroupResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GenerateOTP }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "generateOTP")
	public JAXBElement<GenerateOTP> createGenerateOTP(GenerateOTP value) {
		return new JAXBElement<GenerateOTP>(_GenerateOTP_QNAME, GenerateOTP.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetPaymentRequestHistoryResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequestHistoryResponse")
	public JAXBElement<GetPaymentRequestHistoryResponse> createGetPaymentRequestHistoryResponse(
			GetPaymentRequestHistoryResponse value) {
		return new JAXBElement<GetPaymentRequestHistoryResponse>(_GetPaymentRequestHistoryResponse_QNAME,
				GetPaymentRequestHistoryResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DimensionFloorDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "DimensionFloor")
	public JAXBElement<DimensionFloorDTO> createDimensionFloor(DimensionFloorDTO value) {
		// Takes DimensionFloorDTO despite sharing its method name with the no-argument
		// createDimensionFloor() that returns DimensionFloor. A DimensionFloor from that factory
		// cannot be passed here unless it is a DimensionFloorDTO.
		return new JAXBElement<DimensionFloorDTO>(_DimensionFloor_QNAME, DimensionFloorDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InvoiceLineItemDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceLineItemDTOs")
	public JAXBElement<InvoiceLineItemDTO> createInvoiceLineItemDTOs(InvoiceLineItemDTO value) {
		// One InvoiceLineItemDTO per invoiceLineItemDTOs element. Sending several items means
		// wrapping each one separately.
		return new JAXBElement<InvoiceLineItemDTO>(_InvoiceLineItemDTOs_QNAME, InvoiceLineItemDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteInboundInvoice }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteInboundInvoice")
	public JAXBElement<DeleteInboundInvoice> createDeleteInboundInvoice(DeleteInboundInvoice value) {
		return new JAXBElement<DeleteInboundInvoice>(_DeleteInboundInvoice_QNAME, DeleteInboundInvoice.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteInvoice }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteInvoice")
	public JAXBElement<DeleteInvoice> createDeleteInvoice(DeleteInvoice value) {
		return new JAXBElement<DeleteInvoice>(_DeleteInvoice_QNAME, DeleteInvoice.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CreateInvoiceResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInvoiceResponse")
	public JAXBElement<CreateInvoiceResponse> createCreateInvoiceResponse(CreateInvoiceResponse value) {
		return new JAXBElement<CreateInvoiceResponse>(_CreateInvoiceResponse_QNAME, CreateInvoiceResponse.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UpdateLedgerAccountResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerAccountResponse")
	public JAXBElement<UpdateLedgerAccountResponse> createUpdateLedgerAccountResponse(
			UpdateLedgerAccountResponse value) {
		return new JAXBElement<UpdateLedgerAccountResponse>(_UpdateLedgerAccountResponse_QNAME,
				UpdateLedgerAccountResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link PaymentRequestTransactionLogDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentRequestTransactionLogDTO")
	public JAXBElement<PaymentRequestTransactionLogDTO> createPaymentRequestTransactionLogDTO(
			PaymentRequestTransactionLogDTO value) {
		return new JAXBElement<PaymentRequestTransactionLogDTO>(_PaymentRequestTransactionLogDTO_QNAME,
				PaymentRequestTransactionLogDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteProductLineItem }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteProductLineItem")
	public JAXBElement<DeleteProductLineItem> createDeleteProductLineItem(DeleteProductLineItem value) {
		return new JAXBElement<DeleteProductLineItem>(_DeleteProductLineItem_QNAME, DeleteProductLineItem.class, null,
				value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetInvoicePaymentsResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInvoicePaymentsResponse")
	public JAXBElement<GetInvoicePaymentsResponse> createGetInvoicePaymentsResponse(GetInvoicePaymentsResponse value) {
		return new JAXBElement<GetInvoicePaymentsResponse>(_GetInvoicePaymentsResponse_QNAME,
				GetInvoicePaymentsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link BankAccountDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "companyBankAccountDTO")
	public JAXBElement<BankAccountDTO> createCompanyBankAccountDTO(BankAccountDTO value) {
		// Company variant of the BankAccountDTO wrappers; compare supplierBankAccountDTO above.
		return new JAXBElement<BankAccountDTO>(_CompanyBankAccountDTO_QNAME, BankAccountDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link UpdatePaymentRequestResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updatePaymentRequestResponse")
	public JAXBElement<UpdatePaymentRequestResponse> createUpdatePaymentRequestResponse(
			UpdatePaymentRequestResponse value) {
		return new JAXBElement<UpdatePaymentRequestResponse>(_UpdatePaymentRequestResponse_QNAME,
				UpdatePaymentRequestResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "companyId")
	public JAXBElement<Long> createCompanyId(Long value) {
		// Wraps a plain Long. For example, createCompanyId(42L) marshals as a companyId element in
		// the invoice namespace whose text is 42. Passing null still builds the wrapper, and
		// JAXBElement.isNil() then reports true.
		return new JAXBElement<Long>(_CompanyId_QNAME, Long.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CreateCreditNoteResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createCreditNoteResponse")
	public JAXBElement<CreateCreditNoteResponse> createCreateCreditNoteResponse(CreateCreditNoteResponse value) {
		return new JAXBElement<CreateCreditNoteResponse>(_CreateCreditNoteResponse_QNAME,
				CreateCreditNoteResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RegisterPayment }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "registerPayment")
	public JAXBElement<RegisterPayment> createRegisterPayment(RegisterPayment value) {
		return new JAXBElement<RegisterPayment>(_RegisterPayment_QNAME, RegisterPayment.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CreateCreditNote }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createCreditNote")
	public JAXBElement<CreateCreditNote> createCreateCreditNote(CreateCreditNote value) {
		// The reply for this request comes back under createCreditNoteResponse, wrapped by
		// createCreateCreditNoteResponse above.
		return new JAXBElement<CreateCreditNote>(_CreateCreditNote_QNAME, CreateCreditNote.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetNewInvoiceIds }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewInvoiceIds")
	public JAXBElement<GetNewInvoiceIds> createGetNewInvoiceIds(GetNewInvoiceIds value) {
		return new JAXBElement<GetNewInvoiceIds>(_GetNewInvoiceIds_QNAME, GetNewInvoiceIds.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InboundInvoiceHierarchyDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceHierarchyHistories")
	public JAXBElement<InboundInvoiceHierarchyDTO> createInboundInvoiceHierarchyHistories(
			InboundInvoiceHierarchyDTO value) {
		// The history element carries the same InboundInvoiceHierarchyDTO as the hierarchy and
		// attestation-hierarchy elements, so a single DTO instance can be sent under any of the
		// three names.
		return new JAXBElement<InboundInvoiceHierarchyDTO>(_InboundInvoiceHierarchyHistories_QNAME,
				InboundInvoiceHierarchyDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "source")
	public JAXBElement<String> createSource(String value) {
		// String-valued element. The string becomes the element's text on marshalling; a null
		// value produces a wrapper whose isNil() is true.
		return new JAXBElement<String>(_Source_QNAME, String.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ComplaintDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "complaintDTO")
	public JAXBElement<ComplaintDTO> createComplaintDTO(ComplaintDTO value) {
		return new JAXBElement<ComplaintDTO>(_ComplaintDTO_QNAME, ComplaintDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InboundInvoiceSearchResultDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceSearchResults")
	public JAXBElement<InboundInvoiceSearchResultDTO> createInboundInvoiceSearchResults(
			InboundInvoiceSearchResultDTO value) {
		return new JAXBElement<InboundInvoiceSearchResultDTO>(_InboundInvoiceSearchResults_QNAME,
				InboundInvoiceSearchResultDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CreateLedgerGroupsResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerGroupsResponse")
	public JAXBElement<CreateLedgerGroupsResponse> createCreateLedgerGroupsResponse(CreateLedgerGroupsResponse value) {
		return new JAXBElement<CreateLedgerGroupsResponse>(_CreateLedgerGroupsResponse_QNAME,
				CreateLedgerGroupsResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link LedgerGroupDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerGroupDTOs")
	public JAXBElement<LedgerGroupDTO> createLedgerGroupDTOs(LedgerGroupDTO value) {
		// One LedgerGroupDTO per element, like the singular ledgerGroupDTO wrapper further down.
		return new JAXBElement<LedgerGroupDTO>(_LedgerGroupDTOs_QNAME, LedgerGroupDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InvoiceDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceDTO")
	public JAXBElement<InvoiceDTO> createInvoiceDTO(InvoiceDTO value) {
		return new JAXBElement<InvoiceDTO>(_InvoiceDTO_QNAME, InvoiceDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteDimensionResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteDimensionResponse")
	public JAXBElement<DeleteDimensionResponse> createDeleteDimensionResponse(DeleteDimensionResponse value) {
		return new JAXBElement<DeleteDimensionResponse>(_DeleteDimensionResponse_QNAME, DeleteDimensionResponse.class,
				null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link TaskDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "reports")
	public JAXBElement<TaskDTO> createReports(TaskDTO value) {
		// Wraps a TaskDTO under the name reports. For example, the same TaskDTO passed here and to
		// createTasks marshals once as reports and once as tasks, both in the model namespace.
		return new JAXBElement<TaskDTO>(_Reports_QNAME, TaskDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetMembersNewInvoiceCountResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getMembersNewInvoiceCountResponse")
	public JAXBElement<GetMembersNewInvoiceCountResponse> createGetMembersNewInvoiceCountResponse(
			GetMembersNewInvoiceCountResponse value) {
		return new JAXBElement<GetMembersNewInvoiceCountResponse>(_GetMembersNewInvoiceCountResponse_QNAME,
				GetMembersNewInvoiceCountResponse.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CreateInboundInvoiceWithOCRDataResponse }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInboundInvoiceWithOCRDataResponse")
	public JAXBElement<CreateInboundInvoiceWithOCRDataResponse> createCreateInboundInvoiceWithOCRDataResponse(
			CreateInboundInvoiceWithOCRDataResponse value) {
		// Reply for the OCR-based inbound invoice creation. The request side is wrapped by
		// createCreateInboundInvoiceWithOCRData further down.
		return new JAXBElement<CreateInboundInvoiceWithOCRDataResponse>(_CreateInboundInvoiceWithOCRDataResponse_QNAME,
				CreateInboundInvoiceWithOCRDataResponse.class, null, value);
	}

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateLedgerGroups }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerGroups")
    public JAXBElement<CreateLedgerGroups> createCreateLedgerGroups(CreateLedgerGroups value) {
        return new JAXBElement<CreateLedgerGroups>(_CreateLedgerGroups_QNAME, CreateLedgerGroups.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExportConfirmedTasksResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "exportConfirmedTasksResponse")
    public JAXBElement<ExportConfirmedTasksResponse> createExportConfirmedTasksResponse(ExportConfirmedTasksResponse value) {
        return new JAXBElement<ExportConfirmedTasksResponse>(_ExportConfirmedTasksResponse_QNAME, ExportConfirmedTasksResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateDimensionsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateDimensionsResponse")
    public JAXBElement<UpdateDimensionsResponse> createUpdateDimensionsResponse(UpdateDimensionsResponse value) {
        return new JAXBElement<UpdateDimensionsResponse>(_UpdateDimensionsResponse_QNAME, UpdateDimensionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BatchResponseDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "batchResponseDTO")
    public JAXBElement<BatchResponseDTO> createBatchResponseDTO(BatchResponseDTO value) {
        // batchResponseDTO is one of three names for BatchResponseDTO, alongside BatchResponse and
        // responses.
        return new JAXBElement<BatchResponseDTO>(_BatchResponseDTO_QNAME, BatchResponseDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InvoiceSearchCriteriaDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceSearchCriteriaDTO")
    public JAXBElement<InvoiceSearchCriteriaDTO> createInvoiceSearchCriteriaDTO(InvoiceSearchCriteriaDTO value) {
        return new JAXBElement<InvoiceSearchCriteriaDTO>(_InvoiceSearchCriteriaDTO_QNAME, InvoiceSearchCriteriaDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchLedgerAccountsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchLedgerAccountsResponse")
    public JAXBElement<SearchLedgerAccountsResponse> createSearchLedgerAccountsResponse(SearchLedgerAccountsResponse value) {
        return new JAXBElement<SearchLedgerAccountsResponse>(_SearchLedgerAccountsResponse_QNAME, SearchLedgerAccountsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateLedgerGroup }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerGroup")
    public JAXBElement<CreateLedgerGroup> createCreateLedgerGroup(CreateLedgerGroup value) {
        return new JAXBElement<CreateLedgerGroup>(_CreateLedgerGroup_QNAME, CreateLedgerGroup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUserAttestationInboundInvoices }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getUserAttestationInboundInvoices")
    public JAXBElement<GetUserAttestationInboundInvoices> createGetUserAttestationInboundInvoices(GetUserAttestationInboundInvoices value) {
        return new JAXBElement<GetUserAttestationInboundInvoices>(_GetUserAttestationInboundInvoices_QNAME, GetUserAttestationInboundInvoices.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchInvoiceWithTotalAmount }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchInvoiceWithTotalAmount")
    public JAXBElement<SearchInvoiceWithTotalAmount> createSearchInvoiceWithTotalAmount(SearchInvoiceWithTotalAmount value) {
        return new JAXBElement<SearchInvoiceWithTotalAmount>(_SearchInvoiceWithTotalAmount_QNAME, SearchInvoiceWithTotalAmount.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link com.garrevex.web.client.invoice.File }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "taskFiles")
    public JAXBElement<com.garrevex.web.client.invoice.File> createTaskFiles(com.garrevex.web.client.invoice.File value) {
        // The fully qualified class name resolves to the same package File as the bare File used
        // by createFiles and createFile. The long form does not change which class is bound.
        return new JAXBElement<com.garrevex.web.client.invoice.File>(_TaskFiles_QNAME, com.garrevex.web.client.invoice.File.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PaymentRequestSearchCriteriaDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentRequestSearchCriteriaDTO")
    public JAXBElement<PaymentRequestSearchCriteriaDTO> createPaymentRequestSearchCriteriaDTO(PaymentRequestSearchCriteriaDTO value) {
        return new JAXBElement<PaymentRequestSearchCriteriaDTO>(_PaymentRequestSearchCriteriaDTO_QNAME, PaymentRequestSearchCriteriaDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllSoftDeletedDimensionsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllSoftDeletedDimensionsResponse")
    public JAXBElement<GetAllSoftDeletedDimensionsResponse> createGetAllSoftDeletedDimensionsResponse(GetAllSoftDeletedDimensionsResponse value) {
        return new JAXBElement<GetAllSoftDeletedDimensionsResponse>(_GetAllSoftDeletedDimensionsResponse_QNAME, GetAllSoftDeletedDimensionsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateLedgerAccounts }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerAccounts")
    public JAXBElement<CreateLedgerAccounts> createCreateLedgerAccounts(CreateLedgerAccounts value) {
        return new JAXBElement<CreateLedgerAccounts>(_CreateLedgerAccounts_QNAME, CreateLedgerAccounts.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateOffer }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createOffer")
    public JAXBElement<CreateOffer> createCreateOffer(CreateOffer value) {
        return new JAXBElement<CreateOffer>(_CreateOffer_QNAME, CreateOffer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdatePaymentRequestsTelepayId }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updatePaymentRequestsTelepayId")
    public JAXBElement<UpdatePaymentRequestsTelepayId> createUpdatePaymentRequestsTelepayId(UpdatePaymentRequestsTelepayId value) {
        return new JAXBElement<UpdatePaymentRequestsTelepayId>(_UpdatePaymentRequestsTelepayId_QNAME, UpdatePaymentRequestsTelepayId.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreatePaymentRequestResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createPaymentRequestResponse")
    public JAXBElement<CreatePaymentRequestResponse> createCreatePaymentRequestResponse(CreatePaymentRequestResponse value) {
        return new JAXBElement<CreatePaymentRequestResponse>(_CreatePaymentRequestResponse_QNAME, CreatePaymentRequestResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllDimensions }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDimensions")
    public JAXBElement<GetAllDimensions> createGetAllDimensions(GetAllDimensions value) {
        return new JAXBElement<GetAllDimensions>(_GetAllDimensions_QNAME, GetAllDimensions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HardDeleteInboundInvoicesResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "hardDeleteInboundInvoicesResponse")
    public JAXBElement<HardDeleteInboundInvoicesResponse> createHardDeleteInboundInvoicesResponse(HardDeleteInboundInvoicesResponse value) {
        return new JAXBElement<HardDeleteInboundInvoicesResponse>(_HardDeleteInboundInvoicesResponse_QNAME, HardDeleteInboundInvoicesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetNewPaidPaymentRequestsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewPaidPaymentRequestsResponse")
    public JAXBElement<GetNewPaidPaymentRequestsResponse> createGetNewPaidPaymentRequestsResponse(GetNewPaidPaymentRequestsResponse value) {
        return new JAXBElement<GetNewPaidPaymentRequestsResponse>(_GetNewPaidPaymentRequestsResponse_QNAME, GetNewPaidPaymentRequestsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "address")
    public JAXBElement<Address> createAddress(Address value) {
        return new JAXBElement<Address>(_Address_QNAME, Address.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateDimensionResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateDimensionResponse")
    public JAXBElement<UpdateDimensionResponse> createUpdateDimensionResponse(UpdateDimensionResponse value) {
        return new JAXBElement<UpdateDimensionResponse>(_UpdateDimensionResponse_QNAME, UpdateDimensionResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetSoftDeletedAssets }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getSoftDeletedAssets")
    public JAXBElement<GetSoftDeletedAssets> createGetSoftDeletedAssets(GetSoftDeletedAssets value) {
        return new JAXBElement<GetSoftDeletedAssets>(_GetSoftDeletedAssets_QNAME, GetSoftDeletedAssets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProjectInboundInvoiceHistoryDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectInboundInvoices")
    public JAXBElement<ProjectInboundInvoiceHistoryDTO> createProjectInboundInvoices(ProjectInboundInvoiceHistoryDTO value) {
        return new JAXBElement<ProjectInboundInvoiceHistoryDTO>(_ProjectInboundInvoices_QNAME, ProjectInboundInvoiceHistoryDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateLedgerGroups }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerGroups")
    public JAXBElement<UpdateLedgerGroups> createUpdateLedgerGroups(UpdateLedgerGroups value) {
        return new JAXBElement<UpdateLedgerGroups>(_UpdateLedgerGroups_QNAME, UpdateLedgerGroups.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateInbInvoice }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateInbInvoice")
    public JAXBElement<UpdateInbInvoice> createUpdateInbInvoice(UpdateInbInvoice value) {
        return new JAXBElement<UpdateInbInvoice>(_UpdateInbInvoice_QNAME, UpdateInbInvoice.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RejectOffer }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "rejectOffer")
    public JAXBElement<RejectOffer> createRejectOffer(RejectOffer value) {
        return new JAXBElement<RejectOffer>(_RejectOffer_QNAME, RejectOffer.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link VatDetailsDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "vatDetailsDTOs")
    public JAXBElement<VatDetailsDTO> createVatDetailsDTOs(VatDetailsDTO value) {
        return new JAXBElement<VatDetailsDTO>(_VatDetailsDTOs_QNAME, VatDetailsDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "newInvoiceIds")
    public JAXBElement<Long> createNewInvoiceIds(Long value) {
        // Wraps one Long id. A reply listing several new invoice ids holds several such elements,
        // each decoded into its own JAXBElement<Long>.
        return new JAXBElement<Long>(_NewInvoiceIds_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllLedgerAccountResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllLedgerAccountResponse")
    public JAXBElement<GetAllLedgerAccountResponse> createGetAllLedgerAccountResponse(GetAllLedgerAccountResponse value) {
        return new JAXBElement<GetAllLedgerAccountResponse>(_GetAllLedgerAccountResponse_QNAME, GetAllLedgerAccountResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateOfferResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createOfferResponse")
    public JAXBElement<CreateOfferResponse> createCreateOfferResponse(CreateOfferResponse value) {
        return new JAXBElement<CreateOfferResponse>(_CreateOfferResponse_QNAME, CreateOfferResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TaskDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "taskDTO")
    public JAXBElement<TaskDTO> createTaskDTO(TaskDTO value) {
        // Singular name for TaskDTO. taskDTOs, reports and tasks wrap the same class.
        return new JAXBElement<TaskDTO>(_TaskDTO_QNAME, TaskDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateMultipleAssets }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createMultipleAssets")
    public JAXBElement<CreateMultipleAssets> createCreateMultipleAssets(CreateMultipleAssets value) {
        return new JAXBElement<CreateMultipleAssets>(_CreateMultipleAssets_QNAME, CreateMultipleAssets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateAssetsResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateAssetsResponse")
    public JAXBElement<UpdateAssetsResponse> createUpdateAssetsResponse(UpdateAssetsResponse value) {
        return new JAXBElement<UpdateAssetsResponse>(_UpdateAssetsResponse_QNAME, UpdateAssetsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ProductLineItemSearchCriteriaDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productLineItemSearchCriteriaDTO")
    public JAXBElement<ProductLineItemSearchCriteriaDTO> createProductLineItemSearchCriteriaDTO(ProductLineItemSearchCriteriaDTO value) {
        return new JAXBElement<ProductLineItemSearchCriteriaDTO>(_ProductLineItemSearchCriteriaDTO_QNAME, ProductLineItemSearchCriteriaDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InvoicePaymentDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoicePaymentDTO")
    public JAXBElement<InvoicePaymentDTO> createInvoicePaymentDTO(InvoicePaymentDTO value) {
        return new JAXBElement<InvoicePaymentDTO>(_InvoicePaymentDTO_QNAME, InvoicePaymentDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetLedgerGroups }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getLedgerGroups")
    public JAXBElement<GetLedgerGroups> createGetLedgerGroups(GetLedgerGroups value) {
        return new JAXBElement<GetLedgerGroups>(_GetLedgerGroups_QNAME, GetLedgerGroups.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateDimensions }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateDimensions")
    public JAXBElement<UpdateDimensions> createUpdateDimensions(UpdateDimensions value) {
        return new JAXBElement<UpdateDimensions>(_UpdateDimensions_QNAME, UpdateDimensions.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PaymentRequestSyncResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentRequest")
    public JAXBElement<PaymentRequestSyncResponse> createPaymentRequest(PaymentRequestSyncResponse value) {
        // The element paymentRequest carries PaymentRequestSyncResponse. Its class name, not the
        // element name, decides which Java object comes out when the element is read.
        return new JAXBElement<PaymentRequestSyncResponse>(_PaymentRequest_QNAME, PaymentRequestSyncResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateLedgerGroup }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerGroup")
    public JAXBElement<UpdateLedgerGroup> createUpdateLedgerGroup(UpdateLedgerGroup value) {
        return new JAXBElement<UpdateLedgerGroup>(_UpdateLedgerGroup_QNAME, UpdateLedgerGroup.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateAssets }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createAssets")
    public JAXBElement<CreateAssets> createCreateAssets(CreateAssets value) {
        return new JAXBElement<CreateAssets>(_CreateAssets_QNAME, CreateAssets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RejectOfferResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "rejectOfferResponse")
    public JAXBElement<RejectOfferResponse> createRejectOfferResponse(RejectOfferResponse value) {
        return new JAXBElement<RejectOfferResponse>(_RejectOfferResponse_QNAME, RejectOfferResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetInboundInvoiceHierarchyHistory }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInboundInvoiceHierarchyHistory")
    public JAXBElement<GetInboundInvoiceHierarchyHistory> createGetInboundInvoiceHierarchyHistory(GetInboundInvoiceHierarchyHistory value) {
        return new JAXBElement<GetInboundInvoiceHierarchyHistory>(_GetInboundInvoiceHierarchyHistory_QNAME, GetInboundInvoiceHierarchyHistory.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAssets }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAssets")
    public JAXBElement<GetAssets> createGetAssets(GetAssets value) {
        return new JAXBElement<GetAssets>(_GetAssets_QNAME, GetAssets.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link DeleteProductLineItemResponse }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteProductLineItemResponse")
    public JAXBElement<DeleteProductLineItemResponse> createDeleteProductLineItemResponse(DeleteProductLineItemResponse value) {
        return new JAXBElement<DeleteProductLineItemResponse>(_DeleteProductLineItemResponse_QNAME, DeleteProductLineItemResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link LabelDTO }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "labels")
    public JAXBElement<LabelDTO> createLabels(LabelDTO value) {
        // labels carries a single LabelDTO; labelDTO, further down, is the other name for the same
        // class.
        return new JAXBElement<LabelDTO>(_Labels_QNAME, LabelDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchInvoice }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchInvoice")
    public JAXBElement<SearchInvoice> createSearchInvoice(SearchInvoice value) {
        return new JAXBElement<SearchInvoice>(_SearchInvoice_QNAME, SearchInvoice.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SearchInboundInvoice }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchInboundInvoice")
    public JAXBElement<SearchInboundInvoice> createSearchInboundInvoice(SearchInboundInvoice value) {
        return new JAXBElement<SearchInboundInvoice>(_SearchInboundInvoice_QNAME, SearchInboundInvoice.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetInvoiceDetails }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getInvoiceDetails")
    public JAXBElement<GetInvoiceDetails> createGetInvoiceDetails(GetInvoiceDetails value) {
        return new JAXBElement<GetInvoiceDetails>(_GetInvoiceDetails_QNAME, GetInvoiceDetails.class, null, value);
    }

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchAssets")
	public JAXBElement<SearchAssets> createSearchAssets(SearchAssets value) {
		// Request side of the asset search. The criteria object it contains is likely an
		// AssetSearchCriteriaDTO, which has its own model element and wrapper.
		return new JAXBElement<SearchAssets>(_SearchAssets_QNAME, SearchAssets.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentRequestTelepayDTO")
	public JAXBElement<PaymentRequestTelepayDTO> createPaymentRequestTelepayDTO(PaymentRequestTelepayDTO value) {
		return new JAXBElement<PaymentRequestTelepayDTO>(_PaymentRequestTelepayDTO_QNAME,
				PaymentRequestTelepayDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountSearchResults")
	public JAXBElement<LedgerAccountDTO> createLedgerAccountSearchResults(LedgerAccountDTO value) {
		// Third name for LedgerAccountDTO. The DTO is identical whether it comes back as a search
		// result or as a ledgerAccounts element.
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
		// Carries ResponseStatusDTO under the name entityDuplicateList. On reading, only getName()
		// distinguishes this from failureList or successList.
		return new JAXBElement<ResponseStatusDTO>(_EntityDuplicateList_QNAME, ResponseStatusDTO.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "assetsId")
	public JAXBElement<Long> createAssetsId(Long value) {
		// Long-valued model element; the wrapped value is the id itself, not an AssetsDTO.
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
		// Long in the invoice namespace. It is distinct from appId, so a message using one name is
		// not decoded through the other's declaration.
		return new JAXBElement<Long>(_ApplicationId_QNAME, Long.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateInbInvoiceResponse")
	public JAXBElement<UpdateInbInvoiceResponse> createUpdateInbInvoiceResponse(UpdateInbInvoiceResponse value) {
		return new JAXBElement<UpdateInbInvoiceResponse>(_UpdateInbInvoiceResponse_QNAME,
				UpdateInbInvoiceResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityRelations")
	public JAXBElement<EntityRelation> createEntityRelations(EntityRelation value) {
		// One EntityRelation per element. The plural name does not turn the value into a list.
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
		// ResponseStatusDTO again, under failureList.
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
		// Capitalised BatchResponse, distinct from batchResponseDTO and responses though all three
		// wrap BatchResponseDTO.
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
		// Plural-named TaskDTO carrier; one TaskDTO per occurrence.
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
		// Long identifier in the model namespace. Compare applicationId and appId, which are Long
		// elements in the invoice namespace.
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
		// timeEntries carries TimeEntrySearchResultDTO. The time-entry helper DTOs have no element
		// of their own, so this wrapper is the way to name such data at element level.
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
		// Carries InboundInvoiceAttestationLineItemLog under invoiceLineItems. A caller expecting
		// InvoiceLineItemDTO from this element gets the Log class instead.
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
        // The element name is paymentRequestSearchResult, without the DTO suffix that the class
        // name has.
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
        // Wraps DimensionListDTO as dimensionTypes; no element carries the class under its own
        // name.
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
        // Second name for InboundInvoiceHierarchyDTO, used for attestation hierarchies.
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
        // One NewInvoiceCountDTO per newInvoiceCountDTOs element.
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
        // Request wrapper for the ISO payment cancellation. The DTO it likely carries can also be
        // sent standalone through the two case-variant DTO wrappers.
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
        // files wraps the same File class as file and taskFiles.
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
        // The search-results name for AssetsDTO; assets and assetsDTO write different tags for the
        // same object.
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

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link HardDeleteInboundInvoices }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "hardDeleteInboundInvoices")
    public JAXBElement<HardDeleteInboundInvoices> createHardDeleteInboundInvoices(HardDeleteInboundInvoices value) {
        // Request side of the hard delete of inbound invoices. The plain delete uses a different
        // element and class, deleteInboundInvoice.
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
        // paymentRequestCount carries CountDTO, the only element here with that value type.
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
        // assets wraps a single AssetsDTO per element.
        return new JAXBElement<AssetsDTO>(_Assets_QNAME, AssetsDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "appId")
    public JAXBElement<Long> createAppId(Long value) {
        // Short-form Long element. Example: createAppId(7L) writes an appId element containing 7
        // in the invoice namespace, while createApplicationId(7L) writes applicationId.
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
        // responses is the third carrier of BatchResponseDTO.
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
        // Long-valued; each inboundInvoiceIds element holds one id despite the plural name.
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
        // Singular carrier of LedgerGroupDTO; ledgerGroupDTOs writes a different tag for the same
        // class.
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
        // Second name for InboundInvoiceAttestationLineItemLog, alongside invoiceLineItems.
        return new JAXBElement<InboundInvoiceAttestationLineItemLog>(_InboundInvoiceLineItemLog_QNAME, InboundInvoiceAttestationLineItemLog.class, null, value);
    }

  /**
   * From here on, the constants are referenced through the class name, as ObjectFactory._X_QNAME.
   * That resolves to the same static field as the bare name used above. The final parameter only
   * stops reassignment inside the method.
   */
  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "changePaymentRequestsStatusResponse")
  public JAXBElement<ChangePaymentRequestsStatusResponse> createChangePaymentRequestsStatusResponse(final ChangePaymentRequestsStatusResponse value) {
    return new JAXBElement<ChangePaymentRequestsStatusResponse>(ObjectFactory._ChangePaymentRequestsStatusResponse_QNAME, ChangePaymentRequestsStatusResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getUserAttestationInboundInvoiceIds")
  public JAXBElement<GetUserAttestationInboundInvoiceIds> createGetUserAttestationInboundInvoiceIds(final GetUserAttestationInboundInvoiceIds value) {
    return new JAXBElement<GetUserAttestationInboundInvoiceIds>(ObjectFactory._GetUserAttestationInboundInvoiceIds_QNAME, GetUserAttestationInboundInvoiceIds.class, null, value);
  }

  /**
   * Singular name for InvoiceLineItemDTO, alongside invoiceLineItemDTOs and
   * productLineItemSearchResults.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceLineItemDTO")
  public JAXBElement<InvoiceLineItemDTO> createInvoiceLineItemDTO(final InvoiceLineItemDTO value) {
    return new JAXBElement<InvoiceLineItemDTO>(ObjectFactory._InvoiceLineItemDTO_QNAME, InvoiceLineItemDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllAssetsResponse")
  public JAXBElement<GetAllAssetsResponse> createGetAllAssetsResponse(final GetAllAssetsResponse value) {
    return new JAXBElement<GetAllAssetsResponse>(ObjectFactory._GetAllAssetsResponse_QNAME, GetAllAssetsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getUserAttestationInboundInvoiceIdsResponse")
  public JAXBElement<GetUserAttestationInboundInvoiceIdsResponse> createGetUserAttestationInboundInvoiceIdsResponse(final GetUserAttestationInboundInvoiceIdsResponse value) {
    return new JAXBElement<GetUserAttestationInboundInvoiceIdsResponse>(ObjectFactory._GetUserAttestationInboundInvoiceIdsResponse_QNAME, GetUserAttestationInboundInvoiceIdsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllPaymentModes")
  public JAXBElement<GetAllPaymentModes> createGetAllPaymentModes(final GetAllPaymentModes value) {
    return new JAXBElement<GetAllPaymentModes>(ObjectFactory._GetAllPaymentModes_QNAME, GetAllPaymentModes.class, null, value);
  }

  /**
   * invoicePayments carries InvoicePaymentDTO, the same class as invoicePaymentDTO.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoicePayments")
  public JAXBElement<InvoicePaymentDTO> createInvoicePayments(final InvoicePaymentDTO value) {
    return new JAXBElement<InvoicePaymentDTO>(ObjectFactory._InvoicePayments_QNAME, InvoicePaymentDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createDimensionsResponse")
  public JAXBElement<CreateDimensionsResponse> createCreateDimensionsResponse(final CreateDimensionsResponse value) {
    return new JAXBElement<CreateDimensionsResponse>(ObjectFactory._CreateDimensionsResponse_QNAME, CreateDimensionsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDimensionTypeResponse")
  public JAXBElement<GetAllDimensionTypeResponse> createGetAllDimensionTypeResponse(final GetAllDimensionTypeResponse value) {
    return new JAXBElement<GetAllDimensionTypeResponse>(ObjectFactory._GetAllDimensionTypeResponse_QNAME, GetAllDimensionTypeResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInboundInvoiceResponse")
  public JAXBElement<CreateInboundInvoiceResponse> createCreateInboundInvoiceResponse(final CreateInboundInvoiceResponse value) {
    return new JAXBElement<CreateInboundInvoiceResponse>(ObjectFactory._CreateInboundInvoiceResponse_QNAME, CreateInboundInvoiceResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getNewEntityRelations")
  public JAXBElement<GetNewEntityRelations> createGetNewEntityRelations(final GetNewEntityRelations value) {
    return new JAXBElement<GetNewEntityRelations>(ObjectFactory._GetNewEntityRelations_QNAME, GetNewEntityRelations.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateLedgerAccount")
  public JAXBElement<UpdateLedgerAccount> createUpdateLedgerAccount(final UpdateLedgerAccount value) {
    return new JAXBElement<UpdateLedgerAccount>(ObjectFactory._UpdateLedgerAccount_QNAME, UpdateLedgerAccount.class, null, value);
  }

  /**
   * The no-argument createFile() and this overload share a name; arity decides whether a new File
   * or a JAXBElement<File> named file is returned.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "file")
  public JAXBElement<File> createFile(final File value) {
    return new JAXBElement<File>(ObjectFactory._File_QNAME, File.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchPaymentRequestResponse")
  public JAXBElement<SearchPaymentRequestResponse> createSearchPaymentRequestResponse(final SearchPaymentRequestResponse value) {
    return new JAXBElement<SearchPaymentRequestResponse>(ObjectFactory._SearchPaymentRequestResponse_QNAME, SearchPaymentRequestResponse.class, null, value);
  }

  /**
   * invoiceSearchResults and invoiceSearchResultDTO both carry InvoiceSearchResultDTO.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceSearchResults")
  public JAXBElement<InvoiceSearchResultDTO> createInvoiceSearchResults(final InvoiceSearchResultDTO value) {
    return new JAXBElement<InvoiceSearchResultDTO>(ObjectFactory._InvoiceSearchResults_QNAME, InvoiceSearchResultDTO.class, null, value);
  }

  /**
   * The name matching the class; assets and assetSearchResults are the other carriers of
   * AssetsDTO.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "assetsDTO")
  public JAXBElement<AssetsDTO> createAssetsDTO(final AssetsDTO value) {
    return new JAXBElement<AssetsDTO>(ObjectFactory._AssetsDTO_QNAME, AssetsDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "regulatoryReportingCodes")
  public JAXBElement<RegulatoryReportingCodes> createRegulatoryReportingCodes(final RegulatoryReportingCodes value) {
    return new JAXBElement<RegulatoryReportingCodes>(ObjectFactory._RegulatoryReportingCodes_QNAME, RegulatoryReportingCodes.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "projectInvoiceDetailsDTO")
  public JAXBElement<ProjectInvoiceDetailsDTO> createProjectInvoiceDetailsDTO(final ProjectInvoiceDetailsDTO value) {
    return new JAXBElement<ProjectInvoiceDetailsDTO>(ObjectFactory._ProjectInvoiceDetailsDTO_QNAME, ProjectInvoiceDetailsDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInboundInvoice")
  public JAXBElement<CreateInboundInvoice> createCreateInboundInvoice(final CreateInboundInvoice value) {
    return new JAXBElement<CreateInboundInvoice>(ObjectFactory._CreateInboundInvoice_QNAME, CreateInboundInvoice.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInvoice")
  public JAXBElement<CreateInvoice> createCreateInvoice(final CreateInvoice value) {
    return new JAXBElement<CreateInvoice>(ObjectFactory._CreateInvoice_QNAME, CreateInvoice.class, null, value);
  }

  /**
   * Product line item search results come back as InvoiceLineItemDTO values under this element.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "productLineItemSearchResults")
  public JAXBElement<InvoiceLineItemDTO> createProductLineItemSearchResults(final InvoiceLineItemDTO value) {
    return new JAXBElement<InvoiceLineItemDTO>(ObjectFactory._ProductLineItemSearchResults_QNAME, InvoiceLineItemDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequestCount")
  public JAXBElement<GetPaymentRequestCount> createGetPaymentRequestCount(final GetPaymentRequestCount value) {
    return new JAXBElement<GetPaymentRequestCount>(ObjectFactory._GetPaymentRequestCount_QNAME, GetPaymentRequestCount.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createLedgerAccountsResponse")
  public JAXBElement<CreateLedgerAccountsResponse> createCreateLedgerAccountsResponse(final CreateLedgerAccountsResponse value) {
    return new JAXBElement<CreateLedgerAccountsResponse>(ObjectFactory._CreateLedgerAccountsResponse_QNAME, CreateLedgerAccountsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateInboundInvoiceResponse")
  public JAXBElement<UpdateInboundInvoiceResponse> createUpdateInboundInvoiceResponse(final UpdateInboundInvoiceResponse value) {
    return new JAXBElement<UpdateInboundInvoiceResponse>(ObjectFactory._UpdateInboundInvoiceResponse_QNAME, UpdateInboundInvoiceResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "propertyDTO")
  public JAXBElement<PropertyDTO> createPropertyDTO(final PropertyDTO value) {
    return new JAXBElement<PropertyDTO>(ObjectFactory._PropertyDTO_QNAME, PropertyDTO.class, null, value);
  }

  /**
   * successList wraps ResponseStatusDTO, like entityDuplicateList and failureList.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "successList")
  public JAXBElement<ResponseStatusDTO> createSuccessList(final ResponseStatusDTO value) {
    return new JAXBElement<ResponseStatusDTO>(ObjectFactory._SuccessList_QNAME, ResponseStatusDTO.class, null, value);
  }

  /**
   * String value in the model namespace. The text content becomes the value with no parsing into a
   * URL type.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "attestationURL")
  public JAXBElement<String> createAttestationURL(final String value) {
    return new JAXBElement<String>(ObjectFactory._AttestationURL_QNAME, String.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getModifiedAssets")
  public JAXBElement<GetModifiedAssets> createGetModifiedAssets(final GetModifiedAssets value) {
    return new JAXBElement<GetModifiedAssets>(ObjectFactory._GetModifiedAssets_QNAME, GetModifiedAssets.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "authorizePaymentRequest")
  public JAXBElement<AuthorizePaymentRequest> createAuthorizePaymentRequest(final AuthorizePaymentRequest value) {
    return new JAXBElement<AuthorizePaymentRequest>(ObjectFactory._AuthorizePaymentRequest_QNAME, AuthorizePaymentRequest.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getLedgerAccount")
  public JAXBElement<GetLedgerAccount> createGetLedgerAccount(final GetLedgerAccount value) {
    return new JAXBElement<GetLedgerAccount>(ObjectFactory._GetLedgerAccount_QNAME, GetLedgerAccount.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceOCRDTO")
  public JAXBElement<InboundInvoiceOCRDTO> createInboundInvoiceOCRDTO(final InboundInvoiceOCRDTO value) {
    return new JAXBElement<InboundInvoiceOCRDTO>(ObjectFactory._InboundInvoiceOCRDTO_QNAME, InboundInvoiceOCRDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "markPaidPaymentRequestsAsSync")
  public JAXBElement<MarkPaidPaymentRequestsAsSync> createMarkPaidPaymentRequestsAsSync(final MarkPaidPaymentRequestsAsSync value) {
    return new JAXBElement<MarkPaidPaymentRequestsAsSync>(ObjectFactory._MarkPaidPaymentRequestsAsSync_QNAME, MarkPaidPaymentRequestsAsSync.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createInbInvoice")
  public JAXBElement<CreateInbInvoice> createCreateInbInvoice(final CreateInbInvoice value) {
    return new JAXBElement<CreateInbInvoice>(ObjectFactory._CreateInbInvoice_QNAME, CreateInbInvoice.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getLedgerAccountResponse")
  public JAXBElement<GetLedgerAccountResponse> createGetLedgerAccountResponse(final GetLedgerAccountResponse value) {
    return new JAXBElement<GetLedgerAccountResponse>(ObjectFactory._GetLedgerAccountResponse_QNAME, GetLedgerAccountResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "hardDeleteAssetsResponse")
  public JAXBElement<HardDeleteAssetsResponse> createHardDeleteAssetsResponse(final HardDeleteAssetsResponse value) {
    return new JAXBElement<HardDeleteAssetsResponse>(ObjectFactory._HardDeleteAssetsResponse_QNAME, HardDeleteAssetsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateDimension")
  public JAXBElement<UpdateDimension> createUpdateDimension(final UpdateDimension value) {
    return new JAXBElement<UpdateDimension>(ObjectFactory._UpdateDimension_QNAME, UpdateDimension.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "markAsSync")
  public JAXBElement<MarkAsSync> createMarkAsSync(final MarkAsSync value) {
    return new JAXBElement<MarkAsSync>(ObjectFactory._MarkAsSync_QNAME, MarkAsSync.class, null, value);
  }

  /**
   * Third name for InboundInvoiceHierarchyDTO, next to the history and attestation-hierarchy
   * names.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "inboundInvoiceHierarchy")
  public JAXBElement<InboundInvoiceHierarchyDTO> createInboundInvoiceHierarchy(final InboundInvoiceHierarchyDTO value) {
    return new JAXBElement<InboundInvoiceHierarchyDTO>(ObjectFactory._InboundInvoiceHierarchy_QNAME, InboundInvoiceHierarchyDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "importTasks")
  public JAXBElement<ImportTasks> createImportTasks(final ImportTasks value) {
    return new JAXBElement<ImportTasks>(ObjectFactory._ImportTasks_QNAME, ImportTasks.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getDimensionResponse")
  public JAXBElement<GetDimensionResponse> createGetDimensionResponse(final GetDimensionResponse value) {
    return new JAXBElement<GetDimensionResponse>(ObjectFactory._GetDimensionResponse_QNAME, GetDimensionResponse.class, null, value);
  }

  /**
   * Lower-case twin of createISOPaymentCancellationRequestDTO. Both take
   * IsoPaymentCancellationRequestDTO but write differently cased element names, which XML treats
   * as different elements.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "isoPaymentCancellationRequestDTO")
  public JAXBElement<IsoPaymentCancellationRequestDTO> createIsoPaymentCancellationRequestDTO(final IsoPaymentCancellationRequestDTO value) {
    return new JAXBElement<IsoPaymentCancellationRequestDTO>(ObjectFactory._IsoPaymentCancellationRequestDTO_QNAME, IsoPaymentCancellationRequestDTO.class, null, value);
  }

  /**
   * tasks carries TaskDTO; reports, taskDTO and taskDTOs are the other names for the class.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "tasks")
  public JAXBElement<TaskDTO> createTasks(final TaskDTO value) {
    return new JAXBElement<TaskDTO>(ObjectFactory._Tasks_QNAME, TaskDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updateInboundInvoicesStage")
  public JAXBElement<UpdateInboundInvoicesStage> createUpdateInboundInvoicesStage(final UpdateInboundInvoicesStage value) {
    return new JAXBElement<UpdateInboundInvoicesStage>(ObjectFactory._UpdateInboundInvoicesStage_QNAME, UpdateInboundInvoicesStage.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "createProductLineItemResponse")
  public JAXBElement<CreateProductLineItemResponse> createCreateProductLineItemResponse(final CreateProductLineItemResponse value) {
    return new JAXBElement<CreateProductLineItemResponse>(ObjectFactory._CreateProductLineItemResponse_QNAME, CreateProductLineItemResponse.class, null, value);
  }

  /**
   * invoices wraps a single InvoiceDTO; invoiceDTO is the other name for the same class.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoices")
  public JAXBElement<InvoiceDTO> createInvoices(final InvoiceDTO value) {
    return new JAXBElement<InvoiceDTO>(ObjectFactory._Invoices_QNAME, InvoiceDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getCompanyInboundInvoiceAttestationResponse")
  public JAXBElement<GetCompanyInboundInvoiceAttestationResponse> createGetCompanyInboundInvoiceAttestationResponse(final GetCompanyInboundInvoiceAttestationResponse value) {
    return new JAXBElement<GetCompanyInboundInvoiceAttestationResponse>(ObjectFactory._GetCompanyInboundInvoiceAttestationResponse_QNAME, GetCompanyInboundInvoiceAttestationResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "updatePaymentRequest")
  public JAXBElement<UpdatePaymentRequest> createUpdatePaymentRequest(final UpdatePaymentRequest value) {
    return new JAXBElement<UpdatePaymentRequest>(ObjectFactory._UpdatePaymentRequest_QNAME, UpdatePaymentRequest.class, null, value);
  }

  /**
   * Request wrapper matching the getPaymentRequestResponse element declared earlier. The request
   * object comes from the no-argument createGetPaymentRequest near the top of the factory methods.
   */
  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequest")
  public JAXBElement<GetPaymentRequest> createGetPaymentRequest(final GetPaymentRequest value) {
    return new JAXBElement<GetPaymentRequest>(ObjectFactory._GetPaymentRequest_QNAME, GetPaymentRequest.class, null, value);
  }

}
