package com.garrevex.recruitmentmanager;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.garrevex.recruitmentmanager package.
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
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.garrevex.recruitmentmanager
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link GarrevexInvoice }
	 * 
	 */
	public GarrevexInvoice createGarrevexInvoice() {
		// Each factory method only calls the public no-argument constructor and keeps no state, so
		// a direct new is equivalent.
		return new GarrevexInvoice();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Invoices }
	 * 
	 */
	public GarrevexInvoice.Invoices createGarrevexInvoiceInvoices() {
		return new GarrevexInvoice.Invoices();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Invoices.Invoice }
	 * 
	 */
	public GarrevexInvoice.Invoices.Invoice createGarrevexInvoiceInvoicesInvoice() {
		return new GarrevexInvoice.Invoices.Invoice();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Invoices.Invoice.Body }
	 * 
	 */
	public GarrevexInvoice.Invoices.Invoice.Body createGarrevexInvoiceInvoicesInvoiceBody() {
		return new GarrevexInvoice.Invoices.Invoice.Body();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Customers }
	 * 
	 */
	public GarrevexInvoice.Customers createGarrevexInvoiceCustomers() {
		return new GarrevexInvoice.Customers();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Head }
	 * 
	 */
	public GarrevexInvoice.Head createGarrevexInvoiceHead() {
		return new GarrevexInvoice.Head();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Invoices.Invoice.Head }
	 * 
	 */
	public GarrevexInvoice.Invoices.Invoice.Head createGarrevexInvoiceInvoicesInvoiceHead() {
		return new GarrevexInvoice.Invoices.Invoice.Head();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Invoices.Invoice.Body.Line }
	 * 
	 */
	public GarrevexInvoice.Invoices.Invoice.Body.Line createGarrevexInvoiceInvoicesInvoiceBodyLine() {
		return new GarrevexInvoice.Invoices.Invoice.Body.Line();
	}

	/**
	 * Create an instance of {@link GarrevexInvoice.Customers.Customer }
	 * 
	 */
	public GarrevexInvoice.Customers.Customer createGarrevexInvoiceCustomersCustomer() {
		return new GarrevexInvoice.Customers.Customer();
	}

}
