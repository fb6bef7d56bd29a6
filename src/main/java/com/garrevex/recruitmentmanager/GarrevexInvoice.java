package com.garrevex.recruitmentmanager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}head"/>
 *         &lt;element ref="{}customers"/>
 *         &lt;element ref="{}invoices"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "head", "customers", "invoices" })
@XmlRootElement(name = "garrevex_invoice")
public class GarrevexInvoice {

	// The propOrder on this class fixes the element order head, customers, invoices; reordering
	// the fields alone does not change the output order, but the names in propOrder must match
	// field names exactly.
	@XmlElement(required = true)
	protected GarrevexInvoice.Head head;
	@XmlElement(required = true)
	protected GarrevexInvoice.Customers customers;
	@XmlElement(required = true)
	protected GarrevexInvoice.Invoices invoices;

	/**
	 * Gets the value of the head property.
	 * 
	 * @return possible object is {@link GarrevexInvoice.Head }
	 * 
	 */
	public GarrevexInvoice.Head getHead() {
		return head;
	}

	/**
	 * Sets the value of the head property.
	 * 
	 * @param value
	 *            allowed object is {@link GarrevexInvoice.Head }
	 * 
	 */
	public void setHead(GarrevexInvoice.Head value) {
		this.head = value;
	}

	/**
	 * Gets the value of the customers property.
	 * 
	 * @return possible object is {@link GarrevexInvoice.Customers }
	 * 
	 */
	public GarrevexInvoice.Customers getCustomers() {
		return customers;
	}

	/**
	 * Sets the value of the customers property.
	 * 
	 * @param value
	 *            allowed object is {@link GarrevexInvoice.Customers }
	 * 
	 */
	public void setCustomers(GarrevexInvoice.Customers value) {
		this.customers = value;
	}

	/**
	 * Gets the value of the invoices property.
	 * 
	 * @return possible object is {@link GarrevexInvoice.Invoices }
	 * 
	 */
	public GarrevexInvoice.Invoices getInvoices() {
		return invoices;
	}

	/**
	 * Sets the value of the invoices property.
	 * 
	 * @param value
	 *            allowed object is {@link GarrevexInvoice.Invoices }
	 * 
	 */
	public void setInvoices(GarrevexInvoice.Invoices value) {
		this.invoices = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{}customer" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "customer" })
	public static class Customers {

		protected List<GarrevexInvoice.Customers.Customer> customer;

		/**
		 * Gets the value of the customer property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the customer property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getCustomer().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GarrevexInvoice.Customers.Customer }
		 * 
		 * 
		 */
		public List<GarrevexInvoice.Customers.Customer> getCustomer() {
			if (customer == null) {
				// An empty list marshals to no customer elements at all, while the schema fragment
				// above expects at least one, so an empty list yields a document that fails schema
				// validation.
				customer = new ArrayList<GarrevexInvoice.Customers.Customer>();
			}
			return this.customer;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}customer_no"/>
		 *         &lt;element ref="{}name"/>
		 *         &lt;element ref="{}first_address"/>
		 *         &lt;element ref="{}second_address"/>
		 *         &lt;element ref="{}zip"/>
		 *         &lt;element ref="{}city"/>
		 *         &lt;element ref="{}country"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "customerNo", "name", "firstAddress", "secondAddress", "zip", "city",
				"country" })
		public static class Customer {

			// As an int, customer_no is always marshalled and defaults to 0 when unset or absent
			// from the input, unlike the String fields below which are left out when null.
			@XmlElement(name = "customer_no")
			protected int customerNo;
			// The required flag documents the schema rule but is checked only when a schema is set
			// on the marshaller or unmarshaller; without one a null name is silently left out.
			@XmlElement(required = true)
			protected String name;
			@XmlElement(name = "first_address", required = true)
			protected String firstAddress;
			@XmlElement(name = "second_address", required = true)
			protected String secondAddress;
			@XmlElement(required = true)
			protected String zip;
			@XmlElement(required = true)
			protected String city;
			@XmlElement(required = true)
			protected String country;

