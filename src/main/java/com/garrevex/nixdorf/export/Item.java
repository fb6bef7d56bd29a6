package com.garrevex.nixdorf.export;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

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
 *         &lt;element name="ItemID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TaxID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemGroupID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemCategoryID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Desc2" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Desc3" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{}EAN" maxOccurs="unbounded"/>
 *         &lt;element name="Price" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PackageQty" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemStatus" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="MeasureCode" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemGroupLevelID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="UnitOfMeasure" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AgeControl" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="PriceEntry" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ProhibitReturn" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="LockForSale" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="LowestPriceManual" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="LowestPriceDiscount" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SerialNumber" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="AddOnDialog" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ArtSetType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element ref="{}SubItemGroup" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Action" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemID",
    "taxID",
    "itemGroupID",
    "itemCategoryID",
    "name",
    "desc2",
    "desc3",
    "ean",
    "price",
    "packageQty",
    "itemStatus",
    "measureCode",
    "itemGroupLevelID",
    "unitOfMeasure",
    "ageControl",
    "priceEntry",
    "prohibitReturn",
    "lockForSale",
    "lowestPriceManual",
    "lowestPriceDiscount",
    "serialNumber",
    "addOnDialog",
    "artSetType",
    "subItemGroup"
})
@XmlRootElement(name = "Item")
public class Item {

