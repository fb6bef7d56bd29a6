/*
 * Maps UmsWS operations for companies, users, roles, features and invitations onto ServiceClient.
 * The create and register methods return the new id as a long, with 0 when the answer held none.
 * List methods give one entry per return element, and the update methods return nothing.
 */
package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.users.CompanyDTO;
import com.garrevex.web.client.users.CompanyListDTO;
import com.garrevex.web.client.users.CompanyPaymentConfigDTO;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.InvitationDTO;
import com.garrevex.web.client.users.InvitationResponseDTO;
import com.garrevex.web.client.users.RegisterUserWithCompanyDTO;
import com.garrevex.web.client.users.Role;
import com.garrevex.web.client.users.UserDTO;

import java.util.List;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's UmsWS web service (http://ws.ums.zerp.garrevex.com/).
 */
public class UsersClient extends ServiceClient {

    public UsersClient(ConnectionInformation connection) {
        super(connection, "UmsWS", "http://ws.ums.zerp.garrevex.com/");
    }

    /**
     * 0 here means the answer held no return element.
     */
    public long createCompany(CompanyDTO arg0) throws SOAPException {
        return asLong(call("createCompany", Long.class, arg0));
    }

    public List<InvitationDTO> getAcceptedInvitations() throws SOAPException {
        return callList("getAcceptedInvitations", InvitationDTO.class);
    }

    public List<Role> getAllApplicationRoles() throws SOAPException {
        return callList("getAllApplicationRoles", Role.class);
    }

    public List<CompanyListDTO> getAllCompanies() throws SOAPException {
        return callList("getAllCompanies", CompanyListDTO.class);
    }

    public List<UserDTO> getAllUsers() throws SOAPException {
        return callList("getAllUsers", UserDTO.class);
    }

    /**
     * Sends the operation with no arguments. It differs from the overload below only in having no
     * arg0.
     */
    public CompanyDTO getCompany() throws SOAPException {
        return call("getCompany", CompanyDTO.class);
    }

    /**
     * The primitive long is boxed and sent as decimal text in arg0.
     */
    public CompanyDTO getCompany(long arg0) throws SOAPException {
        return call("getCompany", CompanyDTO.class, arg0);
    }

    public List<Features> getCompanyFeatures() throws SOAPException {
        return callList("getCompanyFeatures", Features.class);
    }

    public List<CompanyPaymentConfigDTO> getCompanyPaymentConfig() throws SOAPException {
        return callList("getCompanyPaymentConfig", CompanyPaymentConfigDTO.class);
    }

    public List<InvitationDTO> getPendingInvitations() throws SOAPException {
        return callList("getPendingInvitations", InvitationDTO.class);
    }

    public List<Features> getUserFeatures(Long arg0) throws SOAPException {
        return callList("getUserFeatures", Features.class, arg0);
    }

    public List<UserDTO> getUsersByRole(Features arg0) throws SOAPException {
        return callList("getUsersByRole", UserDTO.class, arg0);
    }

    /**
     * Like createCompany, this falls back to 0 when no id comes back.
     */
    public long registerUserWithCompany(RegisterUserWithCompanyDTO arg0) throws SOAPException {
        return asLong(call("registerUserWithCompany", Long.class, arg0));
    }

    /**
     * Each argument keeps its position. arg2 becomes one element per feature, and a null arg3 is
     * left out.
     */
    public List<InvitationResponseDTO> sendInvitation(String arg0, String arg1, List<Features> arg2, Long arg3) throws SOAPException {
        return callList("sendInvitation", InvitationResponseDTO.class, arg0, arg1, arg2, arg3);
    }

    public void updateCompany(CompanyDTO arg0) throws SOAPException {
        callVoid("updateCompany", arg0);
    }

    /**
     * An empty list sends the request with no arg0 element.
     */
    public void updateCompanyFeatures(List<Features> arg0) throws SOAPException {
        callVoid("updateCompanyFeatures", arg0);
    }

    /**
     * The features list becomes repeated arg0 elements, followed by a single arg1.
     */
    public void updateUserFunctionalRoles(List<Features> arg0, Long arg1) throws SOAPException {
        callVoid("updateUserFunctionalRoles", arg0, arg1);
    }

}