			/**
			 * Gets the value of the customerNo property.
			 * 
			 */
			public int getCustomerNo() {
				return customerNo;
			}

			/**
			 * Sets the value of the customerNo property.
			 * 
			 */
			public void setCustomerNo(int value) {
				this.customerNo = value;
			}

			/**
			 * Gets the value of the name property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getName() {
				return name;
			}

			/**
			 * Sets the value of the name property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setName(String value) {
				this.name = value;
			}

			/**
			 * Gets the value of the firstAddress property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getFirstAddress() {
				return firstAddress;
			}

			/**
			 * Sets the value of the firstAddress property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setFirstAddress(String value) {
				this.firstAddress = value;
			}

			/**
			 * Gets the value of the secondAddress property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getSecondAddress() {
				return secondAddress;
			}

			/**
			 * Sets the value of the secondAddress property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setSecondAddress(String value) {
				this.secondAddress = value;
			}

			/**
			 * Gets the value of the zip property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getZip() {
				return zip;
			}

			/**
			 * Sets the value of the zip property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setZip(String value) {
				this.zip = value;
			}

			/**
			 * Gets the value of the city property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getCity() {
				return city;
			}

			/**
			 * Sets the value of the city property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setCity(String value) {
				this.city = value;
			}

			/**
			 * Gets the value of the country property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getCountry() {
				return country;
			}

			/**
			 * Sets the value of the country property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setCountry(String value) {
				this.country = value;
			}

		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{}type"/>
	 *         &lt;element ref="{}created"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "type", "created" })
	public static class Head {

		@XmlElement(required = true)
		protected String type;
		// Created is held as a plain String, not a calendar, so its format is whatever the caller
		// puts in and is never parsed or checked here.
		@XmlElement(required = true)
		protected String created;

		/**
		 * Gets the value of the type property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getType() {
			return type;
		}

		/**
		 * Sets the value of the type property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setType(String value) {
			this.type = value;
		}

		/**
		 * Gets the value of the created property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getCreated() {
			return created;
		}

		/**
		 * Sets the value of the created property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setCreated(String value) {
			this.created = value;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{}invoice" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "invoice" })
	public static class Invoices {

		protected List<GarrevexInvoice.Invoices.Invoice> invoice;

		/**
		 * Gets the value of the invoice property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the invoice property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getInvoice().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GarrevexInvoice.Invoices.Invoice }
		 * 
		 * 
		 */
		public List<GarrevexInvoice.Invoices.Invoice> getInvoice() {
			// Same lazy creation as the customer list: the field stays null until this getter
			// runs, and the returned list is the one JAXB reads when marshalling.
			if (invoice == null) {
				// An empty invoice list writes an empty invoices element, which does not meet the
				// at-least-one rule in the schema fragment.
				invoice = new ArrayList<GarrevexInvoice.Invoices.Invoice>();
			}
			return this.invoice;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{}head"/>
		 *         &lt;element ref="{}body"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "head", "body" })
		public static class Invoice {

			@XmlElement(required = true)
			protected GarrevexInvoice.Invoices.Invoice.Head head;
			@XmlElement(required = true)
			protected GarrevexInvoice.Invoices.Invoice.Body body;

			/**
			 * Gets the value of the head property.
			 * 
			 * @return possible object is {@link GarrevexInvoice.Invoices.Invoice.Head }
			 * 
			 */
			public GarrevexInvoice.Invoices.Invoice.Head getHead() {
				return head;
			}

			/**
			 * Sets the value of the head property.
			 * 
			 * @param value
			 *            allowed object is
			 *            {@link GarrevexInvoice.Invoices.Invoice.Head }
			 * 
			 */
			public void setHead(GarrevexInvoice.Invoices.Invoice.Head value) {
				this.head = value;
			}

			/**
			 * Gets the value of the body property.
			 * 
			 * @return possible object is {@link GarrevexInvoice.Invoices.Invoice.Body }
			 * 
			 */
			public GarrevexInvoice.Invoices.Invoice.Body getBody() {
				return body;
			}

