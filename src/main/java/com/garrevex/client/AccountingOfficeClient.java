/*
 * Binds the inherited service client to AccountingOfficeWS through the given connection and offers
 * one operation, which returns member offices as a list.
 */
package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.users.MemberOfficeDTO;

import java.util.List;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's AccountingOfficeWS web service (http://ws.ums.zerp.garrevex.com/).
 */
public class AccountingOfficeClient extends ServiceClient {

    public AccountingOfficeClient(ConnectionInformation connection) {
        super(connection, "AccountingOfficeWS", "http://ws.ums.zerp.garrevex.com/");
    }

    /**
     * No argument is sent with this operation; each list element is a MemberOfficeDTO.
     */
    public List<MemberOfficeDTO> getMemberOfficesByAccountOfficeId() throws SOAPException {
        return callList("getMemberOfficesByAccountOfficeId", MemberOfficeDTO.class);
    }

}
