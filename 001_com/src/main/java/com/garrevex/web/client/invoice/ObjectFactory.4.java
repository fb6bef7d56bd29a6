package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private final static QName _GetAllDimensionType_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getAllDimensionType");
	private final static QName _DeleteLedgerAccount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deleteLedgerAccount");
	private final static QName _GetLedgerGroupsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getLedgerGroupsResponse");
	private final static QName _DocumentType_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "documentType");
	private final static QName _GetNewInvoices_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getNewInvoices");
	private final static QName _GetAllDimensionFloorsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getAllDimensionFloorsResponse");
	private final static QName _SupplierBankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"supplierBankAccountDTO");
	private final static QName _GetProjectInvoiceDetails_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getProjectInvoiceDetails");
	private final static QName _DeleteMultipleAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deleteMultipleAssetsResponse");
	private final static QName _GetInvoiceDetailsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getInvoiceDetailsResponse");
	private final static QName _DeleteDimensions_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deleteDimensions");
	private final static QName _InvoiceSearchDetails_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"invoiceSearchDetails");
	private final static QName _DeletePaymentRequest_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deletePaymentRequest");
	private final static QName _GetInvoicePayments_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getInvoicePayments");
	private final static QName _BankAddress_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAddress");
	private final static QName _UpdateInboundInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"updateInboundInvoice");
	private final static QName _BankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccountDTO");
	private final static QName _GetSoftDeletedAssetsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getSoftDeletedAssetsResponse");
	private final static QName _CreateLedgerGroupResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"createLedgerGroupResponse");
	private final static QName _GenerateOTP_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "generateOTP");
	private final static QName _GetPaymentRequestHistoryResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getPaymentRequestHistoryResponse");
	private final static QName _DimensionFloor_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "DimensionFloor");
	private final static QName _InvoiceLineItemDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"invoiceLineItemDTOs");
	private final static QName _DeleteInboundInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deleteInboundInvoice");
	private final static QName _DeleteInvoice_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "deleteInvoice");
	private final static QName _CreateInvoiceResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"createInvoiceResponse");
	private final static QName _UpdateLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"updateLedgerAccountResponse");
	private final static QName _PaymentRequestTransactionLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"paymentRequestTransactionLogDTO");
	private final static QName _DeleteProductLineItem_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"deleteProductLineItem");
	private final static QName _GetInvoicePaymentsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/",
			"getInvoicePaymentsResponse");
	private final static QName _CompanyBankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/",
			"companyBankAccountDTO");

	private final static QName _CompanyId_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "companyId");

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GetAllDimensionType }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getAllDimensionType")
	public JAXBElement<GetAllDimensionType> createGetAllDimensionType(GetAllDimensionType value) {
		return new JAXBElement<GetAllDimensionType>(_GetAllDimensionType_QNAME, GetAllDimensionType.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link DeleteLedgerAccount }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "deleteLedgerAccount")
	public JAXBElement<DeleteLedgerAccount> createDeleteLedgerAccount(DeleteLedgerAccount value) {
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
		return new JAXBElement<DimensionFloorDTO>(_DimensionFloor_QNAME, DimensionFloorDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link InvoiceLineItemDTO }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceLineItemDTOs")
	public JAXBElement<InvoiceLineItemDTO> createInvoiceLineItemDTOs(InvoiceLineItemDTO value) {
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
		return new JAXBElement<InboundInvoiceHierarchyDTO>(_InboundInvoiceHierarchyHistories_QNAME,
				InboundInvoiceHierarchyDTO.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 */
	@XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "source")
	public JAXBElement<String> createSource(String value) {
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
		return new JAXBElement<CreateInboundInvoiceWithOCRDataResponse>(_CreateInboundInvoiceWithOCRDataResponse_QNAME,
				CreateInboundInvoiceWithOCRDataResponse.class, null, value);
	}
}
