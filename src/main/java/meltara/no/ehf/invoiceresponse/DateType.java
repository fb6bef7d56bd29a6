/*
 * JAXB binding for the UBL unqualified DateType, a single calendar value written as an element's
 * text content with no child elements. Element-specific date types extend it, and the see-also
 * list below lets a context built from this class bind those subclasses too. Reading and writing
 * go through the one getter and setter, which share the one field.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for DateType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // A new date element class must be listed here for a JAXB context created from DateType alone
    // to recognise it when marshalling or unmarshalling.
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

    // @XmlValue maps this field to the element's character content, and the date schema type makes
    // JAXB use the xsd:date lexical form, so only year, month, day and an optional timezone are
    // written.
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
        // Returns null when the element carried no value or none was set; the stored calendar
        // object itself is returned, and XMLGregorianCalendar is mutable, so changes made to it
        // show in later marshalling.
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
        // Keeps the reference passed in; passing null clears the value.
        this.value = value;
    }

}
