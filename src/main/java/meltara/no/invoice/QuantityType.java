package meltara.no.invoice;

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
 * <p>The following schema fragment specifies the expected content contained 
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="QuantityType">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2>decimal">
 *       &lt;attribute name="unitCode" type="{urn:oasis:names:specification:ubl:schema:xsd:CommonSimpleComponents-2}unitCode" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // These subtypes are listed so a context built from QuantityType also binds them. Each new
    // quantity subtype must be added here or registered elsewhere.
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
    ConsumerUnitQuantityCommonBasic.class,
    BatchQuantityCommonBasic.class,
    DebitedQuantityCommonBasic.class,
    CreditedQuantityCommonBasic.class,
    MaximumOrderQuantityCommonBasic.class,
    MinimumOrderQuantityCommonBasic.class,
    ContentUnitQuantityCommonBasic.class,
    PackQuantityCommonBasic.class,
    InvoicedQuantityCommonBasic.class,
    MaximumQuantityCommonBasic.class,
    MinimumQuantityCommonBasic.class,
    QuantityCommonBasic.class
})
public class QuantityType {

    // The quantity is the element text. It may be fractional or negative, because nothing in this
    // class restricts the range.
    @XmlValue
    protected BigDecimal value;
    // Optional, unlike in MeasureType, so a null value omits the attribute. Whitespace is
    // collapsed on unmarshal, so "  x " is read back as "x".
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
        // Returns null when the attribute was absent from the source document.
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
        // Passing null removes the attribute on the next marshal.
        this.unitCode = value;
    }

}
