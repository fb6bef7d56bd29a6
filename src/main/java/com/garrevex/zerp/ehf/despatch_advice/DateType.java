/*
 * JAXB binding for a UBL unqualified date element whose whole content is one XML Schema date, held
 * as an XMLGregorianCalendar; this class maps no attributes or child elements. Because access is
 * by field, JAXB reads and writes the value field directly when marshalling and unmarshalling, so
 * the getter and setter below serve application code only. Named date elements such as
 * DateCommonBasic extend this class without adding members and share this one value.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Klasse Java für DateType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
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
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing the subclasses here lets a JAXBContext created from DateType also bind every named
    // date element, so a new date subclass left off this list must be registered with the context
    // some other way.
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

    // XmlValue makes the calendar the element's text content, and the date schema type makes JAXB
    // write it in xs:date lexical form, so only the year, month, day and any timezone fields
    // appear in the XML.
    @XmlValue
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar value;

    /**
     * Ruft den Wert der value-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getValue() {
        // Returns the stored instance itself, and XMLGregorianCalendar is mutable, so changing the
        // returned object changes this element.
        return value;
    }

    /**
     * Legt den Wert der value-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setValue(XMLGregorianCalendar value) {
        // Stores the reference as given, without copying or checking it; passing null clears the
        // value.
        this.value = value;
    }

}
