/*
 * Envelope written to the server around every request object. doRequest sets the payload before
 * serializing it, and the payload must itself be serializable.
 */
package com.garrevex.simplevoucherapproval.httpclient;

import java.io.Serializable;

public class SimpleApprovalRequest implements Serializable{

    private static final long serialVersionUID = 1L;
    private Serializable requestObject;

    public SimpleApprovalRequest() {
    }

    public Serializable getRequestObject() {
        return requestObject;
    }

    public void setRequestObject(Serializable requestObject) {
        this.requestObject = requestObject;
    }

    

}
