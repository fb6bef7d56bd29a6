package com.garrevex.client;

import com.garrevex.services.ehf.Endpoint;

public class EHFUtilClient {

    public Endpoint getEndpointByDeltagerid(String arg0) {
        // TODO-PC
        return null;
    }

    public String setEhfReceiverActive(String arg0, String arg1, boolean arg2) {
        // TODO-PC
        return null;
    }

}
