/*
 * Bean for one material line, holding identifiers, store and wholesaler numbers, prices, quantity,
 * VAT rate and two flags, all read and written through plain getters and setters with no checks.
 * The constructor fixes starting values, so a fresh instance is ready to fill field by field.
 */
package com.garrevex.handyman.model;

public class Material {

	/**
	 * hSMaterialID is an int exposed as property HSMaterialID, while materialID is a separate
	 * String; setting one never changes the other.
	 */
	private int hSMaterialID;
	private String materialID;
	private String employeeNo;
	private String storeNo;
	private String wholesalerNo;
	private String itemNo;
	private String date;
	private String description;
	private String unit;
	/**
	 * Prices, quantity and VAT rate are doubles, so amounts carry binary rounding; nothing here
	 * multiplies or totals them.
	 */
	private double price;
	private double customerPrice;
	private double quantity;
	private double VATRate;
	private int agreedPrice;
	private String reference;
	private String kB1;
	private String kB2;
	private String phase;
	
	/**
	 * Two int flags: resetSyncStatus starts at 0, and makeStoreMovement starts at 1 through the
	 * constructor.
	 */
	private int resetSyncStatus;
	private int makeStoreMovement;

	/**
	 * Only makeStoreMovement gets a value other than Java's default: new Material() yields price
	 * 0.0, customerPrice 0.0, agreedPrice 0, VATRate 0.0 and makeStoreMovement 1, while quantity
	 * stays 0.0 and every String stays null.
	 */
	public Material() {
		this.setPrice(0);
		this.setCustomerPrice(0);
		this.setAgreedPrice(0);
		this.setMakeStoreMovement(1);
		this.setVATRate(0);
	}

	public double getCustomerPrice() {return customerPrice;}
	public void setCustomerPrice(double customerPrice) {this.customerPrice = customerPrice;}

	public String getDate() {return date;}
	public void setDate(String date) {this.date = date;}

	public String getDescription() {return description;}
	public void setDescription(String description) {this.description = description;}

	public String getEmployeeNo() {return employeeNo;}
	public void setEmployeeNo(String employeeNo) {this.employeeNo = employeeNo;}

	public int getHSMaterialID() {return hSMaterialID;}
	public void setHSMaterialID(int materialID) {hSMaterialID = materialID;}

	public String getItemNo() {return itemNo;}
	public void setItemNo(String itemNo) {this.itemNo = itemNo;}

	public double getPrice() {return price;}
	public void setPrice(double price) {this.price = price;}

	public double getQuantity() {return quantity;}
	public void setQuantity(double quantity) {this.quantity = quantity;}

	public String getStoreNo() {return storeNo;}
	public void setStoreNo(String storeNo) {this.storeNo = storeNo;}

	public String getUnit() {return unit;}
	public void setUnit(String unit) {this.unit = unit;}

	public String getWholesalerNo() {return wholesalerNo;}
	public void setWholesalerNo(String wholesalerNo) {this.wholesalerNo = wholesalerNo;}

	public int getAgreedPrice() { return agreedPrice; }
	public void setAgreedPrice(int agreedPrice) {this.agreedPrice = agreedPrice;}
	
	public String getMaterialID() { return materialID; }
	public void setMaterialID(String materialID) { this.materialID = materialID; }

	/**
	 * The property name is VATRate, backed by the capitalised field VATRate; the setter parameter
	 * is vATRate.
	 */
	public double getVATRate() { return VATRate;}
	public void setVATRate(double vATRate) { VATRate = vATRate;}
	
	public String getKB1() { return kB1; }
	public void setKB1(String kb1) { kB1 = kb1; }
	
	public String getKB2() { return kB2; }
	public void setKB2(String kb2) { kB2 = kb2; }
	
	public String getPhase() {return phase;}
	public void setPhase(String phase) {this.phase = phase;}
	
	public String getReference() { return reference; }
	public void setReference(String reference) { this.reference = reference; }
	
	public int getResetSyncStatus() {return resetSyncStatus;}
	public void setResetSyncStatus(int resetSyncStatus) {this.resetSyncStatus = resetSyncStatus;}
	
	public int getMakeStoreMovement() {return makeStoreMovement;}
	public void setMakeStoreMovement(int makeStoreMovement) {this.makeStoreMovement = makeStoreMovement;}

}
