/*
 * Binds the inherited service client to CreditTransactionWS. One call lists unread credit
 * transactions, and the other marks one as read by its Integer argument.
 */
package com.garrevex.client;

import com.garrevex.client.camt54.CreditTransaction;
import com.garrevex.client.security.ConnectionInformation;

import java.util.List;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's CreditTransactionWS web service (http://service.ws.zerp/).
 */
public class BankingClient extends ServiceClient {

    public BankingClient(ConnectionInformation connection) {
        super(connection, "CreditTransactionWS", "http://service.ws.zerp/");
    }

    public List<CreditTransaction> getUnreadCreditTransactionsOnCompany() throws SOAPException {
        return callList("getUnreadCreditTransactionsOnCompany", CreditTransaction.class);
    }

    /**
     * Returns the Boolean from call as it is, without the asBoolean step the config and invoice
     * clients use.
     */
    public Boolean markTransactionAsRead(Integer arg0) throws SOAPException {
        return call("markTransactionAsRead", Boolean.class, arg0);
    }

}
