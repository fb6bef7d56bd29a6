/*
 * A mutable bean with no logic that carries one level-3 package entry: an SSCC, the order line id
 * and number, a PO number, the product id, name and GTIN, the unit with its factor and quantities,
 * two batch ids and a best-before date.
 */
package com.garrevex.core.client.converter;

import java.math.BigDecimal;
import java.util.Date;

public class PackageDetailsLevel3 {

	private String SSCC;

	/**
	 * The int fields read 0 until they are set, while the String, BigDecimal and Date fields stay
	 * null.
	 */
	private int lineId;
	private int lineNr;

	private String poNumber;

	private String productId;
	private String productName;
	private String GTIN;

	private String unit;
	private BigDecimal unitFactor;
	private BigDecimal qtyInBasicUnit;
	private BigDecimal qtyInPackage;
	
	private String batchId;
	private String batchId2;
	/**
	 * The Date is stored and returned as the same object, so changing it elsewhere also changes
	 * this entry.
	 */
	private Date batchBestBeforeDate;

	public String getSSCC() {
		return SSCC;
	}

	/**
	 * The parameter name differs from the field only in case, so the plain assignment reaches the
	 * field; setGTIN works the same way.
	 */
	public void setSSCC(String sSCC) {
		SSCC = sSCC;
	}

	public int getLineId() {
		return lineId;
	}

	public void setLineId(int lineId) {
		this.lineId = lineId;
	}

	public int getLineNr() {
		return lineNr;
	}

	public void setLineNr(int lineNr) {
		this.lineNr = lineNr;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getGTIN() {
		return GTIN;
	}

	public void setGTIN(String gTIN) {
		GTIN = gTIN;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public BigDecimal getUnitFactor() {
		return unitFactor;
	}

	public void setUnitFactor(BigDecimal unitFactor) {
		this.unitFactor = unitFactor;
	}

	public BigDecimal getQtyInBasicUnit() {
		return qtyInBasicUnit;
	}

	public void setQtyInBasicUnit(BigDecimal qtyInBasicUnit) {
		this.qtyInBasicUnit = qtyInBasicUnit;
	}

	public BigDecimal getQtyInPackage() {
		return qtyInPackage;
	}

	public void setQtyInPackage(BigDecimal qtyInPackage) {
		this.qtyInPackage = qtyInPackage;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public String getBatchId2() {
		return batchId2;
	}

	public void setBatchId2(String batchId2) {
		this.batchId2 = batchId2;
	}

	public Date getBatchBestBeforeDate() {
		return batchBestBeforeDate;
	}

	public void setBatchBestBeforeDate(Date batchBestBeforeDate) {
		this.batchBestBeforeDate = batchBestBeforeDate;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

}
