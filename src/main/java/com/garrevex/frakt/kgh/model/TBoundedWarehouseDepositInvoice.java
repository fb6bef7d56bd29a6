package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TBoundedWarehouseDepositInvoice complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TBoundedWarehouseDepositInvoice", propOrder = {
    "supplierInvoiceNo",
    "supplier",
    "currency",
    "optInvOrderID",
    "otherCosts",
    "otherDeductions",
    "discount1",
    "discount2",
    "costsAfterDiscount",
    "containerNo",
    "transportUnit",
    "warehouseInvoiceLine"
})
public class TBoundedWarehouseDepositInvoice {

    // The propOrder list above fixes the element sequence. Required fields must be non-null when
    // marshalling, or the document fails schema validation.
    @XmlElement(name = "SupplierInvoiceNo", required = true)
    protected String supplierInvoiceNo;
    @XmlElement(name = "Supplier", required = true)
    protected TParty supplier;
    @XmlElement(name = "Currency", required = true)
    protected String currency;
    // This list can hold any number of identifiers. When it is empty, no OptInvOrderID elements
    // are written.
    @XmlElement(name = "OptInvOrderID")
    protected List<TIdentificationEXT> optInvOrderID;
    @XmlElement(name = "OtherCosts")
    protected BigDecimal otherCosts;
    @XmlElement(name = "OtherDeductions")
    protected BigDecimal otherDeductions;
    // The discount and cost amounts are only stored and copied here. No arithmetic or range check
    // is applied.
    @XmlElement(name = "Discount1")
    protected BigDecimal discount1;
    @XmlElement(name = "Discount2")
    protected BigDecimal discount2;
    @XmlElement(name = "CostsAfterDiscount")
    protected BigDecimal costsAfterDiscount;
    @XmlElement(name = "ContainerNo")
    protected String containerNo;
    @XmlElement(name = "TransportUnit")
    protected List<TTransportUnit> transportUnit;
    // The schema requires at least one line. Add lines through getWarehouseInvoiceLine, because no
    // setter exists.
    @XmlElement(name = "WarehouseInvoiceLine", required = true)
    protected List<TBoundedWarehouseDepositInvoiceLine> warehouseInvoiceLine;

    /**
     * Gets the value of the supplierInvoiceNo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSupplierInvoiceNo() {
        return supplierInvoiceNo;
    }

    /**
     * Sets the value of the supplierInvoiceNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSupplierInvoiceNo(String value) {
        this.supplierInvoiceNo = value;
    }

    /**
     * Gets the value of the supplier property.
     * 
     * @return
     *     possible object is
     *     {@link TParty }
     *     
     */
    public TParty getSupplier() {
        return supplier;
    }

    /**
     * Sets the value of the supplier property.
     * 
     * @param value
     *     allowed object is
     *     {@link TParty }
     *     
     */
    public void setSupplier(TParty value) {
        this.supplier = value;
    }

    /**
     * Gets the value of the currency property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCurrency() {
        return currency;
    }

    /**
     * Sets the value of the currency property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCurrency(String value) {
        this.currency = value;
    }

    /**
     * Gets the value of the optInvOrderID property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the optInvOrderID property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOptInvOrderID().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TIdentificationEXT }
     * 
     * 
     */
    public List<TIdentificationEXT> getOptInvOrderID() {
        // Creates the list on first access. The returned reference is live, so it must not be
        // shared between invoices.
        if (optInvOrderID == null) {
            optInvOrderID = new ArrayList<TIdentificationEXT>();
        }
        return this.optInvOrderID;
    }

    /**
     * Gets the value of the otherCosts property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOtherCosts() {
        return otherCosts;
    }

    /**
     * Sets the value of the otherCosts property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOtherCosts(BigDecimal value) {
        this.otherCosts = value;
    }

    /**
     * Gets the value of the otherDeductions property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOtherDeductions() {
        return otherDeductions;
    }

    /**
     * Sets the value of the otherDeductions property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOtherDeductions(BigDecimal value) {
        this.otherDeductions = value;
    }

    /**
     * Gets the value of the discount1 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDiscount1() {
        return discount1;
    }

    /**
     * Sets the value of the discount1 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDiscount1(BigDecimal value) {
        this.discount1 = value;
    }

    /**
     * Gets the value of the discount2 property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getDiscount2() {
        return discount2;
    }

    /**
     * Sets the value of the discount2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setDiscount2(BigDecimal value) {
        this.discount2 = value;
    }

    /**
     * Gets the value of the costsAfterDiscount property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getCostsAfterDiscount() {
        return costsAfterDiscount;
    }

    /**
     * Sets the value of the costsAfterDiscount property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setCostsAfterDiscount(BigDecimal value) {
        this.costsAfterDiscount = value;
    }

    /**
     * Gets the value of the containerNo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getContainerNo() {
        return containerNo;
    }

    /**
     * Sets the value of the containerNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setContainerNo(String value) {
        this.containerNo = value;
    }

    /**
     * Gets the value of the transportUnit property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the transportUnit property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTransportUnit().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TTransportUnit }
     * 
     * 
     */
    public List<TTransportUnit> getTransportUnit() {
        // Lazily created, separate from the deposit-level transportUnit list, so units added here
        // appear only inside this invoice.
        if (transportUnit == null) {
            transportUnit = new ArrayList<TTransportUnit>();
        }
        return this.transportUnit;
    }

    /**
     * Gets the value of the warehouseInvoiceLine property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the warehouseInvoiceLine property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWarehouseInvoiceLine().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TBoundedWarehouseDepositInvoiceLine }
     * 
     * 
     */
    public List<TBoundedWarehouseDepositInvoiceLine> getWarehouseInvoiceLine() {
        // Lazily created. An invoice whose list stays empty marshals with no WarehouseInvoiceLine
        // element.
        if (warehouseInvoiceLine == null) {
            warehouseInvoiceLine = new ArrayList<TBoundedWarehouseDepositInvoiceLine>();
        }
        return this.warehouseInvoiceLine;
    }

}
