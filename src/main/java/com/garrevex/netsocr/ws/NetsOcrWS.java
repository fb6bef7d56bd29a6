/*
 * Service endpoint interface for a JAX-WS client. For each method, the arguments are wrapped in a
 * request bean named in its RequestWrapper (GetUrl, CreateAgreement), and the result is unwrapped
 * from the matching response bean. createAgreement sends an Agreement and a boolean and returns an
 * AgreementReceipt. A NetsOcrException fault comes back as NetsOcrException_Exception. Callers get
 * an instance from NetsOcrWS_Service.getNetsOcrWSPort instead of writing an implementation.
 */
package com.garrevex.netsocr.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.FaultAction;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace must match the WSDL port type, and the same namespace appears in every
 * wrapper, action and fault annotation below.
 */
@WebService(name = "NetsOcrWS", targetNamespace = "http://ws.netsocr.garrevex.com/")
@XmlSeeAlso({
    // Pulls ObjectFactory into the JAXB context so that the wrapper, receipt and fault beans can
    // be bound, even though the wrappers are named only as strings.
    com.garrevex.netsocr.ws.ObjectFactory.class
})
public interface NetsOcrWS {


    /**
     *
     * @return
     *     returns java.lang.String
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getUrl", targetNamespace = "http://ws.netsocr.garrevex.com/", className = "com.garrevex.netsocr.ws.GetUrl")
    @ResponseWrapper(localName = "getUrlResponse", targetNamespace = "http://ws.netsocr.garrevex.com/", className = "com.garrevex.netsocr.ws.GetUrlResponse")
    @Action(input = "http://ws.netsocr.garrevex.com/NetsOcrWS/getUrlRequest", output = "http://ws.netsocr.garrevex.com/NetsOcrWS/getUrlResponse")
    public String getUrl(
        @WebParam(name = "arg0", targetNamespace = "")
        boolean arg0);

    /**
     *
     * @param arg1
     * @param arg0
     * @return
     *     returns com.garrevex.netsocr.ws.AgreementReceipt
     * @throws NetsOcrException_Exception
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "createAgreement", targetNamespace = "http://ws.netsocr.garrevex.com/", className = "com.garrevex.netsocr.ws.CreateAgreement")
    @ResponseWrapper(localName = "createAgreementResponse", targetNamespace = "http://ws.netsocr.garrevex.com/", className = "com.garrevex.netsocr.ws.CreateAgreementResponse")
    @Action(input = "http://ws.netsocr.garrevex.com/NetsOcrWS/createAgreementRequest", output = "http://ws.netsocr.garrevex.com/NetsOcrWS/createAgreementResponse", fault = {
        @FaultAction(className = NetsOcrException_Exception.class, value = "http://ws.netsocr.garrevex.com/NetsOcrWS/createAgreement/Fault/NetsOcrException")
    })
    public AgreementReceipt createAgreement(
        @WebParam(name = "arg0", targetNamespace = "")
        Agreement arg0,
        @WebParam(name = "arg1", targetNamespace = "")
        boolean arg1)
        throws NetsOcrException_Exception
    ;

}
