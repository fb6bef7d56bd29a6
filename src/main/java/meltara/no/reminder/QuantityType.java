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
 * Quantity Type. Type.
 * 
 * <p>Java-klasse for QuantityType complex type.
 * 
 * <p>Folgende Schemafragmente geben das erwartete Content-Objekt an, das in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="QuantityType">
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
@XmlType(name = "QuantityType", namespace = "urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Each listed class joins the JAXB context with QuantityType; a subclass not listed is unknown
    // to a context built from this type.
    UnitQuantityCommonBasic.class,     TransportHandlingUnitQuantityCommonBasic.class, TotalTransportHandlingUnitQuantityCommonBasic.class, TotalPackagesQuantityCommonBasic.class, ShortQuantityCommonBasic.class,
     RejectedQuantityCommonBasic.class, ReceivedQuantityCommonBasic.class, PackagesQuantityCommonBasic.class, PackageQuantityCommonBasic.class, OversupplyQuantityCommonBasic.class,
     OutstandingQuantityCommonBasic.class, OrderQuantityCommonBasic.class, MinimumBackorderQuantityCommonBasic.class, MaximumBackorderQuantityCommonBasic.class, GoodsItemQuantityCommonBasic.class,
     DeliveredQuantityCommonBasic.class, CustomsTariffQuantityCommonBasic.class, BaseQuantityCommonBasic.class,     BackorderQuantityCommonBasic.class,     TotalPackageQuantityCommonBasic.class,
    TotalGoodsItemQuantityCommonBasic.class, InvoicedQuantityCommonBasic.class, ConsumerUnitQuantityCommonBasic.class, BatchQuantityCommonBasic.class, DebitedQuantityCommonBasic.class,
    MaximumQuantityCommonBasic.class,     MinimumQuantityCommonBasic.class, CreditedQuantityCommonBasic.class, MaximumOrderQuantityCommonBasic.class, MinimumOrderQuantityCommonBasic.class,
    ContentUnitQuantityCommonBasic.class,     QuantityCommonBasic.class, PackQuantityCommonBasic.class
})
public class QuantityType {

    // BigDecimal keeps the exact digits and scale of the text, so 2.50 stays 2.50 rather than
    // becoming 2.5.
    @XmlValue
    protected BigDecimal value;
    // Optional, unlike unitCode in MeasureType: a null value leaves the attribute out, so a
    // quantity can be written without a unit. Whitespace is collapsed only on reading, so " a  b "
    // becomes "a b".
    @XmlAttribute(name = "unitCode")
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
        // Stored as given, because the adapter's marshal side leaves the string unchanged.
        this.unitCode = value;
    }

}
