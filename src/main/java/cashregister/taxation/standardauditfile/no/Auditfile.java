/*
 * Maps a cash-register audit file onto Java objects with JAXB, so one Auditfile tree can be
 * marshalled to XML or unmarshalled from it. An Auditfile holds a Header with file metadata and a
 * Company. The Company holds master-data sections and a list of Locations; each Location holds
 * Cashregisters, and each register holds Events and Cashtransactions. An Event may carry an
 * EventReport of totals, and a Cashtransaction is broken into CtLines with VAT, savings, discount,
 * raise, rounding and payment records. Nothing here is computed: totals, signatures and
 * cross-references such as empID or accID are plain values set by the caller. List properties are
 * reached only through getters that create an empty ArrayList on first use.
 */
package cashregister.taxation.standardauditfile.no;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * FIELD access makes JAXB read and write the fields themselves, so getters and setters are never
 * called during marshal or unmarshal. Any logic added to an accessor is bypassed by JAXB, and
 * every non-static, non-transient field takes part in the mapping.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "header", "company" })
@XmlRootElement(name = "auditfile")
public class Auditfile {

	// required=true makes the element mandatory in a schema derived from these classes, but JAXB
	// does not enforce it by itself. A null header is simply left out on marshal unless a schema
	// is set on the Marshaller for validation.
	@XmlElement(required = true)
	protected Header header;
	// Company carries all business content. No constructor creates it and the field starts null,
	// so it must be set through setCompany before marshalling.
	@XmlElement(required = true)
	protected Company company;
	// Written as the Id attribute of the root element. @XmlID makes it the document's xs:ID, which
	// must be an NCName: a12 is a valid value, 12 is not. On unmarshal the CollapsedStringAdapter
	// trims the text and collapses inner runs of whitespace, so '  a12 ' is read as 'a12'; on
	// marshal the string goes out unchanged.
	@XmlAttribute(name = "Id")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String id;

	public Header getHeader() {
		return header;
	}

	// Stores the given reference as is, so later changes to that Header object appear in the next
	// marshal. Passing null removes the header element from the output.
	public void setHeader(Header value) {
		this.header = value;
	}

	public Company getCompany() {
		return company;
	}

	// Replaces the whole company subtree by reference; whatever was reachable through the previous
	// Company is no longer part of this file.
	public void setCompany(Company value) {
		this.company = value;
	}

	public String getId() {
		return id;
	}

	// A null id means the Id attribute is not written at all.
	public void setId(String value) {
		this.id = value;
	}

