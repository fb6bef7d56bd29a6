/*
 * Wraps the Mt940WS operations that list unread statements and mark one as read, leaving the SOAP
 * exchange to ServiceClient.
 */
package com.garrevex.client;

import com.garrevex.client.mt940.Statement;
import com.garrevex.client.security.ConnectionInformation;

import java.util.List;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's Mt940WS web service (http://ws.mt940.zerp.garrevex.com/).
 */
public class Mt940Client extends ServiceClient {

    public Mt940Client(ConnectionInformation connection) {
        super(connection, "Mt940WS", "http://ws.mt940.zerp.garrevex.com/");
    }

    public List<Statement> getUnReadStatements() throws SOAPException {
        return callList("getUnReadStatements", Statement.class);
    }

    /**
     * Gives null, not false, when the answer has no return element. A null argument sends no arg0.
     */
    public Boolean markStatementAsRead(Object arg0) throws SOAPException {
        return call("markStatementAsRead", Boolean.class, arg0);
    }

}
