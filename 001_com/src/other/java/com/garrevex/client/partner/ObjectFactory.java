/*
 * Builds the JAXB beans and root-element wrappers for the partner sync service namespace, so a
 * JAXBContext created on this package knows each class and global element it may marshal or
 * unmarshal. Each no-argument create method returns a fresh empty bean. The one-argument overloads
 * wrap an existing bean in a JAXBElement that carries one of the static QNames, which is how a
 * bean gets an element name when it is written as a document root. The element names come in
 * request and Response pairs, such as getKunder and getKunderResponse. The only shared state is
 * the immutable QName constants.
 */
package com.garrevex.client.partner;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _SetReadStatusResponse_QNAME = new QName("http://partnersync.garrevex.com/", "setReadStatusResponse");
    private final static QName _GetTransaksjoner_QNAME = new QName("http://partnersync.garrevex.com/", "getTransaksjoner");
    private final static QName _GetKunderResponse_QNAME = new QName("http://partnersync.garrevex.com/", "getKunderResponse");
    private final static QName _GetLeverandorResponse_QNAME = new QName("http://partnersync.garrevex.com/", "getLeverandorResponse");
    private final static QName _GetVarer_QNAME = new QName("http://partnersync.garrevex.com/", "getVarer");
    private final static QName _GetKunder_QNAME = new QName("http://partnersync.garrevex.com/", "getKunder");
    private final static QName _VerifyKeyResponse_QNAME = new QName("http://partnersync.garrevex.com/", "verifyKeyResponse");
    private final static QName _IsPartnerResponse_QNAME = new QName("http://partnersync.garrevex.com/", "isPartnerResponse");
    private final static QName _IsPartner_QNAME = new QName("http://partnersync.garrevex.com/", "isPartner");
    private final static QName _GetVarerResponse_QNAME = new QName("http://partnersync.garrevex.com/", "getVarerResponse");
    private final static QName _VerifyKey_QNAME = new QName("http://partnersync.garrevex.com/", "verifyKey");
    private final static QName _GetLeverandor_QNAME = new QName("http://partnersync.garrevex.com/", "getLeverandor");
    private final static QName _SetReadStatus_QNAME = new QName("http://partnersync.garrevex.com/", "setReadStatus");
    private final static QName _GetTransaksjonerResponse_QNAME = new QName("http://partnersync.garrevex.com/", "getTransaksjonerResponse");


    /**
     * Transaksjoner, like Kunder, Transaksjon, ReadStatus, Leverandor, Kunde, Vare and Varer, gets
     * only a bean factory and no JAXBElement overload, so it has no global element of its own in
     * this registry and can appear only nested inside other elements.
     */
    public Transaksjoner createTransaksjoner() {
        return new Transaksjoner();
    }


    /**
     * Nothing is cached, so every call returns a new object, and two callers never share a bean.
     */
    public GetTransaksjonerResponse createGetTransaksjonerResponse() {
        return new GetTransaksjonerResponse();
    }


    public Kunder createKunder() {
        return new Kunder();
    }

 
    public GetVarerResponse createGetVarerResponse() {
        return new GetVarerResponse();
    }

 
    public Transaksjon createTransaksjon() {
        return new Transaksjon();
    }


    public GetTransaksjoner createGetTransaksjoner() {
        return new GetTransaksjoner();
    }


    public SetReadStatusResponse createSetReadStatusResponse() {
        return new SetReadStatusResponse();
    }

    public IsPartnerResponse createIsPartnerResponse() {
        return new IsPartnerResponse();
    }

   
    public ReadStatus createReadStatus() {
        return new ReadStatus();
    }

 
    public Leverandor createLeverandor() {
        return new Leverandor();
    }

  
    public VerifyKey createVerifyKey() {
        return new VerifyKey();
    }

   
    public Kunde createKunde() {
        return new Kunde();
    }

   
    public GetVarer createGetVarer() {
        return new GetVarer();
    }

   
    public GetLeverandor createGetLeverandor() {
        return new GetLeverandor();
    }

  
    public Vare createVare() {
        return new Vare();
    }

    
    public Varer createVarer() {
        return new Varer();
    }

    public VerifyKeyResponse createVerifyKeyResponse() {
        return new VerifyKeyResponse();
    }

    public GetKunder createGetKunder() {
        return new GetKunder();
    }

    public GetLeverandorResponse createGetLeverandorResponse() {
        return new GetLeverandorResponse();
    }

  
    public IsPartner createIsPartner() {
        return new IsPartner();
    }

 
    public SetReadStatus createSetReadStatus() {
        return new SetReadStatus();
    }

  
    public GetKunderResponse createGetKunderResponse() {
        return new GetKunderResponse();
    }

 
    /**
     * The arguments are the element name, the declared bean class, and a null scope. A null scope
     * marks a global element that can stand as a document root, rather than one local to an
     * enclosing type.
     */
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "setReadStatusResponse")
    public JAXBElement<SetReadStatusResponse> createSetReadStatusResponse(SetReadStatusResponse value) {
        return new JAXBElement<SetReadStatusResponse>(_SetReadStatusResponse_QNAME, SetReadStatusResponse.class, null, value);
    }

 
    /**
     * This overload shares its name with the no-argument createGetTransaksjoner. A call with no
     * argument yields a bare bean, while a call with a bean yields that bean wrapped as a
     * getTransaksjoner element.
     */
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getTransaksjoner")
    public JAXBElement<GetTransaksjoner> createGetTransaksjoner(GetTransaksjoner value) {
        return new JAXBElement<GetTransaksjoner>(_GetTransaksjoner_QNAME, GetTransaksjoner.class, null, value);
    }


    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getKunderResponse")
    public JAXBElement<GetKunderResponse> createGetKunderResponse(GetKunderResponse value) {
        return new JAXBElement<GetKunderResponse>(_GetKunderResponse_QNAME, GetKunderResponse.class, null, value);
    }

   
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getLeverandorResponse")
    public JAXBElement<GetLeverandorResponse> createGetLeverandorResponse(GetLeverandorResponse value) {
        return new JAXBElement<GetLeverandorResponse>(_GetLeverandorResponse_QNAME, GetLeverandorResponse.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getVarer")
    public JAXBElement<GetVarer> createGetVarer(GetVarer value) {
        return new JAXBElement<GetVarer>(_GetVarer_QNAME, GetVarer.class, null, value);
    }

    
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getKunder")
    public JAXBElement<GetKunder> createGetKunder(GetKunder value) {
        return new JAXBElement<GetKunder>(_GetKunder_QNAME, GetKunder.class, null, value);
    }


    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "verifyKeyResponse")
    public JAXBElement<VerifyKeyResponse> createVerifyKeyResponse(VerifyKeyResponse value) {
        return new JAXBElement<VerifyKeyResponse>(_VerifyKeyResponse_QNAME, VerifyKeyResponse.class, null, value);
    }


    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "isPartnerResponse")
    public JAXBElement<IsPartnerResponse> createIsPartnerResponse(IsPartnerResponse value) {
        return new JAXBElement<IsPartnerResponse>(_IsPartnerResponse_QNAME, IsPartnerResponse.class, null, value);
    }


    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "isPartner")
    public JAXBElement<IsPartner> createIsPartner(IsPartner value) {
        return new JAXBElement<IsPartner>(_IsPartner_QNAME, IsPartner.class, null, value);
    }

  
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getVarerResponse")
    public JAXBElement<GetVarerResponse> createGetVarerResponse(GetVarerResponse value) {
        return new JAXBElement<GetVarerResponse>(_GetVarerResponse_QNAME, GetVarerResponse.class, null, value);
    }

  
    /**
     * The bean is wrapped as given, so the same VerifyKey object can be reused across calls, and
     * any change to it after wrapping shows up in the element.
     */
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "verifyKey")
    public JAXBElement<VerifyKey> createVerifyKey(VerifyKey value) {
        return new JAXBElement<VerifyKey>(_VerifyKey_QNAME, VerifyKey.class, null, value);
    }


    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getLeverandor")
    public JAXBElement<GetLeverandor> createGetLeverandor(GetLeverandor value) {
        return new JAXBElement<GetLeverandor>(_GetLeverandor_QNAME, GetLeverandor.class, null, value);
    }

  
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "setReadStatus")
    public JAXBElement<SetReadStatus> createSetReadStatus(SetReadStatus value) {
        return new JAXBElement<SetReadStatus>(_SetReadStatus_QNAME, SetReadStatus.class, null, value);
    }

  
    /**
     * This is the response half of the getTransaksjoner pair. It follows the same
     * QName-and-annotation pattern as the other wrappers, so a new pair needs both of its QNames
     * and both of its methods.
     */
    @XmlElementDecl(namespace = "http://partnersync.garrevex.com/", name = "getTransaksjonerResponse")
    public JAXBElement<GetTransaksjonerResponse> createGetTransaksjonerResponse(GetTransaksjonerResponse value) {
        return new JAXBElement<GetTransaksjonerResponse>(_GetTransaksjonerResponse_QNAME, GetTransaksjonerResponse.class, null, value);
    }

}
