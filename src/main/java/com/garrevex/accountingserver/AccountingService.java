/*
 * Declares the SOAP contract that client proxies implement: one operation, getAllTemplates, which
 * takes no arguments and returns an AccountingTemplateList.
 */
package com.garrevex.accountingserver;

import javax.jws.WebMethod;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The request and response wrappers map the call to an empty getAllTemplates element and take the
 * list from the return element of getAllTemplatesResponse. ObjectFactory is listed so that JAXB
 * also learns the element declarations for those wrappers.
 */
@WebService(name = "AccountingService", targetNamespace = "http://accounting.garrevex.com/")
@XmlSeeAlso(value = ObjectFactory.class)
public interface AccountingService {


    /**
     * 
     * @return
     *     returns com.garrevex.accountingserver.AccountingTemplateList
     */
    @WebMethod
    @WebResult(targetNamespace = "")
    @RequestWrapper(localName = "getAllTemplates", targetNamespace = "http://accounting.garrevex.com/", className = "com.garrevex.accountingserver.GetAllTemplates")
    @ResponseWrapper(localName = "getAllTemplatesResponse", targetNamespace = "http://accounting.garrevex.com/", className = "com.garrevex.accountingserver.GetAllTemplatesResponse")
    @Action(input = "http://accounting.garrevex.com/AccountingService/getAllTemplatesRequest", output = "http://accounting.garrevex.com/AccountingService/getAllTemplatesResponse")
    public AccountingTemplateList getAllTemplates();

}
