package com.garrevex.web.client.users;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _Url_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "url");
    private static final QName _GetMemberOfficesByAccountOfficeIdResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getMemberOfficesByAccountOfficeIdResponse");
    private static final QName _GetUsersResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUsersResponse");
    private static final QName _PaymentMode_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "paymentMode");
    /**
     * The local part "MembersOffices" begins with a capital letter and differs from the type name
     * MemberOfficeDTO. QName matching is case-sensitive, so this spelling must be kept exactly.
     */
    private static final QName _MembersOffices_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "MembersOffices");
    private static final QName _CompanyNetsConfigDTOList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "companyNetsConfigDTOList");
    /**
     * createdByUserId sits in the model namespace. The other Long-valued names (companyId,
     * customerUnitId, customerUnitAgreementId) sit in the ums namespace. A name with the same
     * local part in the other namespace would be a different element.
     */
    private static final QName _CreatedByUserId_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "createdByUserId");
    private static final QName _InviteUsersForCompanyResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "inviteUsersForCompanyResponse");
    private static final QName _GetAllCompanyNetsConfigResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllCompanyNetsConfigResponse");
    private static final QName _Address_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "address");
    private static final QName _Website_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "website");
    private static final QName _User_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "user");
    private static final QName _GetAcceptedInvitationsResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAcceptedInvitationsResponse");
    private static final QName _WorkPhone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "workPhone");
    private static final QName _UpdateCompanyFeatures_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "updateCompanyFeatures");
    private static final QName _CreateCompany_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "createCompany");
    private static final QName _UpdateUserFeatures_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "updateUserFeatures");
    private static final QName _GetNetsConfigResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getNetsConfigResponse");
    private static final QName _InvitationResponseDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invitationResponseDTO");
    private static final QName _GetAllCompanyPaymentConfig_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllCompanyPaymentConfig");
    private static final QName _GetAllApplicationRoles_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllApplicationRoles");
    private static final QName _AccountingOffices_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "accountingOffices");
    private static final QName _GetUserFeaturesResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUserFeaturesResponse");
    private static final QName _GetCompanyNetsConfigResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyNetsConfigResponse");
    private static final QName _GetUsersByFeatureResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUsersByFeatureResponse");
    private static final QName _IsUserAssociatedWithCustomerUnit_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "isUserAssociatedWithCustomerUnit");
    private static final QName _CompanyFeatures_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "companyFeatures");
    private static final QName _GetCompanyFeatures_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyFeatures");
    private static final QName _GetCompanyNetsConfig_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyNetsConfig");
    private static final QName _CustomerUnitAgreementId_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "customerUnitAgreementId");
    private static final QName _GetUser_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUser");
    private static final QName _GetUserFeatures_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUserFeatures");
    private static final QName _GetUsersByFeature_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUsersByFeature");
    private static final QName _InviteUsersForCompany_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "inviteUsersForCompany");
    private static final QName _Email_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "email");
    private static final QName _Authenticate_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "authenticate");
    private static final QName _GetMemberOfficesByAccountOfficeId_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getMemberOfficesByAccountOfficeId");
    private static final QName _CompanyDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "companyDTO");
    private static final QName _GetUserResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUserResponse");
    private static final QName _Company_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "company");
    private static final QName _Invitations_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invitations");
    private static final QName _GetAllCompanyNetsConfig_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllCompanyNetsConfig");
    /**
     * "AccountingOfficeDTO" is capitalised here, while most other local names start lower case. It
     * must stay exactly as written to match incoming elements.
     */
    private static final QName _AccountingOfficeDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "AccountingOfficeDTO");
    private static final QName _GetCompanyFeaturesResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyFeaturesResponse");
    private static final QName _GetCompanyPaymentConfigResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyPaymentConfigResponse");
    private static final QName _GetCompanyAbstractInfoResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyAbstractInfoResponse");
    private static final QName _File_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "file");
    private static final QName _GetAllAccountingOfficesWithMembers_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllAccountingOfficesWithMembers");
    private static final QName _RegisterUserWithCompany_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "registerUserWithCompany");
    private static final QName _BankAddress_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAddress");
    private static final QName _CreateCompanyResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "createCompanyResponse");
    private static final QName _GetPendingInvitations_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getPendingInvitations");
    private static final QName _UserDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "userDTO");
    private static final QName _Users_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "users");
    private static final QName _CompanyId_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "companyId");
    private static final QName _BankAccountDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccountDTO");
    private static final QName _GetCompany_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompany");
    private static final QName _RegisterUserWithCompanyResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "registerUserWithCompanyResponse");
    private static final QName _GetAllApplicationRolesResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllApplicationRolesResponse");
    private static final QName _CompanyListDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "companyListDTO");
    private static final QName _GetAllAccountingOfficesWithMembersResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllAccountingOfficesWithMembersResponse");
    private static final QName _BankAccount_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "bankAccount");
    private static final QName _GetNetsConfig_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getNetsConfig");
    private static final QName _UpdateCompanyFeaturesResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "updateCompanyFeaturesResponse");
    private static final QName _AuthenticateResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "authenticateResponse");
    private static final QName _InvitationDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "invitationDTO");
    private static final QName _IsUserAssociatedWithCustomerUnitAgreement_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "isUserAssociatedWithCustomerUnitAgreement");
    private static final QName _GetAllCompanyPaymentConfigResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllCompanyPaymentConfigResponse");
    private static final QName _GetCompanyResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyResponse");
    private static final QName _GetCompanyAbstractInfo_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyAbstractInfo");
    private static final QName _Phone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "phone");
    private static final QName _GetCompaniesResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompaniesResponse");
    private static final QName _NetsConfigDTOList_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "netsConfigDTOList");
    private static final QName _GetUsers_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getUsers");
    private static final QName _IsActive_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "isActive");
    private static final QName _RegisterUserWithCompanyDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "registerUserWithCompanyDTO");
    private static final QName _MemberOfficeDTO_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "memberOfficeDTO");
    private static final QName _GetCompanies_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanies");
    private static final QName _GetPendingInvitationsResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getPendingInvitationsResponse");
    private static final QName _IsUserAssociatedWithCustomerUnitResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "isUserAssociatedWithCustomerUnitResponse");
    private static final QName _UpdateCompanyResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "updateCompanyResponse");
    private static final QName _UsersFeatures_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "usersFeatures");
    private static final QName _FaxPhone_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "faxPhone");
    private static final QName _AccountingOfficesWithMembers_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "accountingOfficesWithMembers");
    private static final QName _IsUserAssociatedWithCustomerUnitAgreementResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "isUserAssociatedWithCustomerUnitAgreementResponse");
    private static final QName _CustomerUnitId_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "customerUnitId");
    private static final QName _ApplicationRoles_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "applicationRoles");
    private static final QName _GetAllAccountingOffice_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllAccountingOffice");
    private static final QName _Property_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "property");
    private static final QName _UpdateUserFeaturesResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "updateUserFeaturesResponse");
    private static final QName _GetAcceptedInvitations_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAcceptedInvitations");
    private static final QName _GetAllAccountingOfficeResponse_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getAllAccountingOfficeResponse");
    private static final QName _Features_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "features");
    private static final QName _GetCompanyPaymentConfig_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "getCompanyPaymentConfig");
    private static final QName _UpdateCompany_QNAME = new QName("http://ws.ums.zerp.garrevex.com/", "updateCompany");
    private static final QName _Companies_QNAME = new QName("http://ws.model.zerp.garrevex.com/", "companies");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garrevex.web.client.users
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link UpdateCompany }
     * 
     */
    public UpdateCompany createUpdateCompany() {
        // This no-argument create method only instantiates the type. It has the same name as the
        // element-wrapping createUpdateCompany(UpdateCompany) further down, and the two are told
        // apart by parameter count.
        return new UpdateCompany();
    }

    /**
     * Create an instance of {@link GetUsers }
     * 
     */
    public GetUsers createGetUsers() {
        return new GetUsers();
    }

    /**
     * Create an instance of {@link AccountingOfficeDTO }
     * 
     */
    public AccountingOfficeDTO createAccountingOfficeDTO() {
        return new AccountingOfficeDTO();
    }

    /**
     * Create an instance of {@link GetAllCompanyPaymentConfig }
     * 
     */
    public GetAllCompanyPaymentConfig createGetAllCompanyPaymentConfig() {
        return new GetAllCompanyPaymentConfig();
    }

    /**
     * Create an instance of {@link InviteUsersForCompanyResponse }
     * 
     */
    public InviteUsersForCompanyResponse createInviteUsersForCompanyResponse() {
        return new InviteUsersForCompanyResponse();
    }

    /**
     * Create an instance of {@link BankAccountDTO }
     * 
     */
    public BankAccountDTO createBankAccountDTO() {
        return new BankAccountDTO();
    }

    /**
     * Create an instance of {@link RegisterUserWithCompanyResponse }
     * 
     */
    public RegisterUserWithCompanyResponse createRegisterUserWithCompanyResponse() {
        return new RegisterUserWithCompanyResponse();
    }

    /**
     * Create an instance of {@link GetCompanyFeatures }
     * 
     */
    public GetCompanyFeatures createGetCompanyFeatures() {
        return new GetCompanyFeatures();
    }

    /**
     * Create an instance of {@link GetNetsConfig }
     * 
     */
    public GetNetsConfig createGetNetsConfig() {
        return new GetNetsConfig();
    }

    /**
     * Create an instance of {@link GetPendingInvitations }
     * 
     */
    public GetPendingInvitations createGetPendingInvitations() {
        return new GetPendingInvitations();
    }

    /**
     * Create an instance of {@link Email }
     * 
     */
    public Email createEmail() {
        return new Email();
    }

    /**
     * Create an instance of {@link IsUserAssociatedWithCustomerUnitAgreement }
     * 
     */
    public IsUserAssociatedWithCustomerUnitAgreement createIsUserAssociatedWithCustomerUnitAgreement() {
        return new IsUserAssociatedWithCustomerUnitAgreement();
    }

    /**
     * Create an instance of {@link File }
     * 
     */
    public File createFile() {
        // This creates this package's File schema type, not java.io.File, because the package's
        // own class shadows the JDK name within this file.
        return new File();
    }

    /**
     * Create an instance of {@link CreateCompany }
     * 
     */
    public CreateCompany createCreateCompany() {
        return new CreateCompany();
    }

    /**
     * Create an instance of {@link Address }
     * 
     */
    public Address createAddress() {
        return new Address();
    }

    /**
     * Create an instance of {@link Property }
     * 
     */
    public Property createProperty() {
        return new Property();
    }

    /**
     * Create an instance of {@link CreateCompanyResponse }
     * 
     */
    public CreateCompanyResponse createCreateCompanyResponse() {
        return new CreateCompanyResponse();
    }

    /**
     * Create an instance of {@link InvitationResponseDTO }
     * 
     */
    public InvitationResponseDTO createInvitationResponseDTO() {
        return new InvitationResponseDTO();
    }

    /**
     * Create an instance of {@link IsUserAssociatedWithCustomerUnitAgreementResponse }
     * 
     */
    public IsUserAssociatedWithCustomerUnitAgreementResponse createIsUserAssociatedWithCustomerUnitAgreementResponse() {
        return new IsUserAssociatedWithCustomerUnitAgreementResponse();
    }

    /**
     * Create an instance of {@link GetUser }
     * 
     */
    public GetUser createGetUser() {
        return new GetUser();
    }

    /**
     * Create an instance of {@link GetCompanyAbstractInfo }
     * 
     */
    public GetCompanyAbstractInfo createGetCompanyAbstractInfo() {
        return new GetCompanyAbstractInfo();
    }

    /**
     * Create an instance of {@link GetAllCompanyNetsConfigResponse }
     * 
     */
    public GetAllCompanyNetsConfigResponse createGetAllCompanyNetsConfigResponse() {
        return new GetAllCompanyNetsConfigResponse();
    }

    /**
     * Create an instance of {@link UpdateCompanyFeaturesResponse }
     * 
     */
    public UpdateCompanyFeaturesResponse createUpdateCompanyFeaturesResponse() {
        return new UpdateCompanyFeaturesResponse();
    }

    /**
     * Create an instance of {@link GetCompaniesResponse }
     * 
     */
    public GetCompaniesResponse createGetCompaniesResponse() {
        return new GetCompaniesResponse();
    }

    /**
     * Create an instance of {@link GetPendingInvitationsResponse }
     * 
     */
    public GetPendingInvitationsResponse createGetPendingInvitationsResponse() {
        return new GetPendingInvitationsResponse();
    }

    /**
     * Create an instance of {@link RegisterUserWithCompany }
     * 
     */
    public RegisterUserWithCompany createRegisterUserWithCompany() {
        return new RegisterUserWithCompany();
    }

    /**
     * Create an instance of {@link BaseDTO }
     * 
     */
    public BaseDTO createBaseDTO() {
        // BaseDTO has a factory method but no @XmlElementDecl. It can only appear nested inside
        // other types, not as a top-level element.
        return new BaseDTO();
    }

    /**
     * Create an instance of {@link UpdateUserFeatures }
     * 
     */
    public UpdateUserFeatures createUpdateUserFeatures() {
        return new UpdateUserFeatures();
    }

    /**
     * Create an instance of {@link GetCompany }
     * 
     */
    public GetCompany createGetCompany() {
        return new GetCompany();
    }

    /**
     * Create an instance of {@link CompanyNetsSettingsDTO }
     * 
     */
    public CompanyNetsSettingsDTO createCompanyNetsSettingsDTO() {
        // CompanyNetsSettingsDTO has no QName constant or wrapper method here, so it cannot be
        // marshalled as a root element on its own.
        return new CompanyNetsSettingsDTO();
    }

    /**
     * Create an instance of {@link GetAcceptedInvitations }
     * 
     */
    public GetAcceptedInvitations createGetAcceptedInvitations() {
        return new GetAcceptedInvitations();
    }

    /**
     * Create an instance of {@link GetMemberOfficesByAccountOfficeId }
     * 
     */
    public GetMemberOfficesByAccountOfficeId createGetMemberOfficesByAccountOfficeId() {
        return new GetMemberOfficesByAccountOfficeId();
    }

    /**
     * Create an instance of {@link IsUserAssociatedWithCustomerUnit }
     * 
     */
    public IsUserAssociatedWithCustomerUnit createIsUserAssociatedWithCustomerUnit() {
        return new IsUserAssociatedWithCustomerUnit();
    }

    /**
     * Create an instance of {@link UpdateCompanyResponse }
     * 
     */
    public UpdateCompanyResponse createUpdateCompanyResponse() {
        return new UpdateCompanyResponse();
    }

    /**
     * Create an instance of {@link AuthenticateResponse }
     * 
     */
    public AuthenticateResponse createAuthenticateResponse() {
        return new AuthenticateResponse();
    }

    /**
     * Create an instance of {@link GetCompanyPaymentConfigResponse }
     * 
     */
    public GetCompanyPaymentConfigResponse createGetCompanyPaymentConfigResponse() {
        return new GetCompanyPaymentConfigResponse();
    }

    /**
     * Create an instance of {@link GetCompanyPaymentConfig }
     * 
     */
    public GetCompanyPaymentConfig createGetCompanyPaymentConfig() {
        return new GetCompanyPaymentConfig();
    }

    /**
     * Create an instance of {@link CompanyNetsConfigDTO }
     * 
     */
    public CompanyNetsConfigDTO createCompanyNetsConfigDTO() {
        return new CompanyNetsConfigDTO();
    }

    /**
     * Create an instance of {@link Phone }
     * 
     */
    public Phone createPhone() {
        return new Phone();
    }

    /**
     * Create an instance of {@link GetAllApplicationRolesResponse }
     * 
     */
    public GetAllApplicationRolesResponse createGetAllApplicationRolesResponse() {
        return new GetAllApplicationRolesResponse();
    }

    /**
     * Create an instance of {@link GetAllApplicationRoles }
     * 
     */
    public GetAllApplicationRoles createGetAllApplicationRoles() {
        return new GetAllApplicationRoles();
    }

    /**
     * Create an instance of {@link MemberOfficeDTO }
     * 
     */
    public MemberOfficeDTO createMemberOfficeDTO() {
        return new MemberOfficeDTO();
    }

    /**
     * Create an instance of {@link InviteUsersForCompany }
     * 
     */
    public InviteUsersForCompany createInviteUsersForCompany() {
        return new InviteUsersForCompany();
    }

    /**
     * Create an instance of {@link GetCompanies }
     * 
     */
    public GetCompanies createGetCompanies() {
        return new GetCompanies();
    }

    /**
     * Create an instance of {@link GetMemberOfficesByAccountOfficeIdResponse }
     * 
     */
    public GetMemberOfficesByAccountOfficeIdResponse createGetMemberOfficesByAccountOfficeIdResponse() {
        return new GetMemberOfficesByAccountOfficeIdResponse();
    }

    /**
     * Create an instance of {@link IsUserAssociatedWithCustomerUnitResponse }
     * 
     */
    public IsUserAssociatedWithCustomerUnitResponse createIsUserAssociatedWithCustomerUnitResponse() {
        return new IsUserAssociatedWithCustomerUnitResponse();
    }

    /**
     * Create an instance of {@link GetAllAccountingOfficesWithMembersResponse }
     * 
     */
    public GetAllAccountingOfficesWithMembersResponse createGetAllAccountingOfficesWithMembersResponse() {
        return new GetAllAccountingOfficesWithMembersResponse();
    }

    /**
     * Create an instance of {@link CompanyListDTO }
     * 
     */
    public CompanyListDTO createCompanyListDTO() {
        return new CompanyListDTO();
    }

    /**
     * Create an instance of {@link GetCompanyFeaturesResponse }
     * 
     */
    public GetCompanyFeaturesResponse createGetCompanyFeaturesResponse() {
        return new GetCompanyFeaturesResponse();
    }

    /**
     * Create an instance of {@link GetCompanyNetsConfig }
     * 
     */
    public GetCompanyNetsConfig createGetCompanyNetsConfig() {
        return new GetCompanyNetsConfig();
    }

    /**
     * Create an instance of {@link GetNetsConfigResponse }
     * 
     */
    public GetNetsConfigResponse createGetNetsConfigResponse() {
        return new GetNetsConfigResponse();
    }

    /**
     * Create an instance of {@link GetUserResponse }
     * 
     */
    public GetUserResponse createGetUserResponse() {
        return new GetUserResponse();
    }

    /**
     * Create an instance of {@link GetCompanyNetsConfigResponse }
     * 
     */
    public GetCompanyNetsConfigResponse createGetCompanyNetsConfigResponse() {
        return new GetCompanyNetsConfigResponse();
    }

    /**
     * Create an instance of {@link Feature }
     * 
     */
    public Feature createFeature() {
        // Feature has only a no-argument factory. There is no element wrapper for it, so it
        // travels inside other types such as Features.
        return new Feature();
    }

    /**
     * Create an instance of {@link GetCompanyAbstractInfoResponse }
     * 
     */
    public GetCompanyAbstractInfoResponse createGetCompanyAbstractInfoResponse() {
        return new GetCompanyAbstractInfoResponse();
    }

    /**
     * Create an instance of {@link GetCompanyResponse }
     * 
     */
    public GetCompanyResponse createGetCompanyResponse() {
        return new GetCompanyResponse();
    }

    /**
     * Create an instance of {@link UserDTO }
     * 
     */
    public UserDTO createUserDTO() {
        return new UserDTO();
    }

    /**
     * Create an instance of {@link InvitationDTO }
     * 
     */
    public InvitationDTO createInvitationDTO() {
        return new InvitationDTO();
    }

    /**
     * Create an instance of {@link Url }
     * 
     */
    public Url createUrl() {
        return new Url();
    }

    /**
     * Create an instance of {@link GetUsersByFeatureResponse }
     * 
     */
    public GetUsersByFeatureResponse createGetUsersByFeatureResponse() {
        return new GetUsersByFeatureResponse();
    }

    /**
     * Create an instance of {@link BaseModel }
     * 
     */
    public BaseModel createBaseModel() {
        // BaseModel has no global element declared in this class, so it appears only as the type
        // of nested content.
        return new BaseModel();
    }

    /**
     * Create an instance of {@link GetAcceptedInvitationsResponse }
     * 
     */
    public GetAcceptedInvitationsResponse createGetAcceptedInvitationsResponse() {
        return new GetAcceptedInvitationsResponse();
    }

    /**
     * Create an instance of {@link Role }
     * 
     */
    public Role createRole() {
        // Role also has a global wrapper, createApplicationRoles, which writes it under the
        // "applicationRoles" name.
        return new Role();
    }

    /**
     * Create an instance of {@link UpdateUserFeaturesResponse }
     * 
     */
    public UpdateUserFeaturesResponse createUpdateUserFeaturesResponse() {
        return new UpdateUserFeaturesResponse();
    }

    /**
     * Create an instance of {@link GetUsersResponse }
     * 
     */
    public GetUsersResponse createGetUsersResponse() {
        return new GetUsersResponse();
    }

    /**
     * Create an instance of {@link GetAllAccountingOfficesWithMembers }
     * 
     */
    public GetAllAccountingOfficesWithMembers createGetAllAccountingOfficesWithMembers() {
        return new GetAllAccountingOfficesWithMembers();
    }

    /**
     * Create an instance of {@link Authenticate }
     * 
     */
    public Authenticate createAuthenticate() {
        return new Authenticate();
    }

    /**
     * Create an instance of {@link GetUsersByFeature }
     * 
     */
    public GetUsersByFeature createGetUsersByFeature() {
        return new GetUsersByFeature();
    }

    /**
     * Create an instance of {@link GetAllCompanyNetsConfig }
     * 
     */
    public GetAllCompanyNetsConfig createGetAllCompanyNetsConfig() {
        return new GetAllCompanyNetsConfig();
    }

    /**
     * Create an instance of {@link GetUserFeaturesResponse }
     * 
     */
    public GetUserFeaturesResponse createGetUserFeaturesResponse() {
        return new GetUserFeaturesResponse();
    }

    /**
     * Create an instance of {@link UpdateCompanyFeatures }
     * 
     */
    public UpdateCompanyFeatures createUpdateCompanyFeatures() {
        return new UpdateCompanyFeatures();
    }

    /**
     * Create an instance of {@link CompanyPaymentConfigDTO }
     * 
     */
    public CompanyPaymentConfigDTO createCompanyPaymentConfigDTO() {
        // CompanyPaymentConfigDTO is created here but has no global element declaration. It is
        // carried only inside response wrappers.
        return new CompanyPaymentConfigDTO();
    }

    /**
     * Create an instance of {@link GetAllCompanyPaymentConfigResponse }
     * 
     */
    public GetAllCompanyPaymentConfigResponse createGetAllCompanyPaymentConfigResponse() {
        return new GetAllCompanyPaymentConfigResponse();
    }

    /**
     * Create an instance of {@link GetAllAccountingOfficeResponse }
     * 
     */
    public GetAllAccountingOfficeResponse createGetAllAccountingOfficeResponse() {
        return new GetAllAccountingOfficeResponse();
    }

    /**
     * Create an instance of {@link RegisterUserWithCompanyDTO }
     * 
     */
    public RegisterUserWithCompanyDTO createRegisterUserWithCompanyDTO() {
        // RegisterUserWithCompanyDTO is also declared as a global model-namespace element through
        // createRegisterUserWithCompanyDTO(RegisterUserWithCompanyDTO).
        return new RegisterUserWithCompanyDTO();
    }

    /**
     * Create an instance of {@link GetUserFeatures }
     * 
     */
    public GetUserFeatures createGetUserFeatures() {
        return new GetUserFeatures();
    }

    /**
     * Create an instance of {@link CompanyDTO }
     * 
     */
    public CompanyDTO createCompanyDTO() {
        return new CompanyDTO();
    }

    /**
     * Create an instance of {@link GetAllAccountingOffice }
     * 
     */
    public GetAllAccountingOffice createGetAllAccountingOffice() {
        return new GetAllAccountingOffice();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Url }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "url")
    public JAXBElement<Url> createUrl(Url value) {
        // The null third argument sets the element's scope to global, which matches an
        // @XmlElementDecl without a scope. Every wrapper in this class passes null, so all these
        // elements are top-level declarations.
        return new JAXBElement<Url>(_Url_QNAME, Url.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMemberOfficesByAccountOfficeIdResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getMemberOfficesByAccountOfficeIdResponse")
    public JAXBElement<GetMemberOfficesByAccountOfficeIdResponse> createGetMemberOfficesByAccountOfficeIdResponse(GetMemberOfficesByAccountOfficeIdResponse value) {
        return new JAXBElement<GetMemberOfficesByAccountOfficeIdResponse>(_GetMemberOfficesByAccountOfficeIdResponse_QNAME, GetMemberOfficesByAccountOfficeIdResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUsersResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUsersResponse")
    public JAXBElement<GetUsersResponse> createGetUsersResponse(GetUsersResponse value) {
        return new JAXBElement<GetUsersResponse>(_GetUsersResponse_QNAME, GetUsersResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PaymentModeEnum }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "paymentMode")
    public JAXBElement<PaymentModeEnum> createPaymentMode(PaymentModeEnum value) {
        // The payload is the PaymentModeEnum type, while the element name is "paymentMode". The
        // enum constants are marshalled by their own XML values.
        return new JAXBElement<PaymentModeEnum>(_PaymentMode_QNAME, PaymentModeEnum.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MemberOfficeDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "MembersOffices")
    public JAXBElement<MemberOfficeDTO> createMembersOffices(MemberOfficeDTO value) {
        // MemberOfficeDTO is bound to both "MembersOffices" and "memberOfficeDTO". This method
        // emits the capitalised name.
        return new JAXBElement<MemberOfficeDTO>(_MembersOffices_QNAME, MemberOfficeDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompanyNetsConfigDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "companyNetsConfigDTOList")
    public JAXBElement<CompanyNetsConfigDTO> createCompanyNetsConfigDTOList(CompanyNetsConfigDTO value) {
        // "companyNetsConfigDTOList" carries a single CompanyNetsConfigDTO, despite the "List" in
        // its name. Each element in a sequence is one entry.
        return new JAXBElement<CompanyNetsConfigDTO>(_CompanyNetsConfigDTOList_QNAME, CompanyNetsConfigDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "createdByUserId")
    public JAXBElement<Long> createCreatedByUserId(Long value) {
        // The value is a boxed Long, so a null value can be passed. JAXBElement then marks the
        // element as nil, which is different from leaving the element out.
        return new JAXBElement<Long>(_CreatedByUserId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InviteUsersForCompanyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "inviteUsersForCompanyResponse")
    public JAXBElement<InviteUsersForCompanyResponse> createInviteUsersForCompanyResponse(InviteUsersForCompanyResponse value) {
        return new JAXBElement<InviteUsersForCompanyResponse>(_InviteUsersForCompanyResponse_QNAME, InviteUsersForCompanyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCompanyNetsConfigResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllCompanyNetsConfigResponse")
    public JAXBElement<GetAllCompanyNetsConfigResponse> createGetAllCompanyNetsConfigResponse(GetAllCompanyNetsConfigResponse value) {
        return new JAXBElement<GetAllCompanyNetsConfigResponse>(_GetAllCompanyNetsConfigResponse_QNAME, GetAllCompanyNetsConfigResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "address")
    public JAXBElement<Address> createAddress(Address value) {
        // Address serves both "address" and "bankAddress". This method emits the plain "address"
        // tag.
        return new JAXBElement<Address>(_Address_QNAME, Address.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Url }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "website")
    public JAXBElement<Url> createWebsite(Url value) {
        // Url is bound to two element names, "url" and "website". The QName chosen here is the
        // only thing that decides which tag is written. Callers must pick the method that matches
        // the tag they need, because the value's type alone cannot tell the two apart.
        return new JAXBElement<Url>(_Website_QNAME, Url.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UserDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "user")
    public JAXBElement<UserDTO> createUser(UserDTO value) {
        // UserDTO is reachable under "user", "userDTO" and "users". On unmarshalling,
        // JAXBElement.getName() reports which of these arrived.
        return new JAXBElement<UserDTO>(_User_QNAME, UserDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAcceptedInvitationsResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAcceptedInvitationsResponse")
    public JAXBElement<GetAcceptedInvitationsResponse> createGetAcceptedInvitationsResponse(GetAcceptedInvitationsResponse value) {
        return new JAXBElement<GetAcceptedInvitationsResponse>(_GetAcceptedInvitationsResponse_QNAME, GetAcceptedInvitationsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "workPhone")
    public JAXBElement<Phone> createWorkPhone(Phone value) {
        // Phone is declared under three names: "phone", "workPhone" and "faxPhone". Each wrapper
        // fixes one of them, so swapping methods changes the XML tag but not the payload.
        return new JAXBElement<Phone>(_WorkPhone_QNAME, Phone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateCompanyFeatures }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "updateCompanyFeatures")
    public JAXBElement<UpdateCompanyFeatures> createUpdateCompanyFeatures(UpdateCompanyFeatures value) {
        return new JAXBElement<UpdateCompanyFeatures>(_UpdateCompanyFeatures_QNAME, UpdateCompanyFeatures.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateCompany }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "createCompany")
    public JAXBElement<CreateCompany> createCreateCompany(CreateCompany value) {
        return new JAXBElement<CreateCompany>(_CreateCompany_QNAME, CreateCompany.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateUserFeatures }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "updateUserFeatures")
    public JAXBElement<UpdateUserFeatures> createUpdateUserFeatures(UpdateUserFeatures value) {
        return new JAXBElement<UpdateUserFeatures>(_UpdateUserFeatures_QNAME, UpdateUserFeatures.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetNetsConfigResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getNetsConfigResponse")
    public JAXBElement<GetNetsConfigResponse> createGetNetsConfigResponse(GetNetsConfigResponse value) {
        return new JAXBElement<GetNetsConfigResponse>(_GetNetsConfigResponse_QNAME, GetNetsConfigResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InvitationResponseDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invitationResponseDTO")
    public JAXBElement<InvitationResponseDTO> createInvitationResponseDTO(InvitationResponseDTO value) {
        // InvitationResponseDTO is a model-namespace data element. Its name ends in "Response" but
        // it is not an operation response wrapper from the ums namespace.
        return new JAXBElement<InvitationResponseDTO>(_InvitationResponseDTO_QNAME, InvitationResponseDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCompanyPaymentConfig }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllCompanyPaymentConfig")
    public JAXBElement<GetAllCompanyPaymentConfig> createGetAllCompanyPaymentConfig(GetAllCompanyPaymentConfig value) {
        return new JAXBElement<GetAllCompanyPaymentConfig>(_GetAllCompanyPaymentConfig_QNAME, GetAllCompanyPaymentConfig.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllApplicationRoles }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllApplicationRoles")
    public JAXBElement<GetAllApplicationRoles> createGetAllApplicationRoles(GetAllApplicationRoles value) {
        return new JAXBElement<GetAllApplicationRoles>(_GetAllApplicationRoles_QNAME, GetAllApplicationRoles.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompanyListDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "accountingOffices")
    public JAXBElement<CompanyListDTO> createAccountingOffices(CompanyListDTO value) {
        // The name "accountingOffices" maps to CompanyListDTO, not to AccountingOfficeDTO.
        // CompanyListDTO is also bound to "companyListDTO" and "companies".
        return new JAXBElement<CompanyListDTO>(_AccountingOffices_QNAME, CompanyListDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUserFeaturesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUserFeaturesResponse")
    public JAXBElement<GetUserFeaturesResponse> createGetUserFeaturesResponse(GetUserFeaturesResponse value) {
        return new JAXBElement<GetUserFeaturesResponse>(_GetUserFeaturesResponse_QNAME, GetUserFeaturesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyNetsConfigResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyNetsConfigResponse")
    public JAXBElement<GetCompanyNetsConfigResponse> createGetCompanyNetsConfigResponse(GetCompanyNetsConfigResponse value) {
        return new JAXBElement<GetCompanyNetsConfigResponse>(_GetCompanyNetsConfigResponse_QNAME, GetCompanyNetsConfigResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUsersByFeatureResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUsersByFeatureResponse")
    public JAXBElement<GetUsersByFeatureResponse> createGetUsersByFeatureResponse(GetUsersByFeatureResponse value) {
        return new JAXBElement<GetUsersByFeatureResponse>(_GetUsersByFeatureResponse_QNAME, GetUsersByFeatureResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsUserAssociatedWithCustomerUnit }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "isUserAssociatedWithCustomerUnit")
    public JAXBElement<IsUserAssociatedWithCustomerUnit> createIsUserAssociatedWithCustomerUnit(IsUserAssociatedWithCustomerUnit value) {
        return new JAXBElement<IsUserAssociatedWithCustomerUnit>(_IsUserAssociatedWithCustomerUnit_QNAME, IsUserAssociatedWithCustomerUnit.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Features }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "companyFeatures")
    public JAXBElement<Features> createCompanyFeatures(Features value) {
        // Features is shared by "companyFeatures", "usersFeatures" and "features". The element
        // name is the only marker of which of these a value came from.
        return new JAXBElement<Features>(_CompanyFeatures_QNAME, Features.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyFeatures }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyFeatures")
    public JAXBElement<GetCompanyFeatures> createGetCompanyFeatures(GetCompanyFeatures value) {
        return new JAXBElement<GetCompanyFeatures>(_GetCompanyFeatures_QNAME, GetCompanyFeatures.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyNetsConfig }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyNetsConfig")
    public JAXBElement<GetCompanyNetsConfig> createGetCompanyNetsConfig(GetCompanyNetsConfig value) {
        return new JAXBElement<GetCompanyNetsConfig>(_GetCompanyNetsConfig_QNAME, GetCompanyNetsConfig.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "customerUnitAgreementId")
    public JAXBElement<Long> createCustomerUnitAgreementId(Long value) {
        // This method wraps the customerUnitAgreementId parameter in the ums namespace. A boxed
        // Long allows the value to be null.
        return new JAXBElement<Long>(_CustomerUnitAgreementId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUser }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUser")
    public JAXBElement<GetUser> createGetUser(GetUser value) {
        // getUser is the request wrapper and getUserResponse is its reply. Each pair of ums QNames
        // must stay distinct so a message is routed to the right class.
        return new JAXBElement<GetUser>(_GetUser_QNAME, GetUser.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUserFeatures }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUserFeatures")
    public JAXBElement<GetUserFeatures> createGetUserFeatures(GetUserFeatures value) {
        return new JAXBElement<GetUserFeatures>(_GetUserFeatures_QNAME, GetUserFeatures.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUsersByFeature }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUsersByFeature")
    public JAXBElement<GetUsersByFeature> createGetUsersByFeature(GetUsersByFeature value) {
        return new JAXBElement<GetUsersByFeature>(_GetUsersByFeature_QNAME, GetUsersByFeature.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InviteUsersForCompany }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "inviteUsersForCompany")
    public JAXBElement<InviteUsersForCompany> createInviteUsersForCompany(InviteUsersForCompany value) {
        return new JAXBElement<InviteUsersForCompany>(_InviteUsersForCompany_QNAME, InviteUsersForCompany.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Email }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "email")
    public JAXBElement<Email> createEmail(Email value) {
        return new JAXBElement<Email>(_Email_QNAME, Email.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Authenticate }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "authenticate")
    public JAXBElement<Authenticate> createAuthenticate(Authenticate value) {
        // The authenticate request is wrapped under a ums-namespace QName. Its response is built
        // by createAuthenticateResponse with a separate QName, so the request and response
        // elements never collide.
        return new JAXBElement<Authenticate>(_Authenticate_QNAME, Authenticate.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetMemberOfficesByAccountOfficeId }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getMemberOfficesByAccountOfficeId")
    public JAXBElement<GetMemberOfficesByAccountOfficeId> createGetMemberOfficesByAccountOfficeId(GetMemberOfficesByAccountOfficeId value) {
        return new JAXBElement<GetMemberOfficesByAccountOfficeId>(_GetMemberOfficesByAccountOfficeId_QNAME, GetMemberOfficesByAccountOfficeId.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompanyDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "companyDTO")
    public JAXBElement<CompanyDTO> createCompanyDTO(CompanyDTO value) {
        // CompanyDTO is bound to both "companyDTO" and "company". This method emits "companyDTO".
        return new JAXBElement<CompanyDTO>(_CompanyDTO_QNAME, CompanyDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUserResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUserResponse")
    public JAXBElement<GetUserResponse> createGetUserResponse(GetUserResponse value) {
        // This method wraps the reply to getUser. It is kept separate from the request so that
        // request and reply elements never share a QName.
        return new JAXBElement<GetUserResponse>(_GetUserResponse_QNAME, GetUserResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompanyDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "company")
    public JAXBElement<CompanyDTO> createCompany(CompanyDTO value) {
        // This method uses the same CompanyDTO payload as createCompanyDTO(CompanyDTO), but under
        // the "company" tag.
        return new JAXBElement<CompanyDTO>(_Company_QNAME, CompanyDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InvitationDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invitations")
    public JAXBElement<InvitationDTO> createInvitations(InvitationDTO value) {
        // "invitations" wraps a single InvitationDTO, and "invitationDTO" wraps the same type.
        // Both map to this one class.
        return new JAXBElement<InvitationDTO>(_Invitations_QNAME, InvitationDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCompanyNetsConfig }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllCompanyNetsConfig")
    public JAXBElement<GetAllCompanyNetsConfig> createGetAllCompanyNetsConfig(GetAllCompanyNetsConfig value) {
        return new JAXBElement<GetAllCompanyNetsConfig>(_GetAllCompanyNetsConfig_QNAME, GetAllCompanyNetsConfig.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AccountingOfficeDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "AccountingOfficeDTO")
    public JAXBElement<AccountingOfficeDTO> createAccountingOfficeDTO(AccountingOfficeDTO value) {
        // AccountingOfficeDTO is bound to "AccountingOfficeDTO" and
        // "accountingOfficesWithMembers". This method uses the capitalised type-named element.
        return new JAXBElement<AccountingOfficeDTO>(_AccountingOfficeDTO_QNAME, AccountingOfficeDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyFeaturesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyFeaturesResponse")
    public JAXBElement<GetCompanyFeaturesResponse> createGetCompanyFeaturesResponse(GetCompanyFeaturesResponse value) {
        return new JAXBElement<GetCompanyFeaturesResponse>(_GetCompanyFeaturesResponse_QNAME, GetCompanyFeaturesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyPaymentConfigResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyPaymentConfigResponse")
    public JAXBElement<GetCompanyPaymentConfigResponse> createGetCompanyPaymentConfigResponse(GetCompanyPaymentConfigResponse value) {
        return new JAXBElement<GetCompanyPaymentConfigResponse>(_GetCompanyPaymentConfigResponse_QNAME, GetCompanyPaymentConfigResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyAbstractInfoResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyAbstractInfoResponse")
    public JAXBElement<GetCompanyAbstractInfoResponse> createGetCompanyAbstractInfoResponse(GetCompanyAbstractInfoResponse value) {
        return new JAXBElement<GetCompanyAbstractInfoResponse>(_GetCompanyAbstractInfoResponse_QNAME, GetCompanyAbstractInfoResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link File }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "file")
    public JAXBElement<File> createFile(File value) {
        // File here is this package's own schema type, bound to the model "file" element. It is a
        // different class from java.io.File.
        return new JAXBElement<File>(_File_QNAME, File.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllAccountingOfficesWithMembers }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllAccountingOfficesWithMembers")
    public JAXBElement<GetAllAccountingOfficesWithMembers> createGetAllAccountingOfficesWithMembers(GetAllAccountingOfficesWithMembers value) {
        return new JAXBElement<GetAllAccountingOfficesWithMembers>(_GetAllAccountingOfficesWithMembers_QNAME, GetAllAccountingOfficesWithMembers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterUserWithCompany }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "registerUserWithCompany")
    public JAXBElement<RegisterUserWithCompany> createRegisterUserWithCompany(RegisterUserWithCompany value) {
        return new JAXBElement<RegisterUserWithCompany>(_RegisterUserWithCompany_QNAME, RegisterUserWithCompany.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Address }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAddress")
    public JAXBElement<Address> createBankAddress(Address value) {
        // This method wraps an Address under the "bankAddress" name. It shares a type with
        // createAddress(Address) and differs only in the element QName.
        return new JAXBElement<Address>(_BankAddress_QNAME, Address.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateCompanyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "createCompanyResponse")
    public JAXBElement<CreateCompanyResponse> createCreateCompanyResponse(CreateCompanyResponse value) {
        return new JAXBElement<CreateCompanyResponse>(_CreateCompanyResponse_QNAME, CreateCompanyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPendingInvitations }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getPendingInvitations")
    public JAXBElement<GetPendingInvitations> createGetPendingInvitations(GetPendingInvitations value) {
        return new JAXBElement<GetPendingInvitations>(_GetPendingInvitations_QNAME, GetPendingInvitations.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UserDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "userDTO")
    public JAXBElement<UserDTO> createUserDTO(UserDTO value) {
        // This method wraps a UserDTO as "userDTO", one of the three names bound to this type.
        return new JAXBElement<UserDTO>(_UserDTO_QNAME, UserDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UserDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "users")
    public JAXBElement<UserDTO> createUsers(UserDTO value) {
        // "users" is a plural name, but the element carries a single UserDTO. A list shows up as
        // repeated elements, not as a single wrapper holding a collection.
        return new JAXBElement<UserDTO>(_Users_QNAME, UserDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "companyId")
    public JAXBElement<Long> createCompanyId(Long value) {
        // companyId is a bare Long element in the ums namespace. It carries no wrapper type, so
        // only the QName identifies it.
        return new JAXBElement<Long>(_CompanyId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BankAccountDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccountDTO")
    public JAXBElement<BankAccountDTO> createBankAccountDTO(BankAccountDTO value) {
        // BankAccountDTO is bound to "bankAccountDTO" and "bankAccount". This method emits
        // "bankAccountDTO".
        return new JAXBElement<BankAccountDTO>(_BankAccountDTO_QNAME, BankAccountDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompany }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompany")
    public JAXBElement<GetCompany> createGetCompany(GetCompany value) {
        return new JAXBElement<GetCompany>(_GetCompany_QNAME, GetCompany.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterUserWithCompanyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "registerUserWithCompanyResponse")
    public JAXBElement<RegisterUserWithCompanyResponse> createRegisterUserWithCompanyResponse(RegisterUserWithCompanyResponse value) {
        return new JAXBElement<RegisterUserWithCompanyResponse>(_RegisterUserWithCompanyResponse_QNAME, RegisterUserWithCompanyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllApplicationRolesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllApplicationRolesResponse")
    public JAXBElement<GetAllApplicationRolesResponse> createGetAllApplicationRolesResponse(GetAllApplicationRolesResponse value) {
        return new JAXBElement<GetAllApplicationRolesResponse>(_GetAllApplicationRolesResponse_QNAME, GetAllApplicationRolesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompanyListDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "companyListDTO")
    public JAXBElement<CompanyListDTO> createCompanyListDTO(CompanyListDTO value) {
        // This method wraps a CompanyListDTO under its own type name, "companyListDTO".
        return new JAXBElement<CompanyListDTO>(_CompanyListDTO_QNAME, CompanyListDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllAccountingOfficesWithMembersResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllAccountingOfficesWithMembersResponse")
    public JAXBElement<GetAllAccountingOfficesWithMembersResponse> createGetAllAccountingOfficesWithMembersResponse(GetAllAccountingOfficesWithMembersResponse value) {
        // The line break here is only formatting. The constructor arguments follow the same QName,
        // class, null scope and value pattern as every other wrapper.
        return new JAXBElement<GetAllAccountingOfficesWithMembersResponse>(_GetAllAccountingOfficesWithMembersResponse_QNAME, GetAllAccountingOfficesWithMembersResponse.class, null,
                value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BankAccountDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "bankAccount")
    public JAXBElement<BankAccountDTO> createBankAccount(BankAccountDTO value) {
        // This method wraps the same BankAccountDTO type under the shorter "bankAccount" name.
        return new JAXBElement<BankAccountDTO>(_BankAccount_QNAME, BankAccountDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetNetsConfig }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getNetsConfig")
    public JAXBElement<GetNetsConfig> createGetNetsConfig(GetNetsConfig value) {
        return new JAXBElement<GetNetsConfig>(_GetNetsConfig_QNAME, GetNetsConfig.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateCompanyFeaturesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "updateCompanyFeaturesResponse")
    public JAXBElement<UpdateCompanyFeaturesResponse> createUpdateCompanyFeaturesResponse(UpdateCompanyFeaturesResponse value) {
        return new JAXBElement<UpdateCompanyFeaturesResponse>(_UpdateCompanyFeaturesResponse_QNAME, UpdateCompanyFeaturesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AuthenticateResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "authenticateResponse")
    public JAXBElement<AuthenticateResponse> createAuthenticateResponse(AuthenticateResponse value) {
        return new JAXBElement<AuthenticateResponse>(_AuthenticateResponse_QNAME, AuthenticateResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link InvitationDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "invitationDTO")
    public JAXBElement<InvitationDTO> createInvitationDTO(InvitationDTO value) {
        // This method wraps an InvitationDTO as "invitationDTO". The payload is identical to
        // createInvitations, and only the tag differs.
        return new JAXBElement<InvitationDTO>(_InvitationDTO_QNAME, InvitationDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsUserAssociatedWithCustomerUnitAgreement }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "isUserAssociatedWithCustomerUnitAgreement")
    public JAXBElement<IsUserAssociatedWithCustomerUnitAgreement> createIsUserAssociatedWithCustomerUnitAgreement(IsUserAssociatedWithCustomerUnitAgreement value) {
        return new JAXBElement<IsUserAssociatedWithCustomerUnitAgreement>(_IsUserAssociatedWithCustomerUnitAgreement_QNAME, IsUserAssociatedWithCustomerUnitAgreement.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllCompanyPaymentConfigResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllCompanyPaymentConfigResponse")
    public JAXBElement<GetAllCompanyPaymentConfigResponse> createGetAllCompanyPaymentConfigResponse(GetAllCompanyPaymentConfigResponse value) {
        return new JAXBElement<GetAllCompanyPaymentConfigResponse>(_GetAllCompanyPaymentConfigResponse_QNAME, GetAllCompanyPaymentConfigResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyResponse")
    public JAXBElement<GetCompanyResponse> createGetCompanyResponse(GetCompanyResponse value) {
        return new JAXBElement<GetCompanyResponse>(_GetCompanyResponse_QNAME, GetCompanyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyAbstractInfo }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyAbstractInfo")
    public JAXBElement<GetCompanyAbstractInfo> createGetCompanyAbstractInfo(GetCompanyAbstractInfo value) {
        return new JAXBElement<GetCompanyAbstractInfo>(_GetCompanyAbstractInfo_QNAME, GetCompanyAbstractInfo.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "phone")
    public JAXBElement<Phone> createPhone(Phone value) {
        // This is the generic "phone" element for Phone. Use createWorkPhone or createFaxPhone
        // when the schema expects those tags.
        return new JAXBElement<Phone>(_Phone_QNAME, Phone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompaniesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompaniesResponse")
    public JAXBElement<GetCompaniesResponse> createGetCompaniesResponse(GetCompaniesResponse value) {
        return new JAXBElement<GetCompaniesResponse>(_GetCompaniesResponse_QNAME, GetCompaniesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompanyNetsConfigDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "netsConfigDTOList")
    public JAXBElement<CompanyNetsConfigDTO> createNetsConfigDTOList(CompanyNetsConfigDTO value) {
        // "netsConfigDTOList" uses the same CompanyNetsConfigDTO type as
        // "companyNetsConfigDTOList". The two differ only by QName.
        return new JAXBElement<CompanyNetsConfigDTO>(_NetsConfigDTOList_QNAME, CompanyNetsConfigDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUsers }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getUsers")
    public JAXBElement<GetUsers> createGetUsers(GetUsers value) {
        return new JAXBElement<GetUsers>(_GetUsers_QNAME, GetUsers.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Boolean }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "isActive")
    public JAXBElement<Boolean> createIsActive(Boolean value) {
        // isActive is a Boolean element in the model namespace. A null value produces a nil
        // element rather than false.
        return new JAXBElement<Boolean>(_IsActive_QNAME, Boolean.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link RegisterUserWithCompanyDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "registerUserWithCompanyDTO")
    public JAXBElement<RegisterUserWithCompanyDTO> createRegisterUserWithCompanyDTO(RegisterUserWithCompanyDTO value) {
        // This method wraps the DTO under its own type name in the model namespace. The operation
        // element "registerUserWithCompany" is separate and lives in the ums namespace.
        return new JAXBElement<RegisterUserWithCompanyDTO>(_RegisterUserWithCompanyDTO_QNAME, RegisterUserWithCompanyDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link MemberOfficeDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "memberOfficeDTO")
    public JAXBElement<MemberOfficeDTO> createMemberOfficeDTO(MemberOfficeDTO value) {
        // This method wraps a MemberOfficeDTO under the lower-case "memberOfficeDTO" name.
        return new JAXBElement<MemberOfficeDTO>(_MemberOfficeDTO_QNAME, MemberOfficeDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanies }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanies")
    public JAXBElement<GetCompanies> createGetCompanies(GetCompanies value) {
        return new JAXBElement<GetCompanies>(_GetCompanies_QNAME, GetCompanies.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetPendingInvitationsResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getPendingInvitationsResponse")
    public JAXBElement<GetPendingInvitationsResponse> createGetPendingInvitationsResponse(GetPendingInvitationsResponse value) {
        return new JAXBElement<GetPendingInvitationsResponse>(_GetPendingInvitationsResponse_QNAME, GetPendingInvitationsResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsUserAssociatedWithCustomerUnitResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "isUserAssociatedWithCustomerUnitResponse")
    public JAXBElement<IsUserAssociatedWithCustomerUnitResponse> createIsUserAssociatedWithCustomerUnitResponse(IsUserAssociatedWithCustomerUnitResponse value) {
        return new JAXBElement<IsUserAssociatedWithCustomerUnitResponse>(_IsUserAssociatedWithCustomerUnitResponse_QNAME, IsUserAssociatedWithCustomerUnitResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateCompanyResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "updateCompanyResponse")
    public JAXBElement<UpdateCompanyResponse> createUpdateCompanyResponse(UpdateCompanyResponse value) {
        return new JAXBElement<UpdateCompanyResponse>(_UpdateCompanyResponse_QNAME, UpdateCompanyResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Features }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "usersFeatures")
    public JAXBElement<Features> createUsersFeatures(Features value) {
        // This method wraps a Features value as "usersFeatures".
        return new JAXBElement<Features>(_UsersFeatures_QNAME, Features.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Phone }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "faxPhone")
    public JAXBElement<Phone> createFaxPhone(Phone value) {
        // This method wraps a Phone as "faxPhone". The payload type is the same one used by
        // createPhone and createWorkPhone.
        return new JAXBElement<Phone>(_FaxPhone_QNAME, Phone.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link AccountingOfficeDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "accountingOfficesWithMembers")
    public JAXBElement<AccountingOfficeDTO> createAccountingOfficesWithMembers(AccountingOfficeDTO value) {
        // "accountingOfficesWithMembers" carries one AccountingOfficeDTO per element.
        return new JAXBElement<AccountingOfficeDTO>(_AccountingOfficesWithMembers_QNAME, AccountingOfficeDTO.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IsUserAssociatedWithCustomerUnitAgreementResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "isUserAssociatedWithCustomerUnitAgreementResponse")
    public JAXBElement<IsUserAssociatedWithCustomerUnitAgreementResponse> createIsUserAssociatedWithCustomerUnitAgreementResponse(IsUserAssociatedWithCustomerUnitAgreementResponse value) {
        // The arguments are the same as in the other wrappers, wrapped onto a second line because
        // of the long type name.
        return new JAXBElement<IsUserAssociatedWithCustomerUnitAgreementResponse>(_IsUserAssociatedWithCustomerUnitAgreementResponse_QNAME, IsUserAssociatedWithCustomerUnitAgreementResponse.class,
                null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Long }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "customerUnitId")
    public JAXBElement<Long> createCustomerUnitId(Long value) {
        // customerUnitId is a Long element in the ums namespace and is paired with the
        // isUserAssociatedWithCustomerUnit operation names.
        return new JAXBElement<Long>(_CustomerUnitId_QNAME, Long.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Role }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "applicationRoles")
    public JAXBElement<Role> createApplicationRoles(Role value) {
        // "applicationRoles" carries one Role per element, even though the name is plural.
        return new JAXBElement<Role>(_ApplicationRoles_QNAME, Role.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllAccountingOffice }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllAccountingOffice")
    public JAXBElement<GetAllAccountingOffice> createGetAllAccountingOffice(GetAllAccountingOffice value) {
        return new JAXBElement<GetAllAccountingOffice>(_GetAllAccountingOffice_QNAME, GetAllAccountingOffice.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Property }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "property")
    public JAXBElement<Property> createProperty(Property value) {
        return new JAXBElement<Property>(_Property_QNAME, Property.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateUserFeaturesResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "updateUserFeaturesResponse")
    public JAXBElement<UpdateUserFeaturesResponse> createUpdateUserFeaturesResponse(UpdateUserFeaturesResponse value) {
        return new JAXBElement<UpdateUserFeaturesResponse>(_UpdateUserFeaturesResponse_QNAME, UpdateUserFeaturesResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAcceptedInvitations }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAcceptedInvitations")
    public JAXBElement<GetAcceptedInvitations> createGetAcceptedInvitations(GetAcceptedInvitations value) {
        return new JAXBElement<GetAcceptedInvitations>(_GetAcceptedInvitations_QNAME, GetAcceptedInvitations.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllAccountingOfficeResponse }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getAllAccountingOfficeResponse")
    public JAXBElement<GetAllAccountingOfficeResponse> createGetAllAccountingOfficeResponse(GetAllAccountingOfficeResponse value) {
        return new JAXBElement<GetAllAccountingOfficeResponse>(_GetAllAccountingOfficeResponse_QNAME, GetAllAccountingOfficeResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Features }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "features")
    public JAXBElement<Features> createFeatures(Features value) {
        // This is the generic "features" element for the Features type.
        return new JAXBElement<Features>(_Features_QNAME, Features.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetCompanyPaymentConfig }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "getCompanyPaymentConfig")
    public JAXBElement<GetCompanyPaymentConfig> createGetCompanyPaymentConfig(GetCompanyPaymentConfig value) {
        return new JAXBElement<GetCompanyPaymentConfig>(_GetCompanyPaymentConfig_QNAME, GetCompanyPaymentConfig.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link UpdateCompany }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.ums.zerp.garrevex.com/", name = "updateCompany")
    public JAXBElement<UpdateCompany> createUpdateCompany(UpdateCompany value) {
        return new JAXBElement<UpdateCompany>(_UpdateCompany_QNAME, UpdateCompany.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CompanyListDTO }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://ws.model.zerp.garrevex.com/", name = "companies")
    public JAXBElement<CompanyListDTO> createCompanies(CompanyListDTO value) {
        // CompanyListDTO is wrapped here under "companies", the third name for this type alongside
        // "accountingOffices" and "companyListDTO".
        return new JAXBElement<CompanyListDTO>(_Companies_QNAME, CompanyListDTO.class, null, value);
    }

}
