package meltara.no.ehf.invoice;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>Java class for MeasureType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MeasureType", namespace = "urn:un:unece:uncefact:data:specification:CoreComponentTypeSchemaModule:2", propOrder = {
    "value"
})
public class MeasureType {

    // Bound as the element's text content; BigDecimal keeps exact decimal digits, and field access
    // means JAXB reads this field directly, not the accessors.
    @XmlValue
    protected BigDecimal value;

    /**
     * Gets the value of the value property.
     * 
     */
    public BigDecimal getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(BigDecimal value) {
        // Accepts null without checking.
        this.value = value;
    }

}
