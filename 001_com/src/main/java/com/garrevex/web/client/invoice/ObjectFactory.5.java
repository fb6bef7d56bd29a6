package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _CreateLedgerGroups_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerGroups");
    private final static QName _ExportConfirmedTasksResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "exportConfirmedTasksResponse");
    private final static QName _UpdateDimensionsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "updateDimensionsResponse");
    private final static QName _BatchResponseDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "batchResponseDTO");
    private final static QName _InvoiceSearchCriteriaDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invoiceSearchCriteriaDTO");
    private final static QName _SearchLedgerAccountsResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchLedgerAccountsResponse");
    private final static QName _CreateLedgerGroup_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createLedgerGroup");
    private final static QName _GetUserAttestationInboundInvoices_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getUserAttestationInboundInvoices");
    private final static QName _SearchInvoiceWithTotalAmount_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "searchInvoiceWithTotalAmount");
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
    private final static QName _NewInvoiceIds_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "newInvoiceIds");
    private final static QName _GetAllLedgerAccountResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "getAllLedgerAccountResponse");
    private final static QName _CreateOfferResponse_QNAME = new QName("http://ws.invoice.zerp.garrevex.com/", "createOfferResponse");
    private final static QName _TaskDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "taskDTO");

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

}
