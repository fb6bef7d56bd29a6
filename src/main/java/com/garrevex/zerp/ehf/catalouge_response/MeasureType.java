package com.garrevex.zerp.ehf.catalouge_response;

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
 * <p>The following schema fragment specifies the expected content contained 
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="MeasureType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2>decimal">
 *       &lt;attribute name="unitCode" use="required" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonSimpleComponents-2}unitCode" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasureType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // The subtypes are listed so a JAXBContext created from MeasureType can read and write them as
    // well. Each new measure subtype belongs here too.
    MinimumMeasureCommonBasic.class,
    MeasureCommonBasic.class,
    MaximumMeasureCommonBasic.class,
    LeadTimeMeasureCommonBasic.class,
    DurationMeasureCommonBasic.class,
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

    // The element text holds the number. As with any BigDecimal, 2.0 and 2.00 differ under
    // equals().
    @XmlValue
    protected BigDecimal value;
    // Unlike SchemaQuantityType, the unit is required here, but a null unitCode is dropped on marshal
    // rather than rejected. The adapter collapses whitespace only when reading, so " a  b "
    // arrives as "a b".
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
        // Null until it is set or unmarshalled. Compare results with compareTo rather than equals,
        // so that 2.0 and 2.00 count as the same number. Sharing the returned object is harmless
        // because BigDecimal is immutable.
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
        // Neither range nor scale is checked, and null is accepted. The scale given here is the
        // one that is kept, so 2.50 stays 2.50 rather than becoming 2.5.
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
        // A code set through setUnitCode comes back exactly as given. Only a code read from XML
        // has been collapsed, so a marshal and unmarshal round trip can change it, for example " m
        // " becomes "m".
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
        // The value is stored and written unchanged, because the collapsing applies on unmarshal
        // only.
        this.unitCode = value;
    }

}
