package com.garrevex.client;

import com.garrevex.services.ehf.Endpoint;

import java.net.MalformedURLException;
import javax.xml.soap.SOAPException;

/**
 * Client of the portal's EHFUtilWS web service (http://ws.ehfutil.zerp.garrevex.com/): looks up
 * the access point registered for an EHF participant and switches the e-mail notice of an EHF
 * receiver. It uses the portal connection of the logged-in company.
 */
public class EHFUtilClient extends ServiceClient {

    public EHFUtilClient() {
        super(portalConnection(), "EHFUtilWS", "http://ws.ehfutil.zerp.garrevex.com/");
    }

    /**
     * The access point of a participant ("0192:orgnr"), or null when none is registered.
     */
    public Endpoint getEndpointByDeltagerid(String participantId) throws MalformedURLException, SOAPException {
        try {
            return call("getEndpointByDeltagerid", Endpoint.class, participantId);
        } catch (SOAPException ex) {
            if (ex.getCause() instanceof MalformedURLException) {
                throw (MalformedURLException) ex.getCause();
            }
            throw ex;
        }
    }

    public String setEhfReceiverActive(String licenseNumber, String receiverId, boolean active) throws SOAPException {
        return call("setEhfReceiverActive", String.class, licenseNumber, receiverId, active);
    }

}
