/*
 * Static helpers that call the remote users service and build company data from the local firm
 * record. Each remote call creates a new UsersClient on the connection from SyncConUtils, so no
 * client is shared between calls. getCompanyInformation works only on local data, through
 * FirmaSync.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.UsersClient;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.services.fakturaweb.exception.CreateCompanyException;
import com.garrevex.olfi.services.fakturaweb.exception.SendInviteException;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FirmaSync;
import com.garrevex.web.client.users.CompanyDTO;
import com.garrevex.web.client.users.CompanyListDTO;
import com.garrevex.web.client.users.Features;
import com.garrevex.web.client.users.InvitationDTO;
import com.garrevex.web.client.users.UserDTO;

import java.util.ArrayList;
import java.util.List;

public class CompanyService {
    public static int max_varer = 300;
    public static int max_kunder = 500;

    public static void updateCompanyData() throws Exception {

        new Exception("Not yet bla bla").printStackTrace();

    }


    public static List<InvitationDTO> getPendingInvitations() throws Exception {
        UsersClient c = new UsersClient(SyncConUtils.getConnection());
        return c.getPendingInvitations();
    }

    public static List<UserDTO> getAllUsers() throws Exception {
        UsersClient c = new UsersClient(SyncConUtils.getConnection());
        return c.getAllUsers();
    }

    public static List<CompanyListDTO> getAllCompanies(String username, String password) throws Exception {
        UsersClient c = new UsersClient(SyncConUtils.getConnection());
        return c.getAllCompanies();
    }

    /**
     * Sends one invitation per non-blank entry of a semicolon-separated list, each trimmed and
     * given the outbound and inbound invoice features. Example: "one; ;two" sends to "one" and
     * "two". Any failure, including getting the connection, is rethrown as SendInviteException
     * with the original message and stack trace. Invitations sent before the failure stay sent.
     */
    public static void sendInvite(String email, String message) throws SendInviteException {
        try{
        UsersClient c = new UsersClient(SyncConUtils.getConnection());
        String[] s = email.split(";");
        for (String string : s) {
            if(string == null || string.trim().length() == 0){
               continue;
            }
            List<Features> l = new ArrayList<Features>();
            l.add(Features.OUTBOUND_INVOICE);
            l.add(Features.INBOUND_INVOICE);
            System.err.println("Her må vi gjøre noe!!!");
            c.sendInvitation(string.trim(), message, l, new Long(2));
        }
        }catch(Exception e){
            SendInviteException v = new SendInviteException(e.getMessage());
            v.setStackTrace(e.getStackTrace());
            throw v;
        }

    }

    public static CompanyDTO getCompanyInformation() throws CreateCompanyException, Exception {
        CompanyDTO c = new CompanyDTO();
        FirmaSync.translateToRemoteObject(c, Workbench.getFirma(), true);
        // Set after the translation, so it overrides whatever the translation wrote into this
        // flag.
        c.setIsAccountingOffice(false);

        return c;
    }
}
