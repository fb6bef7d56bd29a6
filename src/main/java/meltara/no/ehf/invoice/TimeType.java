package meltara.no.ehf.invoice;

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
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TimeType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>time">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TimeType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // JAXB adds these subclasses to the context whenever TimeType is bound, so their root elements
    // can be read and written through this base type. A subclass missing from this list is not
    // known unless it is registered some other way.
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

    // With field access, JAXB reads and writes this field directly and ignores the accessors.
    // @XmlValue makes it the element's text, and "time" selects the xs:time lexical form.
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
        // Returns the stored calendar itself, so changes made by the caller also change this
        // object. It is null until a value is set.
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
        // Keeps the caller's reference without copying or checking it, and null is accepted.
        this.value = value;
    }

}
