/*
 * Describes one licensed product or module by its product number, name and description, all plain
 * strings with no checks.
 */
package com.garrevex.license.models;

/**
 * A product or module a licence covers, known by its product number.
 */
public class LicenseProduct {

	/**
	 * The product number is the key the other fields describe. Nothing here requires it to be set
	 * or to be unique.
	 */
	private String productNumber;
	private String productName;
	private String description;

	public String getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
