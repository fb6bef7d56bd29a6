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
 * <p>Java class for QuantityType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Registering the subclasses here is what lets a context built from QuantityType bind the
    // quantity elements typed by them.
    UnitQuantityCommonBasic.class,
    TransportHandlingUnitQuantityCommonBasic.class,
    TotalTransportHandlingUnitQuantityCommonBasic.class,
    TotalPackagesQuantityCommonBasic.class,
    ShortQuantityCommonBasic.class,
    RejectedQuantityCommonBasic.class,
    ReceivedQuantityCommonBasic.class,
    PackagesQuantityCommonBasic.class,
    PackageQuantityCommonBasic.class,
    OversupplyQuantityCommonBasic.class,
    OutstandingQuantityCommonBasic.class,
    OrderQuantityCommonBasic.class,
    MinimumBackorderQuantityCommonBasic.class,
    MaximumBackorderQuantityCommonBasic.class,
    GoodsItemQuantityCommonBasic.class,
    DeliveredQuantityCommonBasic.class,
    CustomsTariffQuantityCommonBasic.class,
    BaseQuantityCommonBasic.class,
    BackorderQuantityCommonBasic.class,
    TotalPackageQuantityCommonBasic.class,
    TotalGoodsItemQuantityCommonBasic.class,
    InvoicedQuantityCommonBasic.class,
    ConsumerUnitQuantityCommonBasic.class,
    BatchQuantityCommonBasic.class,
    DebitedQuantityCommonBasic.class,
    MaximumOrderQuantityCommonBasic.class,
    MinimumOrderQuantityCommonBasic.class,
    ContentUnitQuantityCommonBasic.class,
    PackQuantityCommonBasic.class,
    MaximumQuantityCommonBasic.class,
    MinimumQuantityCommonBasic.class,
    QuantityCommonBasic.class,
    CreditedQuantityCommonBasic.class
})
public class QuantityType {

    // Element text content. Sign and scale are kept exactly as given, so a negative or zero
    // quantity passes through unchanged.
    @XmlValue
    protected BigDecimal value;
    // Unlike MeasureType, unitCode is optional here, so null is a normal value and the attribute
    // is simply left out. When read, whitespace is trimmed and collapsed, so "  H87 " becomes
    // "H87".
    @XmlAttribute(name = "unitCode")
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
        // May be null if the element had no parsable text.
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
        // Stored by reference, with no range check.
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
        // Null means no unit was given. Callers must not assume there is a default.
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
        // Stored without whitespace collapsing. That only happens when the value passes through
        // the XML adapter.
        this.unitCode = value;
    }

}
