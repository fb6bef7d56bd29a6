/*
 * Holds the content of a UBL time element as an XMLGregorianCalendar that JAXB binds directly to
 * the element body through field access. The classes listed in @XmlSeeAlso are bound along with
 * this type, so a JAXBContext built from it also knows them. Callers read and replace the value
 * only through the getter and setter, which do no checks.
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
 * <p>Java class for TimeType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = { "value" })
@XmlSeeAlso({ StartTimeCommonBasic.class, RevisionTimeCommonBasic.class, RequiredDeliveryTimeCommonBasic.class,
		RegisteredTimeCommonBasic.class, PaidTimeCommonBasic.class, OccurrenceTimeCommonBasic.class,
		NominationTimeCommonBasic.class, LatestDeliveryTimeCommonBasic.class, LastRevisionTimeCommonBasic.class,
		EstimatedDeliveryTimeCommonBasic.class, EndTimeCommonBasic.class, EffectiveTimeCommonBasic.class,
		ActualDeliveryTimeCommonBasic.class, ReferenceTimeCommonBasic.class, AwardTimeCommonBasic.class,
		ResolutionTimeCommonBasic.class, LatestPickupTimeCommonBasic.class, EarliestPickupTimeCommonBasic.class,
		ActualPickupTimeCommonBasic.class, ManufactureTimeCommonBasic.class, SourceForecastIssueTimeCommonBasic.class,
		ExpiryTimeCommonBasic.class, ComparisonForecastIssueTimeCommonBasic.class,
		GuaranteedDespatchTimeCommonBasic.class, ActualDespatchTimeCommonBasic.class,
		EstimatedDespatchTimeCommonBasic.class, RequestedDespatchTimeCommonBasic.class, CallTimeCommonBasic.class,
		ValidationTimeCommonBasic.class, ResponseTimeCommonBasic.class, IssueTimeCommonBasic.class })
public class TimeType {

	// Bound to the element's text content rather than to a child element, and declared as
	// xsd:time, a time of day without a date.
	@XmlValue
	@XmlSchemaType(name = "time")
	protected XMLGregorianCalendar value;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getValue() {
		// Returns the stored calendar object itself, so changes the caller makes to it alter what
		// is later marshalled.
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setValue(XMLGregorianCalendar value) {
		// Stores the reference as given, without validation; null is accepted.
		this.value = value;
	}

}
