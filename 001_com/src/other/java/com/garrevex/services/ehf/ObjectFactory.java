/*
 * Acts as the JAXB registry for one XML namespace: JAXB finds the class through @XmlRegistry and
 * calls its methods to create the binding objects it reads from and writes to XML. Fifteen
 * no-argument methods return fresh empty instances, one of them for Endpoint. Fourteen
 * @XmlElementDecl methods each wrap a given instance in a JAXBElement under a fixed qualified
 * name. The static QName constants hold those names and are shared with the wrapping methods, so
 * each element's local name appears both in its constant and in its annotation. No state is kept
 * between calls.
 */
package com.garrevex.services.ehf;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	private final static QName _GetEhfReceiverEmail_QNAME = new QName("http://server.ehf.vendor.example/","getEhfReceiverEmail");
	private final static QName _SetEhfReceiverEmail_QNAME = new QName("http://server.ehf.vendor.example/", "setEhfReceiverEmail");
	private final static QName _GetEndpointResponse_QNAME = new QName("http://server.ehf.vendor.example/","getEndpointResponse");
	private final static QName _GetEndpointByDeltagerid_QNAME = new QName("http://server.ehf.vendor.example/", "getEndpointByDeltagerid");
	private final static QName _GetEndpointByDeltageridResponse_QNAME = new QName("http://server.ehf.vendor.example/", "getEndpointByDeltageridResponse");
	private final static QName _SetEhfReceiverActive_QNAME = new QName("http://server.ehf.vendor.example/", "setEhfReceiverActive");
	private final static QName _SetEhfReceiverEmailResponse_QNAME = new QName("http://server.ehf.vendor.example/", "setEhfReceiverEmailResponse");
	private final static QName _GetEndpointUrlForDeltageridResponse_QNAME = new QName("http://server.ehf.vendor.example/", "getEndpointUrlForDeltageridResponse");
	private final static QName _IsEhfReceiverActiveResponse_QNAME = new QName("http://server.ehf.vendor.example/","isEhfReceiverActiveResponse");
	private final static QName _SetEhfReceiverActiveResponse_QNAME = new QName("http://server.ehf.vendor.example/","setEhfReceiverActiveResponse");
	private final static QName _GetEndpointUrlForDeltagerid_QNAME = new QName("http://server.ehf.vendor.example/", "getEndpointUrlForDeltagerid");
	private final static QName _GetEhfReceiverEmailResponse_QNAME = new QName("http://server.ehf.vendor.example/", "getEhfReceiverEmailResponse");
	private final static QName _GetEndpoint_QNAME = new QName("http://server.ehf.vendor.example/", "getEndpoint");
	private final static QName _IsEhfReceiverActive_QNAME = new QName("http://server.ehf.vendor.example/", "isEhfReceiverActive");
	
	/**
	 * JAXB instantiates the registry reflectively, so a public no-argument constructor has to
	 * remain.
	 */
	public ObjectFactory() {
	}

	/**
	 * The no-argument factories return new, unpopulated instances; JAXB may call them while
	 * unmarshalling, and callers can use them to build a payload before wrapping or marshalling
	 * it.
	 */
	public SetEhfReceiverEmailResponse createSetEhfReceiverEmailResponse() {
		return new SetEhfReceiverEmailResponse();
	}

	public Endpoint createEndpoint() {
		return new Endpoint();
	}

	public SetEhfReceiverActive createSetEhfReceiverActive() {
		return new SetEhfReceiverActive();
	}

	public IsEhfReceiverActive createIsEhfReceiverActive() {
		return new IsEhfReceiverActive();
	}

	public GetEndpointUrlForDeltageridResponse createGetEndpointUrlForDeltageridResponse() {
		return new GetEndpointUrlForDeltageridResponse();
	}

	public SetEhfReceiverActiveResponse createSetEhfReceiverActiveResponse() {
		return new SetEhfReceiverActiveResponse();
	}

	public GetEndpoint createGetEndpoint() {
		return new GetEndpoint();
	}

	public GetEndpointByDeltagerid createGetEndpointByDeltagerid() {
		return new GetEndpointByDeltagerid();
	}

	public IsEhfReceiverActiveResponse createIsEhfReceiverActiveResponse() {
		return new IsEhfReceiverActiveResponse();
	}

	public GetEndpointResponse createGetEndpointResponse() {
		return new GetEndpointResponse();
	}

	public SetEhfReceiverEmail createSetEhfReceiverEmail() {
		return new SetEhfReceiverEmail();
	}

	public GetEhfReceiverEmailResponse createGetEhfReceiverEmailResponse() {
		return new GetEhfReceiverEmailResponse();
	}

	public GetEndpointUrlForDeltagerid createGetEndpointUrlForDeltagerid() {
		return new GetEndpointUrlForDeltagerid();
	}

	public GetEndpointByDeltageridResponse createGetEndpointByDeltageridResponse() {
		return new GetEndpointByDeltageridResponse();
	}

	public GetEhfReceiverEmail createGetEhfReceiverEmail() {
		return new GetEhfReceiverEmail();
	}

	/**
	 * This wrapping factory and the thirteen after it pair a payload with its element name and
	 * declared type, so JAXB can marshal it as a named element.
	 */
	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEhfReceiverEmail")
	public JAXBElement<GetEhfReceiverEmail> createGetEhfReceiverEmail(GetEhfReceiverEmail value) {
		// The null third argument is the scope, which makes this a global declaration; the value
		// is not checked here. For example, wrapping a GetEhfReceiverEmail yields an element whose
		// local name is getEhfReceiverEmail in the service namespace, with GetEhfReceiverEmail as
		// its declared type.
		return new JAXBElement<GetEhfReceiverEmail>(_GetEhfReceiverEmail_QNAME, GetEhfReceiverEmail.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "setEhfReceiverEmail")
	public JAXBElement<SetEhfReceiverEmail> createSetEhfReceiverEmail(SetEhfReceiverEmail value) {
		return new JAXBElement<SetEhfReceiverEmail>(_SetEhfReceiverEmail_QNAME, SetEhfReceiverEmail.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEndpointResponse")
	public JAXBElement<GetEndpointResponse> createGetEndpointResponse(GetEndpointResponse value) {
		return new JAXBElement<GetEndpointResponse>(_GetEndpointResponse_QNAME, GetEndpointResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEndpointByDeltagerid")
	public JAXBElement<GetEndpointByDeltagerid> createGetEndpointByDeltagerid(GetEndpointByDeltagerid value) {
		return new JAXBElement<GetEndpointByDeltagerid>(_GetEndpointByDeltagerid_QNAME, GetEndpointByDeltagerid.class,
				null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEndpointByDeltageridResponse")
	public JAXBElement<GetEndpointByDeltageridResponse> createGetEndpointByDeltageridResponse(
			GetEndpointByDeltageridResponse value) {
		return new JAXBElement<GetEndpointByDeltageridResponse>(_GetEndpointByDeltageridResponse_QNAME,
				GetEndpointByDeltageridResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "setEhfReceiverActive")
	public JAXBElement<SetEhfReceiverActive> createSetEhfReceiverActive(SetEhfReceiverActive value) {
		return new JAXBElement<SetEhfReceiverActive>(_SetEhfReceiverActive_QNAME, SetEhfReceiverActive.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "setEhfReceiverEmailResponse")
	public JAXBElement<SetEhfReceiverEmailResponse> createSetEhfReceiverEmailResponse(SetEhfReceiverEmailResponse value) {
		return new JAXBElement<SetEhfReceiverEmailResponse>(_SetEhfReceiverEmailResponse_QNAME,
				SetEhfReceiverEmailResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEndpointUrlForDeltageridResponse")
	public JAXBElement<GetEndpointUrlForDeltageridResponse> createGetEndpointUrlForDeltageridResponse(
			GetEndpointUrlForDeltageridResponse value) {
		return new JAXBElement<GetEndpointUrlForDeltageridResponse>(_GetEndpointUrlForDeltageridResponse_QNAME,
				GetEndpointUrlForDeltageridResponse.class, null, value);
	}

	/**
	 * Each call builds a new JAXBElement and nothing is cached, so a caller can change a returned
	 * wrapper without affecting later calls.
	 */
	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "isEhfReceiverActiveResponse")
	public JAXBElement<IsEhfReceiverActiveResponse> createIsEhfReceiverActiveResponse(IsEhfReceiverActiveResponse value) {
		return new JAXBElement<IsEhfReceiverActiveResponse>(_IsEhfReceiverActiveResponse_QNAME,
				IsEhfReceiverActiveResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "setEhfReceiverActiveResponse")
	public JAXBElement<SetEhfReceiverActiveResponse> createSetEhfReceiverActiveResponse(SetEhfReceiverActiveResponse value) {
		return new JAXBElement<SetEhfReceiverActiveResponse>(_SetEhfReceiverActiveResponse_QNAME,
				SetEhfReceiverActiveResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEndpointUrlForDeltagerid")
	public JAXBElement<GetEndpointUrlForDeltagerid> createGetEndpointUrlForDeltagerid(GetEndpointUrlForDeltagerid value) {
		return new JAXBElement<GetEndpointUrlForDeltagerid>(_GetEndpointUrlForDeltagerid_QNAME,
				GetEndpointUrlForDeltagerid.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEhfReceiverEmailResponse")
	public JAXBElement<GetEhfReceiverEmailResponse> createGetEhfReceiverEmailResponse(GetEhfReceiverEmailResponse value) {
		return new JAXBElement<GetEhfReceiverEmailResponse>(_GetEhfReceiverEmailResponse_QNAME,
				GetEhfReceiverEmailResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "getEndpoint")
	public JAXBElement<GetEndpoint> createGetEndpoint(GetEndpoint value) {
		return new JAXBElement<GetEndpoint>(_GetEndpoint_QNAME, GetEndpoint.class, null, value);
	}

	/**
	 * This last wrapping method relies, like the others, on its QName constant matching the
	 * annotation's namespace and name exactly.
	 */
	@XmlElementDecl(namespace = "http://server.ehf.vendor.example/", name = "isEhfReceiverActive")
	public JAXBElement<IsEhfReceiverActive> createIsEhfReceiverActive(IsEhfReceiverActive value) {
		return new JAXBElement<IsEhfReceiverActive>(_IsEhfReceiverActive_QNAME, IsEhfReceiverActive.class, null, value);
	}

}
