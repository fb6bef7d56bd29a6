package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * 
 * 					A time reference or specification.
 * 				
 * 
 * <p>Java class for TimeType complex type.
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <pre>
 * <complexType name="TimeType">
 *   <simpleContent>
 *     <extension base="<http://www.w3.org/2001/XMLSchema>time">
 *     </extension>
 *   </simpleContent>
 * </complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Each class listed extends this type and adds no content, so all of them read and write their
    // time through the single value field below. A time element class left out of this list is not
    // known to a context built from here and will not bind. The type sits in the unqualified data
    // types namespace, apart from the subclasses, which declare their own names.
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

    /**
     * 
     * 							The value of the time type.
     * 						
     * 
     */
    @XmlValue
    @XmlSchemaType(name = "time")
    protected XMLGregorianCalendar value;

    /**
     * Default no-arg constructor
     * 
     */
    public TimeType() {
        // The no-arg constructor must stay, since JAXB creates the object first and fills the
        // field afterwards.
        super();
    }

    /**
     * 
     * 						The value of the time type.
     * 					
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getValue() {
        // Returns null when the element was missing or not yet set; nothing here supplies a
        // default time.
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
    public void setValue(final XMLGregorianCalendar value) {
        // Stores the reference as given, with no check that it holds a time only. Null clears the
        // content, and the field is written out as the element's text value in the schema time
        // form.
        this.value = value;
    }

}
