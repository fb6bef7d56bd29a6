package com.garrevex.netsocr.ws;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.netsocr.ws package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _GetUrl_QNAME = new QName("http://ws.netsocr.garrevex.com/", "getUrl");
    private final static QName _NetsOcrException_QNAME = new QName("http://ws.netsocr.garrevex.com/", "NetsOcrException");
    private final static QName _CreateAgreementResponse_QNAME = new QName("http://ws.netsocr.garrevex.com/", "createAgreementResponse");
    private final static QName _CreateAgreement_QNAME = new QName("http://ws.netsocr.garrevex.com/", "createAgreement");
    private final static QName _GetUrlResponse_QNAME = new QName("http://ws.netsocr.garrevex.com/", "getUrlResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.garrevex.netsocr.ws
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NetsOcrException }
     *
     */
    public NetsOcrException createNetsOcrException() {
        return new NetsOcrException();
    }

    /**
     * Create an instance of {@link GetUrl }
     *
     */
    public GetUrl createGetUrl() {
        // GetUrl and GetUrlResponse are the request and response wrappers named in the getUrl
        // operation on NetsOcrWS.
        return new GetUrl();
    }

    /**
     * Create an instance of {@link GetUrlResponse }
     *
     */
    public GetUrlResponse createGetUrlResponse() {
        return new GetUrlResponse();
    }

    /**
     * Create an instance of {@link CreateAgreement }
     *
     */
    public CreateAgreement createCreateAgreement() {
        return new CreateAgreement();
    }

    /**
     * Create an instance of {@link CreateAgreementResponse }
     *
     */
    public CreateAgreementResponse createCreateAgreementResponse() {
        return new CreateAgreementResponse();
    }

    /**
     * Create an instance of {@link Agreement }
     *
     */
    public Agreement createAgreement() {
        return new Agreement();
    }

    /**
     * Create an instance of {@link AgreementReceipt }
     *
     */
    public AgreementReceipt createAgreementReceipt() {
        return new AgreementReceipt();
    }

    /**
     * Create an instance of {@link KidSetup }
     *
     */
    public KidSetup createKidSetup() {
        return new KidSetup();
    }

    /**
     * Create an instance of {@link AgreementContact }
     *
     */
    public AgreementContact createAgreementContact() {
        return new AgreementContact();
    }

    /**
     * Create an instance of {@link Throwable }
     *
     */
    public Throwable createThrowable() {
        // This refers to this package's Throwable bean, not java.lang.Throwable. The same-package
        // name shadows the java.lang class throughout this package.
        return new Throwable();
    }

    /**
     * Create an instance of {@link KidParameter }
     *
     */
    public KidParameter createKidParameter() {
        return new KidParameter();
    }

    /**
     * Create an instance of {@link StackTraceElement }
     *
     */
    public StackTraceElement createStackTraceElement() {
        // Likewise, this is the package-local StackTraceElement bean, which carries no fields.
        return new StackTraceElement();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUrl }{@code >}
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link GetUrl }{@code >}
     */
    @XmlElementDecl(namespace = "http://ws.netsocr.garrevex.com/", name = "getUrl")
    public JAXBElement<GetUrl> createGetUrl(GetUrl value) {
        // The scope is null, so the element is global rather than local to another type. The value
        // may be null, which produces an empty element of this name.
        return new JAXBElement<GetUrl>(_GetUrl_QNAME, GetUrl.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link NetsOcrException }{@code >}
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link NetsOcrException }{@code >}
     */
    @XmlElementDecl(namespace = "http://ws.netsocr.garrevex.com/", name = "NetsOcrException")
    public JAXBElement<NetsOcrException> createNetsOcrException(NetsOcrException value) {
        // This wraps the fault detail under the NetsOcrException element name that @WebFault
        // expects.
        return new JAXBElement<NetsOcrException>(_NetsOcrException_QNAME, NetsOcrException.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateAgreementResponse }{@code >}
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link CreateAgreementResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://ws.netsocr.garrevex.com/", name = "createAgreementResponse")
    public JAXBElement<CreateAgreementResponse> createCreateAgreementResponse(CreateAgreementResponse value) {
        return new JAXBElement<CreateAgreementResponse>(_CreateAgreementResponse_QNAME, CreateAgreementResponse.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link CreateAgreement }{@code >}
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link CreateAgreement }{@code >}
     */
    @XmlElementDecl(namespace = "http://ws.netsocr.garrevex.com/", name = "createAgreement")
    public JAXBElement<CreateAgreement> createCreateAgreement(CreateAgreement value) {
        // The request wrapper element for createAgreement; its name must equal the localName given
        // in @RequestWrapper.
        return new JAXBElement<CreateAgreement>(_CreateAgreement_QNAME, CreateAgreement.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetUrlResponse }{@code >}
     * 
     * @param value
     *            Java instance representing xml element's value.
     * @return the new instance of {@link JAXBElement }{@code <}{@link GetUrlResponse }{@code >}
     */
    @XmlElementDecl(namespace = "http://ws.netsocr.garrevex.com/", name = "getUrlResponse")
    public JAXBElement<GetUrlResponse> createGetUrlResponse(GetUrlResponse value) {
        return new JAXBElement<GetUrlResponse>(_GetUrlResponse_QNAME, GetUrlResponse.class, null, value);
    }

}
