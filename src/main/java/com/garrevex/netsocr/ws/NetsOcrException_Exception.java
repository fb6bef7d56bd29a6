/*
 * Checked exception that a createAgreement call throws when the service replies with a
 * NetsOcrException SOAP fault. It keeps the decoded fault detail bean beside the message and
 * optional cause, and getFaultInfo returns it.
 */
package com.garrevex.netsocr.ws;

import javax.xml.ws.WebFault;

/**
 * The fault element name and namespace here are how the JAX-WS runtime matches an incoming fault
 * to this class.
 */
@WebFault(name = "NetsOcrException", targetNamespace = "http://ws.netsocr.garrevex.com/")
public class NetsOcrException_Exception
    extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private NetsOcrException faultInfo;

    public NetsOcrException_Exception(String message, NetsOcrException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public NetsOcrException_Exception(String message, NetsOcrException faultInfo, java.lang.Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return
     *     returns fault bean: com.garrevex.netsocr.ws.NetsOcrException
     */
    public NetsOcrException getFaultInfo() {
        return faultInfo;
    }

}
