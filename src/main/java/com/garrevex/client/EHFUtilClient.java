package com.garrevex.client;

import com.garrevex.services.ehf.Endpoint;

import java.net.MalformedURLException;

/**
 * Client of the EHFUtilWS web service (http://server.ehf.vendor.example/): looks up
 * the access point registered for an EHF participant and switches the e-mail notice of an EHF
 * receiver. It uses the portal connection of the logged-in company. An address that is not a URL
 * gives a MalformedURLException; a service that cannot be reached gives a WebServiceException.
 */
public class EHFUtilClient extends ServiceClient {

    public EHFUtilClient() {
        super(portalConnection(), "EHFUtilWS", "http://server.ehf.vendor.example/");
    }

    /**
     * The access point of a participant ("0192:orgnr"), or null when none is registered.
     */
    public Endpoint getEndpointByDeltagerid(String participantId) throws MalformedURLException {
        // Goes through callPort, not call, so no SOAPException is declared; WebServiceException is
        // unchecked and must be caught without the compiler's help.
        return callPort("getEndpointByDeltagerid", Endpoint.class, participantId);
    }

    /**
     * Arguments keep the order license number, receiver id, flag; the String reply is returned as
     * is.
     */
    public String setEhfReceiverActive(String licenseNumber, String receiverId, boolean active) throws MalformedURLException {
        return callPort("setEhfReceiverActive", String.class, licenseNumber, receiverId, active);
    }

}
