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
 *         &lt;element ref="{}Type"/>
 *         &lt;element ref="{}ItemID"/>
 *         &lt;element ref="{}Price"/>
 *         &lt;element ref="{}Quantity"/>
 *         &lt;element ref="{}Total"/>
 *         &lt;element ref="{}Discount"/>
 *         &lt;element ref="{}StdVAT"/>
 *         &lt;element ref="{}ExtVAT"/>
 *         &lt;element ref="{}BonusPoints"/>
 *         &lt;element ref="{}Turnover"/>
 *         &lt;element ref="{}PartOfTotalDiscount"/>
 *         &lt;element ref="{}OrgPrice"/>
 *         &lt;element ref="{}Description"/>
 *         &lt;element ref="{}ItemGroupID"/>
 *         &lt;element ref="{}DepartmentGroupID"/>
 *         &lt;element ref="{}DepartmentID"/>
 *         &lt;element ref="{}StdVATID"/>
 *         &lt;element ref="{}ExtVATID"/>
 *         &lt;element ref="{}PLUNotFound"/>
 *         &lt;element ref="{}EAN"/>
 *         &lt;element ref="{}UnitOfMeasure"/>
 *         &lt;element ref="{}IsVoidReceipt"/>
 *         &lt;element ref="{}SizeCode"/>
 *         &lt;element ref="{}ColorCode"/>
 *         &lt;element ref="{}Device"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "taCreateNmbr",
    "type",
    "itemID",
    "price",
    "quantity",
    "total",
    "discount",
    "stdVAT",
    "extVAT",
    "bonusPoints",
    "turnover",
    "partOfTotalDiscount",
    "orgPrice",
    "description",
    "itemGroupID",
    "departmentGroupID",
    "departmentID",
    "stdVATID",
    "extVATID",
    "pluNotFound",
    "ean",
    "unitOfMeasure",
    "isVoidReceipt",
    "sizeCode",
    "colorCode",
    "device"
})
@XmlRootElement(name = "Sale")
public class Sale {

    // Fields are bound directly because of FIELD access, so JAXB reads and writes them without
    // calling the getters and setters below. Each field name must also appear in propOrder. If a
    // field is renamed in one place but not the other, creating the JAXBContext fails.
    @XmlElement(name = "TaCreateNmbr", required = true)
    protected String taCreateNmbr;
    // Type is kept as raw text. No value set is checked here, so any code that branches on it must
    // handle unexpected strings itself.
    @XmlElement(name = "Type", required = true)
    protected String type;
    @XmlElement(name = "ItemID", required = true)
    protected String itemID;
    // Price and the other amounts are Strings, so the exact text from the XML is kept and written
    // back unchanged. Callers parse them and must expect the decimal format of the source, or null
    // if the element was absent.
    @XmlElement(name = "Price", required = true)
    protected String price;
    // Quantity is not parsed here. A non-numeric or empty value is only noticed by whatever code
    // converts it.
    @XmlElement(name = "Quantity", required = true)
    protected String quantity;
    // Nothing here relates Total to Price and Quantity. If Total must match them, that has to be
    // checked by the caller.
    @XmlElement(name = "Total", required = true)
    protected String total;
    @XmlElement(name = "Discount", required = true)
    protected String discount;
    // StdVAT and ExtVAT are amounts or rates held as text. The matching IDs further down are
    // separate elements, and nothing keeps the two in step.
    @XmlElement(name = "StdVAT", required = true)
    protected String stdVAT;
    @XmlElement(name = "ExtVAT", required = true)
    protected String extVAT;
    @XmlElement(name = "BonusPoints", required = true)
    protected String bonusPoints;
    @XmlElement(name = "Turnover", required = true)
    protected String turnover;
    // PartOfTotalDiscount is stored independently of Discount. Neither field is derived from the
    // other.
    @XmlElement(name = "PartOfTotalDiscount", required = true)
    protected String partOfTotalDiscount;
    @XmlElement(name = "OrgPrice", required = true)
    protected String orgPrice;
    @XmlElement(name = "Description", required = true)
    protected String description;
    @XmlElement(name = "ItemGroupID", required = true)
    protected String itemGroupID;
    @XmlElement(name = "DepartmentGroupID", required = true)
    protected String departmentGroupID;
    @XmlElement(name = "DepartmentID", required = true)
    protected String departmentID;
    @XmlElement(name = "StdVATID", required = true)
    protected String stdVATID;
    @XmlElement(name = "ExtVATID", required = true)
    protected String extVATID;
    // The Java name pluNotFound differs in case from the element PLUNotFound. Binding goes through
    // the explicit element name, so the getter spelling getPLUNotFound has no effect on XML.
    @XmlElement(name = "PLUNotFound", required = true)
    protected String pluNotFound;
    // EAN is kept as a String so that leading zeros survive a round trip.
    @XmlElement(name = "EAN", required = true)
    protected String ean;
    // UnitOfMeasure, SizeCode and ColorCode are nested element types rather than text. A null here
    // drops the whole element on marshal.
    @XmlElement(name = "UnitOfMeasure", required = true)
    protected UnitOfMeasure unitOfMeasure;
    // IsVoidReceipt is text, not a boolean. Comparisons must use the exact string the source
    // sends.
    @XmlElement(name = "IsVoidReceipt", required = true)
    protected String isVoidReceipt;
    @XmlElement(name = "SizeCode", required = true)
    protected SizeCode sizeCode;
    @XmlElement(name = "ColorCode", required = true)
    protected ColorCode colorCode;
    // Device is the last element in propOrder. New fields must be inserted in propOrder at the
    // position the schema sequence expects, or the output order changes.
    @XmlElement(name = "Device", required = true)
    protected String device;

