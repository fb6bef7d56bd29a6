/*
 * Registers the bound classes and the XML element names of a salary-run service with JAXB. The
 * no-argument methods each return a new, empty instance of one class. The one-argument methods
 * wrap a caller's value in a JAXBElement that carries a fixed qualified name. Those names are the
 * static QName constants at the top, and each must agree with the @XmlElementDecl on the method
 * that uses it. The class holds no mutable state, and every call returns a new object, so calls
 * never affect one another.
 */
package com.garrevex.lonn;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {
  private final static QName _LedgerSalaryReportingCodeDetailsDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerSalaryReportingCodeDetailsDTOs");
  private final static QName _Url_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "url");
  /**
   * companyId is in the ums namespace, not the model namespace. Namespaces are part of the match,
   * so a companyId element in the model namespace would not resolve to this declaration.
   */
  private final static QName _CompanyId_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "companyId");
  private final static QName _PaySlipLineItemLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paySlipLineItemLogDTO");
  private final static QName _SalaryRunLog_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryRunLog");
  private final static QName _GetSalaryLedgerAccountDetailsResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getSalaryLedgerAccountDetailsResponse");
  private final static QName _EntityType_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityType");
  private final static QName _Address_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "address");
  private final static QName _EntityDuplicateList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "entityDuplicateList");
  private final static QName _SuccessList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "successList");
  /**
   * Operation elements come in pairs, such as getSalaryRunReports and getSalaryRunReportsResponse.
   * Both halves of each pair sit in the ums namespace and map to separate classes.
   */
  private final static QName _GetSalaryRunReports_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getSalaryRunReports");
  private final static QName _ResponseStatusDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "responseStatusDTO");
  private final static QName _GetNonSyncSalaryRunLogsResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getNonSyncSalaryRunLogsResponse");
  private final static QName _LedgerAccountLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountLogDTO");
  private final static QName _Phone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "phone");
  private final static QName _GetNonSyncSalaryRunLogs_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getNonSyncSalaryRunLogs");
  private final static QName _LedgerTaxLineItemDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerTaxLineItemDTOs");
  private final static QName _LedgerAccountSalaryReportingCodeLineItemLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountSalaryReportingCodeLineItemLogDTO");
  private final static QName _FailureList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "failureList");
  private final static QName _GetSalaryRunReportsResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getSalaryRunReportsResponse");
  private final static QName _GetCompanySalaryRunHistoryResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanySalaryRunHistoryResponse");
  private final static QName _AppId_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "appId");
  private final static QName _GetSalaryLedgerAccountDetails_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getSalaryLedgerAccountDetails");
  private final static QName _SalaryRunReports_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryRunReports");
  /**
   * Unlike the other local names, BatchResponse starts with an upper-case letter. XML names are
   * case-sensitive, so this name and batchResponseDTO are distinct elements, and documents must
   * use exactly this spelling to match.
   */
  private final static QName _BatchResponse_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "BatchResponse");
  private final static QName _SalaryRunLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryRunLogDTO");
  private final static QName _GetCompanySalaryRunHistory_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanySalaryRunHistory");
  private final static QName _BatchResponseDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "batchResponseDTO");
  private final static QName _LedgerAccountLineItemDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountLineItemDTO");
  private final static QName _Email_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "email");
  private final static QName _LedgerAccountLineItemDTOs_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "ledgerAccountLineItemDTOs");
  private final static QName _BankListLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankListLogDTO");
  private final static QName _PaySlipLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paySlipLogDTO");
  private final static QName _MarkSalaryRunAsSyncResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "markSalaryRunAsSyncResponse");
  private final static QName _Currency_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "currency");
  private final static QName _SalaryRunReportsDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "salaryRunReportsDTO");
  private final static QName _BankListLineItemLogDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankListLineItemLogDTO");
  private final static QName _File_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "file");
  private final static QName _MarkSalaryRunAsSync_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "markSalaryRunAsSync");

  /**
   * JAXB creates the registry reflectively and then calls its factory methods, so the constructor
   * stays public and takes no arguments. There are no fields to initialise because all the names
   * are static constants.
   */
  public ObjectFactory() {}

  public LedgerAccountLogDTO createLedgerAccountLogDTO() {
    return new LedgerAccountLogDTO();
  }

  public SalaryPaymentRequestStatusDTO createSalaryPaymentRequestStatusDTO() {
    return new SalaryPaymentRequestStatusDTO();
  }

  /**
   * Several classes, such as UserBankIdConfig, User, UserCompany and Role, get a factory here but
   * no element declaration in this registry. Within this class, the no-argument factory is the
   * only thing that refers to them.
   */
  public UserBankIdConfig createUserBankIdConfig() {
   return new UserBankIdConfig();
  }

  /**
   * Like the other no-argument factories, this returns a new User with every field at its default
   * value. The caller must set anything a service call needs before marshalling.
   */
  public User createUser() {
   return new User();
  }

  public Address createAddress() {
   return new Address();
  }

  public UserCompany createUserCompany() {
   return new UserCompany();
  }

  public Email createEmail() {
   return new Email();
  }

  public UserViewWidgetPreferenceId createUserViewWidgetPreferenceId() {
   return new UserViewWidgetPreferenceId();
  }

  public Phone createPhone() {
   return new Phone();
  }

  /**
   * File here is the package's own bound class, not java.io.File. No java.io import is present, so
   * the simple name resolves within this package. The same applies to Currency and Label below.
   */
  public File createFile() {
   return new File();
  }

  public GetCompanySalaryRunHistory createGetCompanySalaryRunHistory() {
   return new GetCompanySalaryRunHistory();
  }

  public UserDepartment createUserDepartment() {
   return new UserDepartment();
  }

  public MarkSalaryRunAsSync createMarkSalaryRunAsSync() {
   return new MarkSalaryRunAsSync();
  }

  public TransactionType createTransactionType() {
   return new TransactionType();
  }

  /**
   * Url, like Address, Email, Phone and File, also has a same-named one-argument overload further
   * down. That overload builds nothing: it only wraps the Url it is given in a JAXBElement named
   * url. Callers usually create the object here, fill it in, then pass it to the overload.
   */
  public Url createUrl() {
   return new Url();
  }

  public UserAuthConfig createUserAuthConfig() {
   return new UserAuthConfig();
  }

  public Account createAccount() {
   return new Account();
  }

  public SalaryRunReportsDetailsDTO createSalaryRunReportsDetailsDTO() {
   return new SalaryRunReportsDetailsDTO();
  }

  public Property createProperty() {
   return new Property();
  }

  public WidgetType createWidgetType() {
   return new WidgetType();
  }

  public UserViewWidgetPreference createUserViewWidgetPreference() {
   return new UserViewWidgetPreference();
  }

  /**
   * SalaryRunReportsDTO is registered by this factory, but no element declaration below uses it as
   * a declared type. The element named salaryRunReportsDTO is declared as Object instead.
   */
  public SalaryRunReportsDTO createSalaryRunReportsDTO() {
   return new SalaryRunReportsDTO();
  }

  public Actor createActor() {
   return new Actor();
  }

  public CompanyFeatureList createCompanyFeatureList() {
   return new CompanyFeatureList();
  }

  public ViewModuleWidgets createViewModuleWidgets() {
   return new ViewModuleWidgets();
  }

  public BatchResponseDTO createBatchResponseDTO() {
   return new BatchResponseDTO();
  }

  public GetSalaryRunReportsResponse createGetSalaryRunReportsResponse() {
   return new GetSalaryRunReportsResponse();
  }

  public Label createLabel() {
   return new Label();
  }

  /**
   * BaseModel and BaseDTO, at the factory further down, are registered like every other class.
   * Creating either of them directly gives an instance of exactly that class, not of any subclass.
   */
  public BaseModel createBaseModel() {
   return new BaseModel();
  }

  public Currency createCurrency() {
   return new Currency();
  }

  public GetNonSyncSalaryRunLogsResponse createGetNonSyncSalaryRunLogsResponse() {
   return new GetNonSyncSalaryRunLogsResponse();
  }

  public TransactionStatus createTransactionStatus() {
   return new TransactionStatus();
  }

  /**
   * This class is used under two element names below, ledgerSalaryReportingCodeDetailsDTOs and
   * ledgerAccountSalaryReportingCodeLineItemLogDTO. This factory only builds the object, and the
   * choice of wrapper decides which tag it is written under.
   */
  public LedgerAccountSalaryReportingCodeLineItemLogDTO createLedgerAccountSalaryReportingCodeLineItemLogDTO() {
   return new LedgerAccountSalaryReportingCodeLineItemLogDTO();
  }

  public UserOTPMobile createUserOTPMobile() {
   return new UserOTPMobile();
  }

  public SalaryDTO createSalaryDTO() {
   return new SalaryDTO();
  }

  public SalaryRunLogDTO createSalaryRunLogDTO() {
   return new SalaryRunLogDTO();
  }

  /**
   * ResponseStatusDTO is the declared type of four elements below: entityDuplicateList,
   * successList, failureList and responseStatusDTO. An instance made here carries no sign of which
   * of those it is.
   */
  public ResponseStatusDTO createResponseStatusDTO() {
   return new ResponseStatusDTO();
  }

  public GetSalaryLedgerAccountDetails createGetSalaryLedgerAccountDetails() {
   return new GetSalaryLedgerAccountDetails();
  }

  public Company createCompany() {
   return new Company();
  }

  public UserOTPMobileStatus createUserOTPMobileStatus() {
   return new UserOTPMobileStatus();
  }

  public UserPreference createUserPreference() {
   return new UserPreference();
  }

  public LedgerAccountLineItemDTO createLedgerAccountLineItemDTO() {
   return new LedgerAccountLineItemDTO();
  }

  public UserWidgetPreferenceId createUserWidgetPreferenceId() {
   return new UserWidgetPreferenceId();
  }

  public WidgetAttribute createWidgetAttribute() {
   return new WidgetAttribute();
  }

  /**
   * Each operation response class has both this factory and a wrapper that names it
   * getSalaryLedgerAccountDetailsResponse in the ums namespace.
   */
  public GetSalaryLedgerAccountDetailsResponse createGetSalaryLedgerAccountDetailsResponse() {
   return new GetSalaryLedgerAccountDetailsResponse();
  }

  public PaySlipLogDTO createPaySlipLogDTO() {
   return new PaySlipLogDTO();
  }

  public GetSalaryRunReports createGetSalaryRunReports() {
   return new GetSalaryRunReports();
  }

  public MarkSalaryRunAsSyncResponse createMarkSalaryRunAsSyncResponse() {
   return new MarkSalaryRunAsSyncResponse();
  }

  public CompanyAccountingOfficeSetting createCompanyAccountingOfficeSetting() {
   return new CompanyAccountingOfficeSetting();
  }

  public Role createRole() {
   return new Role();
  }

  public Transaction createTransaction() {
   return new Transaction();
  }

  public UserFeatureList createUserFeatureList() {
   return new UserFeatureList();
  }

  public Widget createWidget() {
   return new Widget();
  }

  public EntityType createEntityType() {
   return new EntityType();
  }

  public PaySlipPermissionLogDTO createPaySlipPermissionLogDTO() {
   return new PaySlipPermissionLogDTO();
  }

  public BaseDTO createBaseDTO() {
   return new BaseDTO();
  }

  public BankListLineItemLogDTO createBankListLineItemLogDTO() {
   return new BankListLineItemLogDTO();
  }

  public GetNonSyncSalaryRunLogs createGetNonSyncSalaryRunLogs() {
   return new GetNonSyncSalaryRunLogs();
  }

  /**
   * PaySlipLineItemLogDTO is the declared type of both paySlipLineItemLogDTO and
   * ledgerTaxLineItemDTOs below. The same object can be written under either name.
   */
  public PaySlipLineItemLogDTO createPaySlipLineItemLogDTO() {
   return new PaySlipLineItemLogDTO();
  }

  public ViewModuleWidgetsList createViewModuleWidgetsList() {
   return new ViewModuleWidgetsList();
  }

  public BankListLogDTO createBankListLogDTO() {
   return new BankListLogDTO();
  }

  public UserWidgetPreference createUserWidgetPreference() {
   return new UserWidgetPreference();
  }

  public GetCompanySalaryRunHistoryResponse createGetCompanySalaryRunHistoryResponse() {
   return new GetCompanySalaryRunHistoryResponse();
  }

  /**
   * The wrapper methods start here. Each passes null as the scope argument, and JAXBElement turns
   * that into GlobalScope, so the element is declared at top level rather than inside one class.
   * The value is not checked: a null value gives an element whose isNil() returns true. This name
   * and ledgerAccountSalaryReportingCodeLineItemLogDTO share one Java type, so after
   * unmarshalling, getName() on the result is the only way to tell which tag was read.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerSalaryReportingCodeDetailsDTOs")
  public JAXBElement<LedgerAccountSalaryReportingCodeLineItemLogDTO> createLedgerSalaryReportingCodeDetailsDTOs(LedgerAccountSalaryReportingCodeLineItemLogDTO value) {
    return new JAXBElement<LedgerAccountSalaryReportingCodeLineItemLogDTO>(_LedgerSalaryReportingCodeDetailsDTOs_QNAME, LedgerAccountSalaryReportingCodeLineItemLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "url")
  public JAXBElement<Url> createUrl(Url value) {
    return new JAXBElement<Url>(_Url_QNAME, Url.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "companyId")
  public JAXBElement<Long> createCompanyId(Long value) {
    // The value type is Long rather than long, so null can be passed. The resulting element then
    // reports isNil() as true instead of holding a number. For example, createCompanyId(42L) gives
    // an element named companyId with value 42.
    return new JAXBElement<Long>(_CompanyId_QNAME, Long.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paySlipLineItemLogDTO")
  public JAXBElement<PaySlipLineItemLogDTO> createPaySlipLineItemLogDTO(PaySlipLineItemLogDTO value) {
    return new JAXBElement<PaySlipLineItemLogDTO>(_PaySlipLineItemLogDTO_QNAME, PaySlipLineItemLogDTO.class, null, value);
  }

  /**
   * Both salaryRunLog and salaryRunLogDTO, further down, carry SalaryRunLogDTO. Reading either tag
   * gives the same class, and writing picks the tag by which of the two methods is called.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryRunLog")
  public JAXBElement<SalaryRunLogDTO> createSalaryRunLog(SalaryRunLogDTO value) {
    return new JAXBElement<SalaryRunLogDTO>(_SalaryRunLog_QNAME, SalaryRunLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getSalaryLedgerAccountDetailsResponse")
  public JAXBElement<GetSalaryLedgerAccountDetailsResponse> createGetSalaryLedgerAccountDetailsResponse(GetSalaryLedgerAccountDetailsResponse value) {
    return new JAXBElement<GetSalaryLedgerAccountDetailsResponse>(_GetSalaryLedgerAccountDetailsResponse_QNAME, GetSalaryLedgerAccountDetailsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityType")
  public JAXBElement<EntityType> createEntityType(EntityType value) {
    return new JAXBElement<EntityType>(_EntityType_QNAME, EntityType.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "address")
  public JAXBElement<Address> createAddress(Address value) {
    return new JAXBElement<Address>(_Address_QNAME, Address.class, null, value);
  }

  /**
   * This is one of four names over ResponseStatusDTO. For example, unmarshalling a failureList
   * element gives a JAXBElement whose getName().getLocalPart() is failureList. Its value would be
   * equally valid under successList, so code that branches on outcome must check the name, not the
   * value's class.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "entityDuplicateList")
  public JAXBElement<ResponseStatusDTO> createEntityDuplicateList(ResponseStatusDTO value) {
    return new JAXBElement<ResponseStatusDTO>(_EntityDuplicateList_QNAME, ResponseStatusDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "successList")
  public JAXBElement<ResponseStatusDTO> createSuccessList(ResponseStatusDTO value) {
    return new JAXBElement<ResponseStatusDTO>(_SuccessList_QNAME, ResponseStatusDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getSalaryRunReports")
  public JAXBElement<GetSalaryRunReports> createGetSalaryRunReports(GetSalaryRunReports value) {
    return new JAXBElement<GetSalaryRunReports>(_GetSalaryRunReports_QNAME, GetSalaryRunReports.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "responseStatusDTO")
  public JAXBElement<ResponseStatusDTO> createResponseStatusDTO(ResponseStatusDTO value) {
    return new JAXBElement<ResponseStatusDTO>(_ResponseStatusDTO_QNAME, ResponseStatusDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getNonSyncSalaryRunLogsResponse")
  public JAXBElement<GetNonSyncSalaryRunLogsResponse> createGetNonSyncSalaryRunLogsResponse(GetNonSyncSalaryRunLogsResponse value) {
    return new JAXBElement<GetNonSyncSalaryRunLogsResponse>(_GetNonSyncSalaryRunLogsResponse_QNAME, GetNonSyncSalaryRunLogsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountLogDTO")
  public JAXBElement<LedgerAccountLogDTO> createLedgerAccountLogDTO(LedgerAccountLogDTO value) {
    return new JAXBElement<LedgerAccountLogDTO>(_LedgerAccountLogDTO_QNAME, LedgerAccountLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "phone")
  public JAXBElement<Phone> createPhone(Phone value) {
    return new JAXBElement<Phone>(_Phone_QNAME, Phone.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getNonSyncSalaryRunLogs")
  public JAXBElement<GetNonSyncSalaryRunLogs> createGetNonSyncSalaryRunLogs(GetNonSyncSalaryRunLogs value) {
    return new JAXBElement<GetNonSyncSalaryRunLogs>(_GetNonSyncSalaryRunLogs_QNAME, GetNonSyncSalaryRunLogs.class, null, value);
  }

  /**
   * This element carries PaySlipLineItemLogDTO, the same type as paySlipLineItemLogDTO declared
   * above. Objects read from either tag can be handled by the same code, and only the element name
   * tells them apart.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerTaxLineItemDTOs")
  public JAXBElement<PaySlipLineItemLogDTO> createLedgerTaxLineItemDTOs(PaySlipLineItemLogDTO value) {
    return new JAXBElement<PaySlipLineItemLogDTO>(_LedgerTaxLineItemDTOs_QNAME, PaySlipLineItemLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountSalaryReportingCodeLineItemLogDTO")
  public JAXBElement<LedgerAccountSalaryReportingCodeLineItemLogDTO> createLedgerAccountSalaryReportingCodeLineItemLogDTO(LedgerAccountSalaryReportingCodeLineItemLogDTO value) {
    return new JAXBElement<LedgerAccountSalaryReportingCodeLineItemLogDTO>(_LedgerAccountSalaryReportingCodeLineItemLogDTO_QNAME, LedgerAccountSalaryReportingCodeLineItemLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "failureList")
  public JAXBElement<ResponseStatusDTO> createFailureList(ResponseStatusDTO value) {
    return new JAXBElement<ResponseStatusDTO>(_FailureList_QNAME, ResponseStatusDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getSalaryRunReportsResponse")
  public JAXBElement<GetSalaryRunReportsResponse> createGetSalaryRunReportsResponse(GetSalaryRunReportsResponse value) {
    return new JAXBElement<GetSalaryRunReportsResponse>(_GetSalaryRunReportsResponse_QNAME, GetSalaryRunReportsResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanySalaryRunHistoryResponse")
  public JAXBElement<GetCompanySalaryRunHistoryResponse> createGetCompanySalaryRunHistoryResponse(GetCompanySalaryRunHistoryResponse value) {
    return new JAXBElement<GetCompanySalaryRunHistoryResponse>(_GetCompanySalaryRunHistoryResponse_QNAME, GetCompanySalaryRunHistoryResponse.class, null, value);
  }

  /**
   * appId follows the same pattern as companyId: it sits in the ums namespace and wraps a nullable
   * Long, so passing null yields a nil element.
   */
  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "appId")
  public JAXBElement<Long> createAppId(Long value) {
    return new JAXBElement<Long>(_AppId_QNAME, Long.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getSalaryLedgerAccountDetails")
  public JAXBElement<GetSalaryLedgerAccountDetails> createGetSalaryLedgerAccountDetails(GetSalaryLedgerAccountDetails value) {
    return new JAXBElement<GetSalaryLedgerAccountDetails>(_GetSalaryLedgerAccountDetails_QNAME, GetSalaryLedgerAccountDetails.class, null, value);
  }

  /**
   * The element salaryRunReports wraps SalaryRunReportsDetailsDTO, not SalaryRunReportsDTO. A
   * SalaryRunReportsDTO instance cannot be passed here; it would have to go through
   * createSalaryRunReportsDTO, which accepts any Object.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryRunReports")
  public JAXBElement<SalaryRunReportsDetailsDTO> createSalaryRunReports(SalaryRunReportsDetailsDTO value) {
    return new JAXBElement<SalaryRunReportsDetailsDTO>(_SalaryRunReports_QNAME, SalaryRunReportsDetailsDTO.class, null, value);
  }

  /**
   * BatchResponse and batchResponseDTO, below, both carry BatchResponseDTO and differ only in
   * local name, including its first letter. Either method wraps the same object, and the output
   * tag follows the method chosen.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "BatchResponse")
  public JAXBElement<BatchResponseDTO> createBatchResponse(BatchResponseDTO value) {
    return new JAXBElement<BatchResponseDTO>(_BatchResponse_QNAME, BatchResponseDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryRunLogDTO")
  public JAXBElement<SalaryRunLogDTO> createSalaryRunLogDTO(SalaryRunLogDTO value) {
    return new JAXBElement<SalaryRunLogDTO>(_SalaryRunLogDTO_QNAME, SalaryRunLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanySalaryRunHistory")
  public JAXBElement<GetCompanySalaryRunHistory> createGetCompanySalaryRunHistory(GetCompanySalaryRunHistory value) {
    return new JAXBElement<GetCompanySalaryRunHistory>(_GetCompanySalaryRunHistory_QNAME, GetCompanySalaryRunHistory.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "batchResponseDTO")
  public JAXBElement<BatchResponseDTO> createBatchResponseDTO(BatchResponseDTO value) {
    return new JAXBElement<BatchResponseDTO>(_BatchResponseDTO_QNAME, BatchResponseDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountLineItemDTO")
  public JAXBElement<LedgerAccountLineItemDTO> createLedgerAccountLineItemDTO(LedgerAccountLineItemDTO value) {
    return new JAXBElement<LedgerAccountLineItemDTO>(_LedgerAccountLineItemDTO_QNAME, LedgerAccountLineItemDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "email")
  public JAXBElement<Email> createEmail(Email value) {
    return new JAXBElement<Email>(_Email_QNAME, Email.class, null, value);
  }

  /**
   * Despite the plural name, each JAXBElement from this method holds one LedgerAccountLineItemDTO.
   * Each occurrence of the element is therefore one item, and a sequence needs one wrapper per
   * item. The singular name, ledgerAccountLineItemDTO, maps to the same class.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "ledgerAccountLineItemDTOs")
  public JAXBElement<LedgerAccountLineItemDTO> createLedgerAccountLineItemDTOs(LedgerAccountLineItemDTO value) {
    return new JAXBElement<LedgerAccountLineItemDTO>(_LedgerAccountLineItemDTOs_QNAME, LedgerAccountLineItemDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankListLogDTO")
  public JAXBElement<BankListLogDTO> createBankListLogDTO(BankListLogDTO value) {
    return new JAXBElement<BankListLogDTO>(_BankListLogDTO_QNAME, BankListLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paySlipLogDTO")
  public JAXBElement<PaySlipLogDTO> createPaySlipLogDTO(PaySlipLogDTO value) {
    return new JAXBElement<PaySlipLogDTO>(_PaySlipLogDTO_QNAME, PaySlipLogDTO.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "markSalaryRunAsSyncResponse")
  public JAXBElement<MarkSalaryRunAsSyncResponse> createMarkSalaryRunAsSyncResponse(MarkSalaryRunAsSyncResponse value) {
    return new JAXBElement<MarkSalaryRunAsSyncResponse>(_MarkSalaryRunAsSyncResponse_QNAME, MarkSalaryRunAsSyncResponse.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "currency")
  public JAXBElement<Currency> createCurrency(Currency value) {
    return new JAXBElement<Currency>(_Currency_QNAME, Currency.class, null, value);
  }

  /**
   * The declared type here is Object, so the compiler accepts any value. When marshalling, JAXB
   * must find the value's runtime class in the context, and since that class differs from Object,
   * the actual type is recorded with an xsi:type attribute.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "salaryRunReportsDTO")
  public JAXBElement<Object> createSalaryRunReportsDTO(Object value) {
    return new JAXBElement<Object>(_SalaryRunReportsDTO_QNAME, Object.class, null, value);
  }

  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankListLineItemLogDTO")
  public JAXBElement<BankListLineItemLogDTO> createBankListLineItemLogDTO(BankListLineItemLogDTO value) {
    return new JAXBElement<BankListLineItemLogDTO>(_BankListLineItemLogDTO_QNAME, BankListLineItemLogDTO.class, null, value);
  }

  /**
   * This wraps the package's own File class under the element named file. As with the other
   * wrappers, passing null is not rejected and gives a nil element.
   */
  @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "file")
  public JAXBElement<File> createFile(File value) {
    return new JAXBElement<File>(_File_QNAME, File.class, null, value);
  }

  /**
   * The request element markSalaryRunAsSync and its reply markSalaryRunAsSyncResponse are separate
   * declarations with separate classes. A reply value must be wrapped with
   * createMarkSalaryRunAsSyncResponse; this method only accepts a MarkSalaryRunAsSync.
   */
  @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "markSalaryRunAsSync")
  public JAXBElement<MarkSalaryRunAsSync> createMarkSalaryRunAsSync(MarkSalaryRunAsSync value) {
    return new JAXBElement<MarkSalaryRunAsSync>(_MarkSalaryRunAsSync_QNAME, MarkSalaryRunAsSync.class, null, value);
  }

}
