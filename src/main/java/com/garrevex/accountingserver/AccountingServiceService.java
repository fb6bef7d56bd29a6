/*
 * Builds JAX-WS service objects for the accounting service and hands out typed AccountingService
 * proxies. A static block parses the built-in WSDL address once. If parsing fails, the error is
 * kept and rethrown only by the constructors that use the built-in location; constructors that
 * take an explicit URL skip it. Ports are looked up under a fixed port name in the service
 * namespace.
 */
package com.garrevex.accountingserver;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "AccountingServiceService", targetNamespace = "http://accounting.garrevex.com/", wsdlLocation = "http://localhost:8084/AccountingServer/AccountingService?wsdl")
public class AccountingServiceService
    extends Service
{

    /**
     * The static block sets exactly one of these two: the URL when parsing succeeds, or the
     * wrapped parse error when it fails.
     */
    private final static URL ACCOUNTINGSERVICESERVICE_WSDL_LOCATION;
    private final static WebServiceException ACCOUNTINGSERVICESERVICE_EXCEPTION;
    private final static QName ACCOUNTINGSERVICESERVICE_QNAME = new QName("http://accounting.garrevex.com/", "AccountingServiceService");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            url = new URL("http://localhost:8084/AccountingServer/AccountingService?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        ACCOUNTINGSERVICESERVICE_WSDL_LOCATION = url;
        ACCOUNTINGSERVICESERVICE_EXCEPTION = e;
    }

    /**
     * Uses the built-in WSDL location, so a bad built-in address surfaces here as a
     * WebServiceException.
     */
    public AccountingServiceService() {
        super(__getWsdlLocation(), ACCOUNTINGSERVICESERVICE_QNAME);
    }

    public AccountingServiceService(WebServiceFeature... features) {
        super(__getWsdlLocation(), ACCOUNTINGSERVICESERVICE_QNAME, features);
    }

    public AccountingServiceService(URL wsdlLocation) {
        super(wsdlLocation, ACCOUNTINGSERVICESERVICE_QNAME);
    }

    public AccountingServiceService(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, ACCOUNTINGSERVICESERVICE_QNAME, features);
    }

    /**
     * The caller can replace the service name as well, but both getAccountingServicePort methods
     * still look up the fixed port name.
     */
    public AccountingServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public AccountingServiceService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns AccountingService
     */
    @WebEndpoint(name = "AccountingServicePort")
    public AccountingService getAccountingServicePort() {
        // The proxy returned here also implements BindingProvider, and WsUtil relies on that when
        // it overrides the endpoint address.
        return super.getPort(new QName("http://accounting.garrevex.com/", "AccountingServicePort"), AccountingService.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns AccountingService
     */
    @WebEndpoint(name = "AccountingServicePort")
    public AccountingService getAccountingServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://accounting.garrevex.com/", "AccountingServicePort"), AccountingService.class, features);
    }

    /**
     * Throws the stored parse error instead of returning a null location, so the super constructor
     * is never reached with a bad address.
     */
    private static URL __getWsdlLocation() {
        if (ACCOUNTINGSERVICESERVICE_EXCEPTION!= null) {
            throw ACCOUNTINGSERVICESERVICE_EXCEPTION;
        }
        return ACCOUNTINGSERVICESERVICE_WSDL_LOCATION;
    }

}
