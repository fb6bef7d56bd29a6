package com.garrevex.web.client.invoice;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Factory methods that wrap invoice, payment, dimension and task types in JAXB elements,
 * each method pairing a type with its qualified element name.
 */
@XmlRegistry
public class ObjectFactory {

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

  private final static QName _SuccessList_QNAME =
    new QName("http://ws.model.zerp.garrevex.com/", "successList");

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

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "changePaymentRequestsStatusResponse")
  public JAXBElement<ChangePaymentRequestsStatusResponse> createChangePaymentRequestsStatusResponse(final ChangePaymentRequestsStatusResponse value) {
    return new JAXBElement<ChangePaymentRequestsStatusResponse>(ObjectFactory._ChangePaymentRequestsStatusResponse_QNAME, ChangePaymentRequestsStatusResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getUserAttestationInboundInvoiceIds")
  public JAXBElement<GetUserAttestationInboundInvoiceIds> createGetUserAttestationInboundInvoiceIds(final GetUserAttestationInboundInvoiceIds value) {
    return new JAXBElement<GetUserAttestationInboundInvoiceIds>(ObjectFactory._GetUserAttestationInboundInvoiceIds_QNAME, GetUserAttestationInboundInvoiceIds.class, null, value);
  }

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

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "file")
  public JAXBElement<File> createFile(final File value) {
    return new JAXBElement<File>(ObjectFactory._File_QNAME, File.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "searchPaymentRequestResponse")
  public JAXBElement<SearchPaymentRequestResponse> createSearchPaymentRequestResponse(final SearchPaymentRequestResponse value) {
    return new JAXBElement<SearchPaymentRequestResponse>(ObjectFactory._SearchPaymentRequestResponse_QNAME, SearchPaymentRequestResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invoiceSearchResults")
  public JAXBElement<InvoiceSearchResultDTO> createInvoiceSearchResults(final InvoiceSearchResultDTO value) {
    return new JAXBElement<InvoiceSearchResultDTO>(ObjectFactory._InvoiceSearchResults_QNAME, InvoiceSearchResultDTO.class, null, value);
  }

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

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "successList")
  public JAXBElement<ResponseStatusDTO> createSuccessList(final ResponseStatusDTO value) {
    return new JAXBElement<ResponseStatusDTO>(ObjectFactory._SuccessList_QNAME, ResponseStatusDTO.class, null, value);
  }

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

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "isoPaymentCancellationRequestDTO")
  public JAXBElement<IsoPaymentCancellationRequestDTO> createIsoPaymentCancellationRequestDTO(final IsoPaymentCancellationRequestDTO value) {
    return new JAXBElement<IsoPaymentCancellationRequestDTO>(ObjectFactory._IsoPaymentCancellationRequestDTO_QNAME, IsoPaymentCancellationRequestDTO.class, null, value);
  }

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

  @XmlElementDecl(namespace = "http://ws.invoice.zerp.garrevex.com/", name = "getPaymentRequest")
  public JAXBElement<GetPaymentRequest> createGetPaymentRequest(final GetPaymentRequest value) {
    return new JAXBElement<GetPaymentRequest>(ObjectFactory._GetPaymentRequest_QNAME, GetPaymentRequest.class, null, value);
  }

}
