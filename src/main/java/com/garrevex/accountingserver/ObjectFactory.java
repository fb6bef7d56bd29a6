package com.garrevex.accountingserver;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.accountingserver package.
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

    /**
     * These QNames must match the request and response wrapper element names in the service
     * namespace.
     */
    private final static QName _GetAllTemplates_QNAME = new QName("http://accounting.garrevex.com/",
            "getAllTemplates");
    private final static QName _GetAllTemplatesResponse_QNAME = new QName("http://accounting.garrevex.com/",
            "getAllTemplatesResponse");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.garrevex.accountingserver
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link AccountingTemplate }
     * 
     */
    public AccountingTemplate createAccountingTemplate() {
        // JAXB discovers the bound classes through this registry, reached via XmlSeeAlso on
        // AccountingService. A bound class with no create method here may not be known to the
        // context.
        return new AccountingTemplate();
    }

    /**
     * Create an instance of {@link GetAllTemplates }
     * 
     */
    public GetAllTemplates createGetAllTemplates() {
        return new GetAllTemplates();
    }

    /**
     * Create an instance of {@link AccountingTemplateList }
     * 
     */
    public AccountingTemplateList createAccountingTemplateList() {
        return new AccountingTemplateList();
    }

    /**
     * Create an instance of {@link AccountResult }
     * 
     */
    public AccountResult createAccountResult() {
        return new AccountResult();
    }

    /**
     * Create an instance of {@link Account }
     * 
     */
    public Account createAccount() {
        // Account is created like the other bound types, so it must be on the JAXB class path.
        return new Account();
    }

    /**
     * Create an instance of {@link GetAllTemplatesResponse }
     * 
     */
    public GetAllTemplatesResponse createGetAllTemplatesResponse() {
        return new GetAllTemplatesResponse();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllTemplates }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://accounting.garrevex.com/", name = "getAllTemplates")
    public JAXBElement<GetAllTemplates> createGetAllTemplates(GetAllTemplates value) {
        // The null scope makes this a global element declaration rather than one local to a type.
        return new JAXBElement<GetAllTemplates>(_GetAllTemplates_QNAME, GetAllTemplates.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link GetAllTemplatesResponse }
     * {@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://accounting.garrevex.com/", name = "getAllTemplatesResponse")
    public JAXBElement<GetAllTemplatesResponse> createGetAllTemplatesResponse(GetAllTemplatesResponse value) {
        // This wraps the response in its named global element, with a null, global scope.
        return new JAXBElement<GetAllTemplatesResponse>(_GetAllTemplatesResponse_QNAME, GetAllTemplatesResponse.class,
                null, value);
    }

}
