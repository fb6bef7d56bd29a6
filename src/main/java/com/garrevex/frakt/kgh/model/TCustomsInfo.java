package com.garrevex.frakt.kgh.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TCustomsInfo complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TCustomsInfo", propOrder = {
    "customsLineInfoType",
    "code",
    "descr",
    "category"
})
public class TCustomsInfo {

    // The only required element in this type. The enum restricts the value to ECustomsLineInfoType
    // constants, but null is still accepted by the setter.
    @XmlElement(name = "CustomsLineInfoType", required = true)
    protected ECustomsLineInfoType customsLineInfoType;
    // Code, Descr and Category are optional. Each is omitted from output when null, independently
    // of the others.
    @XmlElement(name = "Code")
    protected String code;
    @XmlElement(name = "Descr")
    protected String descr;
    // A free-text category with no length or format check here. It is written last in propOrder.
    @XmlElement(name = "Category")
    protected String category;

    /**
     * Gets the value of the customsLineInfoType property.
     * 
     * @return possible object is {@link ECustomsLineInfoType }
     * 
     */
    public ECustomsLineInfoType getCustomsLineInfoType() {
        return customsLineInfoType;
    }

    /**
     * Sets the value of the customsLineInfoType property.
     * 
     * @param value allowed object is {@link ECustomsLineInfoType }
     * 
     */
    public void setCustomsLineInfoType(ECustomsLineInfoType value) {
        // No check that Code or Descr are set to match the chosen line info type.
        this.customsLineInfoType = value;
    }

    /**
     * Gets the value of the code property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCode() {
        return code;
    }

    /**
     * Sets the value of the code property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCode(String value) {
        this.code = value;
    }

    /**
     * Gets the value of the descr property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDescr() {
        return descr;
    }

    /**
     * Sets the value of the descr property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDescr(String value) {
        this.descr = value;
    }

    /**
     * Gets the value of the category property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCategory() {
        return category;
    }

    /**
     * Sets the value of the category property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setCategory(String value) {
        this.category = value;
    }

}
