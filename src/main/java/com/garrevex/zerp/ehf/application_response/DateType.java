/*
 * Holds one calendar date as the text content of a date element, with no child elements of its
 * own. The many date element classes, such as DateCommonBasic, extend it without adding members,
 * so they all share this one value and its accessors. The type is bound in the unqualified data
 * types namespace, while each subclass supplies its own element name.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for DateType complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
		"value"
})
@XmlSeeAlso({
		// Listing the subclasses here lets a JAXB context built from DateType alone also recognise
		// each of these date elements when reading or writing XML.
		TaxPointDateCommonBasic.class,
		SubmissionDueDateCommonBasic.class,
		RevisionDateCommonBasic.class,
		RequiredDeliveryDateCommonBasic.class,
		RequestedPublicationDateCommonBasic.class,
		RegisteredDateCommonBasic.class,
		ReceivedDateCommonBasic.class,
		PlannedDateCommonBasic.class,
		PaidDateCommonBasic.class,
		OccurrenceDateCommonBasic.class,
		NominationDateCommonBasic.class,
		LatestDeliveryDateCommonBasic.class,
		LastRevisionDateCommonBasic.class,
		InstallmentDueDateCommonBasic.class,
		EstimatedDeliveryDateCommonBasic.class,
		EffectiveDateCommonBasic.class,
		DueDateCommonBasic.class,
		DateCommonBasic.class,
		BirthDateCommonBasic.class,
		ApprovalDateCommonBasic.class,
		ActualDeliveryDateCommonBasic.class,
		ReferenceDateCommonBasic.class,
		LatestSecurityClearanceDateCommonBasic.class,
		AwardDateCommonBasic.class,
		ResolutionDateCommonBasic.class,
		LatestProposalAcceptanceDateCommonBasic.class,
		FirstShipmentAvailibilityDateCommonBasic.class,
		SubmissionDateCommonBasic.class,
		EndDateCommonBasic.class,
		StartDateCommonBasic.class,
		RequestedDeliveryDateCommonBasic.class,
		LatestPickupDateCommonBasic.class,
		EarliestPickupDateCommonBasic.class,
		ActualPickupDateCommonBasic.class,
		PaymentDueDateCommonBasic.class,
		RegistrationExpirationDateCommonBasic.class,
		RegistrationDateCommonBasic.class,
		LatestMeterReadingDateCommonBasic.class,
		PreviousMeterReadingDateCommonBasic.class,
		BestBeforeDateCommonBasic.class,
		ManufactureDateCommonBasic.class,
		AvailabilityDateCommonBasic.class,
		SourceForecastIssueDateCommonBasic.class,
		ComparisonForecastIssueDateCommonBasic.class,
		GuaranteedDespatchDateCommonBasic.class,
		ActualDespatchDateCommonBasic.class,
		EstimatedDespatchDateCommonBasic.class,
		RequestedDespatchDateCommonBasic.class,
		CallDateCommonBasic.class,
		ExpiryDateCommonBasic.class,
		ValidityStartDateCommonBasic.class,
		ValidationDateCommonBasic.class,
		ResponseDateCommonBasic.class,
		IssueDateCommonBasic.class
})
public class DateType {

	// The field is the element's text rather than a child element, and the date schema type makes
	// it read and written in the plain year-month-day lexical form of xs:date.
	@XmlValue
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar value;

	/**
	 * A date.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getValue() {
		// Returns the stored calendar object itself, not a copy, so changing it changes this
		// element; the result is null until a value is set or read from XML.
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
		// Stores the reference as given, with no check; passing null clears the date.
		this.value = value;
	}

}