	// Groups the company identity with every data section. propOrder fixes the output as identity
	// fields, then addresses, then the seven master-data wrappers, then locations, whatever order
	// setters or list additions were called in.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "companyIdent", "companyName", "taxRegistrationCountry", "taxRegIdent",
			"streetAddress", "postalAddress", "customersSuppliers", "generalLedger", "vatCodeDetails", "periods",
			"employees", "articles", "basics", "location" })
	public static class Company {

		// companyIdent and companyName are the only required fields of Company. Every other field
		// may stay null or empty and is then omitted from the output.
		@XmlElement(required = true)
		protected String companyIdent;
		@XmlElement(required = true)
		protected String companyName;
		// The xs:string schema type declares this Countrycode value as plain text in the derived
		// schema; null leaves the element out.
		@XmlSchemaType(name = "string")
		protected Countrycode taxRegistrationCountry;
		// Free text with no format check; whatever string is set is written verbatim.
		protected String taxRegIdent;
		// Each list entry becomes its own streetAddress element directly under company, with no
		// wrapping element. The field stays null until getStreetAddress is first called or
		// unmarshal fills it directly.
		protected List<Company.StreetAddress> streetAddress;
		protected List<Company.PostalAddress> postalAddress;
		// Unlike the address lists, each master-data section is a single wrapper object that owns
		// its own list, so its entries nest under one element such as customersSuppliers. These
		// wrappers are not created lazily.
		protected Company.CustomersSuppliers customersSuppliers;
		protected Company.GeneralLedger generalLedger;
		protected Company.VatCodeDetails vatCodeDetails;
		protected Company.Periods periods;
		protected Company.Employees employees;
		protected Company.Articles articles;
		protected Company.Basics basics;
		// Every Cashregister, Event and Cashtransaction in the file sits below one of these
		// Location entries.
		protected List<Company.Location> location;

		public String getCompanyIdent() {
			return companyIdent;
		}

		public void setCompanyIdent(String value) {
			this.companyIdent = value;
		}

		public String getCompanyName() {
			return companyName;
		}

		public void setCompanyName(String value) {
			this.companyName = value;
		}

		public Countrycode getTaxRegistrationCountry() {
			return taxRegistrationCountry;
		}

		public void setTaxRegistrationCountry(Countrycode value) {
			this.taxRegistrationCountry = value;
		}

		public String getTaxRegIdent() {
			return taxRegIdent;
		}

		public void setTaxRegIdent(String value) {
			this.taxRegIdent = value;
		}

		// Returns the live backing list, creating an empty ArrayList on the first call, so the
		// result is never null. There is no setter: callers add entries with
		// getStreetAddress().add(a), and removing an item from the returned list changes what is
		// marshalled. An empty list and a list never touched both produce no streetAddress
		// elements.
		public List<Company.StreetAddress> getStreetAddress() {
			if (streetAddress == null) {
				streetAddress = new ArrayList<Company.StreetAddress>();
			}
			return this.streetAddress;
		}

		// Uses the same lazy creation. Postal addresses are always written after all street
		// addresses because propOrder lists them later, whichever list was filled first.
		public List<Company.PostalAddress> getPostalAddress() {
			if (postalAddress == null) {
				postalAddress = new ArrayList<Company.PostalAddress>();
			}
			return this.postalAddress;
		}

		// Returns null until setCustomersSuppliers is called or unmarshal finds the element, so
		// callers must check for null before calling getCustomerSupplier on the result.
		public Company.CustomersSuppliers getCustomersSuppliers() {
			return customersSuppliers;
		}

		// Replaces the whole section; entries added to the previous wrapper's list are no longer
		// reachable from this Company.
		public void setCustomersSuppliers(Company.CustomersSuppliers value) {
			this.customersSuppliers = value;
		}

		public Company.GeneralLedger getGeneralLedger() {
			return generalLedger;
		}

		public void setGeneralLedger(Company.GeneralLedger value) {
			this.generalLedger = value;
		}

		public Company.VatCodeDetails getVatCodeDetails() {
			return vatCodeDetails;
		}

		public void setVatCodeDetails(Company.VatCodeDetails value) {
			this.vatCodeDetails = value;
		}

		public Company.Periods getPeriods() {
			return periods;
		}

		public void setPeriods(Company.Periods value) {
			this.periods = value;
		}

		public Company.Employees getEmployees() {
			return employees;
		}

		public void setEmployees(Company.Employees value) {
			this.employees = value;
		}

		public Company.Articles getArticles() {
			return articles;
		}

		public void setArticles(Company.Articles value) {
			this.articles = value;
		}

		public Company.Basics getBasics() {
			return basics;
		}

		public void setBasics(Company.Basics value) {
			this.basics = value;
		}

		// Created lazily like the address lists. Each Location added here is written as a location
		// element, in list order, after basics.
		public List<Company.Location> getLocation() {
			if (location == null) {
				location = new ArrayList<Company.Location>();
			}
			return this.location;
		}

		// Wrapper that nests article elements under a single articles element; the list is its
		// only field.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "article" })
		public static class Articles {

			protected List<Company.Articles.Article> article;

			// Creates the list on first use. After unmarshal JAXB has already filled the field, so
			// the null check lets the parsed entries through untouched.
			public List<Company.Articles.Article> getArticle() {
				if (article == null) {
					article = new ArrayList<Company.Articles.Article>();
				}
				return this.article;
			}

			// One article master record: artID, dateOfEntry and artDesc are required, artGroupID
			// is optional.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "artID", "dateOfEntry", "artGroupID", "artDesc" })
			public static class Article {

				@XmlElement(required = true)
				protected String artID;
				// Declared as xs:date, whose lexical form holds only year, month, day and an
				// optional timezone; DatatypeFactory.newXMLGregorianCalendarDate builds a calendar
				// of that shape.
				@XmlElement(required = true)
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar dateOfEntry;
				// A plain string. Nothing here checks it against group identifiers elsewhere in
				// the file, and null just omits the element.
				protected String artGroupID;
				@XmlElement(required = true)
				protected String artDesc;

				public String getArtID() {
					return artID;
				}

				public void setArtID(String value) {
					this.artID = value;
				}

				public XMLGregorianCalendar getDateOfEntry() {
					return dateOfEntry;
				}

				public void setDateOfEntry(XMLGregorianCalendar value) {
					this.dateOfEntry = value;
				}

				public String getArtGroupID() {
					return artGroupID;
				}

				public void setArtGroupID(String value) {
					this.artGroupID = value;
				}

				public String getArtDesc() {
					return artDesc;
				}

				public void setArtDesc(String value) {
					this.artDesc = value;
				}

			}

		}

		// Wrapper holding the basic list; like the other sections it stays null in Company until
		// it is set.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "basic" })
		public static class Basics {

			protected List<Company.Basics.Basic> basic;

			// Lazy list creation as in Articles; entries keep their insertion order in the output.
			public List<Company.Basics.Basic> getBasic() {
				if (basic == null) {
					basic = new ArrayList<Company.Basics.Basic>();
				}
				return this.basic;
			}

			// One basic record with required basicType, basicID and basicDesc. The code does not
			// prevent two entries with the same basicType and basicID.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "basicType", "basicID", "predefinedBasicID", "basicDesc" })
			public static class Basic {

				@XmlElement(required = true)
				protected String basicType;
				@XmlElement(required = true)
				protected String basicID;
				// The only optional field of Basic; it may stay null without leaving a required
				// element out.
				protected String predefinedBasicID;
				@XmlElement(required = true)
				protected String basicDesc;

				public String getBasicType() {
					return basicType;
				}

				public void setBasicType(String value) {
					this.basicType = value;
				}

				public String getBasicID() {
					return basicID;
				}

				public void setBasicID(String value) {
					this.basicID = value;
				}

				public String getPredefinedBasicID() {
					return predefinedBasicID;
				}

				public void setPredefinedBasicID(String value) {
					this.predefinedBasicID = value;
				}

				public String getBasicDesc() {
					return basicDesc;
				}

				public void setBasicDesc(String value) {
					this.basicDesc = value;
				}

			}

		}

		// Wrapper around a single list of CustomerSupplier records; nothing else is stored here.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "customerSupplier" })
		public static class CustomersSuppliers {

			protected List<Company.CustomersSuppliers.CustomerSupplier> customerSupplier;

			// Lazy list; each record added here is written as a customerSupplier element in
			// insertion order.
			public List<Company.CustomersSuppliers.CustomerSupplier> getCustomerSupplier() {
				if (customerSupplier == null) {
					customerSupplier = new ArrayList<Company.CustomersSuppliers.CustomerSupplier>();
				}
				return this.customerSupplier;
			}

			// One party record. Its propOrder puts contact details before tax data and ends with
			// its own address lists. Those lists use address classes nested in this class,
			// separate from Company's even though the fields match.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "custSupID", "custSupName", "custSupType", "contact", "telephone", "fax",
					"eMail", "website", "taxRegistrationCountry", "taxRegIdent", "streetAddress", "postalAddress" })
			public static class CustomerSupplier {

				@XmlElement(required = true)
				protected String custSupID;
				@XmlElement(required = true)
				protected String custSupName;
				// Required Custsuptype, declared as xs:string text. Leaving it null still
				// marshals, but the result fails validation against a schema that requires the
				// element.
				@XmlElement(required = true)
				@XmlSchemaType(name = "string")
				protected Custsuptype custSupType;
				protected String contact;
				protected String telephone;
				protected String fax;
				// Collapsed on unmarshal and declared as xs:token, so input text '  x   y ' is
				// read back as 'x y'. No format check is done on the value.
				@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
				@XmlSchemaType(name = "token")
				protected String eMail;
				// Same token handling as eMail: whitespace is trimmed and inner runs collapse to
				// one space on read, while the value is written out exactly as set.
				@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
				@XmlSchemaType(name = "token")
				protected String website;
				@XmlSchemaType(name = "string")
				protected Countrycode taxRegistrationCountry;
				protected String taxRegIdent;
				// These lists take CustomerSupplier's own nested address types, so a
				// Company.StreetAddress instance cannot be added here; the fields have to be
				// copied across one by one.
				protected List<Company.CustomersSuppliers.CustomerSupplier.StreetAddress> streetAddress;
				protected List<Company.CustomersSuppliers.CustomerSupplier.PostalAddress> postalAddress;

				public String getCustSupID() {
					return custSupID;
				}

				public void setCustSupID(String value) {
					this.custSupID = value;
				}

				public String getCustSupName() {
					return custSupName;
				}

				public void setCustSupName(String value) {
					this.custSupName = value;
				}

				public Custsuptype getCustSupType() {
					return custSupType;
				}

				public void setCustSupType(Custsuptype value) {
					this.custSupType = value;
				}

				public String getContact() {
					return contact;
				}

				public void setContact(String value) {
					this.contact = value;
				}

				public String getTelephone() {
					return telephone;
				}

				public void setTelephone(String value) {
					this.telephone = value;
				}

				public String getFax() {
					return fax;
				}

				public void setFax(String value) {
					this.fax = value;
				}

				// Under FIELD access the element name comes from the field eMail, so renaming this
				// accessor leaves the XML unchanged while renaming the field changes it.
				public String getEMail() {
					return eMail;
				}

				public void setEMail(String value) {
					this.eMail = value;
				}

				public String getWebsite() {
					return website;
				}

				public void setWebsite(String value) {
					this.website = value;
				}

				public Countrycode getTaxRegistrationCountry() {
					return taxRegistrationCountry;
				}

				public void setTaxRegistrationCountry(Countrycode value) {
					this.taxRegistrationCountry = value;
				}

				public String getTaxRegIdent() {
					return taxRegIdent;
				}

				public void setTaxRegIdent(String value) {
					this.taxRegIdent = value;
				}

				// Creates the street address list on demand. The nested StreetAddress type has no
				// required fields, so an entry with every field null still yields an empty
				// element.
				public List<Company.CustomersSuppliers.CustomerSupplier.StreetAddress> getStreetAddress() {
					if (streetAddress == null) {
						streetAddress = new ArrayList<Company.CustomersSuppliers.CustomerSupplier.StreetAddress>();
					}
					return this.streetAddress;
				}

				// Lazy like the street list; each postal entry requires city and postalCode.
				public List<Company.CustomersSuppliers.CustomerSupplier.PostalAddress> getPostalAddress() {
					if (postalAddress == null) {
						postalAddress = new ArrayList<Company.CustomersSuppliers.CustomerSupplier.PostalAddress>();
					}
					return this.postalAddress;
				}

				// Postal address of a customer or supplier: city and postalCode are required,
				// while street details, region and country are optional. Its fields mirror the
				// other postal address classes in this file, but it is a separate type.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "streetname", "number", "additionalAddressDetails", "city",
						"postalCode", "region", "country" })
				public static class PostalAddress {

					protected String streetname;
					protected String number;
					protected String additionalAddressDetails;
					// Required, yet a null city is not rejected here: the entry still marshals,
					// just without a city element.
					@XmlElement(required = true)
					protected String city;
					@XmlElement(required = true)
					protected String postalCode;
					protected String region;
					// Optional Countrycode written as text; null omits it.
					@XmlSchemaType(name = "string")
					protected Countrycode country;

					public String getStreetname() {
						return streetname;
					}

					public void setStreetname(String value) {
						this.streetname = value;
					}

					public String getNumber() {
						return number;
					}

					public void setNumber(String value) {
						this.number = value;
					}

					public String getAdditionalAddressDetails() {
						return additionalAddressDetails;
					}

					public void setAdditionalAddressDetails(String value) {
						this.additionalAddressDetails = value;
					}

					public String getCity() {
						return city;
					}

					public void setCity(String value) {
						this.city = value;
					}

					public String getPostalCode() {
						return postalCode;
					}

					public void setPostalCode(String value) {
						this.postalCode = value;
					}

					public String getRegion() {
						return region;
					}

					public void setRegion(String value) {
						this.region = value;
					}

					public Countrycode getCountry() {
						return country;
					}

					public void setCountry(Countrycode value) {
						this.country = value;
					}

				}

				// Street address of a customer or supplier. No field here is required, which is
				// what sets it apart from the PostalAddress beside it.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "streetname", "number", "additionalAddressDetails", "city",
						"postalCode", "region", "country" })
				public static class StreetAddress {

					protected String streetname;
					protected String number;
					protected String additionalAddressDetails;
					protected String city;
					protected String postalCode;
					protected String region;
					@XmlSchemaType(name = "string")
					protected Countrycode country;

					public String getStreetname() {
						return streetname;
					}

					public void setStreetname(String value) {
						this.streetname = value;
					}

					public String getNumber() {
						return number;
					}

					public void setNumber(String value) {
						this.number = value;
					}

					public String getAdditionalAddressDetails() {
						return additionalAddressDetails;
					}

					public void setAdditionalAddressDetails(String value) {
						this.additionalAddressDetails = value;
					}

					public String getCity() {
						return city;
					}

					public void setCity(String value) {
						this.city = value;
					}

					public String getPostalCode() {
						return postalCode;
					}

					public void setPostalCode(String value) {
						this.postalCode = value;
					}

					public String getRegion() {
						return region;
					}

					public void setRegion(String value) {
						this.region = value;
					}

					public Countrycode getCountry() {
						return country;
					}

					public void setCountry(Countrycode value) {
						this.country = value;
					}

				}

			}

		}

		// Wrapper around the employee list, with no other state.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "employee" })
		public static class Employees {

			protected List<Company.Employees.Employee> employee;

			// Lazy list. The empID strings stored on transactions, lines, events and report rows
			// match these entries by value only; nothing here checks that a matching Employee
			// exists.
			public List<Company.Employees.Employee> getEmployee() {
				if (employee == null) {
					employee = new ArrayList<Company.Employees.Employee>();
				}
				return this.employee;
			}

			// Employee record: empID, both entry fields and surName are required, while firstName
			// and roles are optional.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "empID", "dateOfEntry", "timeOfEntry", "firstName", "surName",
					"employeeRole" })
			public static class Employee {

				@XmlElement(required = true)
				protected String empID;
				// Date and time of entry are two separate calendars, xs:date here and xs:time
				// below; combining them into one instant is left to the caller.
				@XmlElement(required = true)
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar dateOfEntry;
				@XmlElement(required = true)
				@XmlSchemaType(name = "time")
				protected XMLGregorianCalendar timeOfEntry;
				// Optional, unlike surName; null omits the element.
				protected String firstName;
				@XmlElement(required = true)
				protected String surName;
				// Zero or more roles; insertion order is kept in the output.
				protected List<Company.Employees.Employee.EmployeeRole> employeeRole;

				public String getEmpID() {
					return empID;
				}

				public void setEmpID(String value) {
					this.empID = value;
				}

				public XMLGregorianCalendar getDateOfEntry() {
					return dateOfEntry;
				}

				public void setDateOfEntry(XMLGregorianCalendar value) {
					this.dateOfEntry = value;
				}

				public XMLGregorianCalendar getTimeOfEntry() {
					return timeOfEntry;
				}

				public void setTimeOfEntry(XMLGregorianCalendar value) {
					this.timeOfEntry = value;
				}

				public String getFirstName() {
					return firstName;
				}

				public void setFirstName(String value) {
					this.firstName = value;
				}

				public String getSurName() {
					return surName;
				}

				public void setSurName(String value) {
					this.surName = value;
				}

				// Lazily created role list. EmployeeRole objects are added through the returned
				// list, since there is no setter.
				public List<Company.Employees.Employee.EmployeeRole> getEmployeeRole() {
					if (employeeRole == null) {
						employeeRole = new ArrayList<Company.Employees.Employee.EmployeeRole>();
					}
					return this.employeeRole;
				}

				// Role entry: roleType is required, roleTypeDesc is optional free text.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "roleType", "roleTypeDesc" })
				public static class EmployeeRole {

					@XmlElement(required = true)
					protected String roleType;
					protected String roleTypeDesc;

					public String getRoleType() {
						return roleType;
					}

					public void setRoleType(String value) {
						this.roleType = value;
					}

					public String getRoleTypeDesc() {
						return roleTypeDesc;
					}

					public void setRoleTypeDesc(String value) {
						this.roleTypeDesc = value;
					}

				}

			}

		}

		// Wrapper for the ledger account list.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "ledgerAccount" })
		public static class GeneralLedger {

			protected List<Company.GeneralLedger.LedgerAccount> ledgerAccount;

			// Lazy list of accounts, written in insertion order.
			public List<Company.GeneralLedger.LedgerAccount> getLedgerAccount() {
				if (ledgerAccount == null) {
					ledgerAccount = new ArrayList<Company.GeneralLedger.LedgerAccount>();
				}
				return this.ledgerAccount;
			}

			// Account master record with required accID and accDesc. The accID strings on VAT,
			// payment, rounding and report rows are independent copies, so changing an accID here
			// does not update them.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "accID", "accDesc" })
			public static class LedgerAccount {

				@XmlElement(required = true)
				protected String accID;
				@XmlElement(required = true)
				protected String accDesc;

				public String getAccID() {
					return accID;
				}

				public void setAccID(String value) {
					this.accID = value;
				}

				public String getAccDesc() {
					return accDesc;
				}

				public void setAccDesc(String value) {
					this.accDesc = value;
				}

			}

		}

		// Every field of Location is optional, so an empty Location marshals as an empty element.
		// name and streetAddress are written before the register list.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "name", "streetAddress", "cashregister" })
		public static class Location {

			protected String name;
			// A single address object rather than a list as in Company, and it uses the separate
			// Location.StreetAddress type.
			protected Company.Location.StreetAddress streetAddress;
			protected List<Company.Location.Cashregister> cashregister;

			public String getName() {
				return name;
			}

			public void setName(String value) {
				this.name = value;
			}

			public Company.Location.StreetAddress getStreetAddress() {
				return streetAddress;
			}

			public void setStreetAddress(Company.Location.StreetAddress value) {
				this.streetAddress = value;
			}

			// Lazily created list of the registers at this location.
			public List<Company.Location.Cashregister> getCashregister() {
				if (cashregister == null) {
					cashregister = new ArrayList<Company.Location.Cashregister>();
				}
				return this.cashregister;
			}

			// One register with its events and transactions; only registerID is required. Events
			// are always written before transactions because of propOrder, so the XML never
			// interleaves the two by time.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "registerID", "regDesc", "event", "cashtransaction" })
			public static class Cashregister {

				@XmlElement(required = true)
				protected String registerID;
				protected String regDesc;
				// The two lists are independent; an Event relates to a transaction only through
				// its transID string.
				protected List<Company.Location.Cashregister.Event> event;
				protected List<Company.Location.Cashregister.Cashtransaction> cashtransaction;

				public String getRegisterID() {
					return registerID;
				}

				public void setRegisterID(String value) {
					this.registerID = value;
				}

				public String getRegDesc() {
					return regDesc;
				}

				public void setRegDesc(String value) {
					this.regDesc = value;
				}

				// Lazy event list; insertion order is the only ordering applied to events.
				public List<Company.Location.Cashregister.Event> getEvent() {
					if (event == null) {
						event = new ArrayList<Company.Location.Cashregister.Event>();
					}
					return this.event;
				}

				// Lazy transaction list. No sorting is done, so transactions are written in the
				// order they were added.
				public List<Company.Location.Cashregister.Cashtransaction> getCashtransaction() {
					if (cashtransaction == null) {
						cashtransaction = new ArrayList<Company.Location.Cashregister.Cashtransaction>();
					}
					return this.cashtransaction;
				}

				// One register transaction. propOrder writes identifiers, amounts and dates first,
				// then lines and adjustments, then payments, signature data, receipt counters and
				// the two flags. A new field must also be listed here or JAXBContext creation
				// fails.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "nr", "transID", "transType", "transAmntIn", "transAmntEx",
						"amntTp", "empID", "custSupID", "periodNumber", "transDate", "transTime", "bookDate",
						"bookTime", "invoiceID", "refID", "desc", "ctLine", "vat", "savings", "discount", "raise",
						"rounding", "payment", "signature", "keyVersion", "receiptNum", "receiptCopyNum",
						"receiptProformaNum", "receiptDeliveryNum", "voidTransaction", "trainingID" })
				public static class Cashtransaction {

					// nr and transID are required plain strings; nothing here keeps either one
					// unique within a register.
					@XmlElement(required = true)
					protected String nr;
					@XmlElement(required = true)
					protected String transID;
					protected String transType;
					// BigDecimal keeps the scale it was built with, so 10.50 is written as 10.50
					// and 10.5 as 10.5. Nothing links transAmntIn to transAmntEx or to the sum of
					// the lines; both are stored exactly as set.
					@XmlElement(required = true)
					protected BigDecimal transAmntIn;
					@XmlElement(required = true)
					protected BigDecimal transAmntEx;
					// Required Debitcredittype written as text; null omits the element.
					@XmlElement(required = true)
					@XmlSchemaType(name = "string")
					protected Debitcredittype amntTp;
					// empID and custSupID are optional string references, matched by value only.
					protected String empID;
					protected String custSupID;
					// Declared nonNegativeInteger, but BigInteger also holds negatives: setting -1
					// is accepted here, and only schema validation would flag it.
					@XmlSchemaType(name = "nonNegativeInteger")
					protected BigInteger periodNumber;
					// transDate and transTime are required and separate calendars. bookDate and
					// bookTime below are optional and are not tied to them.
					@XmlElement(required = true)
					@XmlSchemaType(name = "date")
					protected XMLGregorianCalendar transDate;
					@XmlElement(required = true)
					@XmlSchemaType(name = "time")
					protected XMLGregorianCalendar transTime;
					@XmlSchemaType(name = "date")
					protected XMLGregorianCalendar bookDate;
					@XmlSchemaType(name = "time")
					protected XMLGregorianCalendar bookTime;
					protected String invoiceID;
					protected String refID;
					protected String desc;
					// Lines of the transaction, typed with the CtLine class nested below.
					protected List<Company.Location.Cashregister.Cashtransaction.CtLine> ctLine;
					// Inside Cashtransaction the simple names Vat, Savings, Discount, Raise and
					// Rounding resolve to the classes nested directly in Cashtransaction, not to
					// the like-named classes inside CtLine. Transaction-level and line-level
					// entries are therefore different types.
					protected List<Vat> vat;
					protected List<Savings> savings;
					protected List<Discount> discount;
					protected List<Raise> raise;
					// At most one rounding record per transaction; null omits it.
					protected Rounding rounding;
					// Zero or more payment records; no code checks that the paid amounts add up to
					// the transaction amounts.
					protected List<Company.Location.Cashregister.Cashtransaction.Payment> payment;
					// signature and keyVersion are required strings stored as given; this class
					// neither computes nor verifies a signature.
					@XmlElement(required = true)
					protected String signature;
					@XmlElement(required = true)
					protected String keyVersion;
					// Four optional receipt counters typed nonNegativeInteger; each one left null
					// is omitted from the output.
					@XmlSchemaType(name = "nonNegativeInteger")
					protected BigInteger receiptNum;
					@XmlSchemaType(name = "nonNegativeInteger")
					protected BigInteger receiptCopyNum;
					@XmlSchemaType(name = "nonNegativeInteger")
					protected BigInteger receiptProformaNum;
					@XmlSchemaType(name = "nonNegativeInteger")
					protected BigInteger receiptDeliveryNum;
					// Boolean wrappers give three states: null omits the element, while TRUE and
					// FALSE write true or false.
					protected Boolean voidTransaction;
					protected Boolean trainingID;

					public String getNr() {
						return nr;
					}

					public void setNr(String value) {
						this.nr = value;
					}

					public String getTransID() {
						return transID;
					}

					public void setTransID(String value) {
						this.transID = value;
					}

					public String getTransType() {
						return transType;
					}

					public void setTransType(String value) {
						this.transType = value;
					}

					public BigDecimal getTransAmntIn() {
						return transAmntIn;
					}

					public void setTransAmntIn(BigDecimal value) {
						this.transAmntIn = value;
					}

					public BigDecimal getTransAmntEx() {
						return transAmntEx;
					}

					public void setTransAmntEx(BigDecimal value) {
						this.transAmntEx = value;
					}

					public Debitcredittype getAmntTp() {
						return amntTp;
					}

					public void setAmntTp(Debitcredittype value) {
						this.amntTp = value;
					}

					public String getEmpID() {
						return empID;
					}

					public void setEmpID(String value) {
						this.empID = value;
					}

					public String getCustSupID() {
						return custSupID;
					}

					public void setCustSupID(String value) {
						this.custSupID = value;
					}

					public BigInteger getPeriodNumber() {
						return periodNumber;
					}

					public void setPeriodNumber(BigInteger value) {
						this.periodNumber = value;
					}

					public XMLGregorianCalendar getTransDate() {
						return transDate;
					}

					public void setTransDate(XMLGregorianCalendar value) {
						this.transDate = value;
					}

					public XMLGregorianCalendar getTransTime() {
						return transTime;
					}

					public void setTransTime(XMLGregorianCalendar value) {
						this.transTime = value;
					}

					public XMLGregorianCalendar getBookDate() {
						return bookDate;
					}

					public void setBookDate(XMLGregorianCalendar value) {
						this.bookDate = value;
					}

					public XMLGregorianCalendar getBookTime() {
						return bookTime;
					}

					public void setBookTime(XMLGregorianCalendar value) {
						this.bookTime = value;
					}

					public String getInvoiceID() {
						return invoiceID;
					}

					public void setInvoiceID(String value) {
						this.invoiceID = value;
					}

					public String getRefID() {
						return refID;
					}

					public void setRefID(String value) {
						this.refID = value;
					}

					public String getDesc() {
						return desc;
					}

					public void setDesc(String value) {
						this.desc = value;
					}

					// Lazy list of lines; each is written as a ctLine element in the order added.
					public List<Company.Location.Cashregister.Cashtransaction.CtLine> getCtLine() {
						if (ctLine == null) {
							ctLine = new ArrayList<Company.Location.Cashregister.Cashtransaction.CtLine>();
						}
						return this.ctLine;
					}

					// Transaction-level VAT entries, created on first use; a CtLine holds a single
					// Vat field instead of a list.
					public List<Vat> getVat() {
						if (vat == null) {
							vat = new ArrayList<Vat>();
						}
						return this.vat;
					}

					// Lazy list of transaction-level Savings records.
					public List<Savings> getSavings() {
						if (savings == null) {
							savings = new ArrayList<Savings>();
						}
						return this.savings;
					}

					// Lazy list of transaction-level discounts, kept separate from any discounts
					// on individual lines.
					public List<Discount> getDiscount() {
						if (discount == null) {
							discount = new ArrayList<Discount>();
						}
						return this.discount;
					}

					// Lazy list of transaction-level raises.
					public List<Raise> getRaise() {
						if (raise == null) {
							raise = new ArrayList<Raise>();
						}
						return this.raise;
					}

					// Returns null unless a Rounding was set or read; it is not created on demand.
					public Rounding getRounding() {
						return rounding;
					}

					// Stores the reference; passing null removes the rounding element.
					public void setRounding(Rounding value) {
						this.rounding = value;
					}

					// Lazy payment list, written after rounding and before signature.
					public List<Company.Location.Cashregister.Cashtransaction.Payment> getPayment() {
						if (payment == null) {
							payment = new ArrayList<Company.Location.Cashregister.Cashtransaction.Payment>();
						}
						return this.payment;
					}

					public String getSignature() {
						return signature;
					}

					// Keeps the string exactly as given; no encoding or length is checked here.
					public void setSignature(String value) {
						this.signature = value;
					}

					public String getKeyVersion() {
						return keyVersion;
					}

					public void setKeyVersion(String value) {
						this.keyVersion = value;
					}

					public BigInteger getReceiptNum() {
						return receiptNum;
					}

					public void setReceiptNum(BigInteger value) {
						this.receiptNum = value;
					}

					public BigInteger getReceiptCopyNum() {
						return receiptCopyNum;
					}

					public void setReceiptCopyNum(BigInteger value) {
						this.receiptCopyNum = value;
					}

					public BigInteger getReceiptProformaNum() {
						return receiptProformaNum;
					}

					public void setReceiptProformaNum(BigInteger value) {
						this.receiptProformaNum = value;
					}

					public BigInteger getReceiptDeliveryNum() {
						return receiptDeliveryNum;
					}

					public void setReceiptDeliveryNum(BigInteger value) {
						this.receiptDeliveryNum = value;
					}

					// Returns the wrapper itself, which is null when unset. Writing if
					// (t.isVoidTransaction()) then throws NullPointerException on unboxing, while
					// Boolean.TRUE.equals(t.isVoidTransaction()) treats null as false.
					public Boolean isVoidTransaction() {
						return voidTransaction;
					}

					public void setVoidTransaction(Boolean value) {
						this.voidTransaction = value;
					}

					// Same three-valued wrapper as isVoidTransaction; an unset flag returns null.
					public Boolean isTrainingID() {
						return trainingID;
					}

					public void setTrainingID(Boolean value) {
						this.trainingID = value;
					}

					// One line of a transaction. propOrder puts identifiers and amounts first,
					// then cost and account data, then line date and time, and last a single Vat
					// with the line's savings, discount and raise lists.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "nr", "lineID", "lineType", "artGroupID", "artID", "qnt",
							"lineAmntIn", "lineAmntEx", "amntTp", "ppu", "costPrice", "costID", "costObjID", "projID",
							"empID", "lineAmntInAccID", "cashTransLineDescr", "lineDate", "lineTime", "vat", "savings",
							"discount", "raise" })
					public static class CtLine {

						// nr, lineID and lineType are required strings; nothing ties nr to the
						// line's position in the list.
						@XmlElement(required = true)
						protected String nr;
						@XmlElement(required = true)
						protected String lineID;
						@XmlElement(required = true)
						protected String lineType;
						protected String artGroupID;
						protected String artID;
						// Optional quantity as BigDecimal, so fractional values such as 0.5 are
						// allowed. No code multiplies qnt by ppu or compares the result with
						// lineAmntIn.
						protected BigDecimal qnt;
						// lineAmntIn and lineAmntEx are required and independent. With 100.00 and
						// 80.00 set, the file carries both as written, and no VAT is derived from
						// their difference.
						@XmlElement(required = true)
						protected BigDecimal lineAmntIn;
						@XmlElement(required = true)
						protected BigDecimal lineAmntEx;
						// Required Debitcredittype of the line, independent of the transaction's
						// own amntTp.
						@XmlElement(required = true)
						@XmlSchemaType(name = "string")
						protected Debitcredittype amntTp;
						// ppu and costPrice are optional BigDecimals stored as set.
						protected BigDecimal ppu;
						protected BigDecimal costPrice;
						// costID, costObjID and projID are optional free strings.
						protected String costID;
						protected String costObjID;
						protected String projID;
						protected String empID;
						// Optional account string for the line amount; it is not checked against
						// LedgerAccount entries.
						protected String lineAmntInAccID;
						protected String cashTransLineDescr;
						// Optional line-level date and time, each its own calendar.
						@XmlSchemaType(name = "date")
						protected XMLGregorianCalendar lineDate;
						@XmlSchemaType(name = "time")
						protected XMLGregorianCalendar lineTime;
						// Here Vat resolves to CtLine.Vat, the class nested in CtLine, and a line
						// holds at most one, whereas the transaction keeps a list.
						protected Vat vat;
						// These three lists take CtLine's own Savings, Discount and Raise classes,
						// so a Cashtransaction.Discount cannot be added here even though the
						// fields match.
						protected List<Savings> savings;
						protected List<Discount> discount;
						protected List<Raise> raise;

						public String getNr() {
							return nr;
						}

						public void setNr(String value) {
							this.nr = value;
						}

						public String getLineID() {
							return lineID;
						}

						public void setLineID(String value) {
							this.lineID = value;
						}

						public String getLineType() {
							return lineType;
						}

						public void setLineType(String value) {
							this.lineType = value;
						}

						public String getArtGroupID() {
							return artGroupID;
						}

						public void setArtGroupID(String value) {
							this.artGroupID = value;
						}

						public String getArtID() {
							return artID;
						}

						public void setArtID(String value) {
							this.artID = value;
						}

						public BigDecimal getQnt() {
							return qnt;
						}

						public void setQnt(BigDecimal value) {
							this.qnt = value;
						}

						public BigDecimal getLineAmntIn() {
							return lineAmntIn;
						}

						public void setLineAmntIn(BigDecimal value) {
							this.lineAmntIn = value;
						}

						public BigDecimal getLineAmntEx() {
							return lineAmntEx;
						}

						public void setLineAmntEx(BigDecimal value) {
							this.lineAmntEx = value;
						}

						public Debitcredittype getAmntTp() {
							return amntTp;
						}

						public void setAmntTp(Debitcredittype value) {
							this.amntTp = value;
						}

						public BigDecimal getPpu() {
							return ppu;
						}

						public void setPpu(BigDecimal value) {
							this.ppu = value;
						}

						public BigDecimal getCostPrice() {
							return costPrice;
						}

						public void setCostPrice(BigDecimal value) {
							this.costPrice = value;
						}

						public String getCostID() {
							return costID;
						}

						public void setCostID(String value) {
							this.costID = value;
						}

						public String getCostObjID() {
							return costObjID;
						}

						public void setCostObjID(String value) {
							this.costObjID = value;
						}

						public String getProjID() {
							return projID;
						}

						public void setProjID(String value) {
							this.projID = value;
						}

						public String getEmpID() {
							return empID;
						}

						public void setEmpID(String value) {
							this.empID = value;
						}

						public String getLineAmntInAccID() {
							return lineAmntInAccID;
						}

						public void setLineAmntInAccID(String value) {
							this.lineAmntInAccID = value;
						}

						public String getCashTransLineDescr() {
							return cashTransLineDescr;
						}

						public void setCashTransLineDescr(String value) {
							this.cashTransLineDescr = value;
						}

						public XMLGregorianCalendar getLineDate() {
							return lineDate;
						}

						public void setLineDate(XMLGregorianCalendar value) {
							this.lineDate = value;
						}

						public XMLGregorianCalendar getLineTime() {
							return lineTime;
						}

						public void setLineTime(XMLGregorianCalendar value) {
							this.lineTime = value;
						}

						// Returns null until a line Vat is set; it is not created lazily.
						public Vat getVat() {
							return vat;
						}

						// Stores the reference; null removes the line's vat element.
						public void setVat(Vat value) {
							this.vat = value;
						}

						// Lazy list of line-level savings.
						public List<Savings> getSavings() {
							if (savings == null) {
								savings = new ArrayList<Savings>();
							}
							return this.savings;
						}

						// Lazy list of line-level discounts.
						public List<Discount> getDiscount() {
							if (discount == null) {
								discount = new ArrayList<Discount>();
							}
							return this.discount;
						}

						// Lazy list of line-level raises.
						public List<Raise> getRaise() {
							if (raise == null) {
								raise = new ArrayList<Raise>();
							}
							return this.raise;
						}

						// Discount on one line: dscTp and dscAmnt are required, empID and accID
						// optional. The amount is stored as given, and its sign is not checked.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "dscTp", "dscAmnt", "empID", "accID" })
						public static class Discount {

							@XmlElement(required = true)
							protected String dscTp;
							@XmlElement(required = true)
							protected BigDecimal dscAmnt;
							protected String empID;
							protected String accID;

							public String getDscTp() {
								return dscTp;
							}

							public void setDscTp(String value) {
								this.dscTp = value;
							}

							public BigDecimal getDscAmnt() {
								return dscAmnt;
							}

							public void setDscAmnt(BigDecimal value) {
								this.dscAmnt = value;
							}

							public String getEmpID() {
								return empID;
							}

							public void setEmpID(String value) {
								this.empID = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

						}

						// Raise on one line, with the same shape as the line discount; raiseType
						// and raiseAmnt are required.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "raiseType", "raiseAmnt", "empID", "accID" })
						public static class Raise {

							@XmlElement(required = true)
							protected String raiseType;
							@XmlElement(required = true)
							protected BigDecimal raiseAmnt;
							protected String empID;
							protected String accID;

							public String getRaiseType() {
								return raiseType;
							}

							public void setRaiseType(String value) {
								this.raiseType = value;
							}

							public BigDecimal getRaiseAmnt() {
								return raiseAmnt;
							}

							public void setRaiseAmnt(BigDecimal value) {
								this.raiseAmnt = value;
							}

							public String getEmpID() {
								return empID;
							}

							public void setEmpID(String value) {
								this.empID = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

						}

						// Savings record on one line. savingsUnits is a BigInteger declared
						// nonNegativeInteger, so 3 is valid, while -3 is accepted by Java but not
						// by the schema.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "savingsType", "savingsUnits", "empID", "accID" })
						public static class Savings {

							@XmlElement(required = true)
							protected String savingsType;
							@XmlElement(required = true)
							@XmlSchemaType(name = "nonNegativeInteger")
							protected BigInteger savingsUnits;
							protected String empID;
							protected String accID;

							public String getSavingsType() {
								return savingsType;
							}

							public void setSavingsType(String value) {
								this.savingsType = value;
							}

							public BigInteger getSavingsUnits() {
								return savingsUnits;
							}

							public void setSavingsUnits(BigInteger value) {
								this.savingsUnits = value;
							}

							public String getEmpID() {
								return empID;
							}

							public void setEmpID(String value) {
								this.empID = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

						}

						// VAT detail of one line. Only vatAmnt is required, so a record holding
						// just an amount is complete while vatCode, vatPerc and vatBasAmnt stay
						// null. No field is computed from another; setting vatBasAmnt does not
						// fill vatAmnt.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "vatCode", "vatPerc", "vatAmnt", "vatAmntTp", "vatBasAmnt",
								"accID" })
						public static class Vat {

							protected String vatCode;
							protected BigDecimal vatPerc;
							@XmlElement(required = true)
							protected BigDecimal vatAmnt;
							// Optional Debitcredittype for the VAT amount, independent of the
							// line's amntTp.
							@XmlSchemaType(name = "string")
							protected Debitcredittype vatAmntTp;
							protected BigDecimal vatBasAmnt;
							protected String accID;

							public String getVatCode() {
								return vatCode;
							}

							public void setVatCode(String value) {
								this.vatCode = value;
							}

							public BigDecimal getVatPerc() {
								return vatPerc;
							}

							public void setVatPerc(BigDecimal value) {
								this.vatPerc = value;
							}

							public BigDecimal getVatAmnt() {
								return vatAmnt;
							}

							public void setVatAmnt(BigDecimal value) {
								this.vatAmnt = value;
							}

							public Debitcredittype getVatAmntTp() {
								return vatAmntTp;
							}

							public void setVatAmntTp(Debitcredittype value) {
								this.vatAmntTp = value;
							}

							public BigDecimal getVatBasAmnt() {
								return vatBasAmnt;
							}

							public void setVatBasAmnt(BigDecimal value) {
								this.vatBasAmnt = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

						}

					}

					// Transaction-level discount: a separate type from CtLine.Discount with the
					// same four fields.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "dscTp", "dscAmnt", "empID", "accID" })
					public static class Discount {

						// dscTp and dscAmnt are required; empID and accID are optional references
						// by value.
						@XmlElement(required = true)
						protected String dscTp;
						@XmlElement(required = true)
						protected BigDecimal dscAmnt;
						protected String empID;
						protected String accID;

						public String getDscTp() {
							return dscTp;
						}

						public void setDscTp(String value) {
							this.dscTp = value;
						}

						public BigDecimal getDscAmnt() {
							return dscAmnt;
						}

						public void setDscAmnt(BigDecimal value) {
							this.dscAmnt = value;
						}

						public String getEmpID() {
							return empID;
						}

						public void setEmpID(String value) {
							this.empID = value;
						}

						public String getAccID() {
							return accID;
						}

						public void setAccID(String value) {
							this.accID = value;
						}

					}

					// One payment of the transaction; paymentType and paidAmnt are required.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "paymentType", "paidAmnt", "empID", "curCode", "exchRt",
							"paymentRefID", "accID" })
					public static class Payment {

						@XmlElement(required = true)
						protected String paymentType;
						@XmlElement(required = true)
						protected BigDecimal paidAmnt;
						protected String empID;
						// curCode and exchRt are optional and only stored; this code never
						// converts paidAmnt.
						@XmlSchemaType(name = "string")
						protected Currencycode curCode;
						protected BigDecimal exchRt;
						protected String paymentRefID;
						protected String accID;

						public String getPaymentType() {
							return paymentType;
						}

						public void setPaymentType(String value) {
							this.paymentType = value;
						}

						public BigDecimal getPaidAmnt() {
							return paidAmnt;
						}

						public void setPaidAmnt(BigDecimal value) {
							this.paidAmnt = value;
						}

						public String getEmpID() {
							return empID;
						}

						public void setEmpID(String value) {
							this.empID = value;
						}

						public Currencycode getCurCode() {
							return curCode;
						}

						public void setCurCode(Currencycode value) {
							this.curCode = value;
						}

						public BigDecimal getExchRt() {
							return exchRt;
						}

						public void setExchRt(BigDecimal value) {
							this.exchRt = value;
						}

						public String getPaymentRefID() {
							return paymentRefID;
						}

						public void setPaymentRefID(String value) {
							this.paymentRefID = value;
						}

						public String getAccID() {
							return accID;
						}

						public void setAccID(String value) {
							this.accID = value;
						}

					}

					// Transaction-level raise, separate from CtLine.Raise.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "raiseType", "raiseAmnt", "empID", "accID" })
					public static class Raise {

						@XmlElement(required = true)
						protected String raiseType;
						@XmlElement(required = true)
						protected BigDecimal raiseAmnt;
						protected String empID;
						protected String accID;

						public String getRaiseType() {
							return raiseType;
						}

						public void setRaiseType(String value) {
							this.raiseType = value;
						}

						public BigDecimal getRaiseAmnt() {
							return raiseAmnt;
						}

						public void setRaiseAmnt(BigDecimal value) {
							this.raiseAmnt = value;
						}

						public String getEmpID() {
							return empID;
						}

						public void setEmpID(String value) {
							this.empID = value;
						}

						public String getAccID() {
							return accID;
						}

						public void setAccID(String value) {
							this.accID = value;
						}

					}

					// The single rounding record of a transaction. Both fields are optional, so an
					// empty Rounding writes an empty element.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "roundingAmnt", "accID" })
					public static class Rounding {

						// Signed BigDecimal: -0.30 is stored and written as -0.30.
						protected BigDecimal roundingAmnt;
						protected String accID;

						public BigDecimal getRoundingAmnt() {
							return roundingAmnt;
						}

						public void setRoundingAmnt(BigDecimal value) {
							this.roundingAmnt = value;
						}

						public String getAccID() {
							return accID;
						}

						public void setAccID(String value) {
							this.accID = value;
						}

					}

					// Transaction-level savings record, separate from CtLine.Savings.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "savingsType", "savingsUnits", "empID", "accID" })
					public static class Savings {

						@XmlElement(required = true)
						protected String savingsType;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger savingsUnits;
						protected String empID;
						protected String accID;

						public String getSavingsType() {
							return savingsType;
						}

						public void setSavingsType(String value) {
							this.savingsType = value;
						}

						public BigInteger getSavingsUnits() {
							return savingsUnits;
						}

						public void setSavingsUnits(BigInteger value) {
							this.savingsUnits = value;
						}

						public String getEmpID() {
							return empID;
						}

						public void setEmpID(String value) {
							this.empID = value;
						}

						public String getAccID() {
							return accID;
						}

						public void setAccID(String value) {
							this.accID = value;
						}

					}

					// Transaction-level VAT entry with the same fields as CtLine.Vat; only vatAmnt
					// is required.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "vatCode", "vatPerc", "vatAmnt", "vatAmntTp", "vatBasAmnt",
							"accID" })
					public static class Vat {

						protected String vatCode;
						protected BigDecimal vatPerc;
						@XmlElement(required = true)
						protected BigDecimal vatAmnt;
						@XmlSchemaType(name = "string")
						protected Debitcredittype vatAmntTp;
						protected BigDecimal vatBasAmnt;
						protected String accID;

						public String getVatCode() {
							return vatCode;
						}

						public void setVatCode(String value) {
							this.vatCode = value;
						}

						public BigDecimal getVatPerc() {
							return vatPerc;
						}

						public void setVatPerc(BigDecimal value) {
							this.vatPerc = value;
						}

						public BigDecimal getVatAmnt() {
							return vatAmnt;
						}

						public void setVatAmnt(BigDecimal value) {
							this.vatAmnt = value;
						}

						public Debitcredittype getVatAmntTp() {
							return vatAmntTp;
						}

						public void setVatAmntTp(Debitcredittype value) {
							this.vatAmntTp = value;
						}

						public BigDecimal getVatBasAmnt() {
							return vatBasAmnt;
						}

						public void setVatBasAmnt(BigDecimal value) {
							this.vatBasAmnt = value;
						}

						public String getAccID() {
							return accID;
						}

						public void setAccID(String value) {
							this.accID = value;
						}

					}

				}

				// Register event: eventID, eventType, eventDate and eventTime are required, while
				// transID, empID, eventText and the report are optional.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "eventID", "eventType", "transID", "empID", "eventDate",
						"eventTime", "eventText", "eventReport" })
				public static class Event {

					@XmlElement(required = true)
					protected String eventID;
					@XmlElement(required = true)
					protected String eventType;
					// Optional string that may equal a Cashtransaction's transID; there is no
					// object link and no check.
					protected String transID;
					protected String empID;
					@XmlElement(required = true)
					@XmlSchemaType(name = "date")
					protected XMLGregorianCalendar eventDate;
					@XmlElement(required = true)
					@XmlSchemaType(name = "time")
					protected XMLGregorianCalendar eventTime;
					protected String eventText;
					// Optional report attached to the event; null unless set.
					protected Company.Location.Cashregister.Event.EventReport eventReport;

					public String getEventID() {
						return eventID;
					}

					public void setEventID(String value) {
						this.eventID = value;
					}

					public String getEventType() {
						return eventType;
					}

					public void setEventType(String value) {
						this.eventType = value;
					}

					public String getTransID() {
						return transID;
					}

					public void setTransID(String value) {
						this.transID = value;
					}

					public String getEmpID() {
						return empID;
					}

					public void setEmpID(String value) {
						this.empID = value;
					}

					public XMLGregorianCalendar getEventDate() {
						return eventDate;
					}

					public void setEventDate(XMLGregorianCalendar value) {
						this.eventDate = value;
					}

					public XMLGregorianCalendar getEventTime() {
						return eventTime;
					}

					public void setEventTime(XMLGregorianCalendar value) {
						this.eventTime = value;
					}

					public String getEventText() {
						return eventText;
					}

					public void setEventText(String value) {
						this.eventText = value;
					}

					public Company.Location.Cashregister.Event.EventReport getEventReport() {
						return eventReport;
					}

					// Stores the report by reference; null removes the eventReport element.
					public void setEventReport(Company.Location.Cashregister.Event.EventReport value) {
						this.eventReport = value;
					}

					// Totals report carried by an event. Most fields are required amounts, counts
					// or nested summaries. Nothing in this class calculates them from
					// transactions, so every total is exactly what the caller set, and the long
					// propOrder must stay in step with the fields.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "reportID", "reportType", "companyIdent", "companyName",
							"reportDate", "reportTime", "registerID", "reportTotalCashSales", "reportArtGroups",
							"reportEmpArtGroups", "reportPayments", "reportEmpPayments", "reportTip",
							"reportCashSalesVat", "reportOpeningChangeFloat", "reportEmpOpeningChangeFloats",
							"reportReceiptNum", "reportOpenCashBoxNum", "reportReceiptCopyNum", "reportReceiptCopyAmnt",
							"reportReceiptProformaNum", "reportReceiptProformaAmnt", "reportReturnNum",
							"reportReturnAmnt", "reportDiscountNum", "reportDiscountAmnt", "reportVoidTransNum",
							"reportVoidTransAmnt", "reportCorrLines", "reportPriceInquiries", "reportOtherCorrs",
							"reportReceiptDeliveryNum", "reportReceiptDeliveryAmnt", "reportTrainingNum",
							"reportTrainingAmnt", "reportCreditSales", "reportCreditMemos", "reportPayIns",
							"reportPayOuts", "reportGrandTotalSales", "reportGrandTotalReturn",
							"reportGrandTotalSalesNet" })
					public static class EventReport {

						@XmlElement(required = true)
						protected String reportID;
						@XmlElement(required = true)
						protected String reportType;
						// These identity values repeat Company's companyIdent and companyName in
						// separate fields; nothing copies them across.
						@XmlElement(required = true)
						protected String companyIdent;
						@XmlElement(required = true)
						protected String companyName;
						// Required date and time of the report, as two calendars.
						@XmlElement(required = true)
						@XmlSchemaType(name = "date")
						protected XMLGregorianCalendar reportDate;
						@XmlElement(required = true)
						@XmlSchemaType(name = "time")
						protected XMLGregorianCalendar reportTime;
						// Required register string, independent of the enclosing Cashregister's
						// registerID.
						@XmlElement(required = true)
						protected String registerID;
						// Required nested summaries are not created lazily:
						// getReportTotalCashSales returns null until a ReportTotalCashSales is
						// set.
						@XmlElement(required = true)
						protected Company.Location.Cashregister.Event.EventReport.ReportTotalCashSales reportTotalCashSales;
						@XmlElement(required = true)
						protected Company.Location.Cashregister.Event.EventReport.ReportArtGroups reportArtGroups;
						// Optional per-employee article group breakdown.
						protected Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups reportEmpArtGroups;
						@XmlElement(required = true)
						protected Company.Location.Cashregister.Event.EventReport.ReportPayments reportPayments;
						protected Company.Location.Cashregister.Event.EventReport.ReportEmpPayments reportEmpPayments;
						protected Company.Location.Cashregister.Event.EventReport.ReportTip reportTip;
						@XmlElement(required = true)
						protected Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat reportCashSalesVat;
						// Required BigDecimal amount, kept with its scale.
						@XmlElement(required = true)
						protected BigDecimal reportOpeningChangeFloat;
						protected Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats reportEmpOpeningChangeFloats;
						// Counts here are BigInteger values declared nonNegativeInteger and paired
						// with BigDecimal amounts, such as reportReceiptCopyNum with
						// reportReceiptCopyAmnt. The pairs are not checked against each other.
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportReceiptNum;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportOpenCashBoxNum;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportReceiptCopyNum;
						@XmlElement(required = true)
						protected BigDecimal reportReceiptCopyAmnt;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportReceiptProformaNum;
						@XmlElement(required = true)
						protected BigDecimal reportReceiptProformaAmnt;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportReturnNum;
						@XmlElement(required = true)
						protected BigDecimal reportReturnAmnt;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportDiscountNum;
						@XmlElement(required = true)
						protected BigDecimal reportDiscountAmnt;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportVoidTransNum;
						@XmlElement(required = true)
						protected BigDecimal reportVoidTransAmnt;
						// Three required wrappers, each around a list of rows; a wrapper whose
						// list is empty is written as an empty element.
						@XmlElement(required = true)
						protected Company.Location.Cashregister.Event.EventReport.ReportCorrLines reportCorrLines;
						@XmlElement(required = true)
						protected Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries reportPriceInquiries;
						@XmlElement(required = true)
						protected Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs reportOtherCorrs;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportReceiptDeliveryNum;
						@XmlElement(required = true)
						protected BigDecimal reportReceiptDeliveryAmnt;
						@XmlElement(required = true)
						@XmlSchemaType(name = "nonNegativeInteger")
						protected BigInteger reportTrainingNum;
						@XmlElement(required = true)
						protected BigDecimal reportTrainingAmnt;
						// Four optional summaries; each one left null is omitted.
						protected Company.Location.Cashregister.Event.EventReport.ReportCreditSales reportCreditSales;
						protected Company.Location.Cashregister.Event.EventReport.ReportCreditMemos reportCreditMemos;
						protected Company.Location.Cashregister.Event.EventReport.ReportPayIns reportPayIns;
						protected Company.Location.Cashregister.Event.EventReport.ReportPayOuts reportPayOuts;
						// Nothing derives reportGrandTotalSalesNet from the other two grand
						// totals; all three hold exactly the values passed in.
						@XmlElement(required = true)
						protected BigDecimal reportGrandTotalSales;
						@XmlElement(required = true)
						protected BigDecimal reportGrandTotalReturn;
						@XmlElement(required = true)
						protected BigDecimal reportGrandTotalSalesNet;

						public String getReportID() {
							return reportID;
						}

						public void setReportID(String value) {
							this.reportID = value;
						}

						public String getReportType() {
							return reportType;
						}

						public void setReportType(String value) {
							this.reportType = value;
						}

						public String getCompanyIdent() {
							return companyIdent;
						}

						public void setCompanyIdent(String value) {
							this.companyIdent = value;
						}

						public String getCompanyName() {
							return companyName;
						}

						public void setCompanyName(String value) {
							this.companyName = value;
						}

						public XMLGregorianCalendar getReportDate() {
							return reportDate;
						}

						public void setReportDate(XMLGregorianCalendar value) {
							this.reportDate = value;
						}

						public XMLGregorianCalendar getReportTime() {
							return reportTime;
						}

						public void setReportTime(XMLGregorianCalendar value) {
							this.reportTime = value;
						}

						public String getRegisterID() {
							return registerID;
						}

						public void setRegisterID(String value) {
							this.registerID = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportTotalCashSales getReportTotalCashSales() {
							return reportTotalCashSales;
						}

						public void setReportTotalCashSales(
								Company.Location.Cashregister.Event.EventReport.ReportTotalCashSales value) {
							this.reportTotalCashSales = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportArtGroups getReportArtGroups() {
							return reportArtGroups;
						}

						public void setReportArtGroups(
								Company.Location.Cashregister.Event.EventReport.ReportArtGroups value) {
							this.reportArtGroups = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups getReportEmpArtGroups() {
							return reportEmpArtGroups;
						}

						public void setReportEmpArtGroups(
								Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups value) {
							this.reportEmpArtGroups = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportPayments getReportPayments() {
							return reportPayments;
						}

						public void setReportPayments(
								Company.Location.Cashregister.Event.EventReport.ReportPayments value) {
							this.reportPayments = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportEmpPayments getReportEmpPayments() {
							return reportEmpPayments;
						}

						public void setReportEmpPayments(
								Company.Location.Cashregister.Event.EventReport.ReportEmpPayments value) {
							this.reportEmpPayments = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportTip getReportTip() {
							return reportTip;
						}

						public void setReportTip(Company.Location.Cashregister.Event.EventReport.ReportTip value) {
							this.reportTip = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat getReportCashSalesVat() {
							return reportCashSalesVat;
						}

						public void setReportCashSalesVat(
								Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat value) {
							this.reportCashSalesVat = value;
						}

						public BigDecimal getReportOpeningChangeFloat() {
							return reportOpeningChangeFloat;
						}

						public void setReportOpeningChangeFloat(BigDecimal value) {
							this.reportOpeningChangeFloat = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats getReportEmpOpeningChangeFloats() {
							return reportEmpOpeningChangeFloats;
						}

						public void setReportEmpOpeningChangeFloats(
								Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats value) {
							this.reportEmpOpeningChangeFloats = value;
						}

						public BigInteger getReportReceiptNum() {
							return reportReceiptNum;
						}

						public void setReportReceiptNum(BigInteger value) {
							this.reportReceiptNum = value;
						}

						public BigInteger getReportOpenCashBoxNum() {
							return reportOpenCashBoxNum;
						}

						public void setReportOpenCashBoxNum(BigInteger value) {
							this.reportOpenCashBoxNum = value;
						}

						public BigInteger getReportReceiptCopyNum() {
							return reportReceiptCopyNum;
						}

						public void setReportReceiptCopyNum(BigInteger value) {
							this.reportReceiptCopyNum = value;
						}

						public BigDecimal getReportReceiptCopyAmnt() {
							return reportReceiptCopyAmnt;
						}

						public void setReportReceiptCopyAmnt(BigDecimal value) {
							this.reportReceiptCopyAmnt = value;
						}

						public BigInteger getReportReceiptProformaNum() {
							return reportReceiptProformaNum;
						}

						public void setReportReceiptProformaNum(BigInteger value) {
							this.reportReceiptProformaNum = value;
						}

						public BigDecimal getReportReceiptProformaAmnt() {
							return reportReceiptProformaAmnt;
						}

						public void setReportReceiptProformaAmnt(BigDecimal value) {
							this.reportReceiptProformaAmnt = value;
						}

						public BigInteger getReportReturnNum() {
							return reportReturnNum;
						}

						public void setReportReturnNum(BigInteger value) {
							this.reportReturnNum = value;
						}

						public BigDecimal getReportReturnAmnt() {
							return reportReturnAmnt;
						}

						public void setReportReturnAmnt(BigDecimal value) {
							this.reportReturnAmnt = value;
						}

						public BigInteger getReportDiscountNum() {
							return reportDiscountNum;
						}

						public void setReportDiscountNum(BigInteger value) {
							this.reportDiscountNum = value;
						}

						public BigDecimal getReportDiscountAmnt() {
							return reportDiscountAmnt;
						}

						public void setReportDiscountAmnt(BigDecimal value) {
							this.reportDiscountAmnt = value;
						}

						public BigInteger getReportVoidTransNum() {
							return reportVoidTransNum;
						}

						public void setReportVoidTransNum(BigInteger value) {
							this.reportVoidTransNum = value;
						}

						public BigDecimal getReportVoidTransAmnt() {
							return reportVoidTransAmnt;
						}

						public void setReportVoidTransAmnt(BigDecimal value) {
							this.reportVoidTransAmnt = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportCorrLines getReportCorrLines() {
							return reportCorrLines;
						}

						public void setReportCorrLines(
								Company.Location.Cashregister.Event.EventReport.ReportCorrLines value) {
							this.reportCorrLines = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries getReportPriceInquiries() {
							return reportPriceInquiries;
						}

						public void setReportPriceInquiries(
								Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries value) {
							this.reportPriceInquiries = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs getReportOtherCorrs() {
							return reportOtherCorrs;
						}

						public void setReportOtherCorrs(
								Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs value) {
							this.reportOtherCorrs = value;
						}

						public BigInteger getReportReceiptDeliveryNum() {
							return reportReceiptDeliveryNum;
						}

						public void setReportReceiptDeliveryNum(BigInteger value) {
							this.reportReceiptDeliveryNum = value;
						}

						public BigDecimal getReportReceiptDeliveryAmnt() {
							return reportReceiptDeliveryAmnt;
						}

						public void setReportReceiptDeliveryAmnt(BigDecimal value) {
							this.reportReceiptDeliveryAmnt = value;
						}

						public BigInteger getReportTrainingNum() {
							return reportTrainingNum;
						}

						public void setReportTrainingNum(BigInteger value) {
							this.reportTrainingNum = value;
						}

						public BigDecimal getReportTrainingAmnt() {
							return reportTrainingAmnt;
						}

						public void setReportTrainingAmnt(BigDecimal value) {
							this.reportTrainingAmnt = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportCreditSales getReportCreditSales() {
							return reportCreditSales;
						}

						public void setReportCreditSales(
								Company.Location.Cashregister.Event.EventReport.ReportCreditSales value) {
							this.reportCreditSales = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportCreditMemos getReportCreditMemos() {
							return reportCreditMemos;
						}

						public void setReportCreditMemos(
								Company.Location.Cashregister.Event.EventReport.ReportCreditMemos value) {
							this.reportCreditMemos = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportPayIns getReportPayIns() {
							return reportPayIns;
						}

						// Stores the reference; passing null drops the reportPayIns element from
						// the report.
						public void setReportPayIns(Company.Location.Cashregister.Event.EventReport.ReportPayIns value) {
							this.reportPayIns = value;
						}

						public Company.Location.Cashregister.Event.EventReport.ReportPayOuts getReportPayOuts() {
							return reportPayOuts;
						}

						public void setReportPayOuts(
								Company.Location.Cashregister.Event.EventReport.ReportPayOuts value) {
							this.reportPayOuts = value;
						}

						public BigDecimal getReportGrandTotalSales() {
							return reportGrandTotalSales;
						}

						public void setReportGrandTotalSales(BigDecimal value) {
							this.reportGrandTotalSales = value;
						}

						public BigDecimal getReportGrandTotalReturn() {
							return reportGrandTotalReturn;
						}

						public void setReportGrandTotalReturn(BigDecimal value) {
							this.reportGrandTotalReturn = value;
						}

						public BigDecimal getReportGrandTotalSalesNet() {
							return reportGrandTotalSalesNet;
						}

						public void setReportGrandTotalSalesNet(BigDecimal value) {
							this.reportGrandTotalSalesNet = value;
						}

						// Required wrapper around the report's article group rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportArtGroup" })
						public static class ReportArtGroups {

							// required on a list field applies to the element in a derived schema.
							// An empty list still marshals as a reportArtGroups element with no
							// rows.
							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportArtGroups.ReportArtGroup> reportArtGroup;

							// Lazy list of article group rows, written in insertion order.
							public List<Company.Location.Cashregister.Event.EventReport.ReportArtGroups.ReportArtGroup> getReportArtGroup() {
								if (reportArtGroup == null) {
									reportArtGroup = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportArtGroups.ReportArtGroup>();
								}
								return this.reportArtGroup;
							}

							// One article group row. artGroupNum is a BigDecimal rather than a
							// BigInteger like the other counts here, so a value such as 2.5 can be
							// held.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "artGroupID", "artGroupNum", "artGroupAmnt", "accID",
									"accDesc" })
							public static class ReportArtGroup {

								@XmlElement(required = true)
								protected String artGroupID;
								@XmlElement(required = true)
								protected BigDecimal artGroupNum;
								@XmlElement(required = true)
								protected BigDecimal artGroupAmnt;
								protected String accID;
								protected String accDesc;

								public String getArtGroupID() {
									return artGroupID;
								}

								public void setArtGroupID(String value) {
									this.artGroupID = value;
								}

								public BigDecimal getArtGroupNum() {
									return artGroupNum;
								}

								public void setArtGroupNum(BigDecimal value) {
									this.artGroupNum = value;
								}

								public BigDecimal getArtGroupAmnt() {
									return artGroupAmnt;
								}

								public void setArtGroupAmnt(BigDecimal value) {
									this.artGroupAmnt = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Required wrapper around the cash sales VAT rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportCashSaleVat" })
						public static class ReportCashSalesVat {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat.ReportCashSaleVat> reportCashSaleVat;

							// Lazy list of VAT rows.
							public List<Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat.ReportCashSaleVat> getReportCashSaleVat() {
								if (reportCashSaleVat == null) {
									reportCashSaleVat = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportCashSalesVat.ReportCashSaleVat>();
								}
								return this.reportCashSaleVat;
							}

							// VAT row of cash sales. vatPerc is required here alongside
							// cashSaleAmnt and vatAmnt, whereas the transaction Vat classes leave
							// vatPerc optional.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "vatCode", "vatPerc", "cashSaleAmnt", "vatAmnt",
									"vatAmntTp", "accID", "accDesc" })
							public static class ReportCashSaleVat {

								protected String vatCode;
								@XmlElement(required = true)
								protected BigDecimal vatPerc;
								@XmlElement(required = true)
								protected BigDecimal cashSaleAmnt;
								@XmlElement(required = true)
								protected BigDecimal vatAmnt;
								@XmlSchemaType(name = "string")
								protected Debitcredittype vatAmntTp;
								protected String accID;
								protected String accDesc;

								public String getVatCode() {
									return vatCode;
								}

								public void setVatCode(String value) {
									this.vatCode = value;
								}

								public BigDecimal getVatPerc() {
									return vatPerc;
								}

								public void setVatPerc(BigDecimal value) {
									this.vatPerc = value;
								}

								public BigDecimal getCashSaleAmnt() {
									return cashSaleAmnt;
								}

								public void setCashSaleAmnt(BigDecimal value) {
									this.cashSaleAmnt = value;
								}

								public BigDecimal getVatAmnt() {
									return vatAmnt;
								}

								public void setVatAmnt(BigDecimal value) {
									this.vatAmnt = value;
								}

								public Debitcredittype getVatAmntTp() {
									return vatAmntTp;
								}

								public void setVatAmntTp(Debitcredittype value) {
									this.vatAmntTp = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Required wrapper around correction rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportCorrLine" })
						public static class ReportCorrLines {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportCorrLines.ReportCorrLine> reportCorrLine;

							// Lazy list of correction rows.
							public List<Company.Location.Cashregister.Event.EventReport.ReportCorrLines.ReportCorrLine> getReportCorrLine() {
								if (reportCorrLine == null) {
									reportCorrLine = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportCorrLines.ReportCorrLine>();
								}
								return this.reportCorrLine;
							}

							// Correction row whose type, count and amount are all required.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "corrLineType", "corrLineNum", "corrLineAmnt" })
							public static class ReportCorrLine {

								@XmlElement(required = true)
								protected String corrLineType;
								@XmlElement(required = true)
								@XmlSchemaType(name = "nonNegativeInteger")
								protected BigInteger corrLineNum;
								@XmlElement(required = true)
								protected BigDecimal corrLineAmnt;

								public String getCorrLineType() {
									return corrLineType;
								}

								public void setCorrLineType(String value) {
									this.corrLineType = value;
								}

								public BigInteger getCorrLineNum() {
									return corrLineNum;
								}

								public void setCorrLineNum(BigInteger value) {
									this.corrLineNum = value;
								}

								public BigDecimal getCorrLineAmnt() {
									return corrLineAmnt;
								}

								public void setCorrLineAmnt(BigDecimal value) {
									this.corrLineAmnt = value;
								}

							}

						}

						// Optional credit memo summary: required count and amount, optional
						// account string and description.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "creditMemosNum", "creditMemosAmnt", "accID", "accDesc" })
						public static class ReportCreditMemos {

							@XmlElement(required = true)
							@XmlSchemaType(name = "nonNegativeInteger")
							protected BigInteger creditMemosNum;
							@XmlElement(required = true)
							protected BigDecimal creditMemosAmnt;
							protected String accID;
							protected String accDesc;

							public BigInteger getCreditMemosNum() {
								return creditMemosNum;
							}

							public void setCreditMemosNum(BigInteger value) {
								this.creditMemosNum = value;
							}

							public BigDecimal getCreditMemosAmnt() {
								return creditMemosAmnt;
							}

							public void setCreditMemosAmnt(BigDecimal value) {
								this.creditMemosAmnt = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

							public String getAccDesc() {
								return accDesc;
							}

							public void setAccDesc(String value) {
								this.accDesc = value;
							}

						}

						// Optional credit sales summary, shaped like ReportCreditMemos.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "creditSalesNum", "creditSalesAmnt", "accID", "accDesc" })
						public static class ReportCreditSales {

							@XmlElement(required = true)
							@XmlSchemaType(name = "nonNegativeInteger")
							protected BigInteger creditSalesNum;
							@XmlElement(required = true)
							protected BigDecimal creditSalesAmnt;
							protected String accID;
							protected String accDesc;

							public BigInteger getCreditSalesNum() {
								return creditSalesNum;
							}

							public void setCreditSalesNum(BigInteger value) {
								this.creditSalesNum = value;
							}

							public BigDecimal getCreditSalesAmnt() {
								return creditSalesAmnt;
							}

							public void setCreditSalesAmnt(BigDecimal value) {
								this.creditSalesAmnt = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

							public String getAccDesc() {
								return accDesc;
							}

							public void setAccDesc(String value) {
								this.accDesc = value;
							}

						}

						// Optional wrapper around per-employee article group rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportEmpArtGroup" })
						public static class ReportEmpArtGroups {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups.ReportEmpArtGroup> reportEmpArtGroup;

							public List<Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups.ReportEmpArtGroup> getReportEmpArtGroup() {
								if (reportEmpArtGroup == null) {
									reportEmpArtGroup = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportEmpArtGroups.ReportEmpArtGroup>();
								}
								return this.reportEmpArtGroup;
							}

							// Row with required empID and artGroupID. Duplicate pairs are not
							// prevented, and these rows are not compared with the ReportArtGroups
							// totals.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "empID", "artGroupID", "artGroupNum", "artGroupAmnt",
									"accID", "accDesc" })
							public static class ReportEmpArtGroup {

								@XmlElement(required = true)
								protected String empID;
								@XmlElement(required = true)
								protected String artGroupID;
								@XmlElement(required = true)
								protected BigDecimal artGroupNum;
								@XmlElement(required = true)
								protected BigDecimal artGroupAmnt;
								protected String accID;
								protected String accDesc;

								public String getEmpID() {
									return empID;
								}

								public void setEmpID(String value) {
									this.empID = value;
								}

								public String getArtGroupID() {
									return artGroupID;
								}

								public void setArtGroupID(String value) {
									this.artGroupID = value;
								}

								public BigDecimal getArtGroupNum() {
									return artGroupNum;
								}

								public void setArtGroupNum(BigDecimal value) {
									this.artGroupNum = value;
								}

								public BigDecimal getArtGroupAmnt() {
									return artGroupAmnt;
								}

								public void setArtGroupAmnt(BigDecimal value) {
									this.artGroupAmnt = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Optional wrapper around per-employee opening amounts.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportEmpOpeningChangeFloat" })
						public static class ReportEmpOpeningChangeFloats {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats.ReportEmpOpeningChangeFloat> reportEmpOpeningChangeFloat;

							public List<Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats.ReportEmpOpeningChangeFloat> getReportEmpOpeningChangeFloat() {
								if (reportEmpOpeningChangeFloat == null) {
									reportEmpOpeningChangeFloat = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportEmpOpeningChangeFloats.ReportEmpOpeningChangeFloat>();
								}
								return this.reportEmpOpeningChangeFloat;
							}

							// Row with a required employee string and amount plus optional account
							// data.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "empID", "openingChangeFloatAmnt", "accID", "accDesc" })
							public static class ReportEmpOpeningChangeFloat {

								@XmlElement(required = true)
								protected String empID;
								@XmlElement(required = true)
								protected BigDecimal openingChangeFloatAmnt;
								protected String accID;
								protected String accDesc;

								public String getEmpID() {
									return empID;
								}

								public void setEmpID(String value) {
									this.empID = value;
								}

								public BigDecimal getOpeningChangeFloatAmnt() {
									return openingChangeFloatAmnt;
								}

								public void setOpeningChangeFloatAmnt(BigDecimal value) {
									this.openingChangeFloatAmnt = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Optional wrapper around per-employee payment rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportEmpPayment" })
						public static class ReportEmpPayments {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportEmpPayments.ReportEmpPayment> reportEmpPayment;

							public List<Company.Location.Cashregister.Event.EventReport.ReportEmpPayments.ReportEmpPayment> getReportEmpPayment() {
								if (reportEmpPayment == null) {
									reportEmpPayment = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportEmpPayments.ReportEmpPayment>();
								}
								return this.reportEmpPayment;
							}

							// Per-employee payment row: paymentNum is a BigInteger count and
							// paymentAmnt a BigDecimal sum, both required.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "empID", "paymentType", "paymentNum", "paymentAmnt",
									"accID", "accDesc" })
							public static class ReportEmpPayment {

								@XmlElement(required = true)
								protected String empID;
								@XmlElement(required = true)
								protected String paymentType;
								@XmlElement(required = true)
								@XmlSchemaType(name = "nonNegativeInteger")
								protected BigInteger paymentNum;
								@XmlElement(required = true)
								protected BigDecimal paymentAmnt;
								protected String accID;
								protected String accDesc;

								public String getEmpID() {
									return empID;
								}

								public void setEmpID(String value) {
									this.empID = value;
								}

								public String getPaymentType() {
									return paymentType;
								}

								public void setPaymentType(String value) {
									this.paymentType = value;
								}

								public BigInteger getPaymentNum() {
									return paymentNum;
								}

								public void setPaymentNum(BigInteger value) {
									this.paymentNum = value;
								}

								public BigDecimal getPaymentAmnt() {
									return paymentAmnt;
								}

								public void setPaymentAmnt(BigDecimal value) {
									this.paymentAmnt = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Required wrapper around the other correction rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportOtherCorr" })
						public static class ReportOtherCorrs {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs.ReportOtherCorr> reportOtherCorr;

							public List<Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs.ReportOtherCorr> getReportOtherCorr() {
								if (reportOtherCorr == null) {
									reportOtherCorr = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportOtherCorrs.ReportOtherCorr>();
								}
								return this.reportOtherCorr;
							}

							// Row with required type, count and amount.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "otherCorrType", "otherCorrNum", "otherCorrAmnt" })
							public static class ReportOtherCorr {

								@XmlElement(required = true)
								protected String otherCorrType;
								@XmlElement(required = true)
								@XmlSchemaType(name = "nonNegativeInteger")
								protected BigInteger otherCorrNum;
								@XmlElement(required = true)
								protected BigDecimal otherCorrAmnt;

								public String getOtherCorrType() {
									return otherCorrType;
								}

								public void setOtherCorrType(String value) {
									this.otherCorrType = value;
								}

								public BigInteger getOtherCorrNum() {
									return otherCorrNum;
								}

								public void setOtherCorrNum(BigInteger value) {
									this.otherCorrNum = value;
								}

								public BigDecimal getOtherCorrAmnt() {
									return otherCorrAmnt;
								}

								public void setOtherCorrAmnt(BigDecimal value) {
									this.otherCorrAmnt = value;
								}

							}

						}

						// Optional wrapper around pay-in rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportPayIn" })
						public static class ReportPayIns {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportPayIns.ReportPayIn> reportPayIn;

							public List<Company.Location.Cashregister.Event.EventReport.ReportPayIns.ReportPayIn> getReportPayIn() {
								if (reportPayIn == null) {
									reportPayIn = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportPayIns.ReportPayIn>();
								}
								return this.reportPayIn;
							}

							// Pay-in row with required type, count and amount and optional account
							// data.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "payInType", "payInNum", "payInAmnt", "accID",
									"accDesc" })
							public static class ReportPayIn {

								@XmlElement(required = true)
								protected String payInType;
								@XmlElement(required = true)
								@XmlSchemaType(name = "nonNegativeInteger")
								protected BigInteger payInNum;
								@XmlElement(required = true)
								protected BigDecimal payInAmnt;
								protected String accID;
								protected String accDesc;

								public String getPayInType() {
									return payInType;
								}

								public void setPayInType(String value) {
									this.payInType = value;
								}

								public BigInteger getPayInNum() {
									return payInNum;
								}

								public void setPayInNum(BigInteger value) {
									this.payInNum = value;
								}

								public BigDecimal getPayInAmnt() {
									return payInAmnt;
								}

								public void setPayInAmnt(BigDecimal value) {
									this.payInAmnt = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Optional wrapper around pay-out rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportPayOut" })
						public static class ReportPayOuts {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportPayOuts.ReportPayOut> reportPayOut;

							public List<Company.Location.Cashregister.Event.EventReport.ReportPayOuts.ReportPayOut> getReportPayOut() {
								if (reportPayOut == null) {
									reportPayOut = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportPayOuts.ReportPayOut>();
								}
								return this.reportPayOut;
							}

							// Pay-out row with the same shape as ReportPayIn.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "payOutType", "payOutNum", "payOutAmnt", "accID",
									"accDesc" })
							public static class ReportPayOut {

								@XmlElement(required = true)
								protected String payOutType;
								@XmlElement(required = true)
								@XmlSchemaType(name = "nonNegativeInteger")
								protected BigInteger payOutNum;
								@XmlElement(required = true)
								protected BigDecimal payOutAmnt;
								protected String accID;
								protected String accDesc;

								public String getPayOutType() {
									return payOutType;
								}

								public void setPayOutType(String value) {
									this.payOutType = value;
								}

								public BigInteger getPayOutNum() {
									return payOutNum;
								}

								public void setPayOutNum(BigInteger value) {
									this.payOutNum = value;
								}

								public BigDecimal getPayOutAmnt() {
									return payOutAmnt;
								}

								public void setPayOutAmnt(BigDecimal value) {
									this.payOutAmnt = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Required wrapper around the report's payment rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportPayment" })
						public static class ReportPayments {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportPayments.ReportPayment> reportPayment;

							// Lazy list of payment rows.
							public List<Company.Location.Cashregister.Event.EventReport.ReportPayments.ReportPayment> getReportPayment() {
								if (reportPayment == null) {
									reportPayment = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportPayments.ReportPayment>();
								}
								return this.reportPayment;
							}

							// Payment row; unlike ReportEmpPayment it has no empID.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "paymentType", "paymentNum", "paymentAmnt", "accID",
									"accDesc" })
							public static class ReportPayment {

								@XmlElement(required = true)
								protected String paymentType;
								@XmlElement(required = true)
								@XmlSchemaType(name = "nonNegativeInteger")
								protected BigInteger paymentNum;
								@XmlElement(required = true)
								protected BigDecimal paymentAmnt;
								protected String accID;
								protected String accDesc;

								public String getPaymentType() {
									return paymentType;
								}

								public void setPaymentType(String value) {
									this.paymentType = value;
								}

								public BigInteger getPaymentNum() {
									return paymentNum;
								}

								public void setPaymentNum(BigInteger value) {
									this.paymentNum = value;
								}

								public BigDecimal getPaymentAmnt() {
									return paymentAmnt;
								}

								public void setPaymentAmnt(BigDecimal value) {
									this.paymentAmnt = value;
								}

								public String getAccID() {
									return accID;
								}

								public void setAccID(String value) {
									this.accID = value;
								}

								public String getAccDesc() {
									return accDesc;
								}

								public void setAccDesc(String value) {
									this.accDesc = value;
								}

							}

						}

						// Required wrapper around price inquiry rows.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "reportPriceInquiry" })
						public static class ReportPriceInquiries {

							@XmlElement(required = true)
							protected List<Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries.ReportPriceInquiry> reportPriceInquiry;

							public List<Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries.ReportPriceInquiry> getReportPriceInquiry() {
								if (reportPriceInquiry == null) {
									reportPriceInquiry = new ArrayList<Company.Location.Cashregister.Event.EventReport.ReportPriceInquiries.ReportPriceInquiry>();
								}
								return this.reportPriceInquiry;
							}

							// Row with required group string, count and amount.
							@XmlAccessorType(XmlAccessType.FIELD)
							@XmlType(name = "", propOrder = { "priceInquiryGroup", "priceInquiryNum",
									"priceInquiryAmnt" })
							public static class ReportPriceInquiry {

								@XmlElement(required = true)
								protected String priceInquiryGroup;
								@XmlElement(required = true)
								@XmlSchemaType(name = "nonNegativeInteger")
								protected BigInteger priceInquiryNum;
								@XmlElement(required = true)
								protected BigDecimal priceInquiryAmnt;

								public String getPriceInquiryGroup() {
									return priceInquiryGroup;
								}

								public void setPriceInquiryGroup(String value) {
									this.priceInquiryGroup = value;
								}

								public BigInteger getPriceInquiryNum() {
									return priceInquiryNum;
								}

								public void setPriceInquiryNum(BigInteger value) {
									this.priceInquiryNum = value;
								}

								public BigDecimal getPriceInquiryAmnt() {
									return priceInquiryAmnt;
								}

								public void setPriceInquiryAmnt(BigDecimal value) {
									this.priceInquiryAmnt = value;
								}

							}

						}

						// Optional single tip summary rather than a list: one count and one
						// amount.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "tipNum", "tipAmnt", "accID", "accDesc" })
						public static class ReportTip {

							@XmlElement(required = true)
							@XmlSchemaType(name = "nonNegativeInteger")
							protected BigInteger tipNum;
							@XmlElement(required = true)
							protected BigDecimal tipAmnt;
							protected String accID;
							protected String accDesc;

							public BigInteger getTipNum() {
								return tipNum;
							}

							public void setTipNum(BigInteger value) {
								this.tipNum = value;
							}

							public BigDecimal getTipAmnt() {
								return tipAmnt;
							}

							public void setTipAmnt(BigDecimal value) {
								this.tipAmnt = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

							public String getAccDesc() {
								return accDesc;
							}

							public void setAccDesc(String value) {
								this.accDesc = value;
							}

						}

						// Required cash sales total plus optional account data.
						@XmlAccessorType(XmlAccessType.FIELD)
						@XmlType(name = "", propOrder = { "totalCashSaleAmnt", "accID", "accDesc" })
						public static class ReportTotalCashSales {

							@XmlElement(required = true)
							protected BigDecimal totalCashSaleAmnt;
							protected String accID;
							protected String accDesc;

							public BigDecimal getTotalCashSaleAmnt() {
								return totalCashSaleAmnt;
							}

							public void setTotalCashSaleAmnt(BigDecimal value) {
								this.totalCashSaleAmnt = value;
							}

							public String getAccID() {
								return accID;
							}

							public void setAccID(String value) {
								this.accID = value;
							}

							public String getAccDesc() {
								return accDesc;
							}

							public void setAccDesc(String value) {
								this.accDesc = value;
							}

						}

					}

				}

			}

			// Street address of a Location. All fields are optional, and it is a distinct type
			// from Company.StreetAddress.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "streetname", "number", "additionalAddressDetails", "city", "postalCode",
					"region", "country" })
			public static class StreetAddress {

				protected String streetname;
				protected String number;
				protected String additionalAddressDetails;
				protected String city;
				protected String postalCode;
				protected String region;
				@XmlSchemaType(name = "string")
				protected Countrycode country;

				public String getStreetname() {
					return streetname;
				}

				public void setStreetname(String value) {
					this.streetname = value;
				}

				public String getNumber() {
					return number;
				}

				public void setNumber(String value) {
					this.number = value;
				}

				public String getAdditionalAddressDetails() {
					return additionalAddressDetails;
				}

				public void setAdditionalAddressDetails(String value) {
					this.additionalAddressDetails = value;
				}

				public String getCity() {
					return city;
				}

				public void setCity(String value) {
					this.city = value;
				}

				public String getPostalCode() {
					return postalCode;
				}

				public void setPostalCode(String value) {
					this.postalCode = value;
				}

				public String getRegion() {
					return region;
				}

				public void setRegion(String value) {
					this.region = value;
				}

				public Countrycode getCountry() {
					return country;
				}

				public void setCountry(Countrycode value) {
					this.country = value;
				}

			}

		}

		// Wrapper around the period list.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "period" })
		public static class Periods {

			protected List<Company.Periods.Period> period;

			// Lazy list of periods, written in insertion order.
			public List<Company.Periods.Period> getPeriod() {
				if (period == null) {
					period = new ArrayList<Company.Periods.Period>();
				}
				return this.period;
			}

			// Period definition in which every field is optional. Cashtransaction.periodNumber
			// refers to a period only by the same number, and nothing checks that the start comes
			// before the end.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "periodNumber", "periodDesc", "startDatePeriod", "startTimePeriod",
					"endDatePeriod", "endTimePeriod" })
			public static class Period {

				@XmlSchemaType(name = "nonNegativeInteger")
				protected BigInteger periodNumber;
				protected String periodDesc;
				// Start and end are each split into a date calendar and a time calendar.
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar startDatePeriod;
				@XmlSchemaType(name = "time")
				protected XMLGregorianCalendar startTimePeriod;
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar endDatePeriod;
				@XmlSchemaType(name = "time")
				protected XMLGregorianCalendar endTimePeriod;

				public BigInteger getPeriodNumber() {
					return periodNumber;
				}

				public void setPeriodNumber(BigInteger value) {
					this.periodNumber = value;
				}

				public String getPeriodDesc() {
					return periodDesc;
				}

				public void setPeriodDesc(String value) {
					this.periodDesc = value;
				}

				public XMLGregorianCalendar getStartDatePeriod() {
					return startDatePeriod;
				}

				public void setStartDatePeriod(XMLGregorianCalendar value) {
					this.startDatePeriod = value;
				}

				public XMLGregorianCalendar getStartTimePeriod() {
					return startTimePeriod;
				}

				public void setStartTimePeriod(XMLGregorianCalendar value) {
					this.startTimePeriod = value;
				}

				public XMLGregorianCalendar getEndDatePeriod() {
					return endDatePeriod;
				}

				public void setEndDatePeriod(XMLGregorianCalendar value) {
					this.endDatePeriod = value;
				}

				public XMLGregorianCalendar getEndTimePeriod() {
					return endTimePeriod;
				}

				public void setEndTimePeriod(XMLGregorianCalendar value) {
					this.endTimePeriod = value;
				}

			}

		}

		// Postal address of the company; city and postalCode are required.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "streetname", "number", "additionalAddressDetails", "city", "postalCode",
				"region", "country" })
		public static class PostalAddress {

			protected String streetname;
			protected String number;
			protected String additionalAddressDetails;
			@XmlElement(required = true)
			protected String city;
			@XmlElement(required = true)
			protected String postalCode;
			protected String region;
			@XmlSchemaType(name = "string")
			protected Countrycode country;

			public String getStreetname() {
				return streetname;
			}

			public void setStreetname(String value) {
				this.streetname = value;
			}

			public String getNumber() {
				return number;
			}

			public void setNumber(String value) {
				this.number = value;
			}

			public String getAdditionalAddressDetails() {
				return additionalAddressDetails;
			}

			public void setAdditionalAddressDetails(String value) {
				this.additionalAddressDetails = value;
			}

			public String getCity() {
				return city;
			}

			public void setCity(String value) {
				this.city = value;
			}

			public String getPostalCode() {
				return postalCode;
			}

			public void setPostalCode(String value) {
				this.postalCode = value;
			}

			public String getRegion() {
				return region;
			}

			public void setRegion(String value) {
				this.region = value;
			}

			public Countrycode getCountry() {
				return country;
			}

			public void setCountry(Countrycode value) {
				this.country = value;
			}

		}

		// Street address of the company; no field is required.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "streetname", "number", "additionalAddressDetails", "city", "postalCode",
				"region", "country" })
		public static class StreetAddress {

			protected String streetname;
			protected String number;
			protected String additionalAddressDetails;
			protected String city;
			protected String postalCode;
			protected String region;
			@XmlSchemaType(name = "string")
			protected Countrycode country;

			public String getStreetname() {
				return streetname;
			}

			public void setStreetname(String value) {
				this.streetname = value;
			}

			public String getNumber() {
				return number;
			}

			public void setNumber(String value) {
				this.number = value;
			}

			public String getAdditionalAddressDetails() {
				return additionalAddressDetails;
			}

			public void setAdditionalAddressDetails(String value) {
				this.additionalAddressDetails = value;
			}

			public String getCity() {
				return city;
			}

			public void setCity(String value) {
				this.city = value;
			}

			public String getPostalCode() {
				return postalCode;
			}

			public void setPostalCode(String value) {
				this.postalCode = value;
			}

			public String getRegion() {
				return region;
			}

			public void setRegion(String value) {
				this.region = value;
			}

			public Countrycode getCountry() {
				return country;
			}

			public void setCountry(Countrycode value) {
				this.country = value;
			}

		}

		// Wrapper around VAT code definitions.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "vatCodeDetail" })
		public static class VatCodeDetails {

			protected List<Company.VatCodeDetails.VatCodeDetail> vatCodeDetail;

			public List<Company.VatCodeDetails.VatCodeDetail> getVatCodeDetail() {
				if (vatCodeDetail == null) {
					vatCodeDetail = new ArrayList<Company.VatCodeDetails.VatCodeDetail>();
				}
				return this.vatCodeDetail;
			}

			// VAT code definition: vatCode, dateOfEntry and standardVatCode are required, vatDesc
			// is optional. The vatCode strings on Vat rows elsewhere match these entries by value
			// only.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "vatCode", "dateOfEntry", "vatDesc", "standardVatCode" })
			public static class VatCodeDetail {

				@XmlElement(required = true)
				protected String vatCode;
				@XmlElement(required = true)
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar dateOfEntry;
				protected String vatDesc;
				@XmlElement(required = true)
				protected String standardVatCode;

				public String getVatCode() {
					return vatCode;
				}

				public void setVatCode(String value) {
					this.vatCode = value;
				}

				public XMLGregorianCalendar getDateOfEntry() {
					return dateOfEntry;
				}

				public void setDateOfEntry(XMLGregorianCalendar value) {
					this.dateOfEntry = value;
				}

				public String getVatDesc() {
					return vatDesc;
				}

				public void setVatDesc(String value) {
					this.vatDesc = value;
				}

				public String getStandardVatCode() {
					return standardVatCode;
				}

				public void setStandardVatCode(String value) {
					this.standardVatCode = value;
				}

			}

		}

	}

	// File metadata. propOrder writes the fiscal year and covered date range, the currency, the
	// creation date and time, software details and auditfile version, then the optional comment,
	// user and sender.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "fiscalYear", "startDate", "endDate", "curCode", "dateCreated", "timeCreated",
			"softwareDesc", "softwareVersion", "softwareCompanyName", "auditfileVersion", "headerComment", "userID",
			"auditfileSender" })
	public static class Header {

		// A String rather than a number, so leading zeros or text are kept exactly as set.
		@XmlElement(required = true)
		protected String fiscalYear;
		// Required xs:date bounds; nothing checks that startDate is not after endDate.
		@XmlElement(required = true)
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar startDate;
		@XmlElement(required = true)
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar endDate;
		// Required Currencycode for the whole file.
		@XmlElement(required = true)
		@XmlSchemaType(name = "string")
		protected Currencycode curCode;
		// Creation date and time, as two separate calendars.
		@XmlElement(required = true)
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar dateCreated;
		@XmlElement(required = true)
		@XmlSchemaType(name = "time")
		protected XMLGregorianCalendar timeCreated;
		// softwareDesc, softwareVersion, softwareCompanyName and auditfileVersion are required
		// strings written verbatim.
		@XmlElement(required = true)
		protected String softwareDesc;
		@XmlElement(required = true)
		protected String softwareVersion;
		@XmlElement(required = true)
		protected String softwareCompanyName;
		@XmlElement(required = true)
		protected String auditfileVersion;
		// headerComment and userID are optional strings.
		protected String headerComment;
		protected String userID;
		// Optional sender block, null unless set; its class is nested in Header.
		protected Header.AuditfileSender auditfileSender;

		public String getFiscalYear() {
			return fiscalYear;
		}

		public void setFiscalYear(String value) {
			this.fiscalYear = value;
		}

		public XMLGregorianCalendar getStartDate() {
			return startDate;
		}

		public void setStartDate(XMLGregorianCalendar value) {
			this.startDate = value;
		}

		public XMLGregorianCalendar getEndDate() {
			return endDate;
		}

		public void setEndDate(XMLGregorianCalendar value) {
			this.endDate = value;
		}

		public Currencycode getCurCode() {
			return curCode;
		}

		public void setCurCode(Currencycode value) {
			this.curCode = value;
		}

		public XMLGregorianCalendar getDateCreated() {
			return dateCreated;
		}

		public void setDateCreated(XMLGregorianCalendar value) {
			this.dateCreated = value;
		}

		public XMLGregorianCalendar getTimeCreated() {
			return timeCreated;
		}

		public void setTimeCreated(XMLGregorianCalendar value) {
			this.timeCreated = value;
		}

		public String getSoftwareDesc() {
			return softwareDesc;
		}

		public void setSoftwareDesc(String value) {
			this.softwareDesc = value;
		}

		public String getSoftwareVersion() {
			return softwareVersion;
		}

		public void setSoftwareVersion(String value) {
			this.softwareVersion = value;
		}

		public String getSoftwareCompanyName() {
			return softwareCompanyName;
		}

		public void setSoftwareCompanyName(String value) {
			this.softwareCompanyName = value;
		}

		public String getAuditfileVersion() {
			return auditfileVersion;
		}

		public void setAuditfileVersion(String value) {
			this.auditfileVersion = value;
		}

		public String getHeaderComment() {
			return headerComment;
		}

		public void setHeaderComment(String value) {
			this.headerComment = value;
		}

		public String getUserID() {
			return userID;
		}

		public void setUserID(String value) {
			this.userID = value;
		}

		public Header.AuditfileSender getAuditfileSender() {
			return auditfileSender;
		}

		// Stores the sender by reference; null removes the auditfileSender element.
		public void setAuditfileSender(Header.AuditfileSender value) {
			this.auditfileSender = value;
		}

		// Sender identity, separate from Company: only companyName is required here, while
		// companyIdent is optional.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "companyIdent", "companyName", "taxRegistrationCountry", "taxRegIdent",
				"streetAddress", "postalAddress" })
		public static class AuditfileSender {

			protected String companyIdent;
			@XmlElement(required = true)
			protected String companyName;
			@XmlSchemaType(name = "string")
			protected Countrycode taxRegistrationCountry;
			protected String taxRegIdent;
			protected List<Header.AuditfileSender.StreetAddress> streetAddress;
			protected List<Header.AuditfileSender.PostalAddress> postalAddress;

			public String getCompanyIdent() {
				return companyIdent;
			}

			public void setCompanyIdent(String value) {
				this.companyIdent = value;
			}

			public String getCompanyName() {
				return companyName;
			}

			public void setCompanyName(String value) {
				this.companyName = value;
			}

			public Countrycode getTaxRegistrationCountry() {
				return taxRegistrationCountry;
			}

			public void setTaxRegistrationCountry(Countrycode value) {
				this.taxRegistrationCountry = value;
			}

			public String getTaxRegIdent() {
				return taxRegIdent;
			}

			public void setTaxRegIdent(String value) {
				this.taxRegIdent = value;
			}

			// Lazy list of sender street addresses.
			public List<Header.AuditfileSender.StreetAddress> getStreetAddress() {
				if (streetAddress == null) {
					streetAddress = new ArrayList<Header.AuditfileSender.StreetAddress>();
				}
				return this.streetAddress;
			}

			// Lazy list of sender postal addresses, written after the street addresses.
			public List<Header.AuditfileSender.PostalAddress> getPostalAddress() {
				if (postalAddress == null) {
					postalAddress = new ArrayList<Header.AuditfileSender.PostalAddress>();
				}
				return this.postalAddress;
			}

			// Postal address of the sender; city and postalCode are required.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "streetname", "number", "additionalAddressDetail", "city", "postalCode",
					"region", "country" })
			public static class PostalAddress {

				protected String streetname;
				protected String number;
				protected String additionalAddressDetail;
				@XmlElement(required = true)
				protected String city;
				@XmlElement(required = true)
				protected String postalCode;
				protected String region;
				@XmlSchemaType(name = "string")
				protected Countrycode country;

				public String getStreetname() {
					return streetname;
				}

				public void setStreetname(String value) {
					this.streetname = value;
				}

				public String getNumber() {
					return number;
				}

				public void setNumber(String value) {
					this.number = value;
				}

				public String getAdditionalAddressDetail() {
					return additionalAddressDetail;
				}

				public void setAdditionalAddressDetail(String value) {
					this.additionalAddressDetail = value;
				}

				public String getCity() {
					return city;
				}

				public void setCity(String value) {
					this.city = value;
				}

				public String getPostalCode() {
					return postalCode;
				}

				public void setPostalCode(String value) {
					this.postalCode = value;
				}

				public String getRegion() {
					return region;
				}

				public void setRegion(String value) {
					this.region = value;
				}

				public Countrycode getCountry() {
					return country;
				}

				public void setCountry(Countrycode value) {
					this.country = value;
				}

			}

			// Street address of the sender; no field is required.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "streetname", "number", "additionalAddressDetails", "city", "postalCode",
					"region", "country" })
			public static class StreetAddress {

				protected String streetname;
				protected String number;
				protected String additionalAddressDetails;
				protected String city;
				protected String postalCode;
				protected String region;
				@XmlSchemaType(name = "string")
				protected Countrycode country;

				public String getStreetname() {
					return streetname;
				}

				public void setStreetname(String value) {
					this.streetname = value;
				}

				public String getNumber() {
					return number;
				}

				public void setNumber(String value) {
					this.number = value;
				}

				public String getAdditionalAddressDetails() {
					return additionalAddressDetails;
				}

				public void setAdditionalAddressDetails(String value) {
					this.additionalAddressDetails = value;
				}

				public String getCity() {
					return city;
				}

				public void setCity(String value) {
					this.city = value;
				}

				public String getPostalCode() {
					return postalCode;
				}

				public void setPostalCode(String value) {
					this.postalCode = value;
				}

				public String getRegion() {
					return region;
				}

				public void setRegion(String value) {
					this.region = value;
				}

				public Countrycode getCountry() {
					return country;
				}

				public void setCountry(Countrycode value) {
					this.country = value;
				}

			}

		}

	}

}
