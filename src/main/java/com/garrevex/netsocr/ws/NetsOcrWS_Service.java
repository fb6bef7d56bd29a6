/*
 * Client entry point that pairs a WSDL location with the NetsOcrWS service name and hands out
 * NetsOcrWS proxies for the NetsOcrWSPort port. The built-in WSDL URL is parsed once in a static
 * block. A parse failure is stored rather than thrown, so it surfaces only when a constructor
 * without a URL argument runs. Constructors that take a URL never touch the built-in one.
 */
package com.garrevex.netsocr.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "NetsOcrWS", targetNamespace = "http://ws.netsocr.garrevex.com/", wsdlLocation = "http://registry.example/NetsOcrWS/NetsOcrWS?wsdl")
public class NetsOcrWS_Service
    extends Service
{

    private final static URL NETSOCRWS_WSDL_LOCATION;
    private final static WebServiceException NETSOCRWS_EXCEPTION;
    private final static QName NETSOCRWS_QNAME = new QName("http://ws.netsocr.garrevex.com/", "NetsOcrWS");

    static {
        URL url = null;
        WebServiceException e = null;
        // A MalformedURLException is caught and wrapped here, because an exception escaping a
        // static initializer would leave the class unloadable.
        try {
            url = new URL("http://registry.example/NetsOcrWS/NetsOcrWS?wsdl");
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        // Exactly one of these two ends up non-null, and __getWsdlLocation relies on that.
        NETSOCRWS_WSDL_LOCATION = url;
        NETSOCRWS_EXCEPTION = e;
    }

    public NetsOcrWS_Service() {
        super(__getWsdlLocation(), NETSOCRWS_QNAME);
    }

    public NetsOcrWS_Service(WebServiceFeature... features) {
        super(__getWsdlLocation(), NETSOCRWS_QNAME, features);
    }

    public NetsOcrWS_Service(URL wsdlLocation) {
        super(wsdlLocation, NETSOCRWS_QNAME);
    }

    public NetsOcrWS_Service(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, NETSOCRWS_QNAME, features);
    }

    /**
     * These constructors also replace the service name, but getNetsOcrWSPort still asks for
     * NetsOcrWSPort in the fixed namespace.
     */
    public NetsOcrWS_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public NetsOcrWS_Service(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     *
     * @return
     *     returns NetsOcrWS
     */
    @WebEndpoint(name = "NetsOcrWSPort")
    public NetsOcrWS getNetsOcrWSPort() {
        // The port QName must name a port that exists in the WSDL this service was built from.
        return super.getPort(new QName("http://ws.netsocr.garrevex.com/", "NetsOcrWSPort"), NetsOcrWS.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns NetsOcrWS
     */
    @WebEndpoint(name = "NetsOcrWSPort")
    public NetsOcrWS getNetsOcrWSPort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.netsocr.garrevex.com/", "NetsOcrWSPort"), NetsOcrWS.class, features);
    }

    /**
     * Rethrows the stored WebServiceException when the built-in URL failed to parse, so the no-URL
     * constructors fail at once instead of handing a null location to Service.
     */
    private static URL __getWsdlLocation() {
        if (NETSOCRWS_EXCEPTION!= null) {
            throw NETSOCRWS_EXCEPTION;
        }
        return NETSOCRWS_WSDL_LOCATION;
    }

}
