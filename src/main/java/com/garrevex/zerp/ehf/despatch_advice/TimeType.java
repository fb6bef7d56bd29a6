/*
 * Holds one xs:time value for JAXB, so a time element in the unqualified data types namespace is
 * read and written as its bare text content. Unmarshalling parses that text into the value field,
 * and marshalling prints it back. Other code reads and changes it only through getValue and
 * setValue.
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
 * Field access makes JAXB bind the value field directly instead of through the getter and setter,
 * and propOrder names it as the only bound property.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Listing these classes lets a JAXBContext created from TimeType alone also bind each of them,
    // without naming them when the context is created.
    StartTimeCommonBasic.class,
    RevisionTimeCommonBasic.class,
    ResponseTimeCommonBasic.class,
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
    IssueTimeCommonBasic.class
})
public class TimeType {

    // Maps to the element's text rather than to a child element, printed and parsed in xs:time
    // form, and stays null until it is set or unmarshalled.
    @XmlValue
    @XmlSchemaType(name = "time")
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
        this.value = value;
    }

}
