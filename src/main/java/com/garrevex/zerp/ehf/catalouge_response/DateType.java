/*
 * Binds a UBL element whose whole text content is an XML Schema date to a single
 * XMLGregorianCalendar field, read and written directly by JAXB because of field access. The many
 * date element classes listed below extend it and add only their own element names, so they all
 * share this one value field and its accessors. A JAXBContext created from this class also learns
 * those listed subclasses.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A gregorian calendar date.
 *
 * <p>Java class for DateType complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DateType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>date">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "DateType",
    namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2",
    propOrder = {"value"})
@XmlSeeAlso({
  // JAXB adds each class named here to any context that includes this type, so a date element
  // subclass left off this list is unknown to a context built only from it.
  TaxPointDateCommonBasic.class,
  SubmissionDueDateCommonBasic.class,
  RevisionDateCommonBasic.class,
  ResponseDateCommonBasic.class,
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
  ValidationDateCommonBasic.class,
  ExpiryDateCommonBasic.class,
  ValidityStartDateCommonBasic.class,
  IssueDateCommonBasic.class
})
public class DateType {

  // The value is the element's text with no child elements, and the date schema type makes JAXB
  // write only the year, month, day and optional timezone parts.
  @XmlValue
  @XmlSchemaType(name = "date")
  protected XMLGregorianCalendar value;

  /**
   * Gets the value of the value property.
   *
   * @return possible object is {@link XMLGregorianCalendar }
   */
  public XMLGregorianCalendar getValue() {
    // Returns the stored calendar itself, so changing the returned object changes this element;
    // the result is null until it is set or unmarshalled.
    return value;
  }

  /**
   * Sets the value of the value property.
   *
   * @param value allowed object is {@link XMLGregorianCalendar }
   */
  public void setValue(XMLGregorianCalendar value) {
    // Stores the reference as given, with no check; passing null clears the value.
    this.value = value;
  }
}
