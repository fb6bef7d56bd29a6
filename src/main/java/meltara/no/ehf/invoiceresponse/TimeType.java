/*
 * Holds one time-of-day value as the text content of an element and serves as the JAXB base type
 * for many specific time elements. The subclasses named in the annotation are the root elements;
 * this class itself declares no root element.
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
 * Listing these subclasses means that a JAXB context built from TimeType also knows each of these
 * element classes. Without the list, they would have to be registered separately.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    StartTimeCommonBasic.class,
    RevisionTimeCommonBasic.class,
    RequiredDeliveryTimeCommonBasic.class,
    RegisteredTimeCommonBasic.class,
    PaidTimeCommonBasic.class,
    OccurrenceTimeCommonBasic.class,
    NominationTimeCommonBasic.class,
    LatestDeliveryTimeCommonBasic.class,
    LastRevisionTimeCommonBasic.class,
    EstimatedDeliveryTimeCommonBasic.class,
    EndTimeCommonBasic.class,
    EffectiveTimeCommonBasic.class,
    ActualDeliveryTimeCommonBasic.class,
    ReferenceTimeCommonBasic.class,
    AwardTimeCommonBasic.class,
    ResolutionTimeCommonBasic.class,
    LatestPickupTimeCommonBasic.class,
    EarliestPickupTimeCommonBasic.class,
    ActualPickupTimeCommonBasic.class,
    ManufactureTimeCommonBasic.class,
    SourceForecastIssueTimeCommonBasic.class,
    ExpiryTimeCommonBasic.class,
    ComparisonForecastIssueTimeCommonBasic.class,
    GuaranteedDespatchTimeCommonBasic.class,
    ActualDespatchTimeCommonBasic.class,
    EstimatedDespatchTimeCommonBasic.class,
    RequestedDespatchTimeCommonBasic.class,
    CallTimeCommonBasic.class,
    ValidationTimeCommonBasic.class,
    ResponseTimeCommonBasic.class,
    IssueTimeCommonBasic.class
})
public class TimeType {

    // Carries the element's text, not a child element, and is written in xsd:time form, for
    // example 14:30:00.
    @XmlValue
    @XmlSchemaType(name = "time")
    protected XMLGregorianCalendar value;

    // Returns the stored object itself, so any change to the returned calendar also changes this
    // element.
    public XMLGregorianCalendar getValue() {
        return value;
    }

    // Stores the reference as given without checking it; null leaves the element with no time
    // value.
    public void setValue(XMLGregorianCalendar value) {
        this.value = value;
    }

}