    /**
     * Gets the value of the taCreateNmbr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaCreateNmbr() {
        // Returns null when the element was missing from the input. required = true is not
        // enforced when unmarshalling without a schema.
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
        // Setting null makes the marshaller leave the element out, even though the schema marks it
        // as required.
        this.taCreateNmbr = value;
    }

    /**
     * Gets the value of the type property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * Sets the value of the type property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets the value of the itemID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemID() {
        return itemID;
    }

    /**
     * Sets the value of the itemID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemID(String value) {
        this.itemID = value;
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
     * Gets the value of the total property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTotal() {
        return total;
    }

    /**
     * Sets the value of the total property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTotal(String value) {
        this.total = value;
    }

    /**
     * Gets the value of the discount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDiscount() {
        return discount;
    }

    /**
     * Sets the value of the discount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDiscount(String value) {
        this.discount = value;
    }

    /**
     * Gets the value of the stdVAT property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStdVAT() {
        return stdVAT;
    }

    /**
     * Sets the value of the stdVAT property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStdVAT(String value) {
        this.stdVAT = value;
    }

    /**
     * Gets the value of the extVAT property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtVAT() {
        return extVAT;
    }

    /**
     * Sets the value of the extVAT property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtVAT(String value) {
        this.extVAT = value;
    }

    /**
     * Gets the value of the bonusPoints property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBonusPoints() {
        return bonusPoints;
    }

    /**
     * Sets the value of the bonusPoints property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBonusPoints(String value) {
        this.bonusPoints = value;
    }

    /**
     * Gets the value of the turnover property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTurnover() {
        return turnover;
    }

    /**
     * Sets the value of the turnover property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTurnover(String value) {
        this.turnover = value;
    }

    /**
     * Gets the value of the partOfTotalDiscount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPartOfTotalDiscount() {
        return partOfTotalDiscount;
    }

    /**
     * Sets the value of the partOfTotalDiscount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPartOfTotalDiscount(String value) {
        this.partOfTotalDiscount = value;
    }

    /**
     * Gets the value of the orgPrice property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOrgPrice() {
        return orgPrice;
    }

    /**
     * Sets the value of the orgPrice property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOrgPrice(String value) {
        this.orgPrice = value;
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

    /**
     * Gets the value of the itemGroupID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemGroupID() {
        return itemGroupID;
    }

    /**
     * Sets the value of the itemGroupID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemGroupID(String value) {
        this.itemGroupID = value;
    }

    /**
     * Gets the value of the departmentGroupID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDepartmentGroupID() {
        return departmentGroupID;
    }

    /**
     * Sets the value of the departmentGroupID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDepartmentGroupID(String value) {
        this.departmentGroupID = value;
    }

    /**
     * Gets the value of the departmentID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDepartmentID() {
        return departmentID;
    }

    /**
     * Sets the value of the departmentID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDepartmentID(String value) {
        this.departmentID = value;
    }

    /**
     * Gets the value of the stdVATID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStdVATID() {
        return stdVATID;
    }

    /**
     * Sets the value of the stdVATID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStdVATID(String value) {
        this.stdVATID = value;
    }

    /**
     * Gets the value of the extVATID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExtVATID() {
        return extVATID;
    }

    /**
     * Sets the value of the extVATID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExtVATID(String value) {
        this.extVATID = value;
    }

    /**
     * Gets the value of the pluNotFound property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPLUNotFound() {
        return pluNotFound;
    }

    /**
     * Sets the value of the pluNotFound property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPLUNotFound(String value) {
        this.pluNotFound = value;
    }

    /**
     * Gets the value of the ean property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEAN() {
        return ean;
    }

    /**
     * Sets the value of the ean property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEAN(String value) {
        this.ean = value;
    }

    /**
     * Gets the value of the unitOfMeasure property.
     * 
     * @return
     *     possible object is
     *     {@link UnitOfMeasure }
     *     
     */
    public UnitOfMeasure getUnitOfMeasure() {
        // Returns the same nested object that is held by this Sale. Changes made through it affect
        // what is marshalled.
        return unitOfMeasure;
    }

    /**
     * Sets the value of the unitOfMeasure property.
     * 
     * @param value
     *     allowed object is
     *     {@link UnitOfMeasure }
     *     
     */
    public void setUnitOfMeasure(UnitOfMeasure value) {
        // The object is stored by reference and not copied. Sharing one instance between several
        // sales makes them all change together.
        this.unitOfMeasure = value;
    }

    /**
     * Gets the value of the isVoidReceipt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIsVoidReceipt() {
        return isVoidReceipt;
    }

    /**
     * Sets the value of the isVoidReceipt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIsVoidReceipt(String value) {
        this.isVoidReceipt = value;
    }

    /**
     * Gets the value of the sizeCode property.
     * 
     * @return
     *     possible object is
     *     {@link SizeCode }
     *     
     */
    public SizeCode getSizeCode() {
        // Same reference semantics as unitOfMeasure. The returned object is the one that gets
        // marshalled.
        return sizeCode;
    }

    /**
     * Sets the value of the sizeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link SizeCode }
     *     
     */
    public void setSizeCode(SizeCode value) {
        this.sizeCode = value;
    }

    /**
     * Gets the value of the colorCode property.
     * 
     * @return
     *     possible object is
     *     {@link ColorCode }
     *     
     */
    public ColorCode getColorCode() {
        // Same reference semantics as unitOfMeasure. A null return means the element was absent.
        return colorCode;
    }

    /**
     * Sets the value of the colorCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link ColorCode }
     *     
     */
    public void setColorCode(ColorCode value) {
        this.colorCode = value;
    }

    /**
     * Gets the value of the device property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDevice() {
        return device;
    }

    /**
     * Sets the value of the device property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDevice(String value) {
        this.device = value;
    }

}
