/*
 * Registers the XML element declarations and object factories that JAXB needs to read and write
 * this package's service messages. Each no-argument create method returns a new empty message or
 * type object. Each one-argument overload wraps a filled object in a JAXBElement under one of the
 * static QName constants. When a JAXBContext is built for the package, it reads this @XmlRegistry
 * class and learns from the @XmlElementDecl annotations which global element name maps to which
 * class. All element names share one namespace except the security exception, which has its own.
 */
package com.garrevex.client.camt54;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory
{

	private final static QName _GetTransactionsForAccount_QNAME = new QName("http://service.ws.zerp/", "getTransactionsForAccount");
	private final static QName _GetTransactionsForAccountResponse_QNAME = new QName("http://service.ws.zerp/", "getTransactionsForAccountResponse");
	private final static QName _GetUnReadTransactionsForAccountResponse_QNAME = new QName("http://service.ws.zerp/", "getUnReadTransactionsForAccountResponse");
	private final static QName _GetUnreadCreditTransactionsOnCompany_QNAME = new QName("http://service.ws.zerp/", "getUnreadCreditTransactionsOnCompany");
	private final static QName _GetUnReadTransactionsForAccount_QNAME = new QName("http://service.ws.zerp/", "getUnReadTransactionsForAccount");
	/**
	 * The local part matches the class name MarkTransactionAsReadponse and the annotation on
	 * createMarkTransactionAsReadponse(MarkTransactionAsReadponse) exactly. Renaming any one of
	 * the three without the others breaks the mapping.
	 */
	private final static QName _MarkTransactionAsReadponse_QNAME = new QName("http://service.ws.zerp/", "markTransactionAsReadponse");
	private final static QName _GetCreditTransactionsOnCompany_QNAME = new QName("http://service.ws.zerp/", "getCreditTransactionsOnCompany");
	/**
	 * This is the only constant outside the shared namespace. The security exception element is
	 * therefore written and read under a different namespace from every request and response
	 * element.
	 */
	private final static QName _WSSecurityException_QNAME = new QName("http://com.zerp.CreditTransactionAPI.service/", "WSSecurityException");
	private final static QName _GetSearchCreditTransactions_QNAME = new QName("http://service.ws.zerp/", "getSearchCreditTransactions");
	private final static QName _GetSearchCreditTransactionsResponse_QNAME = new QName("http://service.ws.zerp/", "getSearchCreditTransactionsResponse");
	private final static QName _GetRecentCreditTransactionsForAccountResponse_QNAME = new QName("http://service.ws.zerp/", "getRecentCreditTransactionsForAccountResponse");
	private final static QName _GetRecentCreditTransactionsForAccount_QNAME = new QName("http://service.ws.zerp/", "getRecentCreditTransactionsForAccount");
	private final static QName _GetUnreadCreditTransactionsOnCompanyResponse_QNAME = new QName("http://service.ws.zerp/", "getUnreadCreditTransactionsOnCompanyResponse");
	private final static QName _GetCreditTransactions_QNAME = new QName("http://service.ws.zerp/", "getCreditTransactions");
	private final static QName _GetRecentTransactionsForAccountResponse_QNAME = new QName("http://service.ws.zerp/", "getRecentTransactionsForAccountResponse");
	private final static QName _GetSearchTransactionsResponse_QNAME = new QName("http://service.ws.zerp/", "getSearchTransactionsResponse");
	private final static QName _GetUnReadCreditTransactions_QNAME = new QName("http://service.ws.zerp/", "getUnReadCreditTransactions");
	private final static QName _GetUnReadCreditTransactionsResponse_QNAME = new QName("http://service.ws.zerp/", "getUnReadCreditTransactionsResponse");
	private final static QName _MarkTransactionAsRead_QNAME = new QName("http://service.ws.zerp/", "markTransactionAsRead");

	/**
	 * Holds no state, so one instance can be shared, or a new one made per use, with the same
	 * results. JAXB instantiates registry classes reflectively, which needs this public
	 * no-argument constructor.
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Every factory of this form returns a fresh object with its fields at Java defaults and
	 * shares nothing with earlier results. Callers fill it through its setters before passing it
	 * to the matching one-argument overload or to the service. The overload with the same name but
	 * one parameter is a different method that Java picks by argument count.
	 */
	public GetUnReadCreditTransactionsResponse createGetUnReadCreditTransactionsResponse()
	{
		return new GetUnReadCreditTransactionsResponse();
	}

	public GetUnreadCreditTransactionsOnCompany createGetUnreadCreditTransactionsOnCompany()
	{
		return new GetUnreadCreditTransactionsOnCompany();
	}

	public MarkTransactionAsReadponse createMarkTransactionAsReadponse()
	{
		return new MarkTransactionAsReadponse();
	}

	public GetTransactionsForAccountResponse createGetTransactionsForAccountResponse()
	{
		return new GetTransactionsForAccountResponse();
	}

	public MarkTransactionAsRead createMarkTransactionAsRead()
	{
		return new MarkTransactionAsRead();
	}

	public GetUnReadTransactionsForAccount createGetUnReadTransactionsForAccount()
	{
		return new GetUnReadTransactionsForAccount();
	}

	public GetRecentCreditTransactionsForAccount createGetRecentCreditTransactionsForAccount()
	{
		return new GetRecentCreditTransactionsForAccount();
	}

	public GetSearchCreditTransactions createGetSearchCreditTransactions()
	{
		return new GetSearchCreditTransactions();
	}

	/**
	 * The exception object is only created here, not thrown. Its element name lives in the
	 * separate namespace held by _WSSecurityException_QNAME.
	 */
	public WSSecurityException createWSSecurityException()
	{
		return new WSSecurityException();
	}

	public GetRecentCreditTransactionsForAccountResponse createGetRecentCreditTransactionsForAccountResponse()
	{
		return new GetRecentCreditTransactionsForAccountResponse();
	}

	public GetUnReadCreditTransactions createGetUnReadCreditTransactions()
	{
		return new GetUnReadCreditTransactions();
	}

	public GetSearchCreditTransactionsResponse createGetSearchCreditTransactionsResponse()
	{
		return new GetSearchCreditTransactionsResponse();
	}

	/**
	 * Unlike the other classes built here, CreditTransaction has no QName constant and no
	 * element-wrapping overload in this registry. It is therefore known here only as a type and
	 * never as a global element of its own.
	 */
	public CreditTransaction createCreditTransaction()
	{
		return new CreditTransaction();
	}

	public GetCreditTransactions createGetCreditTransactions()
	{
		return new GetCreditTransactions();
	}

	public GetUnReadTransactionsForAccountResponse createGetUnReadTransactionsForAccountResponse()
	{
		return new GetUnReadTransactionsForAccountResponse();
	}

	public GetTransactionsForAccount createGetTransactionsForAccount()
	{
		return new GetTransactionsForAccount();
	}

	public GetSearchTransactionsResponse createGetSearchTransactionsResponse()
	{
		return new GetSearchTransactionsResponse();
	}

	public GetCreditTransactionsOnCompany createGetCreditTransactionsOnCompany()
	{
		return new GetCreditTransactionsOnCompany();
	}

	public GetRecentTransactionsForAccountResponse createGetRecentTransactionsForAccountResponse()
	{
		return new GetRecentTransactionsForAccountResponse();
	}

	public GetUnreadCreditTransactionsOnCompanyResponse createGetUnreadCreditTransactionsOnCompanyResponse()
	{
		return new GetUnreadCreditTransactionsOnCompanyResponse();
	}

	/**
	 * Every wrapper below follows the same four-argument pattern: element name, declared type,
	 * scope, and value. A null scope makes the element global rather than local to some enclosing
	 * class. For example, passing a filled GetTransactionsForAccount returns an element whose
	 * getName() is _GetTransactionsForAccount_QNAME and whose getDeclaredType() is
	 * GetTransactionsForAccount.class. A marshaller then writes it as a getTransactionsForAccount
	 * element in the service namespace.
	 */
	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getTransactionsForAccount")
	public JAXBElement<GetTransactionsForAccount> createGetTransactionsForAccount(GetTransactionsForAccount value)
	{
		return new JAXBElement<GetTransactionsForAccount>(_GetTransactionsForAccount_QNAME, GetTransactionsForAccount.class, null, value);
	}

	/**
	 * Response wrappers are mostly needed when a caller marshals or unmarshals a message by hand.
	 * The element name then tells the unmarshaller which response class to build.
	 */
	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getTransactionsForAccountResponse")
	public JAXBElement<GetTransactionsForAccountResponse> createGetTransactionsForAccountResponse(GetTransactionsForAccountResponse value)
	{
		return new JAXBElement<GetTransactionsForAccountResponse>(_GetTransactionsForAccountResponse_QNAME, GetTransactionsForAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getUnReadTransactionsForAccountResponse")
	public JAXBElement<GetUnReadTransactionsForAccountResponse> createGetUnReadTransactionsForAccountResponse(GetUnReadTransactionsForAccountResponse value)
	{
		return new JAXBElement<GetUnReadTransactionsForAccountResponse>(_GetUnReadTransactionsForAccountResponse_QNAME, GetUnReadTransactionsForAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getUnreadCreditTransactionsOnCompany")
	public JAXBElement<GetUnreadCreditTransactionsOnCompany> createGetUnreadCreditTransactionsOnCompany(GetUnreadCreditTransactionsOnCompany value)
	{
		return new JAXBElement<GetUnreadCreditTransactionsOnCompany>(_GetUnreadCreditTransactionsOnCompany_QNAME, GetUnreadCreditTransactionsOnCompany.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getUnReadTransactionsForAccount")
	public JAXBElement<GetUnReadTransactionsForAccount> createGetUnReadTransactionsForAccount(GetUnReadTransactionsForAccount value)
	{
		return new JAXBElement<GetUnReadTransactionsForAccount>(_GetUnReadTransactionsForAccount_QNAME, GetUnReadTransactionsForAccount.class, null, value);
	}

	/**
	 * The element name and constant use the same MarkTransactionAsReadponse spelling as the class,
	 * so wrapping and reading stay consistent with one another.
	 */
	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "markTransactionAsReadponse")
	public JAXBElement<MarkTransactionAsReadponse> createMarkTransactionAsReadponse(MarkTransactionAsReadponse value)
	{
		return new JAXBElement<MarkTransactionAsReadponse>(_MarkTransactionAsReadponse_QNAME, MarkTransactionAsReadponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getCreditTransactionsOnCompany")
	public JAXBElement<GetCreditTransactionsOnCompany> createGetCreditTransactionsOnCompany(GetCreditTransactionsOnCompany value)
	{
		return new JAXBElement<GetCreditTransactionsOnCompany>(_GetCreditTransactionsOnCompany_QNAME, GetCreditTransactionsOnCompany.class, null, value);
	}

	/**
	 * The annotation names the exception's own namespace, not the shared one, matching
	 * _WSSecurityException_QNAME. Both must change together.
	 */
	@XmlElementDecl(namespace = "http://com.zerp.CreditTransactionAPI.service/", name = "WSSecurityException")
	public JAXBElement<WSSecurityException> createWSSecurityException(WSSecurityException value)
	{
		return new JAXBElement<WSSecurityException>(_WSSecurityException_QNAME, WSSecurityException.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getSearchCreditTransactions")
	public JAXBElement<GetSearchCreditTransactions> createGetSearchCreditTransactions(GetSearchCreditTransactions value)
	{
		return new JAXBElement<GetSearchCreditTransactions>(_GetSearchCreditTransactions_QNAME, GetSearchCreditTransactions.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getSearchCreditTransactionsResponse")
	public JAXBElement<GetSearchCreditTransactionsResponse> createGetSearchCreditTransactionsResponse(GetSearchCreditTransactionsResponse value)
	{
		return new JAXBElement<GetSearchCreditTransactionsResponse>(_GetSearchCreditTransactionsResponse_QNAME, GetSearchCreditTransactionsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getRecentCreditTransactionsForAccountResponse")
	public JAXBElement<GetRecentCreditTransactionsForAccountResponse> createGetRecentCreditTransactionsForAccountResponse(GetRecentCreditTransactionsForAccountResponse value)
	{
		return new JAXBElement<GetRecentCreditTransactionsForAccountResponse>(_GetRecentCreditTransactionsForAccountResponse_QNAME, GetRecentCreditTransactionsForAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getRecentCreditTransactionsForAccount")
	public JAXBElement<GetRecentCreditTransactionsForAccount> createGetRecentCreditTransactionsForAccount(GetRecentCreditTransactionsForAccount value)
	{
		return new JAXBElement<GetRecentCreditTransactionsForAccount>(_GetRecentCreditTransactionsForAccount_QNAME, GetRecentCreditTransactionsForAccount.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getUnreadCreditTransactionsOnCompanyResponse")
	public JAXBElement<GetUnreadCreditTransactionsOnCompanyResponse> createGetUnreadCreditTransactionsOnCompanyResponse(GetUnreadCreditTransactionsOnCompanyResponse value)
	{
		return new JAXBElement<GetUnreadCreditTransactionsOnCompanyResponse>(_GetUnreadCreditTransactionsOnCompanyResponse_QNAME, GetUnreadCreditTransactionsOnCompanyResponse.class, null, value);
	}

	/**
	 * The declared type given here is the exact class; JAXB uses it to decide whether a subclass
	 * instance needs an explicit type attribute when written.
	 */
	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getCreditTransactions")
	public JAXBElement<GetCreditTransactions> createGetCreditTransactions(GetCreditTransactions value)
	{
		return new JAXBElement<GetCreditTransactions>(_GetCreditTransactions_QNAME, GetCreditTransactions.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getRecentTransactionsForAccountResponse")
	public JAXBElement<GetRecentTransactionsForAccountResponse> createGetRecentTransactionsForAccountResponse(GetRecentTransactionsForAccountResponse value)
	{
		return new JAXBElement<GetRecentTransactionsForAccountResponse>(_GetRecentTransactionsForAccountResponse_QNAME, GetRecentTransactionsForAccountResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getSearchTransactionsResponse")
	public JAXBElement<GetSearchTransactionsResponse> createGetSearchTransactionsResponse(GetSearchTransactionsResponse value)
	{
		return new JAXBElement<GetSearchTransactionsResponse>(_GetSearchTransactionsResponse_QNAME, GetSearchTransactionsResponse.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getUnReadCreditTransactions")
	public JAXBElement<GetUnReadCreditTransactions> createGetUnReadCreditTransactions(GetUnReadCreditTransactions value)
	{
		return new JAXBElement<GetUnReadCreditTransactions>(_GetUnReadCreditTransactions_QNAME, GetUnReadCreditTransactions.class, null, value);
	}

	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "getUnReadCreditTransactionsResponse")
	public JAXBElement<GetUnReadCreditTransactionsResponse> createGetUnReadCreditTransactionsResponse(GetUnReadCreditTransactionsResponse value)
	{
		return new JAXBElement<GetUnReadCreditTransactionsResponse>(_GetUnReadCreditTransactionsResponse_QNAME, GetUnReadCreditTransactionsResponse.class, null, value);
	}

	/**
	 * As with every wrapper here, the passed object is placed into the returned element as given;
	 * this method does no checking of its fields.
	 */
	@XmlElementDecl(namespace = "http://service.ws.zerp/", name = "markTransactionAsRead")
	public JAXBElement<MarkTransactionAsRead> createMarkTransactionAsRead(MarkTransactionAsRead value)
	{
		return new JAXBElement<MarkTransactionAsRead>(_MarkTransactionAsRead_QNAME, MarkTransactionAsRead.class, null, value);
	}
}
