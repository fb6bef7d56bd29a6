package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.users.CompanyDTO;
import com.garrevex.web.client.users.CompanyListDTO;
import com.garrevex.web.client.users.CompanyPaymentConfigDTO;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.InvitationDTO;
import com.garrevex.web.client.users.RegisterUserWithCompanyDTO;
import com.garrevex.web.client.users.Role;
import com.garrevex.web.client.users.UserDTO;

import java.util.ArrayList;
import java.util.List;

public class UsersClient {
    private List<InvitationDTO> acceptedInvitations;
    private List<Role> allApplicationRoles;
    private List<CompanyListDTO> allCompanies;
    private List<UserDTO> allUsers;
    private CompanyDTO company;
    private Object companyFeatures;
    private List<CompanyPaymentConfigDTO> companyPaymentConfig;
    private List<InvitationDTO> pendingInvitations;

    public UsersClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public UsersClient(ConnectionInformation arg0) {
        // TODO-PC ctor
    }

    public List<InvitationDTO> getAcceptedInvitations() {
        if (acceptedInvitations == null) {
            acceptedInvitations = new ArrayList<InvitationDTO>();
        }
        return acceptedInvitations;
    }

    public List<Role> getAllApplicationRoles() {
        if (allApplicationRoles == null) {
            allApplicationRoles = new ArrayList<Role>();
        }
        return allApplicationRoles;
    }

    public List<CompanyListDTO> getAllCompanies() {
        if (allCompanies == null) {
            allCompanies = new ArrayList<CompanyListDTO>();
        }
        return allCompanies;
    }

    public List<UserDTO> getAllUsers() {
        if (allUsers == null) {
            allUsers = new ArrayList<UserDTO>();
        }
        return allUsers;
    }

    public CompanyDTO getCompany() {
        return company;
    }

    public Object getCompanyFeatures() {
        return companyFeatures;
    }

    public List<CompanyPaymentConfigDTO> getCompanyPaymentConfig() {
        if (companyPaymentConfig == null) {
            companyPaymentConfig = new ArrayList<CompanyPaymentConfigDTO>();
        }
        return companyPaymentConfig;
    }

    public List<InvitationDTO> getPendingInvitations() {
        if (pendingInvitations == null) {
            pendingInvitations = new ArrayList<InvitationDTO>();
        }
        return pendingInvitations;
    }

    public long createCompany(CompanyDTO arg0) {
        // TODO-PC
        return 0;
    }

    public CompanyDTO getCompany(long arg0) {
        // TODO-PC
        return null;
    }

    public Object getUserFeatures(Integer arg0) {
        // TODO-PC
        return null;
    }

    public List<UserDTO> getUsersByRole(Features arg0) {
        // TODO-PC
        return null;
    }

    public long registerUserWithCompany(RegisterUserWithCompanyDTO arg0) {
        // TODO-PC
        return 0;
    }

    public Object sendInvitation(String arg0, String arg1, List<Features> arg2, Long arg3) {
        // TODO-PC
        return null;
    }

    public Object updateCompany(CompanyDTO arg0) {
        // TODO-PC
        return null;
    }

    public Object updateCompanyFeatures(List<Features> arg0) {
        // TODO-PC
        return null;
    }

    public Object updateUserFunctionalRoles(List<Features> arg0, Integer arg1) {
        // TODO-PC
        return null;
    }

}
