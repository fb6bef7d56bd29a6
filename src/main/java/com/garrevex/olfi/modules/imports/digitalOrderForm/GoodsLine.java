/*
 * Carries one order line's position, id and name, plus its ordered quantity, price, discount and
 * total as BigDecimal values, through plain getters and setters that neither check nor compute
 * anything.
 */
package com.garrevex.olfi.modules.imports.digitalOrderForm;

import java.math.BigDecimal;

/**
 * One merchandise line of a digital order form.
 */
public class GoodsLine {
	/**
	 * Position of the line in the form; an int, so it reads 0 until set.
	 */
	private int line;
	private String id;
	private String name;
	private BigDecimal orderedNo;
	private BigDecimal price;
	private BigDecimal discount;
	/**
	 * Stored as given and never derived here from orderedNo, price and discount.
	 */
	private BigDecimal totalCost;

	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getOrderedNo() {
		return orderedNo;
	}

	public void setOrderedNo(BigDecimal orderedNo) {
		this.orderedNo = orderedNo;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public BigDecimal getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(BigDecimal totalCost) {
		this.totalCost = totalCost;
	}
}
