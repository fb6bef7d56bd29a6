/*
 * JAXB binding for the UBL unqualified DateType, carrying one xsd:date value as an
 * XMLGregorianCalendar in the element's text content. The class has no logic beyond a plain getter
 * and setter over one field, and JAXB reads and writes that field directly.
 */
package meltara.no.ehf.invoice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * With FIELD access, JAXB binds the annotated field itself rather than going through getValue and
 * setValue, so logic added to those methods would not run during marshalling or unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing these classes makes a JAXB context built from DateType also know them, so instances
    // of them can be marshalled and unmarshalled without registering each one separately.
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
    RequestedDeliveryDateCommonBasic.class,
    LatestPickupDateCommonBasic.class,
    EarliestPickupDateCommonBasic.class,
    ActualPickupDateCommonBasic.class,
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
    PaymentDueDateCommonBasic.class,
    ValidationDateCommonBasic.class,
    EndDateCommonBasic.class,
    StartDateCommonBasic.class,
    TaxPointDateCommonBasic.class,
    DueDateCommonBasic.class,
    IssueDateCommonBasic.class
})
public class DateType {

    // @XmlValue maps this field to the element's text, so a DateType element carries no child
    // elements. The date schema type makes JAXB format the calendar as an xsd:date value.
    @XmlValue
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar value;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getValue() {
        // Returns the stored object itself, or null when no value has been set.
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setValue(XMLGregorianCalendar value) {
        // No checks are made and null is accepted; because XMLGregorianCalendar is mutable, later
        // changes to the passed object show through this instance.
        this.value = value;
    }

}