			/**
			 * Sets the value of the body property.
			 * 
			 * @param value
			 *            allowed object is
			 *            {@link GarrevexInvoice.Invoices.Invoice.Body }
			 * 
			 */
			public void setBody(GarrevexInvoice.Invoices.Invoice.Body value) {
				this.body = value;
			}

			/**
			 * <p>
			 * Java class for anonymous complex type.
			 * 
			 * <p>
			 * The following schema fragment specifies the expected content
			 * contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType>
			 *   &lt;complexContent>
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
			 *       &lt;sequence>
			 *         &lt;element ref="{}line" maxOccurs="unbounded"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "line" })
			public static class Body {

				protected List<GarrevexInvoice.Invoices.Invoice.Body.Line> line;

				/**
				 * Gets the value of the line property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list, not
				 * a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object. This is
				 * why there is not a <CODE>set</CODE> method for the line
				 * property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getLine().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list
				 * {@link GarrevexInvoice.Invoices.Invoice.Body.Line }
				 * 
				 * 
				 */
				public List<GarrevexInvoice.Invoices.Invoice.Body.Line> getLine() {
					// Lines are created lazily like the other lists; add lines through this
					// getter, since writing to the field directly bypasses the null check.
					if (line == null) {
						// An invoice body with no lines marshals as an empty body element, below
						// the one-line minimum the schema fragment sets.
						line = new ArrayList<GarrevexInvoice.Invoices.Invoice.Body.Line>();
					}
					return this.line;
				}

				/**
				 * <p>
				 * Java class for anonymous complex type.
				 * 
				 * <p>
				 * The following schema fragment specifies the expected content
				 * contained within this class.
				 * 
				 * <pre>
				 * &lt;complexType>
				 *   &lt;complexContent>
				 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
				 *       &lt;sequence>
				 *         &lt;element ref="{}pre_vat"/>
				 *         &lt;element ref="{}vat"/>
				 *         &lt;element ref="{}post_vat"/>
				 *         &lt;element ref="{}account"/>
				 *         &lt;element ref="{}vat_account"/>
				 *       &lt;/sequence>
				 *     &lt;/restriction>
				 *   &lt;/complexContent>
				 * &lt;/complexType>
				 * </pre>
				 * 
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "preVat", "vat", "postVat", "account", "vatAccount" })
				public static class Line {

					// Amounts are BigDecimal so the scale read from the XML is kept exactly;
					// nothing here checks how pre_vat, vat and post_vat relate to one another.
					@XmlElement(name = "pre_vat", required = true)
					protected BigDecimal preVat;
					@XmlElement(required = true)
					protected BigDecimal vat;
					@XmlElement(name = "post_vat", required = true)
					protected BigDecimal postVat;
					// Account has no element annotation, so with field access it maps to an
					// element named after the field, account; renaming the field changes the XML
					// name.
					protected int account;
					@XmlElement(name = "vat_account")
					protected int vatAccount;

					/**
					 * Gets the value of the preVat property.
					 * 
					 * @return possible object is {@link BigDecimal }
					 * 
					 */
					public BigDecimal getPreVat() {
						return preVat;
					}

					/**
					 * Sets the value of the preVat property.
					 * 
					 * @param value
					 *            allowed object is {@link BigDecimal }
					 * 
					 */
					public void setPreVat(BigDecimal value) {
						this.preVat = value;
					}

					/**
					 * Gets the value of the vat property.
					 * 
					 * @return possible object is {@link BigDecimal }
					 * 
					 */
					public BigDecimal getVat() {
						return vat;
					}

					/**
					 * Sets the value of the vat property.
					 * 
					 * @param value
					 *            allowed object is {@link BigDecimal }
					 * 
					 */
					public void setVat(BigDecimal value) {
						this.vat = value;
					}

					/**
					 * Gets the value of the postVat property.
					 * 
					 * @return possible object is {@link BigDecimal }
					 * 
					 */
					public BigDecimal getPostVat() {
						return postVat;
					}

