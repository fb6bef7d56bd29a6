/*
 * Binds the UBL unqualified date data type to Java, so that JAXB can read and write a date element
 * as its text content. The single calendar field carries the whole element value. The classes
 * registered in the see-also list share this one mapping and these accessors.
 */
package meltara.no.ehf.creditnote;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Field access means JAXB reads and writes the protected field directly and bypasses the getter
 * and setter, so any logic added to the accessors would not run during marshalling or
 * unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing these classes makes JAXB include them in any context built from this type, which is
    // how it recognises them. A class dropped from this list must be registered some other way, or
    // such a context will not know it.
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
    TaxPointDateCommonBasic.class,
    IssueDateCommonBasic.class
})
public class DateType {

    // Holds the element's whole text content, declared to the schema as xs:date rather than
    // dateTime. A newly constructed instance holds null here until a value is set or unmarshalled.
    @XmlValue
    @XmlSchemaType(name = "date")
    protected XMLGregorianCalendar value;

    /**
     * Fetches the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getValue() {
        // Returns the stored calendar itself, not a copy. XMLGregorianCalendar is mutable, so
        // changing the returned object changes this element's date.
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
        // Stores the reference as given, with no check, so passing null leaves the element with no
        // date value.
        this.value = value;
    }

}
