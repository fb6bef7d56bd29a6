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
 * Java class for inboundInvoiceSearchCriteriaDTO complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inboundInvoiceSearchCriteriaDTO", propOrder = { "documentTypeId", "endIndex", "fromDate", "includePaid", "includeUnpaid", "invoiceStageId",
		"invoiceStageIds", "isReadyToPay", "labelId", "modifedOrCreatedAfterDateTime", "searchValue", "sortBy", "startIndex", "toDate", "userId" })
public class InboundInvoiceSearchCriteriaDTO extends BaseDTO {

	// All criteria use wrapper types. Null means the filter is left out of the XML, which keeps
	// "not set" separate from 0 or false.
	protected Integer documentTypeId;
	// startIndex and endIndex are independent nullable values. This class does not check that
	// start is at most end or that either is non-negative.
	protected Integer endIndex;
	// fromDate, toDate and modifedOrCreatedAfterDateTime are all bound as xs:date, so only the
	// date part is part of the schema type. This holds even for the field whose name mentions a
	// date-time.
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar fromDate;
	// includePaid and includeUnpaid are separate nullable Booleans. Any combination, including
	// both null, can be sent; this class gives no meaning to the combinations.
	protected Boolean includePaid;
	protected Boolean includeUnpaid;
	// A single invoiceStageId and the list invoiceStageIds are separate elements. Setting one does
	// not clear or fill the other.
	protected Integer invoiceStageId;
	// nillable allows nil entries inside the list. The list is created lazily by its getter and
	// has no setter.
	@XmlElement(nillable = true)
	protected List<Integer> invoiceStageIds;
	protected Boolean isReadyToPay;
	protected Long labelId;
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar modifedOrCreatedAfterDateTime;
	protected String searchValue;
	// An enum bound as its XML value. A value the enum does not define cannot be sent from this
	// class.
	protected InboundInvoiceSortConstants sortBy;
	protected Integer startIndex;
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar toDate;
	protected Long userId;

	/**
	 * Gets the value of the documentTypeId property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getDocumentTypeId() {
		return documentTypeId;
	}

	/**
	 * Sets the value of the documentTypeId property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setDocumentTypeId(Integer value) {
		this.documentTypeId = value;
	}

	/**
	 * Gets the value of the endIndex property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getEndIndex() {
		return endIndex;
	}

	/**
	 * Sets the value of the endIndex property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setEndIndex(Integer value) {
		this.endIndex = value;
	}

	/**
	 * Gets the value of the fromDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getFromDate() {
		return fromDate;
	}

	/**
	 * Sets the value of the fromDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setFromDate(XMLGregorianCalendar value) {
		this.fromDate = value;
	}

	/**
	 * Gets the value of the includePaid property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isIncludePaid() {
		// For a Boolean wrapper the getter still uses the "is" prefix but may return null.
		// Unboxing its result directly throws a NullPointerException when the filter is not set.
		return includePaid;
	}

	/**
	 * Sets the value of the includePaid property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIncludePaid(Boolean value) {
		this.includePaid = value;
	}

	/**
	 * Gets the value of the includeUnpaid property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isIncludeUnpaid() {
		return includeUnpaid;
	}

	/**
	 * Sets the value of the includeUnpaid property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIncludeUnpaid(Boolean value) {
		this.includeUnpaid = value;
	}

	/**
	 * Gets the value of the invoiceStageId property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getInvoiceStageId() {
		return invoiceStageId;
	}

	/**
	 * Sets the value of the invoiceStageId property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setInvoiceStageId(Integer value) {
		this.invoiceStageId = value;
	}

	/**
	 * Gets the value of the invoiceStageIds property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not
	 * a <CODE>set</CODE> method for the invoiceStageIds property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getInvoiceStageIds().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Integer }
	 * 
	 * 
	 */
	public List<Integer> getInvoiceStageIds() {
		// The list is created on first access, so callers never get null. An untouched list
		// marshals with no entries.
		if (invoiceStageIds == null) {
			invoiceStageIds = new ArrayList<Integer>();
		}
		return this.invoiceStageIds;
	}

	/**
	 * Gets the value of the isReadyToPay property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isIsReadyToPay() {
		return isReadyToPay;
	}

	/**
	 * Sets the value of the isReadyToPay property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsReadyToPay(Boolean value) {
		this.isReadyToPay = value;
	}

	/**
	 * Gets the value of the labelId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getLabelId() {
		return labelId;
	}

	/**
	 * Sets the value of the labelId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setLabelId(Long value) {
		this.labelId = value;
	}

	/**
	 * Gets the value of the modifedOrCreatedAfterDateTime property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getModifedOrCreatedAfterDateTime() {
		return modifedOrCreatedAfterDateTime;
	}

	/**
	 * Sets the value of the modifedOrCreatedAfterDateTime property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setModifedOrCreatedAfterDateTime(XMLGregorianCalendar value) {
		this.modifedOrCreatedAfterDateTime = value;
	}

	/**
	 * Gets the value of the searchValue property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSearchValue() {
		return searchValue;
	}

	/**
	 * Sets the value of the searchValue property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSearchValue(String value) {
		this.searchValue = value;
	}

	/**
	 * Gets the value of the sortBy property.
	 * 
	 * @return possible object is {@link InboundInvoiceSortConstants }
	 * 
	 */
	public InboundInvoiceSortConstants getSortBy() {
		return sortBy;
	}

	/**
	 * Sets the value of the sortBy property.
	 * 
	 * @param value
	 *            allowed object is {@link InboundInvoiceSortConstants }
	 * 
	 */
	public void setSortBy(InboundInvoiceSortConstants value) {
		this.sortBy = value;
	}

	/**
	 * Gets the value of the startIndex property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getStartIndex() {
		return startIndex;
	}

	/**
	 * Sets the value of the startIndex property.
	 * 
	 * @param value
	 *            allowed object is {@link Integer }
	 * 
	 */
	public void setStartIndex(Integer value) {
		this.startIndex = value;
	}

	/**
	 * Gets the value of the toDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getToDate() {
		return toDate;
	}

	/**
	 * Sets the value of the toDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setToDate(XMLGregorianCalendar value) {
		this.toDate = value;
	}

	/**
	 * Gets the value of the userId property.
	 * 
	 * @return possible object is {@link Long }
	 * 
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * Sets the value of the userId property.
	 * 
	 * @param value
	 *            allowed object is {@link Long }
	 * 
	 */
	public void setUserId(Long value) {
		this.userId = value;
	}

}
