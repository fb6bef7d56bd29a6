package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TGoodsDescription complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TGoodsDescription", propOrder = {
    "goodsLabel",
    "totPackages",
    "packageType",
    "goodsDescrText"
})
public class TGoodsDescription {

    // Required. The other three elements are optional and are left out when null.
    @XmlElement(name = "GoodsLabel", required = true)
    protected String goodsLabel;
    // BigDecimal, so a fractional package count is accepted and written with its scale, for
    // example 2.0 rather than 2.
    @XmlElement(name = "TotPackages")
    protected BigDecimal totPackages;
    // Independent of TotPackages. Either may be present without the other.
    @XmlElement(name = "PackageType")
    protected String packageType;
    // A free-text description with no length limit enforced here.
    @XmlElement(name = "GoodsDescrText")
    protected String goodsDescrText;

    /**
     * Gets the value of the goodsLabel property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGoodsLabel() {
        return goodsLabel;
    }

    /**
     * Sets the value of the goodsLabel property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setGoodsLabel(String value) {
        this.goodsLabel = value;
    }

    /**
     * Gets the value of the totPackages property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getTotPackages() {
        return totPackages;
    }

    /**
     * Sets the value of the totPackages property.
     * 
     * @param value allowed object is {@link BigDecimal }
     * 
     */
    public void setTotPackages(BigDecimal value) {
        this.totPackages = value;
    }

    /**
     * Gets the value of the packageType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPackageType() {
        return packageType;
    }

    /**
     * Sets the value of the packageType property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPackageType(String value) {
        this.packageType = value;
    }

    /**
     * Gets the value of the goodsDescrText property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getGoodsDescrText() {
        return goodsDescrText;
    }

    /**
     * Sets the value of the goodsDescrText property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setGoodsDescrText(String value) {
        this.goodsDescrText = value;
    }

}
