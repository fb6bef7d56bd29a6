/*
 * Wraps LonnWS operations as thin delegations to ServiceClient's call, callList and callVoid,
 * which carry out the whole SOAP exchange.
 */
package com.garrevex.client;

import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.lonn.LedgerAccountLogDTO;
import com.garrevex.lonn.SalaryRunLogDTO;

import java.util.List;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's LonnWS web service (http://ws.lonn.zerp.garrevex.com/).
 */
public class LonnClient extends ServiceClient {

    public LonnClient(ConnectionInformation connection) {
        super(connection, "LonnWS", "http://ws.lonn.zerp.garrevex.com/");
    }

    public List<SalaryRunLogDTO> getNonSyncSalaryRunLogs() throws SOAPException {
        return callList("getNonSyncSalaryRunLogs", SalaryRunLogDTO.class);
    }

    /**
     * The int is boxed and sent as decimal text in arg0. The result is null when the answer has no
     * return element.
     */
    public LedgerAccountLogDTO getSalaryLedgerAccountDetails(int arg0) throws SOAPException {
        return call("getSalaryLedgerAccountDetails", LedgerAccountLogDTO.class, arg0);
    }

    /**
     * A null id sends the request with no arg0 element, because ServiceClient.write skips null
     * values.
     */
    public void markSalaryRunAsSync(Long arg0) throws SOAPException {
        callVoid("markSalaryRunAsSync", arg0);
    }

}
