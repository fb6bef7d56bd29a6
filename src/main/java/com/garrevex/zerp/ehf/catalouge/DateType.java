/*
 * Binds a date-valued UBL element to Java through JAXB, holding the element's text content as one
 * XMLGregorianCalendar. Each named date element extends this class and adds only its own element
 * name, so all of them share this field and its accessors. The @XmlSeeAlso list makes a JAXB
 * context built from this class also know those subclasses, so they can be marshalled and
 * unmarshalled through it.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Description: Date is the day on which an event took place.
 * 
 * @name Date. Date_Date is the day on which an event took place.
 * 
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
		"value" })

@XmlSeeAlso({ TaxPointDateCommonBasic.class, SubmissionDueDateCommonBasic.class, RevisionDateCommonBasic.class,
		ResponseDateCommonBasic.class, RequiredDeliveryDateCommonBasic.class,
		RequestedPublicationDateCommonBasic.class, RegisteredDateCommonBasic.class, ReceivedDateCommonBasic.class,
		PlannedDateCommonBasic.class, PaidDateCommonBasic.class, OccurrenceDateCommonBasic.class,
		NominationDateCommonBasic.class, LatestDeliveryDateCommonBasic.class, LastRevisionDateCommonBasic.class,
		InstallmentDueDateCommonBasic.class, EstimatedDeliveryDateCommonBasic.class, EffectiveDateCommonBasic.class,
		DueDateCommonBasic.class, DateCommonBasic.class, BirthDateCommonBasic.class, ApprovalDateCommonBasic.class,
		ActualDeliveryDateCommonBasic.class, ReferenceDateCommonBasic.class,
		LatestSecurityClearanceDateCommonBasic.class, AwardDateCommonBasic.class, ResolutionDateCommonBasic.class,
		LatestProposalAcceptanceDateCommonBasic.class, FirstShipmentAvailibilityDateCommonBasic.class,
		SubmissionDateCommonBasic.class, EndDateCommonBasic.class, StartDateCommonBasic.class,
		RequestedDeliveryDateCommonBasic.class, LatestPickupDateCommonBasic.class,
		EarliestPickupDateCommonBasic.class, ActualPickupDateCommonBasic.class, PaymentDueDateCommonBasic.class,
		RegistrationExpirationDateCommonBasic.class, RegistrationDateCommonBasic.class,
		LatestMeterReadingDateCommonBasic.class, PreviousMeterReadingDateCommonBasic.class,
		BestBeforeDateCommonBasic.class, ManufactureDateCommonBasic.class, AvailabilityDateCommonBasic.class,
		SourceForecastIssueDateCommonBasic.class, ComparisonForecastIssueDateCommonBasic.class,
		GuaranteedDespatchDateCommonBasic.class, ActualDespatchDateCommonBasic.class,
		EstimatedDespatchDateCommonBasic.class, RequestedDespatchDateCommonBasic.class, CallDateCommonBasic.class,
		ValidationDateCommonBasic.class, ExpiryDateCommonBasic.class, ValidityStartDateCommonBasic.class,
		IssueDateCommonBasic.class })
public class DateType {

	// @XmlValue maps this field to the element's text rather than to a child element, and the
	// "date" schema type makes JAXB read and write it in xs:date form. Field access means JAXB
	// sets this field directly, without calling setValue.
	@XmlValue
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar value;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getValue() {
		// Returns the stored calendar itself, so changing it also changes this object; the result
		// is null until a value is set or read in.
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setValue(XMLGregorianCalendar value) {
		// Stores the reference as given, with no copy or check; passing null clears the date.
		this.value = value;
	}

}