    // Action is required for Item in the schema. Whitespace is collapsed when reading.
    @XmlAttribute(name = "Action", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String action;
    @XmlElement(name = "ItemID", required = true)
    protected String itemID;
    @XmlElement(name = "TaxID", required = true)
    protected String taxID;
    @XmlElement(name = "ItemGroupID", required = true)
    protected String itemGroupID;
    @XmlElement(name = "ItemCategoryID", required = true)
    protected String itemCategoryID;
    @XmlElement(name = "Name", required = true)
    protected String name;
    @XmlElement(name = "Desc2", required = true)
    protected String desc2;
    @XmlElement(name = "Desc3", required = true)
    protected String desc3;
    // An item can carry several EAN codes, written as repeated EAN elements in list order. There
    // is no setter; use the getter's live list.
    @XmlElement(name = "EAN", required = true)
    protected List<EAN> ean;
    // Price, quantity and flag fields are plain strings taken as set, with no numeric parsing
    // here.
    @XmlElement(name = "Price", required = true)
    protected String price;
    @XmlElement(name = "PackageQty", required = true)
    protected String packageQty;
    @XmlElement(name = "ItemStatus", required = true)
    protected String itemStatus;
    @XmlElement(name = "MeasureCode", required = true)
    protected String measureCode;
    @XmlElement(name = "ItemGroupLevelID", required = true)
    protected String itemGroupLevelID;
    @XmlElement(name = "UnitOfMeasure", required = true)
    protected String unitOfMeasure;
    @XmlElement(name = "AgeControl", required = true)
    protected String ageControl;
    @XmlElement(name = "PriceEntry", required = true)
    protected String priceEntry;
    @XmlElement(name = "ProhibitReturn", required = true)
    protected String prohibitReturn;
    @XmlElement(name = "LockForSale", required = true)
    protected String lockForSale;
    @XmlElement(name = "LowestPriceManual", required = true)
    protected String lowestPriceManual;
    @XmlElement(name = "LowestPriceDiscount", required = true)
    protected String lowestPriceDiscount;
    @XmlElement(name = "SerialNumber", required = true)
    protected String serialNumber;
    @XmlElement(name = "AddOnDialog", required = true)
    protected String addOnDialog;
    @XmlElement(name = "ArtSetType", required = true)
    protected String artSetType;
    // Sub-item groups repeat like EAN and are written last, as listed in propOrder.
    @XmlElement(name = "SubItemGroup", required = true)
    protected List<SubItemGroup> subItemGroup;

    /**
     * Gets the value of the action property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        return action;
    }

    /**
     * Sets the value of the action property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        this.action = value;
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
     * Gets the value of the taxID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTaxID() {
        return taxID;
    }

    /**
     * Sets the value of the taxID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTaxID(String value) {
        this.taxID = value;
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
     * Gets the value of the itemCategoryID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemCategoryID() {
        return itemCategoryID;
    }

    /**
     * Sets the value of the itemCategoryID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemCategoryID(String value) {
        this.itemCategoryID = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the desc2 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc2() {
        return desc2;
    }

    /**
     * Sets the value of the desc2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc2(String value) {
        this.desc2 = value;
    }

    /**
     * Gets the value of the desc3 property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDesc3() {
        return desc3;
    }

    /**
     * Sets the value of the desc3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDesc3(String value) {
        this.desc3 = value;
    }

    /**
     * Gets the value of the ean property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the ean property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEAN().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EAN }
     * 
     * 
     */
    public List<EAN> getEAN() {
        // The list is created lazily on first access, so this getter never returns null. An empty
        // list writes no EAN elements.
        if (ean == null) {
            ean = new ArrayList<EAN>();
        }
        // The returned list is the marshalled list itself, not a copy.
        return this.ean;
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
     * Gets the value of the packageQty property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPackageQty() {
        return packageQty;
    }

    /**
     * Sets the value of the packageQty property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPackageQty(String value) {
        this.packageQty = value;
    }

    /**
     * Gets the value of the itemStatus property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemStatus() {
        return itemStatus;
    }

    /**
     * Sets the value of the itemStatus property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemStatus(String value) {
        this.itemStatus = value;
    }

    /**
     * Gets the value of the measureCode property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMeasureCode() {
        return measureCode;
    }

    /**
     * Sets the value of the measureCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMeasureCode(String value) {
        this.measureCode = value;
    }

    /**
     * Gets the value of the itemGroupLevelID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemGroupLevelID() {
        return itemGroupLevelID;
    }

    /**
     * Sets the value of the itemGroupLevelID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemGroupLevelID(String value) {
        this.itemGroupLevelID = value;
    }

    /**
     * Gets the value of the unitOfMeasure property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    /**
     * Sets the value of the unitOfMeasure property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUnitOfMeasure(String value) {
        this.unitOfMeasure = value;
    }

    /**
     * Gets the value of the ageControl property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAgeControl() {
        return ageControl;
    }

    /**
     * Sets the value of the ageControl property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAgeControl(String value) {
        this.ageControl = value;
    }

    /**
     * Gets the value of the priceEntry property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPriceEntry() {
        return priceEntry;
    }

    /**
     * Sets the value of the priceEntry property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPriceEntry(String value) {
        this.priceEntry = value;
    }

    /**
     * Gets the value of the prohibitReturn property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProhibitReturn() {
        return prohibitReturn;
    }

    /**
     * Sets the value of the prohibitReturn property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProhibitReturn(String value) {
        this.prohibitReturn = value;
    }

    /**
     * Gets the value of the lockForSale property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLockForSale() {
        return lockForSale;
    }

    /**
     * Sets the value of the lockForSale property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLockForSale(String value) {
        this.lockForSale = value;
    }

    /**
     * Gets the value of the lowestPriceManual property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLowestPriceManual() {
        return lowestPriceManual;
    }

    /**
     * Sets the value of the lowestPriceManual property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLowestPriceManual(String value) {
        this.lowestPriceManual = value;
    }

    /**
     * Gets the value of the lowestPriceDiscount property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLowestPriceDiscount() {
        return lowestPriceDiscount;
    }

    /**
     * Sets the value of the lowestPriceDiscount property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLowestPriceDiscount(String value) {
        this.lowestPriceDiscount = value;
    }

    /**
     * Gets the value of the serialNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Sets the value of the serialNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSerialNumber(String value) {
        this.serialNumber = value;
    }

    /**
     * Gets the value of the addOnDialog property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAddOnDialog() {
        return addOnDialog;
    }

    /**
     * Sets the value of the addOnDialog property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAddOnDialog(String value) {
        this.addOnDialog = value;
    }

    /**
     * Gets the value of the artSetType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getArtSetType() {
        return artSetType;
    }

    /**
     * Sets the value of the artSetType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setArtSetType(String value) {
        this.artSetType = value;
    }

    /**
     * Gets the value of the subItemGroup property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the subItemGroup property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSubItemGroup().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SubItemGroup }
     * 
     * 
     */
    public List<SubItemGroup> getSubItemGroup() {
        // The list is created lazily here too. It is never null after this call, and an empty list
        // writes no SubItemGroup elements.
        if (subItemGroup == null) {
            subItemGroup = new ArrayList<SubItemGroup>();
        }
        // Changes made through the returned list are reflected in the marshalled output.
        return this.subItemGroup;
    }

}
