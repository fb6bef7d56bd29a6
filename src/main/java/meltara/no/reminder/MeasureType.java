package meltara.no.reminder;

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
 * A numeric measurement. Type.
 * 
 * <p>Java-klasse for MeasureType complex type.
 * 
 * <p>Folgende Schemafragmente geben das erwartete Content-Objekt an, das in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MeasureType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>decimal">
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
    // Each listed class joins the JAXB context with MeasureType.
    WeightMeasureCommonBasic.class,     VolumeMeasureCommonBasic.class, MinutesMeasureCommonBasic.class, MinimumMeasureCommonBasic.class, MeasureCommonBasic.class,     MaximumMeasureCommonBasic.class,
     LengthMeasureCommonBasic.class, LeadTimeMeasureCommonBasic.class, DurationMeasureCommonBasic.class, DegreesMeasureCommonBasic.class, LongitudeMinutesMeasureCommonBasic.class,
     LongitudeDegreesMeasureCommonBasic.class, LatitudeMinutesMeasureCommonBasic.class, LatitudeDegreesMeasureCommonBasic.class, LoadingLengthMeasureCommonBasic.class, GrossVolumeMeasureCommonBasic.class,
     ChargeableWeightMeasureCommonBasic.class, NetNetWeightMeasureCommonBasic.class, GrossWeightMeasureCommonBasic.class, NetVolumeMeasureCommonBasic.class, NetWeightMeasureCommonBasic.class,
    BaseUnitMeasureCommonBasic.class
})
public class MeasureType {

    // With field access JAXB writes this field directly, so logic added to setValue does not run
    // during unmarshalling.
    @XmlValue
    protected BigDecimal value;
    // Required, unlike unitCode in QuantityType, but only schema validation enforces it. The
    // adapter collapses whitespace when reading XML, so " a  b " becomes "a b". On writing, the
    // value passes through unchanged.
    @XmlAttribute(name = "unitCode", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String unitCode;

    /**
     * Ruft den Wert der value-Eigenschaft ab.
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
     * Legt den Wert der value-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    /**
     * A coded representation of the unit of measurement.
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
     * Legt den Wert der unitCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnitCode(String value) {
        // Stores the string as given. No collapsing happens here, so a value set with extra spaces
        // is written out with them.
        this.unitCode = value;
    }

}