					/**
					 * Sets the value of the postVat property.
					 * 
					 * @param value
					 *            allowed object is {@link BigDecimal }
					 * 
					 */
					public void setPostVat(BigDecimal value) {
						this.postVat = value;
					}

					/**
					 * Gets the value of the account property.
					 * 
					 */
					public int getAccount() {
						return account;
					}

					/**
					 * Sets the value of the account property.
					 * 
					 */
					public void setAccount(int value) {
						this.account = value;
					}

					/**
					 * Gets the value of the vatAccount property.
					 * 
					 */
					public int getVatAccount() {
						return vatAccount;
					}

					/**
					 * Sets the value of the vatAccount property.
					 * 
					 */
					public void setVatAccount(int value) {
						this.vatAccount = value;
					}

				}

			}

			/**
			 * <p>
			 * Java class for anonymous complex type.
			 * 
			 * <p>
			 * The following schema fragment specifies the expected content
			 * contained within this class.
			 * 
			 * <pre>
			 * &lt;complexType>
			 *   &lt;complexContent>
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
			 *       &lt;sequence>
			 *         &lt;element ref="{}invoice_no"/>
			 *         &lt;element ref="{}customer_no"/>
			 *         &lt;element ref="{}date"/>
			 *         &lt;element ref="{}due_date"/>
			 *         &lt;element ref="{}kid"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "invoiceNo", "customerNo", "date", "dueDate", "kid" })
			public static class Head {

				// Primitive int fields are always written, even when never set, and then carry 0;
				// an input document without invoice_no also leaves 0, so 0 cannot be told apart
				// from missing.
				@XmlElement(name = "invoice_no")
				protected int invoiceNo;
				@XmlElement(name = "customer_no")
				protected int customerNo;
				// XmlSchemaType marks this as an xs:date, so the calendar should hold only year,
				// month, day and optionally a timezone; time fields are not part of that type.
				@XmlElement(required = true)
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar date;
				@XmlElement(name = "due_date", required = true)
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar dueDate;
				// Kid is kept as a String, so any leading zeros in the input survive a round trip.
				@XmlElement(required = true)
				protected String kid;

				/**
				 * Gets the value of the invoiceNo property.
				 * 
				 */
				public int getInvoiceNo() {
					return invoiceNo;
				}

				/**
				 * Sets the value of the invoiceNo property.
				 * 
				 */
				public void setInvoiceNo(int value) {
					this.invoiceNo = value;
				}

				/**
				 * Gets the value of the customerNo property.
				 * 
				 */
				public int getCustomerNo() {
					return customerNo;
				}

				/**
				 * Sets the value of the customerNo property.
				 * 
				 */
				public void setCustomerNo(int value) {
					this.customerNo = value;
				}

				/**
				 * Gets the value of the date property.
				 * 
				 * @return possible object is {@link XMLGregorianCalendar }
				 * 
				 */
				public XMLGregorianCalendar getDate() {
					return date;
				}

				/**
				 * Sets the value of the date property.
				 * 
				 * @param value
				 *            allowed object is {@link XMLGregorianCalendar }
				 * 
				 */
				public void setDate(XMLGregorianCalendar value) {
					this.date = value;
				}

				/**
				 * Gets the value of the dueDate property.
				 * 
				 * @return possible object is {@link XMLGregorianCalendar }
				 * 
				 */
				public XMLGregorianCalendar getDueDate() {
					return dueDate;
				}

				/**
				 * Sets the value of the dueDate property.
				 * 
				 * @param value
				 *            allowed object is {@link XMLGregorianCalendar }
				 * 
				 */
				public void setDueDate(XMLGregorianCalendar value) {
					this.dueDate = value;
				}

				/**
				 * Gets the value of the kid property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getKid() {
					return kid;
				}

				/**
				 * Sets the value of the kid property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setKid(String value) {
					this.kid = value;
				}

			}

		}

	}

}
