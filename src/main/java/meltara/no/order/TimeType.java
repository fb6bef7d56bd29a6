package meltara.no.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Some time of the day. Type.
 * 
 * <p>Java-klasse for TimeType complex type.
 * 
 * <p>Folgende Schemafragmente geben das erwartete Content-Objekt an, das in dieser Klasse enthalten ist.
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
    // As with the other data types, every listed class joins the JAXB context with TimeType, and a
    // new subclass must be added here to be known to a context built from this type.
    StartTimeCommonBasic.class,     RevisionTimeCommonBasic.class, ResponseTimeCommonBasic.class, RequiredDeliveryTimeCommonBasic.class, RegisteredTimeCommonBasic.class,
    PaidTimeCommonBasic.class,     OccurrenceTimeCommonBasic.class, NominationTimeCommonBasic.class, LatestDeliveryTimeCommonBasic.class, LastRevisionTimeCommonBasic.class,
     EstimatedDeliveryTimeCommonBasic.class, EndTimeCommonBasic.class, EffectiveTimeCommonBasic.class, ActualDeliveryTimeCommonBasic.class,     ReferenceTimeCommonBasic.class,
    AwardTimeCommonBasic.class,     ResolutionTimeCommonBasic.class, LatestPickupTimeCommonBasic.class, EarliestPickupTimeCommonBasic.class, ActualPickupTimeCommonBasic.class,
     ManufactureTimeCommonBasic.class, SourceForecastIssueTimeCommonBasic.class, ExpiryTimeCommonBasic.class, ComparisonForecastIssueTimeCommonBasic.class, GuaranteedDespatchTimeCommonBasic.class,
     ActualDespatchTimeCommonBasic.class, EstimatedDespatchTimeCommonBasic.class, RequestedDespatchTimeCommonBasic.class, CallTimeCommonBasic.class, ValidationTimeCommonBasic.class,
     IssueTimeCommonBasic.class })
public class TimeType {

    // The calendar is the element's text. The schema type time declares hours, minutes, seconds
    // and an optional timezone, with no date part. With field access JAXB sets this field directly
    // and bypasses setValue.
    @XmlValue
    @XmlSchemaType(name = "time")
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
        // Returns the stored calendar itself, which is mutable, so changes made by the caller show
        // in this object.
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
        this.value = value;
    }

}
