package com.garrevex.frakt.kgh.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for TJob complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TJob">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="JobID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AgreementID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Version" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SFCParty" type="{}TParty"/>
 *         &lt;element name="CustomerDep" type="{}TIdentificationEXT" minOccurs="0"/>
 *         &lt;element name="JobDescr" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="JobComment" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Transport" type="{}TTransport" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="Invoice" type="{}TInvoice" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="licence" type="{}TLicenceMaster" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="ItemTransaction" type="{}TItemTransaction" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="WarehouseDeposit" type="{}TBoundedWarehouseDeposit" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="WarehouseOrder" type="{}TBoundedWarehouseOrder" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="JobDateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="TestIndicator" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="StatusInfo" type="{}TStatusInfo" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="CustomsID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TJob", propOrder = { "jobID", "agreementID", "version", "sfcParty", "customerDep", "jobDescr",
		"jobComment", "transport", "invoice", "licence", "itemTransaction", "warehouseDeposit", "warehouseOrder",
		"jobDateTime", "testIndicator", "statusInfo", "customsID" })
public class TJob {

	// The propOrder above fixes the element sequence the schema requires. Renaming a field means
	// updating propOrder too, or the JAXB context fails to build.
	@XmlElement(name = "JobID", required = true)
	protected String jobID;
	@XmlElement(name = "AgreementID")
	protected String agreementID;
	// Version is a required string in the schema; nothing here checks its format.
	@XmlElement(name = "Version", required = true)
	protected String version;
	// The XML name is SFCParty, while the field and the accessors use different casing. JAXB binds
	// through the field, because access type is FIELD.
	@XmlElement(name = "SFCParty", required = true)
	protected TParty sfcParty;
	@XmlElement(name = "CustomerDep")
	protected TIdentificationEXT customerDep;
	@XmlElement(name = "JobDescr")
	protected String jobDescr;
	@XmlElement(name = "JobComment")
	protected String jobComment;
	@XmlElement(name = "Transport")
	protected List<TTransport> transport;
	@XmlElement(name = "Invoice")
	protected List<TInvoice> invoice;
	// With no @XmlElement here, JAXB uses the field name, so the element is lowercase "licence".
	// That matches the schema's element name.
	protected List<TLicenceMaster> licence;
	@XmlElement(name = "ItemTransaction")
	protected List<TItemTransaction> itemTransaction;
	@XmlElement(name = "WarehouseDeposit")
	protected List<TBoundedWarehouseDeposit> warehouseDeposit;
	@XmlElement(name = "WarehouseOrder")
	protected List<TBoundedWarehouseOrder> warehouseOrder;
	// Required. If this is left null, the JobDateTime element is omitted and the document fails
	// schema validation.
	@XmlElement(name = "JobDateTime", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar jobDateTime;
	// Boolean rather than boolean because the element is optional. Null means the element is
	// absent, which is different from false.
	@XmlElement(name = "TestIndicator")
	protected Boolean testIndicator;
	@XmlElement(name = "StatusInfo")
	protected List<TStatusInfo> statusInfo;
	@XmlElement(name = "CustomsID")
	protected String customsID;

	/**
	 * Gets the value of the jobID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getJobID() {
		return jobID;
	}

	/**
	 * Sets the value of the jobID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setJobID(String value) {
		this.jobID = value;
	}

	/**
	 * Gets the value of the agreementID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAgreementID() {
		return agreementID;
	}

	/**
	 * Sets the value of the agreementID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAgreementID(String value) {
		this.agreementID = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the sfcParty property.
	 * 
	 * @return possible object is {@link TParty }
	 * 
	 */
	public TParty getSFCParty() {
		return sfcParty;
	}

	/**
	 * Sets the value of the sfcParty property.
	 * 
	 * @param value
	 *            allowed object is {@link TParty }
	 * 
	 */
	public void setSFCParty(TParty value) {
		this.sfcParty = value;
	}

	/**
	 * Gets the value of the customerDep property.
	 * 
	 * @return possible object is {@link TIdentificationEXT }
	 * 
	 */
	public TIdentificationEXT getCustomerDep() {
		return customerDep;
	}

	/**
	 * Sets the value of the customerDep property.
	 * 
	 * @param value
	 *            allowed object is {@link TIdentificationEXT }
	 * 
	 */
	public void setCustomerDep(TIdentificationEXT value) {
		this.customerDep = value;
	}

	/**
	 * Gets the value of the jobDescr property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getJobDescr() {
		return jobDescr;
	}

	/**
	 * Sets the value of the jobDescr property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setJobDescr(String value) {
		this.jobDescr = value;
	}

	/**
	 * Gets the value of the jobComment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getJobComment() {
		return jobComment;
	}

	/**
	 * Sets the value of the jobComment property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setJobComment(String value) {
		this.jobComment = value;
	}

	/**
	 * Gets the value of the transport property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the transport property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTransport().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TTransport }
	 * 
	 * 
	 */
	public List<TTransport> getTransport() {
		// Lazy creation: a null list and an empty list both marshal to no Transport elements.
		if (transport == null) {
			transport = new ArrayList<TTransport>();
		}
		return this.transport;
	}

	/**
	 * Gets the value of the invoice property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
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
	 * Objects of the following type(s) are allowed in the list {@link TInvoice }
	 * 
	 * 
	 */
	public List<TInvoice> getInvoice() {
		if (invoice == null) {
			invoice = new ArrayList<TInvoice>();
		}
		return this.invoice;
	}

	/**
	 * Gets the value of the licence property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the licence property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLicence().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TLicenceMaster }
	 * 
	 * 
	 */
	public List<TLicenceMaster> getLicence() {
		// Elements come from the "licence" field name, not from a capitalised @XmlElement name.
		if (licence == null) {
			licence = new ArrayList<TLicenceMaster>();
		}
		return this.licence;
	}

	/**
	 * Gets the value of the itemTransaction property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the itemTransaction property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getItemTransaction().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TItemTransaction }
	 * 
	 * 
	 */
	public List<TItemTransaction> getItemTransaction() {
		if (itemTransaction == null) {
			itemTransaction = new ArrayList<TItemTransaction>();
		}
		return this.itemTransaction;
	}

	/**
	 * Gets the value of the warehouseDeposit property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the warehouseDeposit property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getWarehouseDeposit().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TBoundedWarehouseDeposit }
	 * 
	 * 
	 */
	public List<TBoundedWarehouseDeposit> getWarehouseDeposit() {
		if (warehouseDeposit == null) {
			warehouseDeposit = new ArrayList<TBoundedWarehouseDeposit>();
		}
		return this.warehouseDeposit;
	}

	/**
	 * Gets the value of the warehouseOrder property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the warehouseOrder property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getWarehouseOrder().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TBoundedWarehouseOrder }
	 * 
	 * 
	 */
	public List<TBoundedWarehouseOrder> getWarehouseOrder() {
		if (warehouseOrder == null) {
			warehouseOrder = new ArrayList<TBoundedWarehouseOrder>();
		}
		return this.warehouseOrder;
	}

	/**
	 * Gets the value of the jobDateTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getJobDateTime() {
		return jobDateTime;
	}

	/**
	 * Sets the value of the jobDateTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setJobDateTime(XMLGregorianCalendar value) {
		this.jobDateTime = value;
	}

	/**
	 * Gets the value of the testIndicator property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isTestIndicator() {
		// Returns null when TestIndicator was absent. Unboxing the result directly would throw a
		// NullPointerException.
		return testIndicator;
	}

	/**
	 * Sets the value of the testIndicator property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setTestIndicator(Boolean value) {
		this.testIndicator = value;
	}

	/**
	 * Gets the value of the statusInfo property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the statusInfo property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getStatusInfo().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TStatusInfo }
	 * 
	 * 
	 */
	public List<TStatusInfo> getStatusInfo() {
		// Like the other list getters, this hands out the live list, and changes to it are written
		// back on marshalling.
		if (statusInfo == null) {
			statusInfo = new ArrayList<TStatusInfo>();
		}
		return this.statusInfo;
	}

	/**
	 * Gets the value of the customsID property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCustomsID() {
		return customsID;
	}

	/**
	 * Sets the value of the customsID property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCustomsID(String value) {
		this.customsID = value;
	}

}
