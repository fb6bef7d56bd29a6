package com.garrevex.web.client.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for bankAccountDTO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "bankAccountDTO", propOrder = { "bankAccountId", "bankAccountName", "bankAccountNumber", "bankAddress", "bankName", "bic", "clearingCode", "createdDateTime",
		"currencyCode", "currencyId", "foreignReference", "isActive", "isDefault", "regulatoryCode", "uuid", "version", "iBanNo" })
public class BankAccountDTO extends BaseDTO {

	// The class uses FIELD access, so JAXB reads and writes these fields directly and the getters
	// and setters take no part in XML binding. Renaming a field renames its XML element, and every
	// field must also appear in the propOrder list above. JAXB rejects a class whose propOrder and
	// fields do not match when the context is built.
	protected Long bankAccountId;
	// required only marks the element as mandatory in the schema. The setter accepts null, and
	// nothing in this class checks the value before marshalling.
	@XmlElement(required = true)
	protected String bankAccountName;
	@XmlElement(required = true)
	protected String bankAccountNumber;
	// This element is qualified with a different namespace from the rest of this type, so its XML
	// name includes that namespace. Changing or removing it changes the element the peer expects.
	@XmlElement(namespace = "http://ws.model.zerp.garrevex.com/")
	protected Address bankAddress;
	@XmlElement(required = true)
	protected String bankName;
	protected String bic;
	protected String clearingCode;
	// Bound as xs:dateTime, so the time part and any timezone set on the calendar are carried over
	// the wire.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar createdDateTime;
	protected String currencyCode;
	protected Integer currencyId;
	protected String foreignReference;
	// Primitive flags default to false. An element missing from incoming XML cannot be told apart
	// from an explicit false.
	protected boolean isActive;
	// The same rule applies as for isActive: a missing element reads as false, not as unknown.
	protected boolean isDefault;
	protected Integer regulatoryCode;
	// Kept as a plain String. No format is checked here, so whatever the caller sets is sent
	// unchanged.
	protected String uuid;
	protected Integer version;
	// This field comes last in propOrder, after version, so it is written last in the XML. Moving
	// it in the list changes the element order.
	protected String iBanNo;

	/**
	 * Gets the value of the bankAccountId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getBankAccountId() {
		return bankAccountId;
	}

	/**
	 * Sets the value of the bankAccountId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setBankAccountId(Long value) {
		this.bankAccountId = value;
	}

	/**
	 * Gets the value of the bankAccountName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBankAccountName() {
		return bankAccountName;
	}

	/**
	 * Sets the value of the bankAccountName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBankAccountName(String value) {
		this.bankAccountName = value;
	}

	/**
	 * Gets the value of the bankAccountNumber property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	/**
	 * Sets the value of the bankAccountNumber property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBankAccountNumber(String value) {
		this.bankAccountNumber = value;
	}

	/**
	 * Gets the value of the bankAddress property.
	 * 
	 * @return possible object is {@link Address }
	 * 
	 */
	public Address getBankAddress() {
		return bankAddress;
	}

	/**
	 * Sets the value of the bankAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link Address }
	 * 
	 */
	public void setBankAddress(Address value) {
		this.bankAddress = value;
	}

	/**
	 * Gets the value of the bankName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * Sets the value of the bankName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBankName(String value) {
		this.bankName = value;
	}

	/**
	 * Gets the value of the bic property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBic() {
		return bic;
	}

	/**
	 * Sets the value of the bic property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBic(String value) {
		this.bic = value;
	}

	/**
	 * Gets the value of the clearingCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getClearingCode() {
		return clearingCode;
	}

	/**
	 * Sets the value of the clearingCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setClearingCode(String value) {
		this.clearingCode = value;
	}

	/**
	 * Gets the value of the createdDateTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getCreatedDateTime() {
		return createdDateTime;
	}

	/**
	 * Sets the value of the createdDateTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setCreatedDateTime(XMLGregorianCalendar value) {
		this.createdDateTime = value;
	}

	/**
	 * Gets the value of the currencyCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCurrencyCode() {
		return currencyCode;
	}

	/**
	 * Sets the value of the currencyCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCurrencyCode(String value) {
		this.currencyCode = value;
	}

	/**
	 * Gets the value of the currencyId property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getCurrencyId() {
		return currencyId;
	}

	/**
	 * Sets the value of the currencyId property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setCurrencyId(Integer value) {
		this.currencyId = value;
	}

	/**
	 * Gets the value of the foreignReference property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getForeignReference() {
		return foreignReference;
	}

	/**
	 * Sets the value of the foreignReference property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setForeignReference(String value) {
		this.foreignReference = value;
	}

	/**
	 * Gets the value of the isActive property.
	 * 
	 */
	public boolean isIsActive() {
		// The getter is named isIsActive because the JAXB boolean naming convention adds "is" to
		// the property name isActive.
		return isActive;
	}

	/**
	 * Sets the value of the isActive property.
	 * 
	 */
	public void setIsActive(boolean value) {
		this.isActive = value;
	}

	/**
	 * Gets the value of the isDefault property.
	 * 
	 */
	public boolean isIsDefault() {
		return isDefault;
	}

	/**
	 * Sets the value of the isDefault property.
	 * 
	 */
	public void setIsDefault(boolean value) {
		this.isDefault = value;
	}

	/**
	 * Gets the value of the regulatoryCode property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getRegulatoryCode() {
		return regulatoryCode;
	}

	/**
	 * Sets the value of the regulatoryCode property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setRegulatoryCode(Integer value) {
		this.regulatoryCode = value;
	}

	/**
	 * Gets the value of the uuid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Sets the value of the uuid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUuid(String value) {
		this.uuid = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setVersion(Integer value) {
		this.version = value;
	}

	/**
	 * Gets the value of the iBanNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIBanNo() {
		return iBanNo;
	}

	/**
	 * Sets the value of the iBanNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setIBanNo(String value) {
		this.iBanNo = value;
	}

}
