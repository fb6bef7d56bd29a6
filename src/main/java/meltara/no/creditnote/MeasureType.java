package meltara.no.creditnote;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for MeasureType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasureType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // These subclasses are registered with the context through this list, so elements typed by
    // them are bound when a MeasureType is bound. A subclass left off needs registering some other
    // way.
    WeightMeasureCommonBasic.class,
    VolumeMeasureCommonBasic.class,
    MinutesMeasureCommonBasic.class,
    MinimumMeasureCommonBasic.class,
    MeasureCommonBasic.class,
    MaximumMeasureCommonBasic.class,
    LengthMeasureCommonBasic.class,
    LeadTimeMeasureCommonBasic.class,
    DurationMeasureCommonBasic.class,
    DegreesMeasureCommonBasic.class,
    LongitudeMinutesMeasureCommonBasic.class,
    LongitudeDegreesMeasureCommonBasic.class,
    LatitudeMinutesMeasureCommonBasic.class,
    LatitudeDegreesMeasureCommonBasic.class,
    LoadingLengthMeasureCommonBasic.class,
    GrossVolumeMeasureCommonBasic.class,
    ChargeableWeightMeasureCommonBasic.class,
    NetNetWeightMeasureCommonBasic.class,
    GrossWeightMeasureCommonBasic.class,
    NetVolumeMeasureCommonBasic.class,
    NetWeightMeasureCommonBasic.class,
    BaseUnitMeasureCommonBasic.class
})
public class MeasureType {

    // The measured number is the element's text, so only attributes can sit beside it.
    @XmlValue
    protected BigDecimal value;
    // Required in the schema but not checked when marshalling. On unmarshal the adapter trims the
    // code and collapses inner whitespace runs, so " KGM " is read as "KGM".
    @XmlAttribute(name = "unitCode", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String unitCode;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setValue(BigDecimal value) {
        // Accepts null and stores the reference unchanged.
        this.value = value;
    }

    /**
     * Gets the value of the unitCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnitCode() {
        return unitCode;
    }

    /**
     * Sets the value of the unitCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnitCode(String value) {
        // The setter does not collapse whitespace. The adapter only changes the string as it is
        // read or written as XML.
        this.unitCode = value;
    }

}
