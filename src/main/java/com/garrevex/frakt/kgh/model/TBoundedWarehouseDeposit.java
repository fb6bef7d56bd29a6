package com.garrevex.frakt.kgh.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for TBoundedWarehouseDeposit complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TBoundedWarehouseDeposit", propOrder = {
    "depositID",
    "countryOfOrig",
    "transpMode",
    "transpModeCode",
    "arrivalDate",
    "euGoods",
    "stockRefNo",
    "freightOutsideEU",
    "freightOutsideEUCurrency",
    "freightEU",
    "freightEUCurrency",
    "otherCosts",
    "otherCostsCurrency",
    "insurancePercent",
    "transpRegNoBorder",
    "container",
    "containerNo",
    "transportUnit",
    "mainTransporterName",
    "mainTransportCustID",
    "goodsDescr",
    "warehouseInvoice"
})
public class TBoundedWarehouseDeposit {

    // The propOrder list above fixes the element sequence the schema expects. Any field that is
    // added or renamed must also be listed there, or JAXB fails when it builds the context.
    @XmlElement(name = "DepositID", required = true)
    protected String depositID;
    @XmlElement(name = "CountryOfOrig", required = true)
    protected String countryOfOrig;
    @XmlElement(name = "TranspMode")
    protected EModeOfTransport transpMode;
    @XmlElement(name = "TranspModeCode")
    protected Integer transpModeCode;
    // Marshalled as an xs:dateTime value. When it is null, the element is omitted.
    @XmlElement(name = "ArrivalDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar arrivalDate;
    // This is a primitive boolean, so EUGoods is always written, as false when it is never set.
    // The other optional fields are wrappers and are left out when null.
    @XmlElement(name = "EUGoods")
    protected boolean euGoods;
    @XmlElement(name = "StockRefNo")
    protected String stockRefNo;
    @XmlElement(name = "FreightOutsideEU")
    protected BigDecimal freightOutsideEU;
    @XmlElement(name = "FreightOutsideEUCurrency")
    protected String freightOutsideEUCurrency;
    @XmlElement(name = "FreightEU")
    protected BigDecimal freightEU;
    @XmlElement(name = "FreightEUCurrency")
    protected String freightEUCurrency;
    @XmlElement(name = "OtherCosts")
    protected BigDecimal otherCosts;
    @XmlElement(name = "OtherCostsCurrency")
    protected String otherCostsCurrency;
    @XmlElement(name = "InsurancePercent")
    protected BigDecimal insurancePercent;
    @XmlElement(name = "TranspRegNoBorder")
    protected String transpRegNoBorder;
    // Unlike euGoods, this is a Boolean wrapper, so a null value leaves the Container element out
    // entirely.
    @XmlElement(name = "Container")
    protected Boolean container;
    @XmlElement(name = "ContainerNo")
    protected String containerNo;
    @XmlElement(name = "TransportUnit")
    protected List<TTransportUnit> transportUnit;
    @XmlElement(name = "MainTransporterName")
    protected String mainTransporterName;
    @XmlElement(name = "MainTransportCustID")
    protected String mainTransportCustID;
    @XmlElement(name = "GoodsDescr")
    protected List<TGoodsDescription> goodsDescr;
    // Required by the schema, but the list can still be empty or null. A schema-valid document
    // needs at least one invoice added through getWarehouseInvoice.
    @XmlElement(name = "WarehouseInvoice", required = true)
    protected List<TBoundedWarehouseDepositInvoice> warehouseInvoice;

    /**
     * Gets the value of the depositID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDepositID() {
        return depositID;
    }

    /**
     * Sets the value of the depositID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDepositID(String value) {
        this.depositID = value;
    }

    /**
     * Gets the value of the countryOfOrig property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCountryOfOrig() {
        return countryOfOrig;
    }

    /**
     * Sets the value of the countryOfOrig property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCountryOfOrig(String value) {
        this.countryOfOrig = value;
    }

    /**
     * Gets the value of the transpMode property.
     * 
     * @return
     *     possible object is
     *     {@link EModeOfTransport }
     *     
     */
    public EModeOfTransport getTranspMode() {
        return transpMode;
    }

    /**
     * Sets the value of the transpMode property.
     * 
     * @param value
     *     allowed object is
     *     {@link EModeOfTransport }
     *     
     */
    public void setTranspMode(EModeOfTransport value) {
        this.transpMode = value;
    }

    /**
     * Gets the value of the transpModeCode property.
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getTranspModeCode() {
        return transpModeCode;
    }

    /**
     * Sets the value of the transpModeCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setTranspModeCode(Integer value) {
        this.transpModeCode = value;
    }

    /**
     * Gets the value of the arrivalDate property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getArrivalDate() {
        return arrivalDate;
    }

    /**
     * Sets the value of the arrivalDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setArrivalDate(XMLGregorianCalendar value) {
        this.arrivalDate = value;
    }

    /**
     * Gets the value of the euGoods property.
     * 
     */
    public boolean isEUGoods() {
        // Named isEUGoods, not isEuGoods. With FIELD access, JAXB binds the field directly, so
        // this accessor name does not affect the XML.
        return euGoods;
    }

    /**
     * Sets the value of the euGoods property.
     * 
     */
    public void setEUGoods(boolean value) {
        this.euGoods = value;
    }

    /**
     * Gets the value of the stockRefNo property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStockRefNo() {
        return stockRefNo;
    }

    /**
     * Sets the value of the stockRefNo property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStockRefNo(String value) {
        this.stockRefNo = value;
    }

    /**
     * Gets the value of the freightOutsideEU property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFreightOutsideEU() {
        return freightOutsideEU;
    }

    /**
     * Sets the value of the freightOutsideEU property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFreightOutsideEU(BigDecimal value) {
        this.freightOutsideEU = value;
    }

    /**
     * Gets the value of the freightOutsideEUCurrency property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFreightOutsideEUCurrency() {
        return freightOutsideEUCurrency;
    }

    /**
     * Sets the value of the freightOutsideEUCurrency property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFreightOutsideEUCurrency(String value) {
        this.freightOutsideEUCurrency = value;
    }

    /**
     * Gets the value of the freightEU property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFreightEU() {
        return freightEU;
    }

    /**
     * Sets the value of the freightEU property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFreightEU(BigDecimal value) {
        this.freightEU = value;
    }

    /**
     * Gets the value of the freightEUCurrency property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFreightEUCurrency() {
        return freightEUCurrency;
    }

    /**
     * Sets the value of the freightEUCurrency property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFreightEUCurrency(String value) {
        this.freightEUCurrency = value;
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
     * Gets the value of the otherCostsCurrency property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOtherCostsCurrency() {
        return otherCostsCurrency;
    }

    /**
     * Sets the value of the otherCostsCurrency property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOtherCostsCurrency(String value) {
        this.otherCostsCurrency = value;
    }

    /**
     * Gets the value of the insurancePercent property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getInsurancePercent() {
        return insurancePercent;
    }

    /**
     * Sets the value of the insurancePercent property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setInsurancePercent(BigDecimal value) {
        this.insurancePercent = value;
    }

    /**
     * Gets the value of the transpRegNoBorder property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTranspRegNoBorder() {
        return transpRegNoBorder;
    }

    /**
     * Sets the value of the transpRegNoBorder property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTranspRegNoBorder(String value) {
        this.transpRegNoBorder = value;
    }

    /**
     * Gets the value of the container property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isContainer() {
        // Returns a Boolean that may be null. Unboxing it without a check throws
        // NullPointerException.
        return container;
    }

    /**
     * Sets the value of the container property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setContainer(Boolean value) {
        this.container = value;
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
        // Creates the list on first access, so callers never see null. Merely calling the getter
        // has no effect on the output, because an empty list marshals to no elements.
        if (transportUnit == null) {
            transportUnit = new ArrayList<TTransportUnit>();
        }
        return this.transportUnit;
    }

    /**
     * Gets the value of the mainTransporterName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMainTransporterName() {
        return mainTransporterName;
    }

    /**
     * Sets the value of the mainTransporterName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMainTransporterName(String value) {
        this.mainTransporterName = value;
    }

    /**
     * Gets the value of the mainTransportCustID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMainTransportCustID() {
        return mainTransportCustID;
    }

    /**
     * Sets the value of the mainTransportCustID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMainTransportCustID(String value) {
        this.mainTransportCustID = value;
    }

    /**
     * Gets the value of the goodsDescr property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the goodsDescr property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getGoodsDescr().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TGoodsDescription }
     * 
     * 
     */
    public List<TGoodsDescription> getGoodsDescr() {
        // Lazily created, like transportUnit; additions go straight into this object's state.
        if (goodsDescr == null) {
            goodsDescr = new ArrayList<TGoodsDescription>();
        }
        return this.goodsDescr;
    }

    /**
     * Gets the value of the warehouseInvoice property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the warehouseInvoice property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWarehouseInvoice().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TBoundedWarehouseDepositInvoice }
     * 
     * 
     */
    public List<TBoundedWarehouseDepositInvoice> getWarehouseInvoice() {
        // Lazily created. At least one entry is needed for the required WarehouseInvoice element
        // to appear in the output.
        if (warehouseInvoice == null) {
            warehouseInvoice = new ArrayList<TBoundedWarehouseDepositInvoice>();
        }
        return this.warehouseInvoice;
    }

}
