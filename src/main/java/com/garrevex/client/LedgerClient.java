/*
 * Exposes LedgerWS operations as Java methods. Each one forwards its argument as arg0 to the
 * shared SOAP exchange in ServiceClient and converts whatever return elements come back.
 */
package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.web.client.BudgetDTO;
import com.garrevex.web.client.LedgerTransactionsDTO;

import java.util.List;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's LedgerWS web service (http://ws.ledger.zerp.garrevex.com/).
 */
public class LedgerClient extends ServiceClient {

    public LedgerClient(ConnectionInformation connection) {
        super(connection, "LedgerWS", "http://ws.ledger.zerp.garrevex.com/");
    }

    /**
     * When the answer holds no return element, asLong gives 0 rather than null.
     */
    public long createBudget(BudgetDTO arg0) throws SOAPException {
        return asLong(call("createBudget", Long.class, arg0));
    }

    public void createLedgerTransactions(LedgerTransactionsDTO arg0) throws SOAPException {
        callVoid("createLedgerTransactions", arg0);
    }

    public void deleteBudget(BudgetDTO arg0) throws SOAPException {
        callVoid("deleteBudget", arg0);
    }

    /**
     * Each return element in the answer becomes one list entry, so an empty answer gives an empty
     * list and never null.
     */
    public List<BudgetDTO> getBudgets() throws SOAPException {
        return callList("getBudgets", BudgetDTO.class);
    }

}
