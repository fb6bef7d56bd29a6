package com.garrevex.web.client.invoice;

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
 * Java class for inboundInvPaymentRequestDTO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inboundInvPaymentRequestDTO", propOrder = { "companyBankAccountDTO", "complaintAmount", "currencyCode", "currencyId", "currencyPrice", "description",
		"dueDate", "errorMessage", "inboundInvPaymentRequestRejectionDetailsDTOs", "inboundInvoiceId", "invoiceAmount", "isActive", "isInvalid", "isSync", "kid",
		"netsAmount", "netsDate", "netsExchangeRate", "payableAmount", "paymentDate", "paymentMode", "paymentPurposeEntityId", "paymentPurposeId", "paymentRequestId",
		"paymentRequestStatusId", "paymentRequestStatusName", "remittanceTransactionId", "supplierBankAccountBIC", "supplierBankAccountClearingCode",
		"supplierBankAccountCountry", "supplierBankAccountDTO", "supplierBankAccountIBanNo", "supplierBankAccountNo", "supplierBankAccountRegulatoryCode", "supplierId",
		"targetCurrency", "telepayId" })
public class InboundInvPaymentRequestDTO extends BaseDTO {

	// The company account is a whole nested BankAccountDTO in a separate namespace. Its own
	// required fields, such as bankAccountName, apply within this element.
	@XmlElement(namespace = "http://ws.model.zerp.garrevex.com/", required = true)
	protected BankAccountDTO companyBankAccountDTO;
	// Primitive double: a missing element unmarshals as 0.0. Null cannot mean "no complaint".
	protected double complaintAmount;
	protected String currencyCode;
	protected Integer currencyId;
	// Wrapper types such as Double, Integer and Long may be null, so a missing element stays null
	// rather than becoming zero. Check for null before unboxing, or a NullPointerException
	// follows.
	protected Double currencyPrice;
	protected String description;
	// Bound as xs:date, so only the calendar's date part matters. Hours and minutes set here are
	// not part of the schema type.
	@XmlElement(required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar dueDate;
	protected String errorMessage;
	// nillable lets the peer send an explicit nil entry. There is no setter; callers fill the list
	// through the getter.
	@XmlElement(nillable = true)
	protected List<InboundInvPaymentRequestRejectionDetailsDTO> inboundInvPaymentRequestRejectionDetailsDTOs;
	// Primitive long: a missing element reads as 0. A value of 0 therefore also means "not sent".
	protected long inboundInvoiceId;
	protected double invoiceAmount;
	// The boolean flags isActive, isInvalid and isSync are primitives. An absent element becomes
	// false.
	protected boolean isActive;
	protected boolean isInvalid;
	protected boolean isSync;
	protected String kid;
	protected Double netsAmount;
	// Unlike dueDate and paymentDate, this is xs:dateTime, so a time of day is kept.
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar netsDate;
	protected Double netsExchangeRate;
	protected double payableAmount;
	// Required and xs:date, the same as dueDate. The setter does not enforce non-null.
	@XmlElement(required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar paymentDate;
	protected PaymentMode paymentMode;
	protected Long paymentPurposeEntityId;
	// The ids paymentPurposeId and paymentRequestStatusId are primitive ints. An absent value
	// arrives as 0, while the related paymentPurposeEntityId and paymentRequestId are nullable
	// Longs.
	protected int paymentPurposeId;
	protected Long paymentRequestId;
	protected int paymentRequestStatusId;
	protected String paymentRequestStatusName;
	protected Long remittanceTransactionId;
	protected String supplierBankAccountBIC;
	protected String supplierBankAccountClearingCode;
	protected String supplierBankAccountCountry;
	// The supplier account is sent both as this nested DTO and as the flat supplierBankAccount*
	// fields around it. Nothing here keeps the two in step; each is set on its own.
	@XmlElement(namespace = "http://ws.model.zerp.garrevex.com/", required = true)
	protected BankAccountDTO supplierBankAccountDTO;
	protected String supplierBankAccountIBanNo;
	protected String supplierBankAccountNo;
	protected Integer supplierBankAccountRegulatoryCode;
	protected Long supplierId;
	protected String targetCurrency;
	// Primitive long: defaults to 0 when it is not set or not received.
	protected long telepayId;

	/**
	 * Gets the value of the companyBankAccountDTO property.
	 * 
	 * @return possible object is {@link BankAccountDTO }
	 * 
	 */
	public BankAccountDTO getCompanyBankAccountDTO() {
		return companyBankAccountDTO;
	}

	/**
	 * Sets the value of the companyBankAccountDTO property.
	 * 
	 * @param value
	 *            allowed object is {@link BankAccountDTO }
	 * 
	 */
	public void setCompanyBankAccountDTO(BankAccountDTO value) {
		this.companyBankAccountDTO = value;
	}

	/**
	 * Gets the value of the complaintAmount property.
	 * 
	 */
	public double getComplaintAmount() {
		return complaintAmount;
	}

	/**
	 * Sets the value of the complaintAmount property.
	 * 
	 */
	public void setComplaintAmount(double value) {
		this.complaintAmount = value;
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
	 * Gets the value of the currencyPrice property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getCurrencyPrice() {
		return currencyPrice;
	}

	/**
	 * Sets the value of the currencyPrice property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setCurrencyPrice(Double value) {
		this.currencyPrice = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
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
	 * Gets the value of the errorMessage property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Sets the value of the errorMessage property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setErrorMessage(String value) {
		this.errorMessage = value;
	}

	/**
	 * Gets the value of the inboundInvPaymentRequestRejectionDetailsDTOs property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is
	 * not a <CODE>set</CODE> method for the inboundInvPaymentRequestRejectionDetailsDTOs property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getInboundInvPaymentRequestRejectionDetailsDTOs().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link InboundInvPaymentRequestRejectionDetailsDTO }
	 * 
	 * 
	 */
	public List<InboundInvPaymentRequestRejectionDetailsDTO> getInboundInvPaymentRequestRejectionDetailsDTOs() {
		// The list is created lazily, so this getter never returns null. An empty list and an
		// absent element look the same to callers, and the first call creates the list.
		if (inboundInvPaymentRequestRejectionDetailsDTOs == null) {
			inboundInvPaymentRequestRejectionDetailsDTOs = new ArrayList<InboundInvPaymentRequestRejectionDetailsDTO>();
		}
		// The live list is returned. Changes made by the caller go straight into this object and
		// into the next marshalled message.
		return this.inboundInvPaymentRequestRejectionDetailsDTOs;
	}

	/**
	 * Gets the value of the inboundInvoiceId property.
	 * 
	 */
	public long getInboundInvoiceId() {
		return inboundInvoiceId;
	}

	/**
	 * Sets the value of the inboundInvoiceId property.
	 * 
	 */
	public void setInboundInvoiceId(long value) {
		this.inboundInvoiceId = value;
	}

	/**
	 * Gets the value of the invoiceAmount property.
	 * 
	 */
	public double getInvoiceAmount() {
		return invoiceAmount;
	}

	/**
	 * Sets the value of the invoiceAmount property.
	 * 
	 */
	public void setInvoiceAmount(double value) {
		this.invoiceAmount = value;
	}

	/**
	 * Gets the value of the isActive property.
	 * 
	 */
	public boolean isIsActive() {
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
	 * Gets the value of the isInvalid property.
	 * 
	 */
	public boolean isIsInvalid() {
		return isInvalid;
	}

	/**
	 * Sets the value of the isInvalid property.
	 * 
	 */
	public void setIsInvalid(boolean value) {
		this.isInvalid = value;
	}

	/**
	 * Gets the value of the isSync property.
	 * 
	 */
	public boolean isIsSync() {
		return isSync;
	}

	/**
	 * Sets the value of the isSync property.
	 * 
	 */
	public void setIsSync(boolean value) {
		this.isSync = value;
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

	/**
	 * Gets the value of the netsAmount property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getNetsAmount() {
		return netsAmount;
	}

	/**
	 * Sets the value of the netsAmount property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setNetsAmount(Double value) {
		this.netsAmount = value;
	}

	/**
	 * Gets the value of the netsDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getNetsDate() {
		return netsDate;
	}

	/**
	 * Sets the value of the netsDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setNetsDate(XMLGregorianCalendar value) {
		this.netsDate = value;
	}

	/**
	 * Gets the value of the netsExchangeRate property.
	 * 
	 * @return possible object is {@link Double }
	 * 
	 */
	public Double getNetsExchangeRate() {
		return netsExchangeRate;
	}

	/**
	 * Sets the value of the netsExchangeRate property.
	 * 
	 * @param value
	 *            allowed object is {@link Double }
	 * 
	 */
	public void setNetsExchangeRate(Double value) {
		this.netsExchangeRate = value;
	}

	/**
	 * Gets the value of the payableAmount property.
	 * 
	 */
	public double getPayableAmount() {
		return payableAmount;
	}

	/**
	 * Sets the value of the payableAmount property.
	 * 
	 */
	public void setPayableAmount(double value) {
		this.payableAmount = value;
	}

	/**
	 * Gets the value of the paymentDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getPaymentDate() {
		return paymentDate;
	}

	/**
	 * Sets the value of the paymentDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setPaymentDate(XMLGregorianCalendar value) {
		this.paymentDate = value;
	}

	/**
	 * Gets the value of the paymentMode property.
	 * 
	 * @return possible object is {@link PaymentMode }
	 * 
	 */
	public PaymentMode getPaymentMode() {
		return paymentMode;
	}

	/**
	 * Sets the value of the paymentMode property.
	 * 
	 * @param value
	 *            allowed object is {@link PaymentMode }
	 * 
	 */
	public void setPaymentMode(PaymentMode value) {
		this.paymentMode = value;
	}

	/**
	 * Gets the value of the paymentPurposeEntityId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getPaymentPurposeEntityId() {
		return paymentPurposeEntityId;
	}

	/**
	 * Sets the value of the paymentPurposeEntityId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setPaymentPurposeEntityId(Long value) {
		this.paymentPurposeEntityId = value;
	}

	/**
	 * Gets the value of the paymentPurposeId property.
	 * 
	 */
	public int getPaymentPurposeId() {
		return paymentPurposeId;
	}

	/**
	 * Sets the value of the paymentPurposeId property.
	 * 
	 */
	public void setPaymentPurposeId(int value) {
		this.paymentPurposeId = value;
	}

	/**
	 * Gets the value of the paymentRequestId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getPaymentRequestId() {
		return paymentRequestId;
	}

	/**
	 * Sets the value of the paymentRequestId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setPaymentRequestId(Long value) {
		this.paymentRequestId = value;
	}

	/**
	 * Gets the value of the paymentRequestStatusId property.
	 * 
	 */
	public int getPaymentRequestStatusId() {
		return paymentRequestStatusId;
	}

	/**
	 * Sets the value of the paymentRequestStatusId property.
	 * 
	 */
	public void setPaymentRequestStatusId(int value) {
		this.paymentRequestStatusId = value;
	}

	/**
	 * Gets the value of the paymentRequestStatusName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPaymentRequestStatusName() {
		return paymentRequestStatusName;
	}

	/**
	 * Sets the value of the paymentRequestStatusName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPaymentRequestStatusName(String value) {
		this.paymentRequestStatusName = value;
	}

	/**
	 * Gets the value of the remittanceTransactionId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getRemittanceTransactionId() {
		return remittanceTransactionId;
	}

	/**
	 * Sets the value of the remittanceTransactionId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setRemittanceTransactionId(Long value) {
		this.remittanceTransactionId = value;
	}

	/**
	 * Gets the value of the supplierBankAccountBIC property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSupplierBankAccountBIC() {
		return supplierBankAccountBIC;
	}

	/**
	 * Sets the value of the supplierBankAccountBIC property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSupplierBankAccountBIC(String value) {
		this.supplierBankAccountBIC = value;
	}

	/**
	 * Gets the value of the supplierBankAccountClearingCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSupplierBankAccountClearingCode() {
		return supplierBankAccountClearingCode;
	}

	/**
	 * Sets the value of the supplierBankAccountClearingCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSupplierBankAccountClearingCode(String value) {
		this.supplierBankAccountClearingCode = value;
	}

	/**
	 * Gets the value of the supplierBankAccountCountry property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSupplierBankAccountCountry() {
		return supplierBankAccountCountry;
	}

	/**
	 * Sets the value of the supplierBankAccountCountry property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSupplierBankAccountCountry(String value) {
		this.supplierBankAccountCountry = value;
	}

	/**
	 * Gets the value of the supplierBankAccountDTO property.
	 * 
	 * @return possible object is {@link BankAccountDTO }
	 * 
	 */
	public BankAccountDTO getSupplierBankAccountDTO() {
		return supplierBankAccountDTO;
	}

	/**
	 * Sets the value of the supplierBankAccountDTO property.
	 * 
	 * @param value
	 *            allowed object is {@link BankAccountDTO }
	 * 
	 */
	public void setSupplierBankAccountDTO(BankAccountDTO value) {
		this.supplierBankAccountDTO = value;
	}

	/**
	 * Gets the value of the supplierBankAccountIBanNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSupplierBankAccountIBanNo() {
		return supplierBankAccountIBanNo;
	}

	/**
	 * Sets the value of the supplierBankAccountIBanNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSupplierBankAccountIBanNo(String value) {
		this.supplierBankAccountIBanNo = value;
	}

	/**
	 * Gets the value of the supplierBankAccountNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSupplierBankAccountNo() {
		return supplierBankAccountNo;
	}

	/**
	 * Sets the value of the supplierBankAccountNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSupplierBankAccountNo(String value) {
		this.supplierBankAccountNo = value;
	}

	/**
	 * Gets the value of the supplierBankAccountRegulatoryCode property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getSupplierBankAccountRegulatoryCode() {
		return supplierBankAccountRegulatoryCode;
	}

	/**
	 * Sets the value of the supplierBankAccountRegulatoryCode property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setSupplierBankAccountRegulatoryCode(Integer value) {
		this.supplierBankAccountRegulatoryCode = value;
	}

	/**
	 * Gets the value of the supplierId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getSupplierId() {
		return supplierId;
	}

	/**
	 * Sets the value of the supplierId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setSupplierId(Long value) {
		this.supplierId = value;
	}

	/**
	 * Gets the value of the targetCurrency property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTargetCurrency() {
		return targetCurrency;
	}

	/**
	 * Sets the value of the targetCurrency property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTargetCurrency(String value) {
		this.targetCurrency = value;
	}

	/**
	 * Gets the value of the telepayId property.
	 * 
	 */
	public long getTelepayId() {
		return telepayId;
	}

	/**
	 * Sets the value of the telepayId property.
	 * 
	 */
	public void setTelepayId(long value) {
		this.telepayId = value;
	}

}
