package com.garrevex.client;

import com.garrevex.client.security.ConnectionFactory;
import com.garrevex.endpoint.EndpointService;

import javax.xml.soap.SOAPException;

/**
 * Client of the portal's ObjectStoreWS web service (http://ws.objectstore.zerp.garrevex.com/),
 * which hands out the files kept in the portal's object storage.
 */
public class ObjectStoreClient extends ServiceClient {

    /**
     * Builds its own connection from the given login rather than from the portal settings. beta
     * selects the beta SOAP endpoint, otherwise the production one.
     */
    public ObjectStoreClient(String username, String password, int companyId, boolean beta) {
        super(ConnectionFactory.getConnectionInformation(username, password, companyId, 11L,
                EndpointService.getEndpoint(beta ? "beta.soap.zerp" : "prod.soap.zerp")), "ObjectStoreWS", "http://ws.objectstore.zerp.garrevex.com/");
    }

    public byte[] getFileFromObjectStorage(String id) throws SOAPException {
        return call("getFileFromObjectStorage", byte[].class, id);
    }

}
