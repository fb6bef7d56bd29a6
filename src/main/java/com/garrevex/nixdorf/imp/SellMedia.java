package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}TaCreateNmbr"/>
 *         &lt;element ref="{}MediaNmbr"/>
 *         &lt;element ref="{}MediaMemberNmbr"/>
 *         &lt;element ref="{}Price"/>
 *         &lt;element ref="{}PriceForeignCurr"/>
 *         &lt;element ref="{}Quantity"/>
 *         &lt;element ref="{}TotalAmount"/>
 *         &lt;element ref="{}TotalAmountForeignCurr"/>
 *         &lt;element ref="{}Description"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "mediaNmbr",
    "mediaMemberNmbr",
    "price",
    "priceForeignCurr",
    "quantity",
    "totalAmount",
    "totalAmountForeignCurr",
    "description"
})
@XmlRootElement(name = "SellMedia")
public class SellMedia {

    // FIELD access binds these fields directly. Each name must stay listed in propOrder, which
    // also fixes the order of the written elements.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    // MediaNmbr and MediaMemberNmbr are distinct elements with no link enforced between them here.
    @XmlElement(name = "MediaNmbr", required = true)
    protected String mediaNmbr;
    @XmlElement(name = "MediaMemberNmbr", required = true)
    protected String mediaMemberNmbr;
    // Price is held as text in the source format and is not parsed or validated.
    @XmlElement(name = "Price", required = true)
    protected String price;
    // The foreign-currency price is independent of Price. No conversion or consistency check
    // happens in this class.
    @XmlElement(name = "PriceForeignCurr", required = true)
    protected String priceForeignCurr;
    // Quantity stays a String, so callers must handle non-numeric or empty input when converting
    // it.
    @XmlElement(name = "Quantity", required = true)
    protected String quantity;
    // TotalAmount is not computed from Price and Quantity, so the two can disagree unless the
    // caller checks them.
    @XmlElement(name = "TotalAmount", required = true)
    protected String totalAmount;
    // The foreign-currency total is likewise stored as given and never derived from TotalAmount.
    @XmlElement(name = "TotalAmountForeignCurr", required = true)
    protected String totalAmountForeignCurr;
    // Description is the last element of the sequence. Adding fields requires updating propOrder
    // in schema order.
    @XmlElement(name = "Description", required = true)
    protected String description;

    /**
     * Gets the value of the taCreateNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaCreateNmbr() {
        // Null when the element was absent. required = true only affects schema generation and
        // validation, not plain unmarshalling.
        return taCreateNmbr;
    }

    /**
     * Sets the value of the taCreateNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaCreateNmbr(String value) {
        // A null value leaves the element out of the marshalled output.
        this.taCreateNmbr = value;
    }

    /**
     * Gets the value of the mediaNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMediaNmbr() {
        return mediaNmbr;
    }

    /**
     * Sets the value of the mediaNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMediaNmbr(String value) {
        this.mediaNmbr = value;
    }

    /**
     * Gets the value of the mediaMemberNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMediaMemberNmbr() {
        return mediaMemberNmbr;
    }

    /**
     * Sets the value of the mediaMemberNmbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMediaMemberNmbr(String value) {
        this.mediaMemberNmbr = value;
    }

    /**
     * Gets the value of the price property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPrice() {
        return price;
    }

    /**
     * Sets the value of the price property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPrice(String value) {
        this.price = value;
    }

    /**
     * Gets the value of the priceForeignCurr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPriceForeignCurr() {
        return priceForeignCurr;
    }

    /**
     * Sets the value of the priceForeignCurr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPriceForeignCurr(String value) {
        this.priceForeignCurr = value;
    }

    /**
     * Gets the value of the quantity property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQuantity(String value) {
        this.quantity = value;
    }

    /**
     * Gets the value of the totalAmount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sets the value of the totalAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTotalAmount(String value) {
        this.totalAmount = value;
    }

    /**
     * Gets the value of the totalAmountForeignCurr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTotalAmountForeignCurr() {
        return totalAmountForeignCurr;
    }

    /**
     * Sets the value of the totalAmountForeignCurr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTotalAmountForeignCurr(String value) {
        this.totalAmountForeignCurr = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

}
